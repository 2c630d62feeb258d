/*
 * Turns a tap on a row of the download progress list into a task-operate broadcast to the download
 * service, carrying the tapped bean and its position.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	final FtpProgressFragment fragment;

	DownloadItemClickListener(FtpProgressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		FtpManagerBean progressBean;
		progressBean = (FtpManagerBean) parent.getItemAtPosition(position);
		// A position whose adapter item is null sends nothing.
		if (progressBean != null) {
			FtpDownloadService.sendTaskOperateBroadCast(this.fragment
					.getActivity(), "cn.calletec.vpan.progress.download",
					progressBean, position);
		}
	}
}
