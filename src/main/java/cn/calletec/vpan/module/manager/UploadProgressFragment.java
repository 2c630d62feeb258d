/*
 * Shows upload progress. The list is filled from FtpUploadService.mUuploadBeans, and a receiver
 * registered for the fragment's whole life applies refresh broadcasts. Helper listeners share the
 * fields below to reveal, hide and act on a per-row delete button.
 */
package cn.calletec.vpan.module.manager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.RemoveAbleListView;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

/**
 * The package-private fields are read and written by the listener classes of this package.
 */
public final class UploadProgressFragment extends Fragment {

	/** 进度列表 */
	RemoveAbleListView listView;
	
	/** 上传进度列表的适配器 */
	FtpProgressListAdapter adapter;
	
	
	/** 当前item的删除按钮 */
	ImageButton currentDeleteButton;
	
	/** 显示删除按钮的动画 */
	Animation showAnimation;
	/** 隐藏删除按钮的动画 */
	Animation hideAnimation;
	/** 显示删除按钮的ListView的item的xiabiao */
	int selectedPosition = -1;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private BroadcastReceiver refreshReceiver;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered in onCreate and unregistered in onDestroy, so it lives across
		// view recreations; it ignores broadcasts while the fragment is not visible.
		this.refreshReceiver = new UploadRefreshReceiver(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter(
				"cn.calletec.vpan.progressmanager.refresh.upload");
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_remote_file_manager,
				container, false);
		this.listView = (RemoveAbleListView) view
				.findViewById(R.id.MuFileListView);
		this.adapter = new FtpProgressListAdapter(getActivity());
		// The adapter gets the same FtpUploadService.mUuploadBeans reference that full refreshes
		// reload.
		this.adapter.setItems(FtpUploadService.mUuploadBeans);
		this.listView.setAdapter(this.adapter);

		this.showAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.flip_show);
		this.hideAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.flip_hide);
		// The remove, scroll and item-click listeners all work on currentDeleteButton,
		// selectedPosition and the two animations above.
		this.listView.setRemoveListener(new FragmentDeleteButtonListener(this));
		this.listView.setOnScrollListener(new ListScrollListener(this));
		this.listView.setOnItemClickListener(new UploadItemClickListener(this));
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (this.refreshReceiver != null) {
			getActivity().unregisterReceiver(this.refreshReceiver);
		}
	}
}
