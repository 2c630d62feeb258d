/*
 * A plain serializable bean. Values go in through the five-argument constructor or the setters and
 * come back unchanged from the getters, with no checks or conversions.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

/**
 * A document (or a scanned video) on the phone or the device. fileType holds the category's
 * FileType.fileCategory, the value stored in scan_file_info.fileType.
 */
public class FileInfo extends ExtraFileBean implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String filePath;
	private long fileSize;
	private String fileName;
	private String fileType;
	private long fileDate;
	private String parentFolder;
	/**
	 * This stays null unless its setter is called; nothing in this class derives it from fileName.
	 */
	private String pinyinFirstLetter;

	public FileInfo() {
	}

	/**
	 * fileType and pinyinFirstLetter are not set here; they stay null until their setters run.
	 */
	public FileInfo(String filePath, long fileSize, String fileName, long fileDate, String parentFolder) {
		this.filePath = filePath;
		this.fileSize = fileSize;
		this.fileName = fileName;
		this.fileDate = fileDate;
		this.parentFolder = parentFolder;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public long getFileDate() {
		return fileDate;
	}

	public void setFileDate(long fileDate) {
		this.fileDate = fileDate;
	}

	public String getParentFolder() {
		return parentFolder;
	}

	public void setParentFolder(String parentFolder) {
		this.parentFolder = parentFolder;
	}

	public String getPinyinFirstLetter() {
		return pinyinFirstLetter;
	}

	public void setPinyinFirstLetter(String pinyinFirstLetter) {
		this.pinyinFirstLetter = pinyinFirstLetter;
	}
}
