/*
 * Holds one inflated row's name view, icon view and checkbox in the row's tag, so
 * LocalContactAdapter.getView looks them up only when it inflates a row.
 */
package cn.calletec.vpan.module.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public TextView nameView;

    public ImageView iconView;

    public CheckBox checkBox;
    
    final LocalContactAdapter adapter;

    ViewHolder(LocalContactAdapter adapter) {
        this.adapter = adapter;
    }
}
