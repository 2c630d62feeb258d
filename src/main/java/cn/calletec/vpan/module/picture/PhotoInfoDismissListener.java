/*
 * Closes the photo info dialog it was built with when that dialog's negative button is clicked, as
 * wired up by PhotoInfoHandler.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

final class PhotoInfoDismissListener implements View.OnClickListener {
	final PhotoInfoHandler owner;
	private final IAlertDialog infoDialog;

	PhotoInfoDismissListener(PhotoInfoHandler owner,
			IAlertDialog infoDialog) {
		this.owner = owner;
		this.infoDialog = infoDialog;
	}

	@Override
	public void onClick(View v) {
		infoDialog.dismiss();
	}

}
