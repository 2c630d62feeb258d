/*
 * Shows the photos of one remote album as a grid, with the area type and album taken from the
 * intent extras. onCreate queues a RemotePhotoLoadTask on a single-thread executor, builds an
 * FtpDeleteController, and attaches listeners that share this activity's fields and its two
 * handlers. refresh queues the load again, and copyPhotos and movePhotos each start a thread.
 * openPhoto stores the path, the selection and the title in GlobalState. The back key runs the
 * title-bar button's listener. Once a transfer has succeeded, the back key first starts the album
 * list again.
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteController;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.picture.album.PhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemotePhotoListActivity extends BaseActivity {

	/** 相册对象 */
	PhotoAlbumBean album;

	/** 公用or私用状态(public/private) */
	String areaType;

	/** 照片列表 */
	List<PhotoBean> photos;

	/** 加载列表用的Handler对象 */
	public Handler handler = new PhotoInfoHandler(this);
	/**
	 * Both handlers are built with this activity; handler is public and handler2 is
	 * package-visible.
	 */
	Handler handler2 = new RemotePhotoHandler(this);
	/** 照片列表适配器 */
	PhotoGridAdapter photoAdapter;

	PullPushRefreshListView photoListView;

	int pageIndex = 0;

	ExecutorService executor;

	/** 按钮监听对象 */
	private View.OnClickListener clickListener = new ToolbarClickListener(this);

	FtpDeleteController ftpConnector;

	/** 需要的ftp管理列表 */
	List<FtpManagerBean> ftpManagers;

	List<FtpDeleteItem> deleteItems;

	/** 返回箭头 */
	ImageButton backButton;
	CommonBottomView bottomView;
	
	private ImageButton menuButton;
	
	/**
	 * 标题头部图像
	 */
	private ImageView menuImage;

	/** 列表为空时显示的图片 */
	ImageView emptyImage;

	/** 线程是否正在运行中 */
	boolean running = false;

	/** 返回时是否重新打开相册列表 */
	boolean editable;

	private DeleteListener ftpListener = new RemotePhotoDeleteListener(this);

	@Override
	public final void refresh() {

		// Replaces an executor that was shut down, so reloads still run after a cancelled load.
		// Queued loads run one after another.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(new RemotePhotoLoadTask(this, VpanApplication
				.getPassword()));
	}

	public final void openPhoto(String photoName) {

		// Example: the public area and an album named Trip give /media/public/photo/Trip.
		GlobalState.setCurrentPath("/media/" + areaType + "/photo/"
				+ album.getAlbumName());

		List<String> fileNames = new ArrayList<String>();
		// Here the selection is typed as PhotoBean, so no cast is needed, unlike the album screen.
		List<PhotoBean> photos = photoAdapter.getSelected();

		for (int i = 0; i < photos.size(); i++) {

			fileNames.add(photos.get(i).getImageName());
		}

		GlobalState.setSelectedPaths(fileNames);

		GlobalState.setCurrentTitle(photoName);
	}

	public final void copyPhotos(String photoPath, String photoName,
			List<String> photos) {

		// Each call starts a new thread; nothing here waits for it to finish.
		new PhotoCopyThread(this, photoPath, photoName, photos).start();
	}

	public final void movePhotos(String photoPath, String photoName,
			List<String> photos) {

		new FtpMoveThread(this, photoPath, photoName, photos).start();
	}
	
	@Override
	public void onBackPressed() {
		
		// Runs the same RemotePhotoConfirmListener as the title-bar button.
		this.menuButton.performClick();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_grid);

		Bundle extras = getIntent().getExtras();
		// This screen reads the key areaType, while the album list screen reads area_type.
		this.areaType = extras.getString("areaType");

		this.album = (PhotoAlbumBean) extras.getSerializable("album");

		this.photos = new ArrayList<PhotoBean>();
		this.photoAdapter = new PhotoGridAdapter(this, areaType);

		/** 初始化远程加载照片列表线程 */
		this.executor = Executors.newSingleThreadExecutor();

		// The cancel listener is set before the load is queued, so cancelling the dialog can
		// affect the first load.
		progressDialog.setOnCancelListener(new RemotePhotoCancelListener(this));
		executor.execute(new RemotePhotoLoadTask(this, VpanApplication
				.getPassword()));

		/** FTP操作提示框 */
		this.ftpConnector = new FtpDeleteController(this,NativeClass.HString(VpanApplication.scaleFactor),
				Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
				NativeClass.UString(VpanApplication.scaleFactor),progressDialog);
		// The second NativeClass value must parse as an int, or onCreate throws here.
		this.ftpConnector.setListener(ftpListener);

		this.bottomView = (CommonBottomView) findViewById(R.id.cbv_bottom_control);
		
		this.backButton = (ImageButton) findViewById(R.id.bt_edit);
		this.backButton.setOnClickListener(clickListener);

		this.bottomView.setFirstListener(clickListener);
		this.bottomView.setFourthListener(clickListener);
		this.bottomView.setFifthListener(clickListener);
		// This screen uses toolbar slots one, four, five, six, seven and eight.
		this.bottomView.setSixthListener(clickListener);
		this.bottomView.setSeventhListener(clickListener);
		this.bottomView.setEighthListener(clickListener);
		this.emptyImage = (ImageView) findViewById(R.id.iv_empty);

		TextView title = (TextView) findViewById(R.id.photo_album);
		title.setText(album.getAlbumName());

		this.photoListView = (PullPushRefreshListView) findViewById(R.id.photo_grid_list);
		photoListView.setRefreshListener(new RemotePhotoLoadCallback(this));
		photoListView.setAdapter(photoAdapter);
		this.photoAdapter.setListView(photoListView);
		this.photoAdapter
				.setItemClickListener(new RemotePhotoItemClickListener(this));
		this.photoAdapter
				.setItemLongClickListener(new RemotePhotoItemLongClickListener(
						this));

		/**
		 * 初始化菜单(折叠打开)按钮
		 */
		this.menuButton = (ImageButton) findViewById(R.id.ibt_back);
		menuButton.setOnClickListener(new RemotePhotoConfirmListener(this));
		this.menuImage = (ImageView) findViewById(R.id.area_logo);

		if (areaType.equals("public")) {

			this.menuImage.setBackgroundResource(R.drawable.navi_public_disk);
		}

		if (areaType.equals("private")) {

			this.menuImage.setBackgroundResource(R.drawable.navi_private_disk);
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		if(progressDialog != null){
			
			progressDialog.setOnCancelListener(null);
		}
			
		if (executor != null) {

			executor.shutdownNow();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key ends up here; it returns the deleted count through the menu button.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// After a successful transfer, the album list is started with this area under the key it
		// reads, area_type, before the menu button's listener runs.
		if (editable) {

			Intent intent = new Intent(this, RemotePhotoAlbumListActivity.class);
			intent.putExtra("area_type", areaType);
			startActivity(intent);
		}

		this.menuButton.performClick();

		// Returning true marks the back key as handled, so the default back handling does not run.
		return true;
	}

	/** 传送成功后, 返回时重新打开相册列表 */
	final void onTransferSucceeded() {
		// Once set, every later back press in onKeyDown also starts the album list.
		editable = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (photoAdapter != null) {

			// Redraws from the adapter's current items whenever the screen resumes.
			photoAdapter.notifyDataSetChanged();
		}
	}
}
