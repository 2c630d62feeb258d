/*
 * Holds one grid cell's name and icon views, kept as the cell's tag for reuse when cells are
 * recycled.
 */
package cn.calletec.vpan.module.file.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileGridViewHolder {

	TextView nameView;
	ImageView icon;
	final FileDetailGridAdapter adapter;
	
	
	public FileGridViewHolder(FileDetailGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	
}
