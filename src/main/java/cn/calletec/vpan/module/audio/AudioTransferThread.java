/*
 * Builds the work list for a delete or upload of the selected local audio off the UI thread. It
 * posts message 10 first, so the handler shows the progress dialog. Uploads become FtpManagerBean
 * entries and deletes become plain paths. Message 12 then carries the button id in arg1 so the
 * handler can act on the list.
 */
package cn.calletec.vpan.module.audio;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.util.ArrayList;

final class AudioTransferThread extends Thread{
	final AudioListActivity activity;
	public int transferAction;
	
	public AudioTransferThread(AudioListActivity activity, int transferAction) {
		super();
		this.activity = activity;
		this.transferAction = transferAction;
	}

	public final void run() {
		activity.handler.obtainMessage(10).sendToTarget();
		try {Thread.sleep(500);} catch (InterruptedException e) {e.printStackTrace();} 
		activity.ftpManagerList = new ArrayList<FtpManagerBean>();
		activity.pathSegments = new ArrayList<String>();
		// Only the grid adapter's selection is read; the screen's listeners toggle both adapters
		// together.
		for (AudioBean audio : activity.audioGridAdapter.getSelectedItems()) {
			if (transferAction != R.id.ibt_delete) {
				FtpManagerBean fmb = new FtpManagerBean();
				fmb.setFileName(audio.getAudioName());
				// Public uploads target a path built from "public" and "music", private ones a
				// path built from "private" and "music". Each takes the local file's parent folder
				// as its source.
				if(transferAction == R.id.ibt_upload_public) {
					fmb.setRemoteFolderPath(FilePaths.buildPath("public", "music"));
				} else {
					fmb.setRemoteFolderPath(FilePaths.buildPath("private", "music"));
				}
				fmb.setLocalFolderPath(PathUtil.getFileParent(audio.getAudioPath()));
				fmb.setProgressType(2);
				fmb.setFileType(3);
				fmb.setServerPwd(VpanApplication.getPassword());
				activity.ftpManagerList.add(fmb);
			} else {
				activity.pathSegments.add(audio.getAudioPath());
			}
		}
		Message msg = activity.handler.obtainMessage(12);
		msg.arg1 = transferAction;
		msg.sendToTarget();
	}
	
	
}
