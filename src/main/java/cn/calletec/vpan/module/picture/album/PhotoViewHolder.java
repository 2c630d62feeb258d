/*
 * Holds a photo grid cell's image and check-mark views, stored as the cell's tag so
 * PhotoGridAdapter can reuse them.
 */
package cn.calletec.vpan.module.picture.album;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class PhotoViewHolder {
	
	public ImageView image;
	public LinearLayout checkMark;
	
	final PhotoGridAdapter owner;
	
	public PhotoViewHolder(PhotoGridAdapter owner) {
	    this.owner = owner;
	}
	
}
