/*
 * Give-up button of the failure dialog. It passes the failed paths straight to the owner's
 * callback as onDeleteFailed, without a new attempt, then closes the dialog.
 */
package cn.calletec.vpan.common.ftp;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

import java.util.List;

//删除失败不重试
final class NotifyClickListener implements View.OnClickListener {

	
	private final IAlertDialog dialog;

	private final List items;

	final ResultHandler handler;

	NotifyClickListener(ResultHandler resultHandler, List items, IAlertDialog dialog) {
		handler = resultHandler;
		this.items = items;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		handler.owner.callback.onDeleteFailed(items);
		dialog.dismiss();
	}
}
