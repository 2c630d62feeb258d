package com.plattysoft.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the grid-in-a-list library (not served by any registry): an adapter for a
 * ListView whose rows are cells of a grid. Subclasses give the item count (g()) and one cell
 * (a(int, View, ViewGroup)); each row holds a(int) cells, item position = row * columns + cell.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {

    private final Context context;
    private int numColumns = 1;
    private a itemClickListener;
    private b itemLongClickListener;

    public ListAsGridBaseAdapter(Context context) {
        this.context = context;
    }

    /** Sets the number of cells a row. */
    public void a(int numColumns) {
        this.numColumns = numColumns;
        notifyDataSetChanged();
    }

    /** The number of items (cells). */
    public abstract int g();

    /** The view of the item at position, reusing convertView when it is not null. */
    protected abstract View a(int position, View convertView, ViewGroup parent);

    public void setItemClickListener(a listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(b listener) {
        itemLongClickListener = listener;
    }

    @Override
    public final int getCount() {
        return (g() + numColumns - 1) / numColumns;
    }

    @Override
    public final View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == numColumns) {
            rowView = (LinearLayout) convertView;
        } else {
            rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < numColumns; i++) {
                rowView.addView(new FrameLayout(context),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < numColumns; i++) {
            final int position = row * numColumns + i;
            FrameLayout holder = (FrameLayout) rowView.getChildAt(i);
            if (position >= g()) {
                holder.setVisibility(View.INVISIBLE);
                continue;
            }
            holder.setVisibility(View.VISIBLE);
            View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
            final View cell = a(position, old, holder);
            if (cell != old) {
                holder.removeAllViews();
                holder.addView(cell);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.a(position);
                    }
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return itemLongClickListener != null && itemLongClickListener.a(cell, position);
                }
            });
        }
        return rowView;
    }
}
