/*
 * Click listener that closes the message list activity.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;

/**
 * 返回关闭点击监听器
 */
class FinishClickListener implements View.OnClickListener {
	
	final LocalSmsListActivity activity;
	FinishClickListener(LocalSmsListActivity activity) {this.activity = activity;}
	
	@Override
	public final void onClick(View arg0) {activity.finish();}

}
