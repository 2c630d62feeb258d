/*
 * Builds grid cells for audio files and folders on top of ListAsGridBaseAdapter, and keeps a
 * selection list used in selection mode. setItems copies the caller's list and clears the
 * selection. Each bind reads items, selectedItems and MediaPlayService.mCurrentPlayPath. A
 * thumbnail already held by MediaLoader is shown at once; otherwise the default icon is shown, and
 * GridThumbnailCallback sets the bitmap later if the cell still shows the same path. The icon tag
 * is "folder" for folders and the audio path for files, and the long-click listeners read that
 * tag.
 */
package cn.calletec.vpan.module.audio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.cache.MediaLoader;
import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频文件的网格适配器
 */
public class AudioGridAdapter extends ListAsGridBaseAdapter {
	private Context context;
	private List<AudioBean> items;
	private List<AudioBean> selectedItems;
	/**
	 * selectedItems stays null until setItems runs. toggleSelection, toggleSelectAll,
	 * getSelectedCount and exitSelectionMode need setItems to have been called first;
	 * clearSelection checks for null.
	 */
	private boolean selectionMode = false;
	private AbsListView listView;

	private MediaLoader thumbnailLoader = new MediaLoader();

	public AudioGridAdapter(Context context) {
		super(context);
		this.context = context;
		if (items == null) {
			items = new ArrayList<AudioBean>();
		}
		a(2);
	}

	@Override
	protected final View a(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		// A new cell is inflated and its views are looked up once. A recycled cell gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_audio_grid_item, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.artist = (TextView) convertView.findViewById(R.id.artist);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.selected_mark);
			holder.playingIndicator = (ImageView) convertView.findViewById(R.id.group_rec); // 播放指示器
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// Any exception while binding is printed, and the cell is returned with whatever was bound
		// before the failure.
		try {
			AudioBean item = items.get(position);

			// 处理文件夹和音频文件
			if (item.getExtraInfo() != null && item.getExtraInfo().getIsFolder()) {
				// 文件夹
				holder.title.setText(item.getAudioTitle());
				holder.thumbnail.setTag("folder");
				holder.thumbnail.setImageResource(R.drawable.icon_folder);
				holder.playingIndicator.setVisibility(View.GONE);
				holder.artist.setVisibility(View.INVISIBLE);
				holder.size.setVisibility(View.INVISIBLE);
			} else if (item.getExtraInfo() == null || !item.getExtraInfo().getIsFolder()) {
				// 音频文件
				String audioPath = item.getAudioPath();
				// The path tag lets the thumbnail callback see whether this cell has since been
				// rebound to another item before it sets the bitmap.
				holder.thumbnail.setTag(audioPath);
				
				// 尝试获取专辑缩略图
				Bitmap thumb = thumbnailLoader.loadThumbnail(audioPath, 1, 
						new GridThumbnailCallback(this, holder.thumbnail));
				if (thumb != null) {
					// 设置缓存的缩略图
					holder.thumbnail.setImageBitmap(thumb);
				} else {
					// 显示默认图标
					holder.thumbnail.setImageResource(R.drawable.icon_default_audio);
				}
				
				// 设置标题
				holder.title.setText(item.getAudioTitle());
				
				// 设置艺术家
				if (item.getAudioArtist() != null
						&& item.getAudioArtist().contains("unknown")) {
					holder.artist.setVisibility(View.INVISIBLE);
				} else {
					holder.artist.setVisibility(View.VISIBLE);
					holder.artist.setText(item.getAudioArtist());
				}
				
				// 设置文件大小
				long size = item.getAudioSize();
				holder.size.setVisibility(View.VISIBLE);
				holder.size.setText(FileSizeFormatter.formatSize(size));

				// 显示或隐藏播放指示器
				if (MediaPlayService.mCurrentPlayPath != null) {
					// Only the cell whose path equals the playing path shows the indicator. The
					// value is read at bind time, so the grid must be rebound to follow a change
					// of track.
					if (MediaPlayService.mCurrentPlayPath.equals(item.getAudioPath())) {
						// 当前正在播放的文件，显示播放指示器
						holder.playingIndicator.setVisibility(View.VISIBLE);
					} else {
						// 不是当前播放的文件，隐藏播放指示器
						holder.playingIndicator.setVisibility(View.GONE);
					}
				} else {
					// 没有正在播放的文件，隐藏播放指示器
					holder.playingIndicator.setVisibility(View.GONE);
				}
			}

			// 处理选择模式
			if (selectionMode) {
				// contains and remove compare with AudioBean.equals, so selection follows that
				// method's idea of equality.
				if (selectedItems.contains(item)) {
					// 选中状态
					if (item.getExtraInfo() != null && item.getExtraInfo().getIsFolder()) {
						holder.thumbnail.setImageResource(R.drawable.icon_folder);
						holder.thumbnail.setTag("folder");
					}
					holder.thumbnail.setSelected(true);
					holder.selectedMark.setVisibility(View.VISIBLE);
				} else {
					// 未选中状态
					if (item.getExtraInfo() != null && item.getExtraInfo().getIsFolder()) {
						holder.thumbnail.setImageResource(R.drawable.icon_folder);
						holder.thumbnail.setTag("folder");
					}
					holder.thumbnail.setSelected(false);
					holder.selectedMark.setVisibility(View.GONE);
				}
			} else {
				holder.thumbnail.setSelected(false);
				holder.selectedMark.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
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
	public final void setListView(AbsListView view) {
		this.listView = view;
	}

	/**
	 * 切换项目的选中状态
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
	 * 全选/取消全选
	 */
	public final void toggleSelectAll(List<AudioBean> data) {
		// The selection is cleared only when every item is selected and data has the same size as
		// items. For example, 5 items with 5 selected and data of 5 clears all; 5 items with 3
		// selected adds the missing 2. Items are added from items, not from data.
		if (selectedItems.size() == data.size() && items.size() == data.size()) {
			selectedItems.clear();
		} else {
			for (AudioBean item : items) {
				if (!selectedItems.contains(item)) {
					selectedItems.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取选中项目数量
	 */
	public final int getSelectedCount() {
		return selectedItems.size();
	}

	/**
	 * 设置数据列表
	 */
	public final void setItems(List<AudioBean> data) {
		if (items == null) {
			items = new ArrayList<AudioBean>();
		}
		if (selectedItems == null) {
			selectedItems = new ArrayList<AudioBean>();
		}
		
		// A new list always empties the selection, even if the same items come back.
		items.clear();
		selectedItems.clear();
		
		if (data != null) {
			items.addAll(data);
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

	@Override
	public final int g() {
		// Returns 0 before any list has been set.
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

	/**
	 * 释放缩略图加载资源
	 */
	public final void clearThumbnailCache() {
		thumbnailLoader.shutdownExecutors();
	}
}
