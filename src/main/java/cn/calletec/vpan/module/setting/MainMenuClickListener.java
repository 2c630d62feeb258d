/*
 * Sends clicks on the settings menu to their screens or actions by view id. Some branches first
 * check the connection state kept in VpanApplication and show a toast instead of opening the
 * screen.
 */
package cn.calletec.vpan.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

import com.umeng.update.UmengUpdateAgent;

/**
 * click listener for menu
 */
final class MainMenuClickListener implements View.OnClickListener {

    final SettingMainActivity activity;

    MainMenuClickListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new Intent is built on each click but used only by the branches that call
        // startActivity directly.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.setting_quit_btn:
                // Logs out of the private area, then leaves like the back button.
                VpanApplication.isReady = false;
            case R.id.finish_btn:
                activity.finish();
                break;

            case R.id.setting_activity_menu_item_connect_no:
                intent.setClass(activity, SettingConnectNoActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.sleep_time_layout:
                // The sleep-time screen opens only when isMacAboveThreshold accepts the Wi-Fi
                // BSSID. Otherwise a toast is shown and nothing else happens.
                String mac = VpanApplication.getWifiBssid(activity);
                if (!SettingMainActivity.isMacAboveThreshold(mac)) {
                    Toast.makeText(activity,
                            activity.getString(R.string.setting_butfix_toast_diff),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.openActivity(SettingSleepTimeActivity.class);
                break;

            case R.id.host_passwd_layout:
                intent.setClass(activity, SettingHostPasswdActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.check_update_layout:
                // With scaleFactor 1.0 and a stored password, the update check is not run and the
                // timeout message is shown instead. In every other case a forced Umeng update
                // check starts, and its result reaches UpdateResponseListener.
                if (VpanApplication.scaleFactor == 1.0f && VpanApplication.getPassword() != null) {
                    Toast.makeText(activity,
                            activity.getString(R.string.setting_version_toast_time),
                            Toast.LENGTH_SHORT).show();
                } else {
                    UmengUpdateAgent.forceUpdate(activity);
                }
                break;

            case R.id.feed_back_layout:
                activity.openActivity(SettingAdviceActivity.class);
                break;

            case R.id.scaling_layout:
                activity.openActivity(SettingVersionActivity.class);
                break;

            case R.id.about_us_layout:
                activity.openActivity(SettingAboutUsActivity.class);
                break;

            case R.id.wifi_name_layout:
                intent.setClass(activity, SettingWiFiNameActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.setting_activity_menu_item_wifi_password:
                intent.setClass(activity, SettingWiFiPasswdActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.resize_disk_layout:
                intent.setClass(activity, SettingResizeDiskActivity.class);
                activity.startActivity(intent);
                break;
            // Ids not listed here do nothing.
            default:
                break;
        }
    }
}
