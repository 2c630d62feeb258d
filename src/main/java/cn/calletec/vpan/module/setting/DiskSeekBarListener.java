/*
 * Keeps the resize-disk fields in step with the seek bar. When the user drags it, the percentage
 * is turned into a used size and the rest of the total becomes the remaining size.
 */
package cn.calletec.vpan.module.setting;

import android.widget.SeekBar;

import cn.calletec.vpan.common.util.TextFormatUtil;

/**
 * seekbar listener for resize disk activity
 */
final class DiskSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SettingResizeDiskActivity activity;

    DiskSeekBarListener(SettingResizeDiskActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this only forwards to the one-argument constructor.
     */
    DiskSeekBarListener(SettingResizeDiskActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are handled. DiskSizeTextWatcher also calls seekBar.setProgress,
        // and those calls arrive with fromUser false, so the edit fields are not rewritten in a
        // loop.
        if (fromUser) {
        	// The progress is read as a percentage of totalSpace. For example, totalSpace 8 and
        	// progress 25 give usedSpace 2 and a remaining size of 6.
        	activity.usedSpace = activity.totalSpace
                    * (progress / new Integer(100).floatValue());
            activity.usedEdit.setText(TextFormatUtil
                    .formatDecimal(activity.usedSpace));
            activity.remainEdit.setText(TextFormatUtil
                    .formatDecimal(activity.totalSpace - activity.usedSpace));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
