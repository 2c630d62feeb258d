/*
 * Helpers that build file paths under chosen directories, check whether external storage is
 * mounted, and report how many bytes are free on it.
 */
package cn.calletec.vpan.common.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD卡工具类
 */
public final class StorageUtil {

	public static final String externalStoragePath = System
			.getenv("EXTERNAL_STORAGE");

	/**
	 * Joins each directory name with a trailing separator and creates that directory, anchored at
	 * the root if the joined path is relative. It then returns the joined path plus the file name.
	 * For "a.jpg" with "sdcard" and "vpan" it makes /sdcard/vpan/ and returns "sdcard/vpan/a.jpg".
	 * A null file name prints a message and returns null. With no directory names the result is
	 * just the file name.
	 */
	public static final String makeFilePath(String fileName, String... dirName) {
		String filePath = null;
		if (fileName == null) {
			System.err.println("文件名不能为空");
		} else {
			StringBuilder path = new StringBuilder();
			if (dirName != null) {
				for (String dirs : dirName) {
					path.append(dirs + File.separator);
				}
			}
			File destDir = null;
			if (path.toString().startsWith(File.separator)) {
				destDir = new File(path.toString());
			} else {
				destDir = new File(File.separator + path.toString());
			}
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			filePath = path.toString() + fileName;
		}
		return filePath;
	}

	/**
	 * 获取外部存储卡的可用内存(单位：bytes)
	 * 
	 * @return long：如当SDCard不存在或无法使用则返回-1
	 */
	public static long getAvailableExternalSize() {
		long availableSize = -1;
		if (isExternalStorageMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			// Both factors are long, so the product is computed in 64 bits. For example, 1000 free
			// blocks of 4096 bytes give 4096000.
			availableSize = availCount * blockSize;
		}
		return availableSize;
	}

	/**
	 * 获取外部存储卡是否已连接(已挂载的)
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
