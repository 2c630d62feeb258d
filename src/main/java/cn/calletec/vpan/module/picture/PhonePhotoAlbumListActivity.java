/*
 * Shows the phone's local photo albums in a pull-to-refresh grid. onCreate creates an empty album
 * list and its adapter, then queues an AlbumListLoader on a single-thread executor. It wires the
 * title-bar buttons, the bottom toolbar and the list to helper listener objects. Each helper is
 * built with this activity, so they share its package-visible fields such as photoAlbums,
 * selectedAlbum, running and handler. onActivityResult lowers the photo count of the selected
 * album after a delete screen returns, and onDestroy stops the loader thread.
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteCallback;
import cn.calletec.vpan.common.ftp.LocalDeletePrompt;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.EditTipView;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.picture.album.AlbumGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhonePhotoAlbumListActivity extends BaseActivity {

	/**
	 * 相册列表
	 */
	List<PhotoAlbumBean> photoAlbums;

	/** 加载列表用的Handler对象 */
	Handler handler = new PhonePhotoHandler(this);

	/** 相册列表适配器 */
	AlbumGridAdapter albumAdapter;
	/** 手机相册 */
	PullPushRefreshListView albumListView;

	/** 当前被选中的相册 */
	PhotoAlbumBean selectedAlbum;
	CommonBottomView bottomView;

	ExecutorService executor;

	/** 按钮监听对象 */
	private View.OnClickListener clickListener = new PhonePhotoAlbumClickListener(this);

	EditTipView editTip;

	private DeleteCallback ftpListener = new PhonePhotoAlbumListener(this);

	/**
	 * 折叠展开按钮
	 */
	private ImageButton menuButton;
	private ImageButton hiddenButton;
	/** 返回箭头 */
	ImageButton backButton;
	/**
	 * 标题头部图像
	 */
	private ImageView menuImage;

	/** 列表为空时显示的图片 */
	ImageView emptyImage;
	LocalDeletePrompt ftpConnector;

	/** 需要的ftp管理列表 */
	List<FtpManagerBean> ftpManagers;
	/** 线程是否正在运行中 */
	boolean running = false;

	List<String> fileNames;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 10001 with RESULT_OK is handled, and that result must carry an extras
		// bundle holding deleteCount.
		if (requestCode == 10001 && resultCode == RESULT_OK) {

			int deleteCount = data.getExtras().getInt("deleteCount");

			if (selectedAlbum != null && deleteCount != 0) {

				// Example: an album of 12 photos with 5 deleted keeps 7. With 12 or more deleted,
				// the count reaches 0 or below and the album is removed from the list instead.
				int photoCount = selectedAlbum.getPhotoCount() - deleteCount;

				if (photoCount <= 0) {
					photoAlbums.remove(selectedAlbum);
				} else {
					selectedAlbum.setPhotoCount(photoCount);
				}

				// The whole list is handed back to the adapter so the grid redraws with the new
				// count or without the removed album.
				albumAdapter.setItems(photoAlbums);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_list);

		this.photoAlbums = new ArrayList<PhotoAlbumBean>();
		this.albumAdapter = new AlbumGridAdapter(this, "local");
		/** 初始化加载手机相册列表线程 */
		this.executor = Executors.newSingleThreadExecutor();
		// The executor has a single thread, so a later load submitted to it waits for this one to
		// finish. The rest of onCreate sets up views while the load runs.
		executor.execute(new AlbumListLoader(this, (byte) 0));

		/** FTP操作提示框 */
		this.ftpConnector = new LocalDeletePrompt(this, 0, progressDialog);
		// Delete results from the prompt go to ftpListener, which was built with this activity.
		this.ftpConnector.setCallback(ftpListener);

		this.bottomView = (CommonBottomView) findViewById(R.id.cbv_bottom_control);
		this.backButton = (ImageButton) findViewById(R.id.bt_edit);
		this.hiddenButton = (ImageButton) findViewById(R.id.bt_newfolder);
		// The new-folder button is hidden on this local album screen.
		this.hiddenButton.setVisibility(View.GONE);

		this.backButton.setOnClickListener(clickListener);
		// Toolbar slots one, two, three and five share the same click listener; slot four gets
		// none here.
		this.bottomView.setFirstListener(clickListener);
		this.bottomView.setSecondListener(clickListener);
		this.bottomView.setThirdListener(clickListener);
		this.bottomView.setFifthListener(clickListener);
		this.emptyImage = (ImageView) findViewById(R.id.iv_empty_local);

		this.albumListView = (PullPushRefreshListView) findViewById(R.id.pull_push_list);
		this.albumListView.setRefreshListener(new PhonePhotoAlbumLoadCallback(this));
		this.albumListView.setAdapter(albumAdapter);
		// The adapter keeps a reference to the list view that displays it.
		this.albumAdapter.setListView(albumListView);
		this.albumAdapter.setItemClickListener(new PhonePhotoAlbumItemClickListener(this));

		this.menuButton = (ImageButton) findViewById(R.id.ibt_back);
		menuButton.setOnClickListener(new AlbumBackClickListener(this));
		this.menuImage = (ImageView) findViewById(R.id.area_logo);
		this.menuImage.setBackgroundResource(R.drawable.navi_phone_disk);

		this.editTip = (EditTipView) findViewById(R.id.etv_tip);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		if (executor != null) {
			// shutdownNow interrupts a load still running, so it does not keep working after the
			// activity is gone.
			executor.shutdownNow();
		}

		Log.e("Vpan", "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.e("Vpan", "onPause");
	}

	@Override
	public void onResume() {

		super.onResume();

		Log.e("Vpan", "onResume");
	}
}
