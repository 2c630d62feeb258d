/*
 * Caches the views of one album grid cell. The cell stores it as its tag, so AlbumGridAdapter can
 * rebind a recycled cell without repeating the findViewById lookups.
 */
package cn.calletec.vpan.module.picture.album;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 相册列表项的视图缓存
 * 
 */
public final class AlbumViewHolder {
	
	public ImageView image;
	public TextView title;
	public TextView count;
	public LinearLayout checkMark;
	public RelativeLayout overlay;
	
	final AlbumGridAdapter owner;
	
	public AlbumViewHolder(AlbumGridAdapter owner) {
	    this.owner = owner;
	}
	
}
