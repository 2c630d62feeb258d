/*
 * Builds transfer or delete work from the local list's selection on a background thread for
 * VideoListActivity. Transfers become FtpManagerBean records aimed at the public or private video
 * root, while delete only gathers local paths into activity.titles. The thread posts message 10,
 * pauses and rebuilds both lists. It ends with message 12 carrying the action id, which
 * VideoListHandler turns into an upload service start or a delete confirmation.
 */
package cn.calletec.vpan.module.video;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.util.ArrayList;

final class FtpTransferThread extends Thread {
	/**
	 * The id of the button that chose this work; it is sent back as arg1 of message 12.
	 */
	public int action;
	/**
	 * Set by the three-argument constructor only; run reads VpanApplication.getPassword() instead.
	 */
	public String password;
	final VideoListActivity activity;

	public FtpTransferThread(VideoListActivity activity,int action,String password) {
		super();
		this.activity=activity;
		this.action=action;
		this.password=password;
	}
	public FtpTransferThread(VideoListActivity activity,int action) {
		super();
		this.activity=activity;

		this.action=action;
	}
	@Override
	public void run() {
		activity.uiHandler.obtainMessage(10)
				.sendToTarget();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		activity.managerBeans = new ArrayList<FtpManagerBean>();
		activity.titles = new ArrayList<String>();
		for (VideoBean item : activity.adapter.getSelectedItems()) {
			if (action != R.id.ibt_delete) {// 上传下载
				FtpManagerBean mbean = new FtpManagerBean();
				mbean.setFileName(item.getVideoName());
				// Only R.id.ibt_upload_public targets the public root; every other non-delete
				// action targets the private root.
				if(action==R.id.ibt_upload_public)
				mbean.setRemoteFolderPath(FilePaths.buildPath("public", "video"));
				else 
				mbean.setRemoteFolderPath(FilePaths.buildPath("private", "video"));
				mbean.setLocalFolderPath(PathUtil.getFileParent(item
						.getVideoPath()));
				mbean.setProgressType(2);
				mbean.setFileType(2);
				mbean.setServerPwd(VpanApplication.getPassword());
				activity.managerBeans.add(mbean);
			} else {// 删除
				// Delete collects local paths for the handler's ftpHelper.
				activity.titles.add(item.getVideoPath());
			}
		}
		Message msg = activity.uiHandler
				.obtainMessage(12);
		msg.arg1 = action;
		msg.sendToTarget();

	}

}
