/*
 * Serializable record of one audio item's metadata, with unchecked getters and setters and the
 * inherited ExtraFileBean slot for an ExtraFileInfo.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

public class AudioBean extends ExtraFileBean implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String audioAlbum;
	private String audioArtist;
	private String audioName;
	private String audioPath;
	/**
	 * Defaults to 0 when unset, so an unset size and an empty file look the same.
	 */
	private long audioSize;
	private String audioSort;
	private String audioTitle;
	/**
	 * Starts at -1 rather than 0, so a duration that was never set can be told apart from a real
	 * zero; setDuration accepts any value.
	 */
	private long duration = -1;
	private String mimeType;

	public String getAudioAlbum() {
		return audioAlbum;
	}

	public String getAudioArtist() {
		return audioArtist;
	}

	public String getAudioName() {
		return audioName;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public long getAudioSize() {
		return audioSize;
	}

	public String getAudioSort() {
		return audioSort;
	}

	public String getAudioTitle() {
		return audioTitle;
	}

	public long getDuration() {
		return duration;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setAudioAlbum(String audioAlbum) {
		this.audioAlbum = audioAlbum;
	}

	public void setAudioArtist(String audioArtist) {
		this.audioArtist = audioArtist;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setAudioSize(long audioSize) {
		this.audioSize = audioSize;
	}

	public void setAudioSort(String audioSort) {
		this.audioSort = audioSort;
	}

	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

}
