/*
 * Backs a grid of file categories, each cell showing an icon, a name, a file count and a selection
 * overlay. The adapter keeps its own list of the category beans, filled by the constructor and
 * replaced by setCategories, so later edits to a caller's list don't show until the next
 * setCategories. Selection flags live on the FileCategoryBean objects themselves: getView only
 * reads them, and clearSelection clears them. exitSelectionMode calls clearSelection after leaving
 * selection mode.
 */
package cn.calletec.vpan.module.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.FileCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件类别适配器
 * 
 */
public final class FileCategoryAdapter extends BaseAdapter {

	/**
	 * 布局加载
	 */
	private LayoutInflater inflater;
	/**
	 * 类别bean
	 */
	private List<FileCategoryBean> categories;
	/**
	 * 选择模式
	 */
	private boolean selectionMode;
	/**
	 * 是否全选
	 */
	private boolean allSelected;

	/**
	 * The field has no initializer, so a new ArrayList is always made here and then filled with
	 * the given beans; a null argument makes addAll throw.
	 */
	public FileCategoryAdapter(Context context, List<FileCategoryBean> categories) {
		selectionMode = false;
		allSelected = false;
		this.inflater = LayoutInflater.from(context);
		if (this.categories == null) {
			this.categories = new ArrayList();
		}
		this.categories.clear();
		this.categories.addAll(categories);
	}

	/**
	 * 清空选择
	 */
	public void clearSelection() {
		// Selection is reset on the shared beans, so any other holder of the same beans also sees
		// them deselected.
		allSelected = false;
		for (FileCategoryBean category : categories) {
			category.setSelected(false);
		}
		notifyDataSetChanged();

	}

	/**
	 * 类别数据设置
	 * @param categories
	 */
	public void setCategories(List<FileCategoryBean> categories) {
		this.categories.clear();
		this.categories.addAll(categories);
		notifyDataSetChanged();
	}

	/**
	 * Doesn't refresh the grid; overlays follow the new mode only when getView next runs.
	 */
	public void startSelectionMode() {
		this.selectionMode = true;
	}

	public void exitSelectionMode() {
		this.selectionMode = false;
		clearSelection();
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return categories.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileCategoryViewHolder holder;
		// Cells are inflated once and then reused, and the holder kept as the tag saves repeated
		// findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_file_category_gridview_item,null);
			holder = new FileCategoryViewHolder(this);
			// 类别名称
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_file_type);
			// 类别icon
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
			// 类别覆盖层
			holder.selectedOverlay = (LinearLayout) convertView .findViewById(R.id.ll_cover);
			// 类别数目
			holder.countView = (TextView) convertView.findViewById(R.id.tv_file_count);
			convertView.setTag(holder);
		} else {
			holder = (FileCategoryViewHolder) convertView.getTag();
		}
		try {
			FileCategoryBean categoryBean = categories.get(position);
			// 设置类别icon
			holder.icon.setImageResource(categoryBean.getCategoryIcon());
			// 设置类别名称
			holder.nameView.setText(categoryBean.getCategoryName());
			// 当前类别下的文件数目
			holder.countView.setText((categoryBean.getFileCount() == null || categoryBean.getFileCount().equals("")) ? "0": categoryBean.getFileCount());
			// The overlay is visible only for a selected bean while in selection mode; INVISIBLE
			// rather than GONE keeps the overlay's space in the layout.
			if (selectionMode) {
				if (categoryBean.isSelected()) {
					holder.selectedOverlay.setVisibility(View.VISIBLE);
				} else {
					holder.selectedOverlay.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.selectedOverlay.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			// A failure while binding is only logged, and the cell is returned with whatever was
			// set before it.
			e.printStackTrace();
		}
		return convertView;
	}
}
