package cn.calletec.vpan.module.setting;

import android.text.Editable;
import android.text.TextWatcher;

import cn.calletec.vpan.common.util.TextFormatUtil;

/**
 * text watcher for resize disk sizes
 */
final class DiskSizeTextWatcher implements TextWatcher {

    final SettingResizeDiskActivity activity;

    DiskSizeTextWatcher(SettingResizeDiskActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this only forwards to the one-argument constructor.
     */
    DiskSizeTextWatcher(SettingResizeDiskActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text is skipped. Other text that is not a number, such as ".", makes parseFloat
        // throw and is skipped as well.
        if (s == null || s.toString().equals("")) {
            return;
        }
        
        float current;
        try {
            current = Float.parseFloat(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
		// The field that changed is found by comparing Editables, because one watcher serves both
		// fields.
		if (s.equals(activity.usedEdit.getEditableText())) {
			// Example: with total 1000, used 250 gives progress 25 and remain 750.
			activity.seekBar.setProgress((int) ((current * 100) / activity.totalSpace));
			activity.remainEdit.setText(TextFormatUtil.formatDecimal(activity.totalSpace - current));
		} else if (s.equals(activity.remainEdit.getEditableText())) {
			// Example: with total 1000, remain 250 gives progress 75 and used 750.
			activity.seekBar.setProgress(100  - (int) ((current * 100) / activity.totalSpace));
			activity.usedEdit.setText(TextFormatUtil.formatDecimal(activity.totalSpace - current));
		}
    }

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
