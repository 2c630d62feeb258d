/*
 * Base class holding one optional ExtraFileInfo, null until set, which AudioBean and
 * PhotoAlbumBean inherit.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

public class ExtraFileBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ExtraFileInfo extraInfo;

	public ExtraFileInfo getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(ExtraFileInfo extraInfo) {
		this.extraInfo = extraInfo;
	}
}
