/*
 * Deletes each entry directly inside the thumbnail directory on a background thread.
 */
package cn.calletec.vpan.module.main;

import cn.calletec.vpan.FilePaths;

import java.io.File;

/**
 * 主菜单清空缩略图线程类
 */
final class MainMenuClearDirectoryThread extends Thread {

    final MainMenuActivity activity;

    MainMenuClearDirectoryThread(MainMenuActivity  activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // 缩略图
            File f = new File(FilePaths.thumbDir);
            // listFiles returns null when the directory is missing or unreadable, so nothing is
            // deleted. delete's result is not checked, and any exception is caught and ignored.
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
