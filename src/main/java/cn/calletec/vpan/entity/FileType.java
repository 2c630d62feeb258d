/*
 * Maps each document kind to its category string and lists the file extensions that belong to each
 * kind. getAllExtensions joins the per-kind lists in declaration order.
 */
package cn.calletec.vpan.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The six document kinds. fileCategory is the value stored in scan_file_info.fileType and the
 * device folder /<area>/file/<fileCategory>. Extensions are lower case, without the dot.
 */
public enum FileType {
	PDF("pdf"), WORD("word"), EXCEL("excel"), PPT("ppt"), TXT("txt"), APK("apk");

	public final String fileCategory;

	FileType(String fileCategory) {
		this.fileCategory = fileCategory;
	}

	/**
	 * Each per-kind getter returns a new fixed-size list from Arrays.asList. set works on it, but
	 * add or remove throws UnsupportedOperationException.
	 */
	public static List<String> getPdfExtensions() {
		return Arrays.asList("pdf");
	}

	public static List<String> getWordExtensions() {
		return Arrays.asList("doc", "docx");
	}

	public static List<String> getExcelExtensions() {
		return Arrays.asList("xls", "xlsx");
	}

	public static List<String> getPPTExtensions() {
		return Arrays.asList("ppt", "pptx");
	}

	public static List<String> getTxtExtensions() {
		return Arrays.asList("txt");
	}

	public static List<String> getApkExtensions() {
		return Arrays.asList("apk");
	}

	/**
	 * The result is a new, growable list of nine entries: 1+2+2+2+1+1, from pdf first to apk last.
	 */
	public static List<String> getAllExtensions() {
		List<String> all = new ArrayList<String>();
		all.addAll(getPdfExtensions());
		all.addAll(getWordExtensions());
		all.addAll(getExcelExtensions());
		all.addAll(getPPTExtensions());
		all.addAll(getTxtExtensions());
		all.addAll(getApkExtensions());
		return all;
	}
}
