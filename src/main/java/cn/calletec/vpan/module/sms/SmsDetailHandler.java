/*
 * Applies load results to the conversation detail screen on the UI thread. what 0 shows the
 * progress bar and hides the list; what 1 hides the bar and shows the message list from msg.obj.
 * Updates are skipped once the activity is finishing.
 */
package cn.calletec.vpan.module.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.calletec.vpan.entity.SmsInfo;

import java.util.ArrayList;
import java.util.List;

final class SmsDetailHandler extends Handler {
	final SmsDetailActivity activity;

	SmsDetailHandler(SmsDetailActivity smsDetailActivity) {
		this.activity = smsDetailActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			if (msg.what == 0) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.messageList.setVisibility(View.GONE);
			} else if (msg.what == 1) {
				activity.progressBar.setVisibility(View.GONE);
				if (msg.obj != null) {
					activity.detailAdapter.setSmsList((List<SmsInfo>) msg.obj);
					activity.messageList.setVisibility(View.VISIBLE);
					// Asks for the position past the last item so the list opens at its end.
					activity.messageList.setSelection(activity.detailAdapter
							.getCount());
					// 根据intent状态，来判断能不能删除消息
					if (activity.getIntent().getStringExtra("password") != null) {
						activity.deleteButton.setVisibility(View.VISIBLE);
						if (activity.smsList == null)
							activity.smsList = new ArrayList<SmsInfo>();
						activity.smsList.clear();
						activity.smsList.addAll((List<SmsInfo>) msg.obj);
					}
				}
			}
		}
	}
}
