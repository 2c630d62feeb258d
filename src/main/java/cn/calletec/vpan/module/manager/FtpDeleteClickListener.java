package cn.calletec.vpan.module.manager;

import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

final class FtpDeleteClickListener implements View.OnClickListener {
    final FtpItemActionListener itemListener;
    private final AdapterView adapterView;
    private final int position;
    
	FtpDeleteClickListener(FtpItemActionListener uploadItemActionListener,
			AdapterView<?> parent, int dislocation) {
		this.itemListener = uploadItemActionListener;
		this.adapterView = parent;
		this.position = dislocation;
	}

	@Override
	public final void onClick(View v) { 
		// The bean is looked up by the stored position at click time, so it is whatever row now
		// sits at that position.
		FtpDownloadService.sendDeleteTaskBroadCast(this.itemListener.fragment.getActivity(),
				"cn.calletec.vpan.progress.download",
                (FtpManagerBean) this.adapterView.getItemAtPosition(this.position),
				this.position);
		// Clears the selection so the next remove gesture starts with no open row.
		this.itemListener.fragment.selectedPosition = -1;
		this.itemListener.fragment.currentButton.setVisibility(View.GONE);
	}
}
