/*
 * Gives FtpManagerBean's status codes PROGRESS_DOWNLOAD_* names for the upload receiver.
 */
package cn.calletec.vpan.module.manager.business;

/**
 * Upload statuses, equal to FtpManagerBean's STATUS_* values.
 */
final class FtpConfig {
	static final int PROGRESS_DOWNLOAD_START = FtpManagerBean.STATUS_WAIT2START;
	/**
	 * WAIT maps to STATUS_DOING, so a WAIT check matches running tasks.
	 */
	static final int PROGRESS_DOWNLOAD_WAIT = FtpManagerBean.STATUS_DOING;
	static final int PROGRESS_DOWNLOAD_PAUSE = FtpManagerBean.STATUS_PAUSE;
	static final int PROGRESS_DOWNLOAD_COMPLETE = FtpManagerBean.STATUS_DONE;
	static final int PROGRESS_DOWNLOAD_FAILED = FtpManagerBean.STATUS_FAILUE;
}
