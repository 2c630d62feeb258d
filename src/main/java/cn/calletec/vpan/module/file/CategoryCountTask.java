/*
 * Counts the remote files of one category over an FTP connection it is given, and writes the total
 * into that category's bean. The category string picks an extension list from FileType, and
 * FtpSyncManager.countMatchingFiles counts the matches under the path. The count is stored as a
 * string, and message 1 is posted to the activity's handler. FileCountThread builds one task per
 * category and connects and disconnects the connection around all of them.
 */
package cn.calletec.vpan.module.file;

import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.ftp.FtpControl.FtpTransferException;
import cn.calletec.vpan.common.ftp.FtpSyncManager;
import cn.calletec.vpan.entity.FileCategoryBean;
import cn.calletec.vpan.entity.FileType;

final class CategoryCountTask implements Runnable {
	final FileCountThread owner;
	private String path;
	private FtpControl control;
	private String category;

	public CategoryCountTask(FileCountThread fileCountThread,
			FtpControl control, String path, String category) {
		this.owner = fileCountThread;
		this.path = path;
		this.control = control;
		this.category = category;
	}

	@Override
	public final void run() {
		int count = 0;

		// The bean is looked up first. When the category is missing from the activity's list, the
		// listing still runs but nothing is stored or posted.
		FileCategoryBean categoryBean = FileCategoryBean.getCategory(owner.activity.categories,
				category);

		try {
			if (category.equals(FileType.APK.fileCategory)) {
				count = FtpSyncManager.countMatchingFiles(control, path,
						FileType.getApkExtensions());
			} else if (category.equals(FileType.PPT.fileCategory)) {
				count = FtpSyncManager.countMatchingFiles(control, path,
						FileType.getPPTExtensions());
			} else if (category.equals(FileType.WORD.fileCategory)) {
				count = FtpSyncManager.countMatchingFiles(control, path,
						FileType.getWordExtensions());
			} else if (category.equals(FileType.EXCEL.fileCategory)) {
				count = FtpSyncManager.countMatchingFiles(control, path,
						FileType.getExcelExtensions());
			} else if (category.equals(FileType.TXT.fileCategory)) {
				count = FtpSyncManager.countMatchingFiles(control, path,
						FileType.getTxtExtensions());
			} else if (category.equals(FileType.PDF.fileCategory)) {
				count = FtpSyncManager.countMatchingFiles(control, path,
						FileType.getPdfExtensions());
			}
			// A category that matches none of the six branches keeps count at 0, so its bean is
			// set to "0".
			if (categoryBean != null) {
				categoryBean.setFileCount(count + "");
				owner.activity.handler
						.obtainMessage(1)
						.sendToTarget();
			}

		} catch (FtpTransferException e) {
			// A failed listing leaves the bean's earlier count in place and posts no message.
			e.printStackTrace();
		}
	}
}
