/*
 * Holds one category cell's views, found once at inflation and kept as the cell's tag so recycled
 * cells skip findViewById.
 */
package cn.calletec.vpan.module.file.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FileCategoryViewHolder {

	TextView nameView;
	LinearLayout selectedOverlay;
	TextView countView;
	ImageView icon;
	final FileCategoryAdapter adapter;
	
	public FileCategoryViewHolder(FileCategoryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
