/*
 * Serializable record of one upload or download task, passed in intent extras and kept as one row
 * of progress_manager. The int constants give the codes held in progressType, status and fileType;
 * FtpManagerDbUtil hard-codes status 3 and 4 as finished.
 */
package cn.calletec.vpan.module.manager.business;

import cn.calletec.vpan.common.ftp.FtpControlItem;

import java.io.Serializable;

/**
 * Overrides FtpControlItem's file-name and folder accessors with this class's own fields.
 */
public class FtpManagerBean extends FtpControlItem implements Serializable{
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	public static final int FILE_TYPE_FILE = 0,FILE_TYPE_PICTURE = 1 ,FILE_TYPE_VIDEO = 2,FILE_TYPE_AUDIO = 3;
	public static final int PROGRESS_DOWNLOAD = 1, PROGRESS_UPLOAD = 2;
	/**
	 * FtpManagerDbUtil filters with the literals 3 and 4, so changing STATUS_DONE or STATUS_FAILUE
	 * also needs its queries changed.
	 */
	public static final int STATUS_WAIT2START = 0 ,STATUS_DOING = 1,STATUS_PAUSE = 2,STATUS_DONE = 3,STATUS_FAILUE = 4;
	/**
	 * Filled from the autoincrement column, never written by insert; the download code matches
	 * beans by this value.
	 */
	private long _id;							//bean_id
	/**
	 * -1 marks a size not yet known, matching the column default.
	 */
	private long localFileSize = -1;			//本地文件大小
	private long remoteFileSize = -1;			//远程文件大小
	/**
	 * fileName, both folder paths and serverPwd map to NOT NULL columns, so they must be set
	 * before insert.
	 */
	private String fileName;					//文件名称
	private String localFolderPath;				//本地文件夹路径
	private String remoteFolderPath;			//远程文件夹路径
	private String targetServer;				//目标服务器
	private int progress = 0;					//进度
	private String speed;						//速度
	private int progressType ;					//上传下载类型   1--下载   2--上传
	private int status = 0;						//任务进度状态  0--等待开始  1--正在进行  2--暂停  3--完成 4--失败
	/**
	 * Both dates default to construction time, but insert stamps its own times and update writes
	 * only modifyDate to the row.
	 */
	private long createDate = System.currentTimeMillis();					//任务创建时间
	private long modifyDate = System.currentTimeMillis();					
	private int fileType ;						//文件种类 0--普通文件 1--图片 2--视频 3--音频
	private String serverPwd;					//服务器密码
	
	public long getCreateDate() {
		return createDate;
	}
	@Override
	public String getFileName() {
		return fileName;
	}
	public int getFileType() {
		return fileType;
	}
	public long getLocalFileSize() {
		return localFileSize;
	}
	@Override
	public String getLocalFolderPath() {
		return localFolderPath;
	}
	public long getModifyDate() {
		return modifyDate;
	}
	public int getProgress() {
		return progress;
	}
	public int getProgressType() {
		return progressType;
	}

	public long getRemoteFileSize() {
		return remoteFileSize;
	}
	@Override
	public String getRemoteFolderPath() {
		return remoteFolderPath;
	}
	public String getServerPwd() {
		return serverPwd;
	}
	public String getSpeed() {
		return speed;
	}
	public int getStatus() {
		return status;
	}
	public long get_id() {
		return _id;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	public void setLocalFileSize(long localFileSize) {
		this.localFileSize = localFileSize;
	}
	@Override
	public void setLocalFolderPath(String localFolderPath) {
		this.localFolderPath = localFolderPath;
	}
	public void setModifyDate(long modifyDate) {
		this.modifyDate = modifyDate;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setProgressType(int progressType) {
		this.progressType = progressType;
	}
	public void setRemoteFileSize(long remoteFileSize) {
		this.remoteFileSize = remoteFileSize;
	}
	@Override
	public void setRemoteFolderPath(String remoteFolderPath) {
		this.remoteFolderPath = remoteFolderPath;
	}
	public void setServerPwd(String serverPwd) {
		this.serverPwd = serverPwd;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void set_id(long _id) {
		this._id = _id;
	}
	
}
