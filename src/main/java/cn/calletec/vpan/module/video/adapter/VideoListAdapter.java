/*
 * Holds a copy of the shown videos and a separate selection list. Selection and mode changes call
 * notifyDataSetChanged, so getView redraws the checkboxes. For files, getView asks MediaLoader for
 * a thumbnail and a duration. Their callbacks apply a result only if the row's view tag still
 * equals that path.
 */
package cn.calletec.vpan.module.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.cache.BitmapCallback;
import cn.calletec.vpan.common.cache.DurationCallback;
import cn.calletec.vpan.common.cache.MediaLoader;
import cn.calletec.vpan.common.util.TimeFormatter;
import cn.calletec.vpan.entity.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器, used by the local and the remote video screens. setItems copies the given list;
 * the selection is kept until clearSelection or exitEditMode.
 */
public class VideoListAdapter extends BaseAdapter {
	private Context context;
	private List<VideoBean> items = new ArrayList<VideoBean>();
	/**
	 * Matched through contains and remove, so selection relies on VideoBean equality. setItems
	 * does not touch this list, so entries that are no longer shown can stay selected.
	 */
	private List<VideoBean> selectedItems = new ArrayList<VideoBean>();
	private boolean editMode = false;
	private MediaLoader mediaLoader = new MediaLoader();
	AbsListView listView;

	public VideoListAdapter(Context context) {
		this.context = context;
	}

	public final void setListView(AbsListView listView) {
		this.listView = listView;
	}

	public final void setItems(List<VideoBean> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public final List<VideoBean> getSelectedItems() {
		return selectedItems;
	}

	public final int getSelectedCount() {
		return selectedItems.size();
	}

	public final void toggleSelection(VideoBean item) {
		// An item equal to one already selected is deselected, even if it is a different instance.
		if (selectedItems.contains(item)) {
			selectedItems.remove(item);
		} else {
			selectedItems.add(item);
		}
		notifyDataSetChanged();
	}

	/**
	 * 全选/取消全选: clears when everything in data is shown and selected, else selects every
	 * shown item.
	 */
	public final void selectAll(List<VideoBean> data) {
		// For example, with data and items both 10 and all 10 selected, the selection is cleared.
		// If a search shows 4 of 10, then items is 4 and data is 10, so the shown 4 are always
		// added, and earlier picks outside them are kept.
		if (selectedItems.size() == data.size() && items.size() == data.size()) {
			selectedItems.clear();
		} else {
			for (VideoBean item : items) {
				if (!selectedItems.contains(item)) {
					selectedItems.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	public final boolean isEditMode() {
		return editMode;
	}

	public final void enterEditMode() {
		editMode = true;
		notifyDataSetChanged();
	}

	public final void exitEditMode() {
		editMode = false;
		// Leaving edit mode drops the selection as well, so re-entering starts with nothing
		// checked.
		selectedItems.clear();
		notifyDataSetChanged();
	}

	public final void clearSelection() {
		selectedItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_video_list_item, null);
		}
		VideoBean item = items.get(position);
		final TextView titleView = (TextView) convertView.findViewById(R.id.items_title);
		final ImageView iconView = (ImageView) convertView.findViewById(R.id.items_folder);
		final TextView durationView = (TextView) convertView.findViewById(R.id.tv_duration);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
		titleView.setText(item.getVideoTitle());
		// Visibility and checked state are set on every bind because rows are recycled.
		checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		checkBox.setChecked(selectedItems.contains(item));
		// Cleared first so a recycled row does not show the previous video's duration while the
		// new one loads.
		durationView.setText("");
		// Folders return early. The null duration tag and the "folder" icon tag make a late
		// callback for the row's old path fail its comparison.
		if (item.getExtraInfo() != null && item.getExtraInfo().getIsFolder()) {
			// The long-click listener reads this tag to keep a folder's name whole.
			iconView.setTag("folder");
			iconView.setImageResource(R.drawable.icon_folder);
			durationView.setTag(null);
			return convertView;
		}
		final String path = item.getVideoPath();
		// Tags are set before the loads start, so the callbacks compare against this path.
		iconView.setTag(path);
		durationView.setTag(path);
		// Results of a recycled row are dropped by comparing the tag with the loaded path.
		Bitmap thumb = mediaLoader.loadThumbnail(path, 0, new BitmapCallback() {
			public void onBitmapLoaded(String loaded, Bitmap bitmap) {
				if (bitmap != null && loaded.equals(iconView.getTag())) {
					iconView.setImageBitmap(bitmap);
				}
			}
		});
		// A bitmap returned directly is shown now. Otherwise the default image stays until the
		// callback replaces it.
		if (thumb != null) {
			iconView.setImageBitmap(thumb);
		} else {
			iconView.setImageResource(R.drawable.default_video);
		}
		long duration = mediaLoader.loadDuration(path, new DurationCallback() {
			public void onDurationLoaded(String loaded, long ms) {
				if (ms > 0 && loaded.equals(durationView.getTag())) {
					durationView.setText(TimeFormatter.formatMs(ms));
				}
			}
		});
		// A positive duration returned directly is shown now. Zero or less leaves the text empty
		// until the callback supplies one.
		if (duration > 0) {
			durationView.setText(TimeFormatter.formatMs(duration));
		}
		return convertView;
	}
}
