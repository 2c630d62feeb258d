/*
 * Feeds a file grid built on ListAsGridBaseAdapter, binding each FileInfo to a name and an icon
 * chosen from folder status or file type. Entries and the current selection are kept in two
 * separate lists. Selection is kept as FileInfo references matched through contains and remove, so
 * it depends on FileInfo's equals. setItems is where selectedItems is first created, so it must
 * run before any selection method, and every call to it also empties the selection. Selection mode
 * only changes drawing: a selected entry's icon gets the selected state.
 */
package cn.calletec.vpan.module.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.FileType;

import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表详情适配器
 * 
 */
public class FileDetailGridAdapter extends ListAsGridBaseAdapter {

	private List<FileInfo> items;
	private List<FileInfo> selectedItems;
	private boolean selectionMode;
	private AbsListView listView;
	private Context context;
	
	/**
	 * The entry list is created empty here so counting and getItem work before setItems;
	 * selectedItems stays null until setItems.
	 */
	public FileDetailGridAdapter(Context context) {
		super(context);
		selectionMode = false;
		this.context = context;
		if (items == null) {
			items = new ArrayList();
		}
		a(2);
	}

	@Override
	protected final View a(int position, View convertView,
			ViewGroup parent) {
		FileGridViewHolder holder;
		if (convertView == null) {
			holder = new FileGridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_file_detail_grid_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_file_name);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_file_icon);
			convertView.setTag(holder);
		} else {
			// A recycled cell brings back its holder through the tag.
			holder = (FileGridViewHolder) convertView.getTag();
		}
		try {
			FileInfo info = items.get(position);
			holder.nameView.setText(info.getFileName());
			// Folders get the folder icon and the "folder" tag. A file whose type matches no
			// FileType category is shown with no icon.
			if (info.getExtraInfo() != null && (info.getExtraInfo()).getIsFolder()) {
				holder.icon.setImageResource(R.drawable.da_folder_bg);
				holder.icon.setTag("folder");
			} else {
				// A reused cell may still carry an earlier entry's icon or folder tag, so both are
				// reset before the type checks.
				holder.icon.setImageDrawable(null);
				holder.icon.setTag(null);
				// The checks are independent ifs; if more than one matched, the last one would set
				// the icon.
				if (info.getFileType().equals(FileType.PDF.fileCategory)) {
					holder.icon.setImageResource(R.drawable.da_file_pdf_bg);
				}
				if (info.getFileType().equals(FileType.WORD.fileCategory)) {
					holder.icon.setImageResource(R.drawable.da_file_word_bg);
				}
				if (info.getFileType().equals(FileType.EXCEL.fileCategory)) {
					holder.icon.setImageResource(R.drawable.da_file_excel_bg);
				}
				if (info.getFileType().equals(FileType.APK.fileCategory)) {
					holder.icon.setImageResource(R.drawable.da_file_apk_bg);
				}
				if (info.getFileType().equals(FileType.PPT.fileCategory)) {
					holder.icon.setImageResource(R.drawable.da_file_ppt_bg);
				}
				if (info.getFileType().equals(FileType.TXT.fileCategory) ) {
					holder.icon.setImageResource(R.drawable.da_file_txt_bg);
				}
			}
			// Outside selection mode the icon is shown as not selected.
			holder.icon.setSelected(selectionMode && selectedItems.contains(info));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	/**
	 * 获取选择的数据
	 * @return
	 */
	public List<FileInfo> getSelectedItems() {
		// Returns the live list, so changes made by the caller alter the selection directly.
		return selectedItems;
	}

	/**
	 * 设置listView
	 * @param listView
	 */
	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	/**
	 * 切换选择
	 * @param info
	 */
	public void toggleSelection(FileInfo info) {
		if (selectedItems.contains(info)) {
			selectedItems.remove(info);
		} else {
			selectedItems.add(info);
		}
		notifyDataSetChanged();
	}

	/**
	 * 切换全选
	 * @param list
	 */
	public void toggleSelectAll(List<FileInfo> list) {
		// Clears only when everything already looks selected: with 4 items, 4 selected and a list
		// of 4, the selection empties; with 4 items and 1 selected, the other 3 are added. The
		// argument is used only for its size.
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

	/**
	 * 获取已选择的数目
	 * @return
	 */
	public int getSelectedCount() {
		return selectedItems.size();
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
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Doesn't refresh the grid; icons pick up the mode on the next redraw.
	 */
	public void startSelectionMode() {
		this.selectionMode = true;
	}

	public void exitSelectionMode() {
		this.selectionMode = false;
		selectedItems.clear();
		notifyDataSetChanged();
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * 清空选择
	 */
	public void clearSelection() {
		// Does nothing before setItems has created the selection list.
		if (selectedItems != null) {
			selectedItems.clear();
			this.notifyDataSetChanged();
		}

	}

	@Override
	public final int g() {
		// Gives the number of entries, or 0 when there is no list.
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

}
