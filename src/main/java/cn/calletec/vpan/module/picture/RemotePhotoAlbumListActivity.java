/*
 * Lists the photo albums stored in a remote area, public or private according to the "area_type"
 * extra, in a pull-to-refresh grid. onCreate queues a PhotoAlbumLoader with the application
 * password on a single-thread executor. It builds an FtpDeleteController from three values
 * NativeClass derives from scaleFactor, and attaches helper listeners that share this activity's
 * fields. refresh queues the loader again, and copyFiles and moveFiles each start one thread per
 * call. openAlbum records the current path, the selected names and the title in GlobalState.
 * onActivityResult adjusts the selected album after photos are deleted.
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteController;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.EditTipView;
import cn.calletec.vpan.common.widget.PhotoAlbumNameChangeDialog;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.picture.album.AlbumGridAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemotePhotoAlbumListActivity extends BaseActivity {

	PhotoAlbumBean selectedAlbum;

	/** 相册列表 */
	List albums;

	/** 加载列表用的Handler对象 */
	Handler handler = new RemoteAlbumHandler(this);
	/** 按钮监听对象 */
	private View.OnClickListener clickListener = new RemotePhotoAlbumClickListener(this);
	
	/** 线程池 */
	ExecutorService executor;

	private ImageButton menuButton2;

	private ImageButton menuButton;

	/**
	 * 标题头部图像
	 */
	private ImageView menuImage;

	/** 列表适配器 */
	AlbumGridAdapter albumAdapter;
	/** 相册列表 */
	PullPushRefreshListView albumListView;

	/*** 公用or私用状态(public/private) */
	String areaType;
	CommonBottomView bottomView;
	
	String rootPath;
	
	/**
	 * Set in onCreate from VpanApplication.isFirstRun, not from areaType.
	 */
	String thumbPath;

	/** 是否是编辑模式 */
	private Boolean editable = false;
	private DeleteListener ftpListener = new AlbumDeleteCallback(this);
	FtpDeleteController ftpConnector;

	/** 需要的ftp管理列表 */
	List<FtpManagerBean> ftpManagers;

	PhotoAlbumNameChangeDialog renameDialog;

	EditTipView editTip;
	/** 返回箭头 */
	ImageButton backButton;
	/**
	 * 列表为空时显示的图片
	 */
	ImageView emptyImage;
	
	/** 线程是否正在运行中 */
	boolean running = false;
	
	LinkedList<String> pendingAlbums = new LinkedList<String>();
	
	List<FtpDeleteItem> deleteItems;

	/**
	 * Reloads the album list and reads the password from VpanApplication again on each call.
	 */
	@Override
	public final void refresh() {

		// Reloads are queued on the same single-thread executor, so they run after any load in
		// progress. One shut down by a cancelled load is replaced first.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(new PhotoAlbumLoader(this, areaType,
				VpanApplication.getPassword()));
	}

	public final void openAlbum(String albumName) {

		// The path is /media/<areaType>/photo, for example /media/public/photo for the public
		// area.
		GlobalState.setCurrentPath("/media/" + areaType + "/photo");

		List<String> fileNames = new ArrayList<String>();
		// Each selected item is cast to PhotoBean, so the selection must hold only photos here; an
		// album in it would throw ClassCastException.
		List photos = albumAdapter.getSelected();

		for (int i = 0; i < photos.size(); i++) {

			fileNames.add(((PhotoBean) photos.get(i)).getImageName());
		}

		// The selected file names and the album name are left in GlobalState for other code to
		// read.
		GlobalState.setSelectedPaths(fileNames);
		GlobalState.setCurrentTitle(albumName);
	}

	public final void copyFiles(String albumPath, String albumName,
			List<String> files) {

		// Each call starts a new, unpooled thread; nothing here waits for it or limits how many
		// run at once.
		new FtpTransferThread(this, albumPath, albumName, files).start();
	}

	public final void moveFiles(String albumPath, String mode,
			List<String> files) {

		new FtpBatchThread(this, albumPath, mode, files).start();
	}
	
	/**
	 * Returns true as soon as one selected item is an album, and false for an empty selection or
	 * one holding only other types.
	 */
	public final boolean containsAlbum(){
		
		boolean album = false;
		
		List items = albumAdapter.getSelected();
		
		for(Object item : items){
			
			if(item instanceof PhotoAlbumBean){
				
				album = true;
				break;
			}
		}
		
		return album;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10001 && resultCode == RESULT_OK) {

			// The result must carry an extras bundle with deleteCount.
			int deleteCount = data.getExtras().getInt("deleteCount");

			if (selectedAlbum != null && deleteCount != 0) {

				// Example: 12 photos with 5 deleted leaves 7. With 12 or more deleted, the count
				// drops to 0 or below and the album leaves the list.
				int photoCount = selectedAlbum.getPhotoCount() - deleteCount;

				if (photoCount <= 0) {
					albums.remove(selectedAlbum);
				} else {
					selectedAlbum.setPhotoCount(photoCount);
				}

				// Passing the list back makes the adapter redraw with the new count.
				albumAdapter.setItems(albums);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_list);
		
		// thumbPath depends only on isFirstRun: public/photo_small when it is true,
		// private/photo_small otherwise.
		if (VpanApplication.isFirstRun) {
			
			thumbPath = "public/photo_small";
		} else {
			
			thumbPath = "private/photo_small";
		}

		Bundle extras = getIntent().getExtras();
		// Read before the adapter is built, because the adapter, the loader and the title logo all
		// use it. A missing extra leaves null, and the areaType.equals calls below would throw.
		this.areaType = extras.getString("area_type");

		this.albums = new ArrayList();
		this.albumAdapter = new AlbumGridAdapter(this, areaType);
		/** 初始化加载远程相册列表线程 */
		this.executor = Executors.newSingleThreadExecutor();

		// The cancel listener is attached before the first load is queued, so cancelling the
		// dialog can affect that load. onDestroy removes the listener again.
		progressDialog.setOnCancelListener(new AlbumLoadCancelListener(this));
		executor.execute(new PhotoAlbumLoader(this, areaType,
				VpanApplication.getPassword()));

		/** FTP操作提示框 */
		this.ftpConnector = new FtpDeleteController(this,NativeClass.HString(VpanApplication.scaleFactor),
				Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
				NativeClass.UString(VpanApplication.scaleFactor),progressDialog);
		// The second NativeClass value goes through Integer.parseInt, so a non-numeric string
		// throws during onCreate. Delete results reach AlbumDeleteCallback.
		this.ftpConnector.setListener(ftpListener);

		this.bottomView = (CommonBottomView) findViewById(R.id.cbv_bottom_control);
		this.backButton = (ImageButton) findViewById(R.id.bt_edit);
		this.backButton.setOnClickListener(clickListener);
		this.menuButton = (ImageButton) findViewById(R.id.bt_newfolder);
		this.menuButton.setOnClickListener(clickListener);

		this.bottomView.setFirstListener(clickListener);
		// Toolbar slots one, four and five share the click listener, unlike the local screens,
		// which use one, two, three and five.
		this.bottomView.setFourthListener(clickListener);
		this.bottomView.setFifthListener(clickListener);
		this.emptyImage = (ImageView) findViewById(R.id.iv_empty);

		// The rename dialog is built once and reused for each rename.
		this.renameDialog = new PhotoAlbumNameChangeDialog(this);

		this.albumListView = (PullPushRefreshListView) findViewById(R.id.pull_push_list);
		this.albumListView.setRefreshListener(new ExecutorRefreshListener(this));
		this.albumListView.setAdapter(albumAdapter);
		this.albumAdapter.setListView(albumListView);
		this.albumAdapter.setItemClickListener(new AlbumItemClickListener(this));
		this.albumAdapter.setItemLongClickListener(new ItemLongClickListener(this));

		/**
		 * 初始化菜单(折叠打开)按钮
		 */

		this.menuButton2 = (ImageButton) findViewById(R.id.ibt_back);
		menuButton2.setOnClickListener(new FinishClickListener(this));
		this.menuImage = (ImageView) findViewById(R.id.area_logo);

		// For an areaType that is neither public nor private, the logo stays unset.
		if (areaType.equals("public")) {

			this.menuImage.setBackgroundResource(R.drawable.navi_public_disk);
		}

		if (areaType.equals("private")) {

			this.menuImage.setBackgroundResource(R.drawable.navi_private_disk);
		}

		this.editTip = (EditTipView) findViewById(R.id.etv_tip);
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		if(progressDialog != null){
			
			// Detaching the listener stops a later dismissal of the dialog from calling into this
			// destroyed activity.
			progressDialog.setOnCancelListener(null);
		}
		
		if (executor != null) {

			// Interrupts a load still running; refresh replaces an executor that has been shut
			// down.
			executor.shutdownNow();
		}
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

		if (albumAdapter != null) {

			// Redraws from the adapter's current items each time the screen returns to the
			// foreground.
			albumAdapter.notifyDataSetChanged();
		}

	}
}
