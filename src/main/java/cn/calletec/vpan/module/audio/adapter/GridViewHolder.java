/*
 * Holds one grid cell's views, looked up once when the cell is inflated and stored as the cell's
 * tag. AudioGridAdapter can then rebind recycled cells without looking the views up again.
 */
package cn.calletec.vpan.module.audio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder {
	public ImageView thumbnail;
	public TextView title;
	public TextView artist;
	public TextView size;
	public ImageView selectedMark;
	public ImageView playingIndicator;
	
	final AudioGridAdapter adapter;
	
	public GridViewHolder(AudioGridAdapter audioGridAdapter) {
		this.adapter = audioGridAdapter;
	}
}
