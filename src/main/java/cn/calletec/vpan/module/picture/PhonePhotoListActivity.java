/*
 * Shows the photos of one local album as a grid. The album arrives as the serializable "album"
 * extra, and its name becomes the screen title. onCreate queues a PhotoListLoader on a
 * single-thread executor and attaches toolbar, grid and title-bar listeners built with this
 * activity. Those listeners share its fields such as photos, pageIndex, running and handler. The
 * back key is turned into a click on the title-bar back button, and onDestroy stops the loader.
 */
package cn.calletec.vpan.module.picture;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteCallback;
import cn.calletec.vpan.common.ftp.LocalDeletePrompt;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.picture.album.PhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhonePhotoListActivity extends BaseActivity {

	/** 照片列表 */
	List<PhotoBean> photos;

	/** 加载列表用的Handler对象 */
	Handler handler = new PhotoListHandler(this);

	/** 照片列表适配器 */
	PhotoGridAdapter photoAdapter;
	/** 手机照片 */
	PullPushRefreshListView photoListView;

	CommonBottomView bottomView;
	
	/** 当前页索引 */
	int pageIndex = 0;

	ExecutorService executor;

	/** 相册对象 */
	PhotoAlbumBean album;

	/** 线程是否正在运行中 */
	boolean running = false;

	private ImageButton menuButton;

	/**
	 * 标题头部图像
	 */
	private ImageView menuImage;
	/** 按钮监听对象 */
	private View.OnClickListener clickListener = new PhotoListToolbarClickListener(this);

	LocalDeletePrompt ftpConnector;

	/** 需要的ftp管理列表 */
	List<FtpManagerBean> ftpManagers;

	List<String> fileNames;
	/** 返回箭头 */
	ImageButton backButton;
	/** 列表为空时显示的图片 */
	ImageView emptyImage;

	private DeleteCallback ftpListener = new PhotoDeleteCallback(this);

	@Override
	public void onBackPressed() {

		// Back presses run the same DeleteResultClickListener as the title-bar button. This relies
		// on onCreate having set menuButton.
		this.menuButton.performClick();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_grid);

		Bundle extras = getIntent().getExtras();
		// The starting intent must carry an extras bundle holding the album; it is needed below
		// for the title.
		this.album = (PhotoAlbumBean) extras.getSerializable("album");

		this.photos = new ArrayList<PhotoBean>();
		this.photoAdapter = new PhotoGridAdapter(this, "local");

		/** 初始化加载手机照片列表线程 */
		this.executor = Executors.newSingleThreadExecutor();
		// Only one thread runs loads, so a load submitted to this executor later waits for the
		// current one.
		executor.execute(new PhotoListLoader(this, (byte) 0));

		/** FTP操作提示框 */
		this.ftpConnector = new LocalDeletePrompt(this, 0, progressDialog);
		// Delete results from the prompt go to PhotoDeleteCallback, built with this activity.
		this.ftpConnector.setCallback(ftpListener);

		bottomView = (CommonBottomView) findViewById(R.id.cbv_bottom_control);

		this.backButton = (ImageButton) findViewById(R.id.bt_edit);
		this.backButton.setOnClickListener(clickListener);
		
		// Slots one, two, three and five share the toolbar listener, matching the local album
		// screen.
		this.bottomView.setFirstListener(clickListener);
		this.bottomView.setSecondListener(clickListener);
		this.bottomView.setThirdListener(clickListener);
		this.bottomView.setFifthListener(clickListener);
		this.emptyImage = (ImageView) findViewById(R.id.iv_empty_local);

		TextView title = (TextView) findViewById(R.id.photo_album);
		// The title comes from the album passed in, so album must be non-null here.
		title.setText(album.getAlbumName());

		this.photoListView = (PullPushRefreshListView) findViewById(R.id.photo_grid_list);
		photoListView.setRefreshListener(new PhotoListReloadListener(this));
		photoListView.setAdapter(photoAdapter);
		this.photoAdapter.setListView(photoListView);
		this.photoAdapter.setItemClickListener(new PhotoItemClickListener(this));
		// Grid items get both a tap handler and a long-press handler.
		this.photoAdapter.setItemLongClickListener(new PhotoInfoLongClickListener(this));

		/**
		 * 初始化菜单(折叠打开)按钮
		 */
		this.menuButton = (ImageButton) findViewById(R.id.ibt_back);
		menuButton.setOnClickListener(new DeleteResultClickListener(this));
		this.menuImage = (ImageView) findViewById(R.id.area_logo);
		this.menuImage.setBackgroundResource(R.drawable.navi_phone_disk);
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		if (executor != null) {
			// shutdownNow interrupts a load still running when the screen is destroyed.
			executor.shutdownNow();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();

	}
}
