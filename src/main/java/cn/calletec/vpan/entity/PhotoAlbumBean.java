/*
 * Serializable album record with ids, paths, a photo count and a lazily created list of distinct
 * cover photos.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumBean extends ExtraFileBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String albumId;
	private String albumName;
	private String albumPath;
	private String thumbnailPath;
	/**
	 * Set independently of covers, so it need not match getCoverSize.
	 */
	private int photoCount = 0;
	private List<PhotoBean> covers;

	/**
	 * Creates the list on first use and skips a cover already present by equals, which is identity
	 * unless PhotoBean overrides it; each check scans the whole list.
	 */
	public void addCover(PhotoBean cover) {
		if (covers == null) {
			covers = new ArrayList<PhotoBean>();
		}
		if (!covers.contains(cover))
			covers.add(cover);
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getAlbumPath() {
		return albumPath;
	}

	/**
	 * Returns 0 while covers is null, whereas getCovers returns null in that state.
	 */
	public int getCoverSize() {
		return covers != null ? covers.size() : 0;
	}

	public List<PhotoBean> getCovers() {
		return covers;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setAlbumPath(String albumPath) {
		this.albumPath = albumPath;
	}

	/**
	 * Replaces the list as given, without removing duplicates; only later addCover calls skip
	 * repeats.
	 */
	public void setCovers(List<PhotoBean> covers) {
		this.covers = covers;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

}
