/*
 * String helpers for file paths: parent, name, extension and thumbnail file name.
 */
package cn.calletec.vpan.common.util;

import java.io.File;

public final class PathUtil {

	public static String thumbnailName(String image) {
		String name = null;
		try {
			int index = image.lastIndexOf('/');
			String fileName = image.substring(index + 1);// 获得文件名
			int dot = image.lastIndexOf('.');
			String type = image.substring(dot + 1, image.length());
			int i = fileName.lastIndexOf('.');
			// For "/sd/a/b.png" this yields "b_small.JPG". A name without a dot makes substring(0,
			// -1) throw, so null is returned, as it is for a null path.
			name = fileName.substring(0, i) + "_small.JPG";
		} catch (Exception e) {
		}

		return name;
	}
	
	
	public static String getParentPath(String path){
		String parent = path;
		int idx = path.lastIndexOf("/");
		// An index of 0 or -1 keeps the path as is, so "/a" and "a" come back unchanged, while
		// "/sd/x.mp3" gives "/sd".
		if(idx>0){
			parent = path.substring(0, idx);
		}
		return parent;
	}
	
	public static String getFileParent(String path){
		return new File(path).getParent();
	}
	
	//得到文件名
	public static String getFileName(String path){
		return new File(path).getName();
	}
	
	//得到文件的后缀名
	public static String getExtension(String fileName) {
		String s = fileName;
		if (s != null && s.length() > 0) {
			int i = s.lastIndexOf('.');
			// No dot, or a dot in the last place, returns the input unchanged, e.g. "readme" gives
			// "readme".
			if (i >= 0 && i < s.length() - 1) {
				s = s.substring(i + 1);
			}
		}
		return s;
	}
	
}
