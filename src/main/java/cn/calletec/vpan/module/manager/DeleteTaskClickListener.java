/*
 * Click handler for a row's revealed delete button: broadcasts a delete request for the task to
 * the upload service, then hides the button and clears the fragment's selection.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class DeleteTaskClickListener implements View.OnClickListener {

	final FragmentDeleteButtonListener parent;
	private final int position;
	private final FtpManagerBean taskBean;
	DeleteTaskClickListener(FragmentDeleteButtonListener parent, AdapterView view, int position){
		this.parent = parent;
		this.position = position;
		// The bean is read once here, so a click sends the task that was in the row when the
		// button was wired.
		this.taskBean = (FtpManagerBean) view.getItemAtPosition(position);
	}
	@Override
	public final void onClick(View v) {
		// 发送删除任务的广播，把任务对象，以及点击的position
		FtpUploadService.sendDeleteTaskBroadCast(this.parent.fragment
				.getActivity(), "cn.calletec.vpan.progress.upload", taskBean,
				this.position);
		this.parent.fragment.selectedPosition = -1;
		this.parent.fragment.currentDeleteButton.setVisibility(View.GONE);
	}

}
