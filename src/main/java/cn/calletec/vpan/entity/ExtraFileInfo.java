/*
 * Holds a file entry's size, two paths and a folder flag; parseExtraFile fills all but isFolder
 * from an encoded name.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

public class ExtraFileInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long size;
	public String extraPath;
	public String absExtraPath;
	public boolean isFolder;

	public boolean getIsFolder() {
		return isFolder;
	}

	public void setIsFolder(boolean isFolder) {
		this.isFolder = isFolder;
	}

	public static ExtraFileInfo parseExtraFile(String vpanCode, String filename, String extraPath) {
		// 文件名格式为“十六进制大小_路径”，路径中的 ]s_ 代表 /；解析失败时返回 null
		try {
			ExtraFileInfo info = new ExtraFileInfo();
			int index = filename.indexOf("_");
			// Parsed as an int, so non-hex text, a value above 7fffffff or a name without an
			// underscore throws and yields null.
			long size = Integer.parseInt(filename.substring(0, index), 16);
			// E.g. code V, name 1a_docs]s_a.txt and path /sd/x give size 26, absExtraPath
			// /V/docs/a.txt and extraPath /sd/x/1a_docs]s_a.txt.
			String absExtra = "/" + vpanCode + "/"
					+ filename.substring(index + 1, filename.length()).replaceAll("]s_", "/");
			info.size = size;
			if (!extraPath.endsWith("/")) {
				extraPath = extraPath + "/";
			}
			extraPath = extraPath + filename;
			info.extraPath = extraPath;
			info.absExtraPath = absExtra;
			return info;
		} catch (Exception e) {
			return null;
		}
	}

}
