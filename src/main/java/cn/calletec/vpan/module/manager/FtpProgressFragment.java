/*
 * Shows transfer progress rows. onCreate registers a DownloadRefreshReceiver for the refresh
 * broadcast, onCreateView builds a FtpProgressListAdapter over FtpDownloadService.mDownloadBeans
 * and wires the list's remove and item click listeners, and onDestroy unregisters the receiver.
 * The package-private fields listView, currentButton, both animations and selectedPosition are
 * shared state that FtpItemActionListener and FtpDeleteClickListener read and write.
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
import cn.calletec.vpan.module.manager.business.FtpDownloadService;

/**
 * 文件传输进度界面
 * 
 */
public final class FtpProgressFragment extends Fragment {

    /**
     * 显示所有进度的列表
     */
    RemoveAbleListView listView;

    /**
     * 列表的绑定器
     */
    FtpProgressListAdapter progressAdapter;

    // 广播接收
    private BroadcastReceiver progressReceiver;

    /**
     * 当前选中的ImageButton
     */
    ImageButton currentButton;
    /**
     * 显示动画
     */
    Animation showAnimation;

    /**
     * 隐藏动画
     */
    Animation hideAnimation;

    /**
     * 当前选择的位置
     */
    int selectedPosition = -1;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
 
        // Registering in onCreate and unregistering in onDestroy keeps the receiver active for the
        // fragment's whole life, including times when no view has been created.
        progressReceiver = new DownloadRefreshReceiver(this, (byte) 0);
        IntentFilter intentFilter = new IntentFilter(
                "cn.calletec.vpan.progressmanager.refresh.download");
        getActivity().registerReceiver(progressReceiver, intentFilter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // 填充页面布局
        View rootView = inflater.inflate(R.layout.ftp_progress_layout,
                container, false);
        listView = (RemoveAbleListView) rootView
                .findViewById(R.id.progress_list);

        progressAdapter = new FtpProgressListAdapter(getActivity()); 

        // setItems copies the current download beans, so later changes to that list appear only
        // after another setItems call.
        progressAdapter.setItems(FtpDownloadService.mDownloadBeans);
        
        listView.setAdapter(progressAdapter); 

        // Both animations are loaded before the remove listener is attached, since
        // FtpItemActionListener starts them on row buttons.
        showAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.upload_manager_show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.upload_manager_hide); 
        
        // 设置删除事件监听
        listView.setRemoveListener(new FtpItemActionListener(this));

        // 设置点击事件的监听
        listView.setOnItemClickListener(new DownloadItemClickListener(this));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        // The receiver was registered on the host activity, so it is unregistered there as well.
        if (progressReceiver != null) {
            getActivity().unregisterReceiver(progressReceiver);
        }
    }
}
