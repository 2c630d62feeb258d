/*
 * Empties the thumbnail directory for the YY main menu on a background thread, deleting each
 * direct entry. A missing directory gives a null listing, so nothing happens, and any exception is
 * ignored.
 */
package cn.calletec.vpan.module.main;

import cn.calletec.vpan.FilePaths;

import java.io.File;

/**
 * 主菜单清空缩略图线程类
 */
final class MainMenuYYClearDirectoryThread extends Thread {

	final MainMenuYYActivity activity;

	MainMenuYYClearDirectoryThread(MainMenuYYActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			// 缩略图
			File f = new File(FilePaths.thumbDir);
			File[] files = f.listFiles();
			if (files != null) {
				for (File ff : files) {
					ff.delete();
				}
			}
		} catch (Exception e) {
		}
	}
}
