/*
 * Shows listed files as rows with a name, an icon and a checkbox, with at most one row checked,
 * like a radio group. setItems copies the list and checks the first row. selectItem moves the
 * check and records selectedItem, which getSelectedItem returns. getView binds each checkbox to a
 * CheckBoxClickListener that calls selectItem.
 */
package cn.calletec.vpan.module.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.R;

import java.util.ArrayList;
import java.util.List;

final class LocalContactAdapter extends BaseAdapter {
    final LocalContactActivity activity;

    private List<LocalContactItem> items;

    /**
     * Same length as items and rebuilt by setItems; index i holds row i's checked state.
     */
    private boolean[] checkedStates;

    private Context context;

    private LocalContactItem selectedItem;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public LocalContactAdapter(LocalContactActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * 获得当前选中的项目
     * 
     * @return 选择的项目
     */
    public final LocalContactItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * 制定选择某项
     * 
     * @param position
     *            索引
     */
    public final void selectItem(final int position) {
        // Walks every index so the previous check is cleared. With 3 rows, selectItem(2) gives
        // [false, false, true] and selects items.get(2). A position outside the array checks
        // nothing and leaves selectedItem as it was.
        for (int i = 0; i < checkedStates.length; ++i) {
            if (i == position) {
                checkedStates[i] = true;
                selectedItem = items.get(i);
            } else {
                checkedStates[i] = false;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 设置新的数据
     * 
     * @param newItems
     *            新的数据
     */
    public final void setItems(final List<LocalContactItem> newItems) {
        // The list is created on first use and reused afterwards; until then getCount reports 0
        // and getItem returns null.
        if (items == null) {
            items = new ArrayList<LocalContactItem>();
        }

        items.clear();

        if (newItems != null) {
            items.addAll(newItems);
        }

        // The old checks go with the old array. A non-empty list starts with row 0 checked and
        // selected. An empty list checks nothing and leaves selectedItem unchanged.
        checkedStates = new boolean[items.size()];
        if (checkedStates.length > 0) {
            checkedStates[0] = true;
            selectedItem = items.get(0);
        }

        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(final int position) {
        return items != null ? items.get(position) : null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, View convertView,
            final ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and then recycled; the ViewHolder stored in the tag avoids
        // repeating the findViewById lookups on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contact_local_item, null);
            viewHolder = new ViewHolder(this);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.contact_local_item_text_view_1);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.contact_local_item_pic);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.contact_local_item_checkbox);
            // A focusable child in a ListView row stops the row from receiving item clicks, so the
            // checkbox is made non-focusable.
            viewHolder.checkBox.setFocusable(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(items.get(position).displayName);
        viewHolder.iconView.setImageResource(items.get(position).iconRes);
        viewHolder.checkBox.setChecked(checkedStates[position]);
        // A fresh listener is set on every bind because a recycled row may now show a different
        // position.
        viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
                position));
        return convertView;
    }

}
