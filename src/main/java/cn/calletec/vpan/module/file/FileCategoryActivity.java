/*
 * Shows a grid of file categories for one storage area, named by the "area_type" extra as "local",
 * "public" or "private", and lets the user select categories and act on them from a bottom bar.
 * onCreate builds the FTP delete controller and the local delete prompt and routes every button to
 * one shared FileCategoryClickListener. For the local area it also registers a receiver for
 * scan-success broadcasts. Each onResume starts a FileCountThread: the local area also starts a
 * file scan first, and the remote areas count only when a password is available. Helper classes
 * read and write the package-private fields such as selectedCategories, busy, accessToken and
 * handler, so those fields are state shared with them.
 */
package cn.calletec.vpan.module.file;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteCallback;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteController;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.ftp.LocalDeletePrompt;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.EditTipView;
import cn.calletec.vpan.entity.FileCategoryBean;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.file.adapter.FileCategoryAdapter;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.service.FileScanService;
import cn.calletec.vpan.sqlite.VpanDBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileCategoryActivity extends BaseActivity {

	/**
	 * Static, so one pool of four threads is shared by every instance of the activity.
	 */
	static ExecutorService executor=Executors.newFixedThreadPool(4);
	private GridView gridView;
	FileCategoryAdapter categoryAdapter;
	ImageButton editModeButton;
	CommonBottomView bottomView;
	String areaType;
	List<FileCategoryBean> categories,selectedCategories;
	List<FtpDeleteItem> deleteItems;
	FtpDeleteController ftpClient;
	VpanDBUtil dbUtil;
	String accessToken;
	LocalDeletePrompt ftpTransfer;
	private ImageView scanButton;
	private ImageButton menuButton;
	private ImageView areaIcon;
	private EditTipView tipView;
	
	/**
	 * Guards the bottom-bar actions. FileCategoryClickListener sets it before starting an
	 * operation thread and clears it itself when no thread was started, so a second tap during an
	 * operation is ignored.
	 */
	boolean busy = false;
	
	List<FtpManagerBean> managerBeans;
	List<String> names;
	
	/**
	 * Field initializers like this one, and those at the end of the class, run when the activity
	 * is constructed, before onCreate, so onCreate can already hand them to views and controllers.
	 */
	private View.OnClickListener clickListener = new FileCategoryClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_category);
		
		
		dbUtil = VpanDBUtil.getInstance(this);
		areaType = getIntent().getStringExtra("area_type");
		categories = FileCategoryBean.getCategories(this);
		selectedCategories = new ArrayList<FileCategoryBean>();
		// The three connection values come from NativeClass using VpanApplication.scaleFactor. The
		// second is parsed as an int, so a non-numeric result throws NumberFormatException and
		// ends onCreate.
		ftpClient = new FtpDeleteController(this,
				NativeClass.HString(VpanApplication.scaleFactor),
				Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
				NativeClass.UString(VpanApplication.scaleFactor),progressDialog);
		ftpClient.setListener(ftpDeleteCallback);
		ftpTransfer = new LocalDeletePrompt(this, 3,
				progressDialog);
		ftpTransfer.setCallback(ftpOperationCallback);
		
		// Only the local area gets a visible scan button; in the other areas scanButton stays
		// null.
		if ("local".equals(areaType)) {
			scanButton = (ImageView) findViewById(R.id.common_topbar_scan);
			scanButton.setVisibility(ImageView.VISIBLE);
			scanButton.setOnClickListener(clickListener);
		}
		
		gridView = (GridView) this.findViewById(R.id.category_grid);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
		
		categoryAdapter = new FileCategoryAdapter(this, categories);
		gridView.setAdapter(categoryAdapter);
		
		editModeButton = (ImageButton) this.findViewById(R.id.common_topbar_edit);
		
		bottomView = (CommonBottomView) this.findViewById(R.id.common_bottombar);
		editModeButton.setOnClickListener(clickListener);
		
		bottomView.setFirstListener(clickListener);
		bottomView.setFifthListener(clickListener);
		// Slots two and three of the bottom bar are wired only in the local area and slot four
		// only in the remote areas; slots one and five are wired in every area.
		if("local".equals(areaType)){
			bottomView.setSecondListener(clickListener);
			bottomView.setThirdListener(clickListener);
		}
		else{
			bottomView.setFourthListener(clickListener);
		}
		
		menuButton=(ImageButton) this.findViewById(R.id.common_topbar_menu);
		menuButton.setOnClickListener(new BackClickListener(this));
		areaIcon=(ImageView) this.findViewById(R.id.common_topbar_icon);
		// The scan receiver is registered only for the local area, and onDestroy depends on this
		// when it unregisters.
		if(areaType.equals("local")){
			areaIcon.setBackgroundResource(R.drawable.common_local_small);
			IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction("cn.calletec.vpan.scan_success");
			this.registerReceiver(scanReceiver, intentFilter);
		}
		if(areaType.equals("public")){
			areaIcon.setBackgroundResource(R.drawable.common_public_small);
		}
		if(areaType.equals("private")){
			areaIcon.setBackgroundResource(R.drawable.common_private_small);
		}
		
		tipView = (EditTipView) findViewById(R.id.common_tip);
		tipView.showTip(3);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, which is the case in the public and private areas, so the exception is
		// swallowed.
		try{this.unregisterReceiver(scanReceiver);}catch(Exception e){}
		// Drops queued messages with what 1 so the handler does not act on the activity after it
		// is destroyed.
		handler.removeMessages(1);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if ("local".equals(areaType)) {
			// Runs on every resume, so the local scan and count are redone each time the user
			// comes back.
			FileScanService.startScan(this,true);
			new FileCountThread(this,areaType,null).start();
		} else {
			// A null password leaves the remote counts unrefreshed.
			accessToken = VpanApplication.getPassword();
			if (accessToken != null) {
				new FileCountThread(this,areaType,accessToken).start();
			}
		}
	}
	
	Handler handler = new FileCategoryHandler(this);
	
	private DeleteListener ftpDeleteCallback = new FileOperationCallback(this);
	private DeleteCallback ftpOperationCallback = new FileTransferCallback(this);

	private BroadcastReceiver scanReceiver = new ScanSuccessReceiver(this);
}
