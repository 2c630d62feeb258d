/*
 * Starts a password check from the menu login view's confirm button. Clicks are ignored while
 * busy. Empty input shows a prompt. Otherwise busy is set and a MenuLoginPasswordCheckThread is
 * started.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

/**
 * 菜单登录视图的确定按钮处理
 *
 */
final class MenuLoginSubmitClickListener implements View.OnClickListener {
	
	final MenuLoginView view;
	
	MenuLoginSubmitClickListener(MenuLoginView menuLoginView) {
		view = menuLoginView;
	}

	@Override
	public final void onClick(View v) {

		if (!view.busy) {

			if (view.inputEditText.getText().toString().equals("")) {
				
				Toast.makeText(view.context,
						view.context.getString(R.string.enter_password), Toast.LENGTH_LONG)
						.show();

			} else {
				
				// busy is set before the thread starts, so further clicks are ignored and the
				// thread sees true after its fetch.
				view.busy = true;

				Thread pThread = new MenuLoginPasswordCheckThread(view);
				// The id is fixed at construction, so account matches the threadId in every
				// message this thread posts.
				view.account = new StringBuilder(String.valueOf(pThread.getId()))
						.toString();
				pThread.start();
			}
		}
	}

}
