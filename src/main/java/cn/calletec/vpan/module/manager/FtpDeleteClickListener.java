/*
 * Handles a tap on a transfer row's delete button. It broadcasts a delete request for the row's
 * FtpManagerBean and position through FtpDownloadService, then clears the fragment's selection and
 * hides the current button.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

final class FtpDeleteClickListener implements View.OnClickListener {
    final FtpItemActionListener itemListener;
    private final int position;
    private final FtpManagerBean bean;
    
	FtpDeleteClickListener(FtpItemActionListener uploadItemActionListener,
			AdapterView<?> parent, int dislocation) {
		this.itemListener = uploadItemActionListener;
		this.position = dislocation;
		// The bean is looked up once, at construction, so a later change in the list's order does
		// not change which bean is sent.
		this.bean = (FtpManagerBean) parent.getItemAtPosition(dislocation);
	}

	@Override
	public final void onClick(View v) { 
		// The bean is the row that sat at the stored position when the listener was created.
		FtpDownloadService.sendDeleteTaskBroadCast(this.itemListener.fragment.getActivity(),
				"cn.calletec.vpan.progress.download",
                this.bean,
				this.position);
		// Resetting to -1 tells FtpItemActionListener on the next remove gesture that no row is
		// selected.
		this.itemListener.fragment.selectedPosition = -1;
		this.itemListener.fragment.currentButton.setVisibility(View.GONE);
	}
}
