/*
 * Turns the remote list's current selection into work items on a background thread. Delete
 * produces FtpDeleteItem records; every other action produces FtpManagerBean transfer records. The
 * thread posts message 10, pauses half a second and replaces activity.managerBeans and
 * activity.deleteItems. It ends by posting message 12 with the action id in arg1, so the handler
 * can choose the matching follow-up.
 */
package cn.calletec.vpan.module.video;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.util.ArrayList;

final class FtpTaskThread extends Thread {
	private String password;
	private String owner;
	private int action;
	final RemoteVideoListActivity activity;

	public FtpTaskThread(RemoteVideoListActivity activity,String owner,String password,int action) {
		super();
		this.activity = activity;
		this.password=password;
		this.owner=owner;
		this.action=action;
	}

	@Override
	public void run() {
		super.run();
		activity.uiHandler.obtainMessage(10)
				.sendToTarget();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		activity.managerBeans = new ArrayList<FtpManagerBean>();
		activity.deleteItems = new ArrayList<FtpDeleteItem>();
		for (VideoBean item : activity.adapter.getSelectedItems()) {
			// Any action id other than R.id.ibt_delete is treated as a transfer.
			if (action != R.id.ibt_delete) {// 上传下载
				FtpManagerBean mbean = new FtpManagerBean();
				mbean.setFileName(item.getVideoTitle());
				// Items with extra info use the parent of their absolute extra path as the remote
				// folder. Others use the owner's video root plus the last pathStack entry, e.g.
				// "/clips" when the stack ends in "clips", or nothing when it is empty.
				if (item.getExtraInfo()!=null){
					mbean.setRemoteFolderPath(PathUtil.getParentPath(item.getExtraInfo().absExtraPath));
				}else{
					mbean.setRemoteFolderPath(FilePaths.buildPath(owner, "video")
							+ (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast()));
				}
				// The local folder mirrors only the last pathStack entry under FilePaths.videoDir,
				// not the whole stack.
				mbean.setLocalFolderPath(FilePaths.videoDir
						+(activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast())
						);
				mbean.setProgressType(1);
				mbean.setFileType(2);
				mbean.setServerPwd(password);
				activity.managerBeans.add(mbean);
			} else {// 删除
				// Delete items carry the current folder path and pass the item's own extra info
				// through unchanged.
				String filePath = FilePaths.buildPath(owner, "video")
						+ (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast());
				activity.deleteItems.add(new FtpDeleteItem(item.getVideoTitle(),
						"", filePath,true,item.getExtraInfo()));
			}
		}
		Message msg = activity.uiHandler
				.obtainMessage(12);
		msg.arg1 = action;
		msg.sendToTarget();

	}

}
