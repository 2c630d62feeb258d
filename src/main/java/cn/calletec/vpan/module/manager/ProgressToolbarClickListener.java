/*
 * One click handler, shared by the progress manager's toolbar and its popup menu, that dispatches
 * on view id. The tabs swap the upload or download fragment into the container and the more button
 * opens the popup. The two popup items clear the server's temp files or purge finished tasks.
 */
package cn.calletec.vpan.module.manager;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.common.widget.WifiNotConnectedDialog;

final class ProgressToolbarClickListener implements View.OnClickListener {
	final FtpProgressManagerFragmentActivity activity;
	ProgressToolbarClickListener(FtpProgressManagerFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		// 上传或下载按钮事处理
		FragmentTransaction transation = this.activity.getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		// 上传
		case R.id.upload_tv:
			this.activity.tabSecondButton.setSelected(false);
			this.activity.tabFirstButton.setSelected(true);
			transation.replace(R.id.id_fragment_container,
					new UploadProgressFragment());
			// commitAllowingStateLoss lets the swap happen even after the activity state has been
			// saved, at the cost of that change being lost on restore.
			transation.commitAllowingStateLoss();
			break;

		// 下载
		case R.id.download_tv:
			this.activity.tabFirstButton.setSelected(false);
			this.activity.tabSecondButton.setSelected(true);
			transation.replace(R.id.id_fragment_container,
					new FtpProgressFragment());
			transation.commitAllowingStateLoss();
			break;
		case R.id.more_button:
			this.activity.popupWindow.showAsDropDown(v, 0, 3);
			break;
		case R.id.cancel_button:
			this.activity.popupWindow.dismiss();
			String password = VpanApplication.getPassword();
			// Without a stored password the clear dialog is not offered, and the not-connected
			// dialog is shown instead.
			if (password == null) {
				WifiNotConnectedDialog dialog = new WifiNotConnectedDialog(
						this.activity);
				dialog.show();
			} else {
				// The dialog is built once and then reused, so its confirm listener keeps the
				// password that was read on the first build.
				if (this.activity.alertDialog == null) {
					this.activity.alertDialog = new IAlertDialog(this.activity);
					this.activity.alertDialog.setTitleText(this.activity
							.getString(R.string.clear_temp_files));
					this.activity.alertDialog.setMessageText(this.activity
							.getString(R.string.clear_temp_files_info));
					this.activity.alertDialog.setPositiveText(this.activity
							.getString(R.string.clear_temp_files_confirm));
					this.activity.alertDialog.setNegativeText(this.activity
							.getString(R.string.common_cancel));
					this.activity.alertDialog
							.setPositiveListener(new ClearConfirmClickListener(this, password));
					this.activity.alertDialog
							.setNegativeListener(new DismissDialogClickListener(this));
				}
				this.activity.alertDialog.show();
			}
			break;

		case R.id.remove_button:
			// The purge runs on a worker thread and reports back through the activity's handler.
			new CleanTasksThread(activity, (byte) 0).start();
			this.activity.popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
