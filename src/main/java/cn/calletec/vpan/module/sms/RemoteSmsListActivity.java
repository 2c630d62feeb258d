/*
 * Shows the backed-up SMS conversations kept on the FTP server, using the local list's layout but
 * the "private" adapter mode and header. onCreate wires the views, then starts SmsDownloadThread.
 * That thread fills remoteSmsList and displayedSmsList and reports progress through handler. The
 * click listener, search watcher and refresh listener act on the same package-private fields, and
 * the download thread clears busy when it ends.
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
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.SmsInfo;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.sms.adapter.SmsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已备份的短信主界面
 */
public class RemoteSmsListActivity extends BaseActivity {
	/**
	 * remoteSmsList holds the full list parsed from the server. displayedSmsList is the copy
	 * shown, which the download thread refills from the sorted full list.
	 */
	List<SmsInfo> remoteSmsList;
	List<SmsInfo> displayedSmsList;

	boolean busy = false;

	String password;

	PullPushRefreshListView listView;

	SmsListAdapter adapter;
	EditText searchEdit;
	ImageView searchIcon;
	ImageView selectDoneIcon;//完成按钮
	private ImageButton searchButton, selectAllButton, deleteButton;
	private ImageView titleBackground;// 标题背景图片
	
	LinearLayout bottomBar;
	ImageButton selectModeButton;

	private View.OnClickListener clickListener = new RemoteSmsClickListener(this);
	/**
	 * Receives the background threads' status codes on the UI thread.
	 */
	Handler handler = new SmsListHandler(this);

	long lastId = -1;
	IAlertDialog confirmDialog2;

	TextWatcher searchWatcher = new SmsSearchWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_list);

		adapter = new SmsListAdapter(this, "private");
		listView = (PullPushRefreshListView) findViewById(R.id.pull_to_push_refresh_listview);
		listView.setRefreshListener(new SmsSearchClearListener(this));
		listView.setAdapter(adapter);
		adapter.setListView(listView);
		listView.setOnItemClickListener(new RemoteSmsItemClickListener(
				RemoteSmsListActivity.this));

		selectModeButton = (ImageButton) findViewById(R.id.mode_select);
		// This screen uses the second selection bar and delete button ids, with a select-all
		// button in place of upload.
		bottomBar = (LinearLayout) findViewById(R.id.layout_selection_bar2);
		selectAllButton = (ImageButton) findViewById(R.id.select_all);
		deleteButton = (ImageButton) findViewById(R.id.delete2);

		selectModeButton.setOnClickListener(clickListener);
		selectAllButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);

		searchEdit = (EditText) findViewById(R.id.edit_text_search);

		searchIcon = (ImageView) findViewById(R.id.image_view_search_begin);

		searchButton = (ImageButton) findViewById(R.id.image_view_search_finish);
		// Here the search-finish button closes the screen.
		searchButton
				.setOnClickListener(new RemoteSmsBackListener(
						RemoteSmsListActivity.this));

		titleBackground = (ImageView) findViewById(R.id.title_background);
		titleBackground
				.setBackgroundResource(R.drawable.background_header_private);
		selectDoneIcon = (ImageView) findViewById(R.id.selection_done_icon);//完成图标
		selectDoneIcon.setOnClickListener(clickListener);
		// Both lists are created before the download thread starts, because that thread clears and
		// refills them.
		remoteSmsList = new ArrayList<SmsInfo>();
		displayedSmsList = new ArrayList<SmsInfo>();
		new SmsDownloadThread(this, getApplicationContext()).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adapter.shutdownExecutor();
	}
}
