/*
 * Routes a tap on a message row either to the adapter's selection or to the detail screen,
 * depending on whether the list is in selection mode.
 */
package cn.calletec.vpan.module.sms;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.SmsInfo;

/**
 * ListView 点击监听器，处理短信条目的点击（非选择模式则打开详情，选择模式则切换选中状态）
 */
final class RemoteSmsItemClickListener implements AdapterView.OnItemClickListener {

	final RemoteSmsListActivity activity;

	RemoteSmsItemClickListener(RemoteSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SmsInfo info = (SmsInfo) parent.getItemAtPosition(position);
		if (activity.adapter.isSelectionMode()) {
			activity.adapter.toggleSelection(info);
		} else {
			// The password is re-read on every tap and stored on the activity; without one the
			// detail screen is not opened and the login dialog is shown instead.
			activity.password = VpanApplication.getPassword();
			if (activity.password == null) {
				activity.loginDialog.show();
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("sms_info", info);
				bundle.putString("password", activity.password);
				activity.openActivity(SmsDetailActivity.class, bundle);
			}
		}
	}
}
