/*
 * Feeds a vertical file list, binding each FileInfo to a checkbox, name, size in KB, date and type
 * icon. setItems sorts the incoming entries with FolderFirstComparator, copies them and empties
 * the selection. It is also where both lists are first created, so it must run before any
 * selection method. A checkbox tap is routed back to the ListView given to setListView, so
 * checkbox taps and row taps reach the same item click handler. The source string passed to the
 * constructor decides date display: dates show only when it is "local".
 */
package cn.calletec.vpan.module.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.FileType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileDetailListAdapter extends BaseAdapter {

	private boolean selectionMode;
	ListView listView;
	private String source;
	private List<FileInfo> items;
	private List<FileInfo> selectedItems;
	private Context context;

	public FileDetailListAdapter(Context context,String source) {
		selectionMode = false;
		this.context = context;
		this.source = source;
	}

	public List<FileInfo> getSelectedItems() {
		return selectedItems;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void toggleSelection(FileInfo info) {
		if (selectedItems.contains(info)) {
			selectedItems.remove(info);
		} else {
			selectedItems.add(info);
		}
		notifyDataSetChanged();
	}

	public void setItems(List<FileInfo> items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		if (this.selectedItems == null) {
			this.selectedItems = new ArrayList();
		}

		this.items.clear();
		this.selectedItems.clear();
		if (items != null) {
			// Collections.sort reorders the caller's own list in place before its entries are
			// copied.
			Collections.sort(items, new FolderFirstComparator(this));
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return selectedItems.size();
	}

	/**
	 * Clears only when the selection, the entries and the argument all have the same size;
	 * otherwise every unselected entry is added in list order, so 5 entries with 2 selected become
	 * 5 selected.
	 */
	public void toggleSelectAll(List<FileInfo> list) {
		if (selectedItems.size() == list.size()
				&& items.size() == list.size()) {
			selectedItems.clear();
		} else {
			for (FileInfo info : items) {
				if (!selectedItems.contains(info)) {
					selectedItems.add(info);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void startSelectionMode() {
		this.selectionMode = true;
	}

	/**
	 * Leaving selection mode empties the selection and redraws, which hides every checkbox.
	 */
	public void exitSelectionMode() {
		this.selectionMode = false;
		selectedItems.clear();
		notifyDataSetChanged();
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	public void clearSelection() {
		if (selectedItems != null) {
			selectedItems.clear();
			this.notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return items != null ? items.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView, so nothing from an earlier
		// entry can linger; the holder is never stored as a tag.
		FileDetailViewHolder holder = new FileDetailViewHolder(this);
		convertView = LayoutInflater.from(context).inflate(
				R.layout.adapter_file_detail_list_item, null);
		holder.checkBox = (CheckBox) convertView
				.findViewById(R.id.cb_select);
		// A focusable child would take the tap from the row and stop the ListView's item click.
		holder.checkBox.setFocusable(false);
		holder.nameView = (TextView) convertView.findViewById(R.id.tv_file_title);
		holder.sizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
		holder.dateView = (TextView) convertView.findViewById(R.id.tv_file_time);
		holder.iconView = (ImageView) convertView.findViewById(R.id.iv_file_icon);
		try {
			FileInfo info = items.get(position);
			// The listener keeps this row's view and position so a checkbox tap can be replayed as
			// a click on this row.
			holder.checkBox.setOnClickListener(new FileItemClickListener(this,
					convertView, position));
			holder.nameView.setText(info.getFileName());
			if (info.getExtraInfo()==null || !(info.getExtraInfo()).getIsFolder()) {
				// Integer division rounds down: 1536 bytes shows as 1KB, and anything under 1024
				// bytes shows as 0KB.
				Long sizeKb = info.getFileSize() / 1024L;
				holder.sizeView.setText(sizeKb.toString() + "KB");

				Long date = info.getFileDate();
				// The millisecond timestamp is formatted as year-month-day in the device's default
				// time zone.
				String fileDate = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date(date));
				holder.dateView.setText(fileDate);
				if ("local".equals(source)) {
					holder.dateView.setVisibility(View.VISIBLE);
				} else {
					holder.dateView.setVisibility(View.GONE);
				}
				if (info.getFileType().equals(FileType.PDF.fileCategory)) {
					holder.iconView
							.setBackgroundResource(R.drawable.file_pdf);
				}
				if (info.getFileType().equals(FileType.WORD.fileCategory)) {
					holder.iconView.setBackgroundResource(R.drawable.file_word);
				}
				if (info.getFileType().equals(FileType.EXCEL.fileCategory)) {
					holder.iconView
							.setBackgroundResource(R.drawable.file_excel);
				}
				if (info.getFileType().equals(FileType.APK.fileCategory)) {
					holder.iconView
							.setBackgroundResource(R.drawable.file_apk);
				}
				if (info.getFileType().equals(FileType.PPT.fileCategory)) {
					holder.iconView
							.setBackgroundResource(R.drawable.file_ppt);
				}
				if (info.getFileType().equals(FileType.TXT.fileCategory) ) {
					holder.iconView
							.setBackgroundResource(R.drawable.file_txt);
				}

			}
			if (selectionMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			// The checked state comes from FileInfo equality and is set even while the checkbox is
			// hidden outside selection mode.
			holder.checkBox.setChecked(selectedItems.contains(info));
			// Folders skip the size, date and type icon branch above; here they get the folder
			// image as the foreground and have size and date hidden, while files use background
			// images instead.
			if(info.getExtraInfo()!=null && info.getExtraInfo().getIsFolder()){
				holder.iconView.setImageResource(R.drawable.icon_folder);
				holder.iconView.setTag("folder");
				holder.sizeView.setVisibility(View.GONE);
				holder.dateView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

}
