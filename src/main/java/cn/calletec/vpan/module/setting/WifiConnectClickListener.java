/*
 * Decides what the Wi-Fi connect entry does from scaleFactor and whether a password is stored. It
 * opens the Wi-Fi connect screen, shows the network dialog, or shows the not-supported toast.
 */
package cn.calletec.vpan.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

/**
 * click listener for wifi connect
 */
final class WifiConnectClickListener implements View.OnClickListener {

    final SettingMainActivity activity;

    WifiConnectClickListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {

        // Only scaleFactor 1.5 with a stored password reaches the connect screen.
        if (VpanApplication.scaleFactor == 1.5f && VpanApplication.getPassword() != null) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingWifiConnectActivity.class);
            activity.startActivity(intent);
            return;
        }

        if (VpanApplication.getPassword() == null) {
            activity.networkDialog.show();
            return;
        }

        // At this point a password is stored, so the toast appears when scaleFactor is not 1.5.
        if (VpanApplication.scaleFactor != 1.5f) {
            Toast.makeText(activity, activity.getString(R.string.setting_butfix_toast_diff),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
