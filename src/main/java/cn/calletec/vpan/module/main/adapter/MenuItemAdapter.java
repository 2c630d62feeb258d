/*
 * Renders MenuItem rows from the adapter's own copy of the item list, which setItems refreshes.
 * getView binds name, icon, count colour, a tag-specific count suffix and the count text into a
 * recycled view, with the child views cached in a MenuItemViewHolder. A row is drawn as selected
 * when its position equals selectedIndex.
 */
package cn.calletec.vpan.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemAdapter extends BaseAdapter {

	private Context context;

	private List<MenuItem> mItems;

	/**
	 * Holds the position of the row drawn as selected. The default of -1 matches no position, so
	 * no row starts selected.
	 */
	private int selectedIndex = -1;

	public MenuItemAdapter(Context context, List<MenuItem> mItems) {
		this.context = context;
		// Only the list is copied, not the MenuItem objects. Adding or removing entries in the
		// caller's list is therefore not seen until setItems, while changes to a shared item's
		// fields are. A null list leaves mItems null, and getCount then reports zero rows.
		if (mItems != null) {
			this.mItems = new ArrayList<MenuItem>();
			this.mItems.addAll(mItems);
		}
	}

	public final void setItems(List<MenuItem> mItems) {
		if (this.mItems == null)
			this.mItems = new ArrayList<MenuItem>();
		// Clearing and refilling keeps the same list instance. Passing null throws from addAll.
		this.mItems.clear();
		this.mItems.addAll(mItems);
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		if (mItems != null)
			return mItems.size();
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		if (mItems != null)
			return mItems.get(position);
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder;
		// A new row inflates menu_item and caches its child views in a holder kept as the view's
		// tag. A recycled row reuses that holder.
		if (convertView == null) {
			holder = new MenuItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.countView = (TextView) convertView.findViewById(R.id.count_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
			holder.tagView = (TextView) convertView.findViewById(R.id.count_tag);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemViewHolder) convertView.getTag();
		}

		MenuItem item = mItems.get(position);

		holder.nameView.setText(item.getItemName());

		if (position == selectedIndex) {
			holder.itemLayout.setSelected(true);
		} else {
			holder.itemLayout.setSelected(false);
		}

		// A zero colour or icon resource leaves the view as it was, which for a recycled row is
		// whatever the previous item set.
		if (item.getItemColor() != 0)
			holder.countView.setTextColor(context.getResources().getColor(item.getItemColor()));

		if (item.getItemIcon() != 0)
			holder.iconView.setImageResource(item.getItemIcon());

		// The tag picks the suffix shown beside the count: 11 photos, 12 music, 13 video, 14
		// files, 15 contacts, 16 SMS. Other tags leave the suffix text as it was.
		switch (item.getItemTag()) {
		case 15:
			holder.tagView.setText(context.getString(R.string.contact_count_suffix));
			break;
		case 12:
			holder.tagView.setText(context.getString(R.string.music_count_suffix));
			break;
		case 13:
			holder.tagView.setText(context.getString(R.string.video_count_suffix));
			break;
		case 16:
			holder.tagView.setText(context.getString(R.string.sms_count_suffix));
			break;
		case 14:
			holder.tagView.setText(context.getString(R.string.file_count_suffix));
			break;
		case 11:
			holder.tagView.setText(context.getString(R.string.photo_count_suffix));
			break;
		}

		// The count is stored as text by the menu handlers, for example "5" for a count of 5.
		holder.countView.setText(item.getItemCount());

		return convertView;
	}
}
