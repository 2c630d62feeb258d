/*
 * Groups one list row's views while getView binds them; rows are inflated anew each time, so the
 * holder is not kept as a tag.
 */
package cn.calletec.vpan.module.file.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class FileDetailViewHolder {

	public ImageView iconView;
	public TextView nameView;
	public TextView dateView;
	public TextView sizeView;
	public CheckBox checkBox;
	final FileDetailListAdapter adapter;

	public FileDetailViewHolder(FileDetailListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
