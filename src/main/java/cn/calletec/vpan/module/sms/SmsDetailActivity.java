/*
 * Shows every message of one conversation, passed in the "sms_info" extra. With a "password" extra
 * the messages come from SmsFtpRestoreThread, otherwise from SmsDetailLoadThread. Either thread
 * posts to detailHandler, which fills the list. dialogHandler reports delete progress and errors,
 * and the deleting flag guards the delete dialog.
 */
package cn.calletec.vpan.module.sms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.SmsInfo;
import cn.calletec.vpan.module.BaseActivity;

import java.util.List;

/**
 * 
 * @ClassName SmsDetailActivity
 * @Description 短信详情Activity,展示某一联系人的所有短信。
 */
public class SmsDetailActivity extends BaseActivity {

	ListView messageList;
	SmsDetailAdapter detailAdapter;
	ImageButton deleteButton;
	ProgressBar progressBar;
	private ImageButton backButton;
	private TextView nameText;

	IAlertDialog deleteDialog;

	List<SmsInfo> smsList;

	/**
	 * Set while a delete dialog or delete is in progress. It is cleared on cancel or when
	 * dialogHandler reports an error.
	 */
	boolean deleting = false;

	Handler detailHandler = new SmsDetailHandler(SmsDetailActivity.this);
	Handler dialogHandler = new SmsDetailStateHandler(SmsDetailActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_detail);

		detailAdapter = new SmsDetailAdapter(this, this);
		nameText = (TextView) findViewById(R.id.textview_phone_number_name);
		messageList = (ListView) findViewById(R.id.deatail_list);
		messageList.setAdapter(detailAdapter);
		progressBar = (ProgressBar) findViewById(R.id.detail_progressbar);

		//关闭按钮
		backButton=(ImageButton) findViewById(R.id.close);
		backButton.setOnClickListener(new SmsDetailCloseListener(SmsDetailActivity.this));
		deleteButton = (ImageButton) findViewById(R.id.deatail_delete_ImageButton);
		deleteButton.setOnClickListener(new SmsDeleteClickListener(this));


		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		SmsInfo sms = (SmsInfo) bundle.getSerializable("sms_info");
		String password = intent.getStringExtra("password");
		// The password extra decides the source; both branches first drop any pending what-1
		// message so an earlier result cannot overwrite this load.
		if (password != null) {
			nameText.setText(sms.getName());
			detailHandler.removeMessages(1);
			new SmsFtpRestoreThread(this, password, sms).start();
		} else {
			nameText.setText(sms.getName());
			detailHandler.removeMessages(1);
			new SmsDetailLoadThread(this, sms).start();
		}
		
	}
}
