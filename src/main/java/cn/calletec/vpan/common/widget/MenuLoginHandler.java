/*
 * Handles MenuLoginPasswordCheckThread results for MenuLoginView on the handler's thread. A
 * message is acted on only if its threadId equals view.account, which is the id of the most
 * recently started check. Code 0 shows the form and locks the input. Code 1 saves the password,
 * sets isReady, hides the view and notifies the listener. Codes 2 and 3 unlock the input with a
 * failure or an expired toast. Codes 1 to 3 act only while busy is set.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

import java.util.Map;

final class MenuLoginHandler extends Handler {
	
	final MenuLoginView view;
	
	MenuLoginHandler(MenuLoginView menuLoginView) {
		view = menuLoginView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message must carry a Map in obj. All senders put a threadId entry there.
		Map<?, ?> map = (Map<?, ?>) msg.obj;

		// With account "42", a late message from thread 41 is dropped.
		if (map.get("threadId") != null
				&& ((String) map.get("threadId")).equals(view.account)) {
			switch (msg.what) {
			// 隐藏提示文字，禁用输入框
				case 0:

					view.formLayout.setVisibility(View.VISIBLE);
					view.hintText.setVisibility(View.GONE);
					view.inputEditText.setEnabled(false);
					view.inputEditText.clearFocus();
					break;
				// 登录成功
				case 1:
					// Results that arrive after busy has been cleared do nothing.
					if (view.busy) {
						// 保存密码,清除焦点，提示用户登录成功
	
						VpanApplication.setPassword((String) map.get("passwd"));
						VpanApplication.isReady = true;
						view.busy = false;
						view.inputEditText.clearFocus();
						Toast.makeText(
								view.context,
								view.context.getString(R.string.login_ok),
								Toast.LENGTH_SHORT).show();
						// The view is hidden before the listener is called.
						view.setVisibility(View.GONE);
	
						if (view.listener != null) {
							view.listener.onLoginSuccess();
						}
					}
	
					break;
				// 登录失败
				case 2:
					if (view.busy) {
						view.formLayout.setVisibility(View.GONE);
						view.hintText.setVisibility(View.VISIBLE);
						view.inputEditText.setEnabled(true);
						view.inputEditText.clearFocus();
						view.busy = false;
						Toast.makeText(view.context,
								view.context.getString(R.string.login_failed),
								Toast.LENGTH_SHORT).show();
	
					}
					break;
	
				// Code 3 is the no-response case and uses the login_expired message.
				case 3:
					if (view.busy) {
						view.formLayout.setVisibility(View.GONE);
						view.hintText.setVisibility(View.VISIBLE);
						view.inputEditText.setEnabled(true);
						view.inputEditText.clearFocus();
						view.busy = false;
						Toast.makeText(
								view.context,
								view.context.getString(R.string.login_expired),
								Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}

	}
}
