/*
 * Lists the files of one category (the "fileType" extra) in one storage area (the "area_type"
 * extra), in a list view and a grid view that both receive fileInfos. It supports folder
 * navigation, search, selection and file operations. pathStack holds the opened folders, and every
 * reload passes its last element to a FileListLoadThread, or null at the root; Back pops a level
 * before reloading. FileSearchThread filters selectedFiles into fileInfos and posts message 100 to
 * handler, and it gives up when searchId no longer matches its own thread id. The delete callbacks
 * and refresh listeners read and write the package-private fields directly.
 */
package cn.calletec.vpan.module.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteCallback;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteController;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.ftp.LocalDeletePrompt;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.FileNameChandeDialog;
import cn.calletec.vpan.common.widget.NavViewModeSwitcher;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.FileType;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.file.adapter.FileDetailGridAdapter;
import cn.calletec.vpan.module.file.adapter.FileDetailListAdapter;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.sqlite.VpanDBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileDetailActivity extends BaseActivity{
	
	PullPushRefreshListView listView,
							gridView;
	FileDetailListAdapter listAdapter;
	FileDetailGridAdapter gridAdapter;
	List<FileInfo> fileInfos,
					selectedFiles;
	List<FtpDeleteItem> deleteItems;
	/**
	 * Stack of opened folders. An empty stack means the category root. Whenever the stack is
	 * empty, null is passed to FileListLoadThread in place of the last element.
	 */
	LinkedList<String> pathStack = new LinkedList<String>();
	private ImageView typeIcon;
	ImageView prevIcon,
				nextIcon;
	private TextView typeLabel;
	List<FtpManagerBean> managerBeans;
	List<String> selectedNames;
	private ImageButton selectButton;
	String accessToken,
			areaType,
			fileType;
	EditText searchBox;
	private NavViewModeSwitcher viewModeSwitcher;
	/**
	 * -1 means no mode has been chosen yet, and onCreate then uses mode 1.
	 */
	int viewMode = -1;
	VpanDBUtil dbUtil;
	CommonBottomView bottomView;
	/**
	 * searchFinished is set by FileSearchThread when it publishes a result.
	 */
	boolean loading,
			searchFinished;
	LocalDeletePrompt ftpTransfer;
	FtpDeleteController ftpClient;
	FileNameChandeDialog renameDialog;
	ImageButton moreButton;
	private ImageButton addButton;
	
	// Opens a local file with a viewer for its category, or shows a toast when that is not possible
	static void openFile(FileDetailActivity activity, Context context, String path, String type) {
		Intent intent = null;
		// A missing file leaves intent null, and so does a type other than the six handled; both
		// cases end in the file_cannot_open toast.
		if (new File(path).exists()) {
			// Each type maps to one MIME type, for example "pdf" to application/pdf.
			// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an Activity.
			if (type.equals("word")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/msword");
			} else if (type.equals("apk")) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			} else if (type.equals("ppt")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.ms-powerpoint");
			} else if (type.equals("excel")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.ms-excel");
			} else if (type.equals("pdf")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
			} else if (type.equals("txt")) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(path)), "text/plain");
			}
		}
		if (intent != null) {
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// MIME type. That exception, and any other, becomes the no_viewer_app toast.
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(context, activity.getString(R.string.no_viewer_app), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, activity.getString(R.string.file_cannot_open), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Uses the activity itself as the context.
	 */
	static void openFile(FileDetailActivity activity, String path, String type) {
		openFile(activity, activity, path, type);
	}

	@Override
	public final void refresh(){
		// Reloads the folder on top of pathStack with the current accessToken, or the category
		// root when the stack is empty.
		new FileListLoadThread(this,areaType,pathStack.isEmpty()?null:pathStack.getLast(),accessToken).start();
	}
	
	public final void reportDirectory(String title){
		// For example, with areaType "public", fileType T and "a" on top of the stack, the path is
		// "/media/public/file/T/a"; at the root the last segment is left off.
		GlobalState.setCurrentPath("/media/"+areaType+"/file/"+fileType+(pathStack.isEmpty()?"":"/"+pathStack.getLast()));
		List<String> paths = new ArrayList<String>();
		// Only the list adapter's selection is recorded, as file names; the grid adapter's
		// selection is not.
		List<FileInfo> fList = listAdapter.getSelectedItems();
		for(int i = 0;i<fList.size();i++){
			paths.add(fList.get(i).getFileName());
		}
		GlobalState.setSelectedPaths(paths);
		GlobalState.setCurrentTitle(title);
	}
	
	public final void moveFiles(String area,String location,List<String> names) {
		// Each call starts its own thread and returns at once.
		new FtpSendThread(this, area, location,names).start();
	}
	
	public final void copyFiles(String area, String location, List<String> names) {
		new FtpReceiveThread(this, area, location,names).start();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_detail);

		// Both extras must be present, since areaType and fileType are dereferenced below without
		// null checks.
		Bundle bundle = getIntent().getExtras();
		areaType = bundle.getString("area_type");            // area_type : local, public, private
		fileType = bundle.getString("fileType");
		listAdapter = new FileDetailListAdapter(this,areaType);
		gridAdapter = new FileDetailGridAdapter(this);
		fileInfos = new ArrayList<FileInfo>();
		selectedFiles = new ArrayList<FileInfo>();
		dbUtil = VpanDBUtil.getInstance(this);
		ftpClient = new FtpDeleteController(this,
				NativeClass.HString(VpanApplication.scaleFactor),
				Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
				NativeClass.UString(VpanApplication.scaleFactor),progressDialog);
		ftpClient.setListener(ftpDeleteCallback);
		ftpTransfer = new LocalDeletePrompt(this, 3,
				progressDialog);
		ftpTransfer.setCallback(ftpOperationCallback);
		// The password is read once here; the refresh listeners read it again before each remote
		// reload.
		accessToken = VpanApplication.getPassword();
		// pathStack is still empty at this point, so this first load is of the category root.
		new FileListLoadThread(this,areaType,pathStack.isEmpty()?null:pathStack.getLast(),accessToken).start();
		moreButton = (ImageButton) findViewById(R.id.common_topbar_edit);
		prevIcon = (ImageView) findViewById(R.id.detail_topbar_prev_path_icon);
		nextIcon = (ImageView) findViewById(R.id.detail_topbar_next_path_icon);
		viewModeSwitcher = (NavViewModeSwitcher) findViewById(R.id.detail_topbar_viewmode);
		renameDialog = new FileNameChandeDialog(this);
		
		listView = (PullPushRefreshListView) findViewById(R.id.detail_list);
		// The list and the grid each get their own refresh listener, and the two behave the same.
		listView.setRefreshListener(new FileDetailListRefreshListener(this));
		listView.setAdapter(listAdapter);
		listAdapter.setListView(listView);
		gridView = (PullPushRefreshListView) findViewById(R.id.detail_grid);
		gridView.setRefreshListener(new FileDetailGridRefreshListener(this));
		gridView.setAdapter(gridAdapter);
		gridAdapter.setListView(gridView);
		// The grid receives its clicks through its adapter, while the list uses the view's own
		// listeners set below.
		gridAdapter.setItemClickListener(new FileItemClickListener(this));
		gridAdapter.setItemLongClickListener(new RenameItemListener(this));
		
		listView.setOnItemLongClickListener(new FileItemLongClickListener(this) );
		listView.setOnItemClickListener(itemClickListener);
		
		searchBox = (EditText) this.findViewById(R.id.detail_topbar_keyword);
		bottomView = (CommonBottomView) this.findViewById(R.id.common_bottombar);
		moreButton.setOnClickListener(clickListener);
		bottomView.setFirstListener(clickListener);
		bottomView.setFifthListener(clickListener);
		addButton = (ImageButton) findViewById(R.id.common_topbar_add);
		// The local area hides the add button and uses bottom slots two and three. The remote
		// areas use the add button and slots four, seven and eight. Slots one and five are wired
		// in every area.
		if(areaType.equals("local")){
			bottomView.setSecondListener(clickListener);
			bottomView.setThirdListener(clickListener);
			addButton.setVisibility(View.GONE);
		}
		else{
			addButton.setOnClickListener(clickListener);
			bottomView.setFourthListener(clickListener);
			bottomView.setSeventhListener(clickListener);
			bottomView.setEighthListener(clickListener);
		}
		
		viewModeSwitcher.setModeChangeListener(new ViewModeChangeListener(this));
		if(viewMode != -1) viewModeSwitcher.setMode(viewMode);
		else viewModeSwitcher.setMode(1);
		
		selectButton=(ImageButton) this.findViewById(R.id.common_topbar_menu);
		selectButton.setOnClickListener(new FinishClickListener(this));
		typeIcon=(ImageView) this.findViewById(R.id.common_topbar_icon);
		if(areaType.equals("local")){
			typeIcon.setBackgroundResource(R.drawable.common_local_small);
		}
		if(areaType.equals("public")){
			typeIcon.setBackgroundResource(R.drawable.common_public_small);
		}
		if(areaType.equals("private")){
			typeIcon.setBackgroundResource(R.drawable.common_private_small);
		}
		typeLabel = (TextView) this.findViewById(R.id.detail_title);
		// The title is set only when fileType equals one of the six FileType categories; otherwise
		// it keeps the layout's text.
		if(fileType.equals(FileType.PDF.fileCategory)){
			typeLabel.setText("PDF");
		}
		if(fileType.equals(FileType.WORD.fileCategory)){
			typeLabel.setText("WORD");
		}
		if(fileType.equals(FileType.EXCEL.fileCategory)){
			typeLabel.setText("EXCEL");
		}
		if(fileType.equals(FileType.APK.fileCategory)){
			typeLabel.setText("APK");
		}
		if(fileType.equals(FileType.PPT.fileCategory)){
			typeLabel.setText("PPT");
		}
		if(fileType.equals(FileType.TXT.fileCategory)){
			typeLabel.setText("TXT");
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While inside a folder, Back goes up one level and reloads. Other keys, and any key at
		// the category root, go to the superclass.
		if(keyCode != KeyEvent.KEYCODE_BACK || pathStack.isEmpty()){
			return super.onKeyDown(keyCode, event);
		}
		else{
			// Popping may empty the stack, and then null reloads the category root.
			pathStack.removeLast();
			new FileListLoadThread(this,areaType,pathStack.isEmpty()?null:pathStack.getLast(),accessToken).start();
			return true;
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

	/**
	 * These initializers run at construction, before onCreate, so the listeners and callbacks
	 * exist when onCreate wires them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FileListItemClickListener(this);
	private View.OnClickListener clickListener = new ToolbarClickListener(this);
	Handler handler = new FileDetailHandler(this);

	boolean pendingRefresh;
	/**
	 * Id of the FileSearchThread whose result may still be published, and -1 before any search. A
	 * thread that no longer matches it stops without touching fileInfos.
	 */
	long searchId = -1;
	TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	/**
	 * Results from ftpClient go to ftpDeleteCallback and results from ftpTransfer go to
	 * ftpOperationCallback; onCreate registers both.
	 */
	private DeleteListener ftpDeleteCallback = new FileDetailDeleteCallback(this);
	private DeleteCallback ftpOperationCallback = new FileDetailOperationCallback(this);

}
