/*
 * Holds the row views that AudioListAdapter fills for one audio item, plus the adapter that
 * created it, so a recycled row can be filled again without new view lookups.
 */
package cn.calletec.vpan.module.audio.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
    final AudioListAdapter owner;
    public CheckBox checkBox;
    public ImageView thumbnail;
    public ImageView playingIcon;
    public TextView titleView;
    public TextView durationView;
    public TextView artistView;

    public ViewHolder(AudioListAdapter adapter)
    {
        this.owner = adapter;
    }
}
