/*
 * Fills in the file count for each category shown by FileCategoryActivity, either from the FTP
 * server or from the local database depending on location. For a remote location it opens one
 * FtpControl and wraps a CategoryCountTask for each of six categories in a FutureTask. It runs
 * them on the activity's shared executor, waits for each, and then disconnects. For "local" it
 * reads each count from activity.dbUtil and sets it on the matching bean itself. Both paths end by
 * posting message 1 to the activity's handler.
 */
package cn.calletec.vpan.module.file;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.entity.FileCategoryBean;
import cn.calletec.vpan.entity.FileType;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

final class FileCountThread extends Thread {
	/**
	 * Package-visible so CategoryCountTask can reach the categories list and the handler through
	 * owner.activity.
	 */
	final FileCategoryActivity activity;
	private String password;
	private String location;

	public FileCountThread(FileCategoryActivity fileCategoryActivity,
			String location, String password) {
		this.activity = fileCategoryActivity;
		this.password = password;
		this.location = location;
	}

	@Override
	public final void run() {
		// Removes any message 1 still queued, so the only ones pending afterwards come from this
		// run.
		activity.handler.removeMessages(1);

		if (!"local".equals(this.location)) {

			// Host, port and user come from NativeClass with VpanApplication.scaleFactor. The
			// PString result must parse as an int, or parseInt throws here, outside the try.
			FtpControl ftpControl = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass
							.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor), password);
			try {
				// When connect fails, nothing is counted and no message is posted, so the
				// categories keep their old counts.
				ftpControl.connect();
			} catch (Exception e) {
				ftpControl.disconnect();
				e.printStackTrace();
				return;
			}

			List<FutureTask<Boolean>> tasks = new ArrayList<FutureTask<Boolean>>();

			// Each path is location/file/<category>, built by FilePaths.buildPath. The FutureTask
			// result is null because the Runnable returns nothing, and get() below is used only to
			// wait.
			FutureTask<Boolean> future1 = new FutureTask<Boolean>(
					new CategoryCountTask(this, ftpControl,
							FilePaths.buildPath(location, "file"
									+ File.separator + FileType.PDF.fileCategory),
							FileType.PDF.fileCategory), null);
			tasks.add(future1);

			FutureTask<Boolean> future2 = new FutureTask<Boolean>(
					new CategoryCountTask(this, ftpControl,
							FilePaths.buildPath(location, "file"
									+ File.separator + FileType.PPT.fileCategory),
							FileType.PPT.fileCategory), null);
			tasks.add(future2);

			FutureTask<Boolean> future3 = new FutureTask<Boolean>(
					new CategoryCountTask(this, ftpControl,
							FilePaths.buildPath(location, "file"
									+ File.separator + FileType.WORD.fileCategory),
							FileType.WORD.fileCategory), null);
			tasks.add(future3);

			FutureTask<Boolean> future4 = new FutureTask<Boolean>(
					new CategoryCountTask(this, ftpControl,
							FilePaths.buildPath(location, "file"
									+ File.separator + FileType.EXCEL.fileCategory),
							FileType.EXCEL.fileCategory), null);
			tasks.add(future4);

			FutureTask<Boolean> future5 = new FutureTask<Boolean>(
					new CategoryCountTask(this, ftpControl,
							FilePaths.buildPath(location, "file"
									+ File.separator + FileType.APK.fileCategory),
							FileType.APK.fileCategory), null);
			tasks.add(future5);

			FutureTask<Boolean> future6 = new FutureTask<Boolean>(
					new CategoryCountTask(this, ftpControl,
							FilePaths.buildPath(location, "file"
									+ File.separator + FileType.TXT.fileCategory),
							FileType.TXT.fileCategory), null);
			tasks.add(future6);

			// All six are submitted before any wait, so the counts can run at the same time on the
			// executor, all over the same ftpControl.
			for (FutureTask<Boolean> future : tasks) {
				FileCategoryActivity.executor.submit(future);
			}

			// Waiting on every task keeps disconnect from closing the connection while a count
			// is still listing. A task that fails is logged and the wait goes on to the rest.
			for (int i = 0; i < tasks.size(); i++) {
				try {
					tasks.get(i).get();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Reached only after every get() has returned or thrown, so this message 1 follows
			// every update the tasks made.
			ftpControl.disconnect();
			activity.handler
					.obtainMessage(1)
					.sendToTarget();
		} else {
			// The local branch runs on this thread. The six counts are read one after another, a
			// missing bean is skipped, and the handler gets a single message 1 after all of them
			// are set.
			int count = activity.dbUtil.getFileCount(FileType.PPT.fileCategory);
			FileCategoryBean categoryBean = FileCategoryBean.getCategory(activity.categories,
					FileType.PPT.fileCategory);
			if (categoryBean != null)
				categoryBean.setFileCount(count + "");

			count = activity.dbUtil.getFileCount(FileType.PDF.fileCategory);
			categoryBean = FileCategoryBean.getCategory(activity.categories,
					FileType.PDF.fileCategory);
			if (categoryBean != null)
				categoryBean.setFileCount(count + "");

			count = activity.dbUtil.getFileCount(FileType.APK.fileCategory);
			categoryBean = FileCategoryBean.getCategory(activity.categories,
					FileType.APK.fileCategory);
			if (categoryBean != null)
				categoryBean.setFileCount(count + "");

			count = activity.dbUtil.getFileCount(FileType.WORD.fileCategory);
			categoryBean = FileCategoryBean.getCategory(activity.categories,
					FileType.WORD.fileCategory);
			if (categoryBean != null)
				categoryBean.setFileCount(count + "");

			count = activity.dbUtil.getFileCount(FileType.EXCEL.fileCategory);
			categoryBean = FileCategoryBean.getCategory(activity.categories,
					FileType.EXCEL.fileCategory);
			if (categoryBean != null)
				categoryBean.setFileCount(count + "");

			count = activity.dbUtil.getFileCount(FileType.TXT.fileCategory);
			categoryBean = FileCategoryBean.getCategory(activity.categories,
					FileType.TXT.fileCategory);
			if (categoryBean != null)
				categoryBean.setFileCount(count + "");
			activity.handler
					.obtainMessage(1)
					.sendToTarget();
		}
	}
}
