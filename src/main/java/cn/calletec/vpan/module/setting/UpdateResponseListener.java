/*
 * Answers the forced Umeng update check started from the settings menu. It shows the update dialog
 * when one exists, or a toast for no update, no Wi-Fi or a timeout.
 */
package cn.calletec.vpan.module.setting;

import android.widget.Toast;

import cn.calletec.vpan.R;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * updateResponse listener for updating
 */
final class UpdateResponseListener implements UmengUpdateListener {

    final SettingMainActivity activity;

    UpdateResponseListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Status values other than these four cases match no branch and give the user no feedback.
        switch (updateStatus) {
            case UpdateStatus.Yes: // has update
                // updateInfo is passed straight to Umeng's own update dialog.
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
            case UpdateStatus.No: // has no update
                Toast.makeText(activity, activity.getString(R.string.setting_version_toast_no),
                        Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.NoneWifi: // none wifi
                Toast.makeText(activity, activity.getString(R.string.setting_version_toast_wifi),
                        Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.Timeout: // time out
                Toast.makeText(activity, activity.getString(R.string.setting_version_toast_time),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
