/*
 * Caches the five child views of one menu row. MenuItemAdapter.getView fills them in and stores
 * the holder as the row's tag for reuse.
 */
package cn.calletec.vpan.module.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MenuItemViewHolder {
	public RelativeLayout itemLayout;
	final MenuItemAdapter adapter;

	MenuItemViewHolder(MenuItemAdapter menuItemAdapter) {
		this.adapter = menuItemAdapter;
	}

	public TextView nameView;
	public TextView countView;
	public ImageView iconView;
	public TextView tagView;
}
