/*
 * Starts a password check from the login dialog's confirm button. Clicks are ignored while busy.
 * Empty input shows a prompt. Otherwise busy is set and a LoginPasswordCheckThread is started.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

/**
 * 登录对话框的确定按钮处理
 */
final class LoginSubmitClickListener implements View.OnClickListener {
	
	final LoginDialog dialog;
	
	LoginSubmitClickListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public final void onClick(View v) {

		if (!dialog.busy) {
			
			if (dialog.inputEditText.getText().toString().equals("")) {
				
				Toast.makeText(dialog.context, 
						dialog.context.getString(R.string.enter_password), Toast.LENGTH_LONG).show();
				
			} else {
				
				// Set on the UI thread before start, so repeat clicks are ignored and the thread's
				// post-fetch check sees true.
				dialog.busy = true;
				
				Thread pThread = new LoginPasswordCheckThread(dialog);
				// Thread ids are assigned at construction, so this string equals the threadId the
				// thread puts in its messages.
				dialog.account = new StringBuilder(String.valueOf(pThread.getId())).toString();
				pThread.start();
			}
		}
	}

}
