/*
 * Turns a tap on a row of the upload progress list into a task-operate broadcast to the upload
 * service, carrying the tapped bean and its position.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class UploadItemClickListener implements AdapterView.OnItemClickListener {
	final UploadProgressFragment fragment;

	UploadItemClickListener(UploadProgressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		FtpManagerBean progressBean;
		progressBean = (FtpManagerBean) parent.getItemAtPosition(position);
		// A position whose adapter item is null sends nothing.
		if (progressBean != null) {
			FtpUploadService.sendTaskOperateBroadCast(fragment.getActivity(),
					"cn.calletec.vpan.progress.upload", progressBean, position);
		}
	}
}
