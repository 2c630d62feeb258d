/*
 * Builds list rows for audio files and folders, and keeps a selection list that shows as
 * checkboxes in selection mode. setItems sorts the given list in place with FolderFirstComparator
 * and then copies it. When the activity's audioList is passed in, that list itself is reordered.
 * Unlike the grid adapter, setItems keeps the current selection. A checkbox click is passed on to
 * the ListView as an item click through CheckBoxClickListener, so selection is handled by the
 * list's item-click path.
 */
package cn.calletec.vpan.module.audio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.cache.MediaLoader;
import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频文件列表适配器
 */
public class AudioListAdapter extends BaseAdapter {
	private Context context;
	private List<AudioBean> items;
	/**
	 * Like items, this list is created only by setItems. toggleSelection, getSelectedCount,
	 * toggleSelectAll and exitSelectionMode need setItems to have run first.
	 */
	private List<AudioBean> selectedItems;
	private boolean selectionMode = false;

	private MediaLoader thumbnailLoader = new MediaLoader();
	
	// 复选框点击时用于触发条目点击的列表视图
	ListView listView;

	public AudioListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 获取选中的项目
	 */
	public final List<AudioBean> getSelectedItems() {
		return selectedItems;
	}
	
	/**
	 * 设置列表视图
	 */
	public final void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * 切换项目的选中状态
	 * @param item 要切换的项目
	 */
	public final void toggleSelection(AudioBean item) {
		if (selectedItems.contains(item)) {
			selectedItems.remove(item);
		} else {
			selectedItems.add(item);
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 * @param data 音频数据列表
	 */
	public final void setItems(List<AudioBean> data) {
		if (items == null) {
			items = new ArrayList<AudioBean>();
		}
		if (selectedItems == null) {
			selectedItems = new ArrayList<AudioBean>();
		}
		
		items.clear();
		// The selection is left as it is here, unlike the grid adapter's setItems.
		if(data != null) {
			// 对音频项进行排序：先显示文件夹，再显示普通音频文件
			Collections.sort(data, new FolderFirstComparator(this));
			items.addAll(data);
		}
		
		notifyDataSetChanged();
	}

	/**
	 * 获取选中项目数量
	 * @return 选中项目的数量
	 */
	public final int getSelectedCount() {
		return selectedItems.size();
	}

	/**
	 * 全选/取消全选
	 * @param data 全部数据列表
	 */
	public final void toggleSelectAll(List<AudioBean> data) {
		// Everything is deselected only when all items are selected and data matches items in
		// size. Otherwise every unselected item in items is added.
		if(selectedItems.size() == data.size() && items.size() == data.size()) {
			selectedItems.clear();
		} else {
			for(AudioBean item : items) {
				if(!selectedItems.contains(item)) {
					selectedItems.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 进入选择模式
	 */
	public final void enterSelectionMode() {
		selectionMode = true;
	}

	/**
	 * 退出选择模式
	 */
	public final void exitSelectionMode() {
		selectionMode = false;
		selectedItems.clear();
	}

	/**
	 * 检查是否处于选择模式
	 * @return 是否处于选择模式
	 */
	public final boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * 清除选择
	 */
	public final void clearSelection() {
		if (selectedItems != null) {
			selectedItems.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 释放缩略图加载资源
	 */
	public final void clearThumbnailCache() {
		thumbnailLoader.shutdownExecutors();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_audio_item, null);
			holder.checkBox = (android.widget.CheckBox) convertView.findViewById(R.id.selected_checkbox);
			// A focusable child would take item clicks away from the row, so the checkbox is made
			// non-focusable.
			holder.checkBox.setFocusable(false); // 确保CheckBox不会获取焦点
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.artistView = (TextView) convertView.findViewById(R.id.artist);
			holder.durationView = (TextView) convertView.findViewById(R.id.size);
			holder.playingIcon = (ImageView) convertView.findViewById(R.id.group_rec);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final AudioBean item = items.get(position);

			// 为CheckBox设置点击监听器，让它触发item点击事件
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, convertView, position));

			// 设置标题
			holder.titleView.setText(item.getAudioTitle());

			// 处理音频文件
			if (item.getExtraInfo() == null || !item.getExtraInfo().getIsFolder()) {
				// 音频文件，设置艺术家和大小
				holder.artistView.setVisibility(View.VISIBLE);
				holder.durationView.setVisibility(View.VISIBLE);
					// An artist containing "unknown" is shown as empty text, while the view itself
					// stays visible.
					if (item.getAudioArtist() != null && item.getAudioArtist().contains("unknown")) {
						holder.artistView.setText("");
					} else {
						holder.artistView.setText(item.getAudioArtist());
					}

				// 设置文件大小
				long size = item.getAudioSize();
				holder.durationView.setText(FileSizeFormatter.formatSize(size));

				// 显示或隐藏播放指示器
				if (MediaPlayService.mCurrentPlayPath != null) {
						if (MediaPlayService.mCurrentPlayPath.equals(item.getAudioPath())) {
						// 当前正在播放的文件，显示播放指示器
						holder.playingIcon.setVisibility(View.VISIBLE);
					} else {
						// 不是当前播放的文件，隐藏播放指示器
						holder.playingIcon.setVisibility(View.GONE);
					}
				} else {
					// 没有正在播放的文件，隐藏播放指示器
					holder.playingIcon.setVisibility(View.GONE);
				}
			}

			// 控制checkbox的显示/隐藏
			if (selectionMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			
			// 设置checkbox的选中状态
			boolean isChecked = selectedItems.contains(item);
			holder.checkBox.setChecked(isChecked);

			// 处理文件夹和音频文件的显示
			if (item.getExtraInfo() != null && item.getExtraInfo().getIsFolder()) {
				// 文件夹显示固定图标
				holder.thumbnail.setImageResource(R.drawable.icon_folder);
				holder.thumbnail.setTag("folder");
				holder.artistView.setVisibility(View.GONE);
				holder.durationView.setVisibility(View.GONE);
				holder.playingIcon.setVisibility(View.GONE);
			} else {
				// 音频文件尝试获取缩略图，使用路径作为标识
				String audioPath = item.getAudioPath();
				// The path tag is compared by ListThumbnailCallback so that a late bitmap is not
				// put on a row that now shows another file.
				holder.thumbnail.setTag(audioPath);
				
				// 加载缩略图
				Bitmap thumb = thumbnailLoader.loadThumbnail(audioPath, 1, 
					new ListThumbnailCallback(this, holder.thumbnail));
				if (thumb != null) {
					// 设置缩略图
					holder.thumbnail.setImageBitmap(thumb);
				} else {
					// 如果没有缩略图，使用默认图标
					holder.thumbnail.setImageResource(R.drawable.icon_default_audio);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
