/*
 * Builds the app's storage paths once, at class load, from the external storage root: a vpan
 * folder with music, photo_thumb, video, file and crash subfolders, plus the shared DCIM folder
 * beside it, and fixed lower-case extension lists for grouping media by type.
 */
package cn.calletec.vpan;

import cn.calletec.vpan.common.util.StorageUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * FilePaths是系统文件路径常量的集合
 */
public final class FilePaths {
	// 应用程序用户文件的根目录
	public static final String rootDir = StorageUtil.externalStoragePath
			+ File.separator + "vpan";
	// 视频,音乐,文件,图片缓存文件的根目录
	public static final String musicDir = rootDir + File.separator + "music";
	public static final String dcimDir = StorageUtil.externalStoragePath
			+ File.separator + "DCIM";
	public static final String thumbDir = rootDir + File.separator
			+ "photo_thumb";
	public static final String videoDir = rootDir + File.separator + "video";
	public static final String fileDir = rootDir + File.separator + "file";
	public static final String crashDir = rootDir + File.separator + "crash";
	// 视频文件拓展名
	private static final String[] videoExtensionArray = { "3gp", "mov", "mp4",
			"rmvb", "avi", "flv", "mkv", "wmv", "f4v", "mpg", "mpeg", "m4v" };
	/**
	 * Arrays.asList gives a fixed-size view, so add or remove throws; entries have no leading dot,
	 * and contains matches only the lower-case form as stored.
	 */
	public static final List<String> videoExtensions = Arrays
			.asList(videoExtensionArray);

	// 音频文件拓展名
	private static final String[] audioExtensionArray = { "ac3", "m4a", "wav",
			"aac", "mp3", "wma" };
	public static final List<String> audioExtensions = Arrays
			.asList(audioExtensionArray);

	// 图片文件拓展名
	private static final String[] imageExtensionArray = { "jpeg", "jpg", "png",
			"bmp", "gif" };
	public static final List<String> imageExtensions = Arrays
			.asList(imageExtensionArray);

	/**
	 * Always prefixes a separator: buildPath("a", "b") gives "/a/b" on Android, and a rootPath
	 * that already starts with "/" yields "//a/b".
	 */
	public static String buildPath(String rootPath, String filePath) {
		StringBuilder sb = new StringBuilder();
		sb.append(File.separator).append(rootPath).append(File.separator)
				.append(filePath);
		return sb.toString();
	}
}
