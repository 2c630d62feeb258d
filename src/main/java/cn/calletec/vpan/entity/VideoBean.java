/*
 * Holds the descriptive fields of one video file, namely title, path, sort value, size, MIME type,
 * duration, name and capture image path. Each field has a plain getter and setter with no checks
 * or derived values. The class is Serializable with a fixed serialVersionUID, so an instance can
 * be stored as a Serializable extra in an Intent or Bundle.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

public class VideoBean extends ExtraFileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String videoTitle;
	private String videoPath;
	private String videoSort;
	private long   videoSize;

	private String mimeType;
	
	/**
	 * Starts at -1 rather than 0, so a bean whose duration was never set can be told apart from a
	 * zero-length video. setDuration stores any value, negative included.
	 */
	private long duration = -1L;
	private String videoName;
	private String captureImagePath;
	

	public String getCaptureImagePath() {
		return captureImagePath;
	}
	public long getDuration() {
		return duration;
	}

	public String getMimeType() {
		return mimeType;
	}
	public String getVideoName() {
		return videoName;
	}
	public String getVideoPath() {
		return videoPath;
	}

	public long getVideoSize() {
		return videoSize;
	}
	public String getVideoSort() {
		return videoSort;
	}
	public String getVideoTitle() {
		return videoTitle;
	}
	public void setCaptureImagePath(String captureImagePath) {
		this.captureImagePath = captureImagePath;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	public void setVideoSize(long videoSize) {
		this.videoSize = videoSize;
	}
	public void setVideoSort(String videoSort) {
		this.videoSort = videoSort;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	
}
