/*
 * Carries the metadata of one album photo as a plain serializable bean: its name, full path,
 * thumbnail path, album, byte size and date.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

/**
 * One photo of an album, on the phone or the device. date is in milliseconds.
 */
public class PhotoBean extends ExtraFileBean implements Serializable {

	/**
	 * A fixed UID keeps older serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String imageName;
	private String imagePath;
	/**
	 * Unset String fields stay null and the numbers stay 0, so readers must handle a missing
	 * thumbnail.
	 */
	private String thumbnailPath;
	private String albumName;
	/**
	 * A long, so sizes over 2 GB fit.
	 */
	private long imageSize;
	private long date;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public long getImageSize() {
		return imageSize;
	}

	public void setImageSize(long imageSize) {
		this.imageSize = imageSize;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
