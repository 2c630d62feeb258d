/*
 * Lists one remote video folder over FTP on a background thread and rebuilds the activity's lists
 * from its subfolders and video files, sorted by the pinyin of each title. Progress and outcome
 * reach the UI only as messages to activity.uiHandler. Code 0 is posted before connecting, 1 when
 * entries were found and 3 when none were. Code 2 reports any connection or listing failure, and
 * 1023 or 1024 means the password checks stopped the run. Both activity.allVideos and
 * activity.videoList are cleared here, and videoList ends as a copy of the sorted allVideos.
 */
package cn.calletec.vpan.module.video;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.ftp.FtpControl.FtpTransferException;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.ExtraFileInfo;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.Collections;

/* 浏览远程媒体文件目录 */
final class FtpListRunnable implements Runnable {

	final RemoteVideoListActivity activity;

	private String password;
	private String owner;
	/**
	 * Optional subfolder under the owner's video root; null lists the root itself.
	 */
	private String folderPath;

	/**
	 * 构造方法
	 * 
	 * @param folderPath
	 *            远程子目录名，可为 null
	 */
	public FtpListRunnable( RemoteVideoListActivity activity,String owner,String folderPath,String password) {
		super();
		this.activity = activity;
		this.password = password;
		this.owner = owner;
		this.folderPath = folderPath;
	}

	@Override
	public void run() {
		try {
			
			// Only null-checked here; the connection below is made with the constructor's password
			// instead.
			String tempPassword=VpanApplication.getPassword();
			
			// The private area also requires VpanApplication.isReady before the password check;
			// both branches stop with message 1024 when no password is held.
			if("private".equals(activity.areaType)){
				if(!VpanApplication.isReady){
					activity.uiHandler
					.obtainMessage(1023)
					.sendToTarget();
					return;
				}else if(tempPassword == null){
					activity.uiHandler
					.obtainMessage(1024)
					.sendToTarget();
					return;
				}
			}else{
				if(tempPassword == null){
					activity.uiHandler
					.obtainMessage(1024)
					.sendToTarget();
					return;
			}
			}

			activity.uiHandler
					.obtainMessage(0)
					.sendToTarget();
			Thread.sleep(200);

			//创建或连接FTP 

			FtpControl mFtp = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor),
					password);
			/*连接服务器并登录*/
			try {
				mFtp.connect();
			} catch (Exception e) {
				e.printStackTrace();
				// 应该判断是哪种异常发消息
				activity.uiHandler
						.obtainMessage(2)
						.sendToTarget();
				// The failed connection is disconnected here because the finally block below only
				// covers the listing.
				mFtp.disconnect();
				return;
			}
			// 用远端服务器路径替换本地远端路径
			String REMOTE_HOME = FilePaths.buildPath(owner, "video");
			if(folderPath!=null)
				REMOTE_HOME+="/"+folderPath; // 远程同步视频文件的目录
			activity.videoList.clear();
			activity.allVideos.clear();
			try {
				/*浏览服务器指定路径的所有文件和目录*/
				FTPFile[] files = null;
				files = mFtp.listFilesCreatingDirs(REMOTE_HOME);
				if(files!=null&&files.length>0){
					int count = files.length;
					for (int i = 0; i < count; i++) {
						FTPFile file = files[i];
						// Once the activity's executor is shut down no more entries are added, but
						// the partial list is still sorted and reported below.
						if(activity.executor.isShutdown()){
							break;
						}
						//判断是文件夹还是文件
						if (file.getType()==FTPFile.TYPE_DIRECTORY) {
							// Directories named "]sys[" are left out of the list.
							if(!file.getName().equals("]sys[")){
							VideoBean folder = new VideoBean();
							folder.setExtraInfo(new ExtraFileInfo());
							folder.getExtraInfo().setIsFolder(true);
							folder.setVideoTitle(file.getName());
							folder.setVideoPath(NativeClass.MediaHead(VpanApplication.scaleFactor)+ REMOTE_HOME
									+ File.separator + folder.getVideoTitle());
							// Only folders get a lower-case pinyin sort key here; files get none.
							folder.setVideoSort(PinyinUtil.toPinyin(file.getName()).toLowerCase());
							activity.allVideos.add(folder);
							}
						} else {
							// Names without a dot are skipped before the extension test, so a file
							// with no extension never appears.
							int dotPostion = file.getName().indexOf(".");
							if (dotPostion != -1) {
								String name = file.getName();
								String ext = PathUtil.getExtension(name).toUpperCase();
								// The extension is upper-cased for the MIME field but matched in
								// lower case, e.g. "A.MP4" matches as "mp4" and stores "MP4".
								if (FilePaths.videoExtensions.contains(ext.toLowerCase())) {
									//生成VideoBean对象
									VideoBean video = new VideoBean();
									video.setVideoTitle(name);
									video.setVideoPath(NativeClass.MediaHead(VpanApplication.scaleFactor)
												+ REMOTE_HOME + File.separator + video.getVideoTitle());
									video.setMimeType(ext);
									video.setVideoSize(file.getSize());
									activity.allVideos.add(video);
								}
							}
						}
					}
					// The comparator uses the pinyin of every title, so folders and files end up
					// interleaved rather than grouped.
					Collections.sort(activity.allVideos, new VideoTitleComparator(this));
					activity.videoList.clear();
					activity.videoList.addAll(activity.allVideos);
					if (activity.videoList.size() > 0) {
						activity.uiHandler
								.obtainMessage(1)
								.sendToTarget();
					} else {
						activity.uiHandler
								.obtainMessage(3)
								.sendToTarget();
					}
				}else {
					activity.uiHandler
							.obtainMessage(3)
							.sendToTarget();
				}
			} catch (FtpTransferException e) {
				e.printStackTrace();
				activity.uiHandler
						.obtainMessage(2)
						.sendToTarget();
			}finally{
				mFtp.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.uiHandler
					.obtainMessage(2)
					.sendToTarget();
		}
	}


}
