/*
 * Turns the what 1 status reply into the two capacity bars and their texts on the settings main
 * screen. Each zone's value is a "#"-separated string. Field 2 is the used amount and field 3 is
 * the left amount, and both are divided by 1024*1024 for display. Other what values, including the
 * what 0 that MainRequestThread sends first, are ignored.
 */
package cn.calletec.vpan.module.setting;

import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Handler for setting main activity when get result
 */
final class MainStatusHandler extends Handler {

    final SettingMainActivity activity;

    MainStatusHandler(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // "#.##" prints up to two decimals and drops trailing zeros, so 2.0 shows as "2"
                // and 1.5 as "1.5".
                DecimalFormat dcmFmt = new DecimalFormat("#.##");
                if (msg.obj != null) {
                    Map<String, String> map = (Map<String, String>) msg.obj;

                    try {
                        //private space usage
                        String allInfo = map.get(NativeClass.PrivateParam(VpanApplication.scaleFactor))
                                .toString();
                        String[] spaces = allInfo.split("#");

                        String totalSpace = dcmFmt.format((Double.valueOf(spaces[2]) + Double
                                .valueOf(spaces[3])) / (1024 * 1024));

                        String leftSpace = dcmFmt.format(Double.valueOf(spaces[3])
                                / (1024 * 1024));

                        // Used share rounded up. For example, field 2 of 3145728 and field 3 of
                        // 1048576 give total "4", left "1" and ceil(75.0) = 75.
                        int progressSpace = (int) Math.ceil(Double.valueOf(spaces[2])
                                / (Double.valueOf(spaces[2]) + Double.valueOf(spaces[3])) * 100);

                        // Values above 100 are clamped to 100.
                        progressSpace = progressSpace > 100 ? 100 : progressSpace;

                        activity.freeProgress.setProgress(progressSpace);

                        // The first "?" in the string resource becomes the left size and the
                        // second becomes the total.
                        String freeText = activity.getString(R.string.setting_capacity_free)
                                .replaceFirst("\\?", leftSpace)
                                .replaceFirst("\\?", totalSpace);

                        activity.totalText.setText(freeText);

                    } catch (Exception e) {
                        activity.totalText.setText(activity.getString(R.string.setting_capacity_unknown));
                    }

                    try {
                        //public space usage
                        String allInfo = map.get(NativeClass.PublicParam(VpanApplication.scaleFactor))
                                .toString();
                        String[] spaces = allInfo.split("#");

                        String totalSpace = dcmFmt.format((Double.valueOf(spaces[2]) + Double
                                .valueOf(spaces[3])) / (1024 * 1024));

                        String leftSpace = dcmFmt.format(Double.valueOf(spaces[3])
                                / (1024 * 1024));

                        int progressSpace = (int) Math.ceil(Double.valueOf(spaces[2])
                                / (Double.valueOf(spaces[2]) + Double.valueOf(spaces[3])) * 100);

                        progressSpace = progressSpace > 100 ? 100 : progressSpace;

                        activity.usedProgress.setProgress(progressSpace);

                        String freeText = activity.getString(R.string.setting_capacity_free)
                                .replaceFirst("\\?", leftSpace)
                                .replaceFirst("\\?", totalSpace);

                        activity.spaceText.setText(freeText);

                    } catch (Exception e) {
                        activity.spaceText.setText(activity.getString(R.string.setting_capacity_unknown));
                    }
                } else {
                    // No reply at all: with no stored password both texts say not connected and
                    // both bars reset to 0. With a password the "to start" text is shown and the
                    // bars keep their values.
                    if (VpanApplication.getPassword() == null) {
                        activity.spaceText.setText(activity.getString(R.string.setting_capacity_not_connected));
                        activity.totalText.setText(activity.getString(R.string.setting_capacity_not_connected));
                        activity.usedProgress.setProgress(0);
                        activity.freeProgress.setProgress(0);
                    } else {
                        activity.spaceText.setText(R.string.setting_capacity_tostart);
                        activity.totalText.setText(R.string.setting_capacity_tostart);
                    }
                }
                break;
        }
    }
}
