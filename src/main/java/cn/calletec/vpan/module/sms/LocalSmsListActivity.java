/*
 * Shows the device's SMS conversations in a pull-to-refresh list with search and a selection mode
 * for syncing chosen conversations. onCreate wires the buttons to one shared click listener,
 * builds the adapter in "local" mode and starts SmsConversationLoader to fill the lists. The click
 * listener, handler and search watcher all receive this activity and work on its package-private
 * fields. The busy flag is shared among them to block repeated operations.
 */
package cn.calletec.vpan.module.sms;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.SmsInfo;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.sms.adapter.SmsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地短信列表界面
 */
public class LocalSmsListActivity extends BaseActivity {
	PullPushRefreshListView listView;

	SmsListAdapter adapter;
	EditText searchEdit;// 搜索框
	ImageView searchIcon;
	ImageView selectDoneIcon;// 完成图标
	private ImageButton searchButton,deleteButton,uploadButton;
	private ImageView titleBackground;//标题背景图片
	
	LinearLayout bottomBar;
	ImageButton selectModeButton;//选择模式按钮

	/**
	 * 当前线程是否忙碌,防止重复操作
	 */
	boolean busy = false;

	/**
	 * 监听器
	 */
	private View.OnClickListener clickListener = new LocalSmsClickListener(this);

	/**
	 * Created with the activity on the UI thread, so background threads can post their results
	 * back to it.
	 */
	Handler handler = new LocalSmsHandler(this);

	/**
	 * 存放从本地读出来的短信列表
	 */
	List<SmsInfo> localSmsList;

	/**
	 * 存放用于显示的短信列表
	 */
	List<SmsInfo> searchResults;

	List<SmsInfo> cachedList;

	String password;

	long lastId = -1;

	TextWatcher searchWatcher = new SearchTextWatcher(this);

	HashMap<String, String> nameMap;

	/**
	 * 弹出确认对话框
	 */
	static void showConfirmDialog(LocalSmsListActivity activity, SharedPreferencesUtil util, List list) {
		IAlertDialog dialog = new IAlertDialog(activity);
		dialog.setTitleText(activity.getString(R.string.system_message));
		dialog.setMessageText(activity.getString(R.string.sms_backup_remind));
		dialog.setPositiveText(activity.getString(R.string.backup_now));
		dialog.setNegativeText(activity.getString(R.string.cancel));
		dialog.setPositiveListener(new BackupClickListener(activity, list, dialog, util));
		dialog.setNegativeListener(new LaterClickListener(activity, util, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_list);

		listView = (PullPushRefreshListView) findViewById(R.id.pull_to_push_refresh_listview);
		// Refresh gestures go to ClearSearchListener.
		listView.setRefreshListener(new ClearSearchListener(this));

		adapter = new SmsListAdapter(this, "local");

		listView.setAdapter(adapter);
		// The adapter is given a reference to the list view as well as being set on it.
		adapter.setListView(listView);
		listView.setOnItemClickListener(new SmsItemClickListener(LocalSmsListActivity.this));

		selectModeButton = (ImageButton) findViewById(R.id.mode_select);
		bottomBar = (LinearLayout) findViewById(R.id.layout_selection_bar);
		deleteButton = (ImageButton) findViewById(R.id.delete);
		uploadButton = (ImageButton) findViewById(R.id.upload);
		
		// The same listener serves the mode, delete, upload and done buttons and tells them apart
		// by view id.
		selectModeButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		uploadButton.setOnClickListener(clickListener);
		
		searchEdit = (EditText) findViewById(R.id.edit_text_search);
		
		searchIcon = (ImageView) findViewById(R.id.image_view_search_begin);
		
		searchButton=(ImageButton)findViewById(R.id.image_view_search_finish);
		searchButton.setOnClickListener(new FinishClickListener(LocalSmsListActivity.this));
		
		titleBackground = (ImageView) findViewById(R.id.title_background);
		titleBackground.setBackgroundResource(R.drawable.background_header_local);
		
		selectDoneIcon = (ImageView) findViewById(R.id.selection_done_icon);//完成图标
		selectDoneIcon.setOnClickListener(clickListener);

		// Both lists exist before the loader thread starts, which is the last step, after every
		// view it may touch is set up.
		localSmsList = new ArrayList<SmsInfo>();
		searchResults = new ArrayList<SmsInfo>();

		new SmsConversationLoader(this, this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The adapter's executor is shut down through a static call whenever the screen leaves the
		// foreground.
		SmsListAdapter.shutdownExecutor();
	}
}
