/*
 * Shows the host-password change result on the UI thread. PasswdRequestThread sends what 0 before
 * its request, and this shows the progress dialog. It then sends what 1 with the reply map or
 * null, and this dismisses the dialog and toasts success or error. On success it also updates the
 * application's password state.
 */
package cn.calletec.vpan.module.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.service.VpanClientService;

import java.util.Map;

/**
 * Handler for setting Host-Passwd activity.
 */
final class HostPasswdHandler extends Handler {

    final SettingHostPasswdActivity activity;

    HostPasswdHandler(SettingHostPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages that arrive after the screen has started finishing are dropped, so no dialog or
        // toast touches a closing activity.
        if (activity.isFinishing()) {
            return;
        }
        switch (message.what) {
            case 0:
                if (activity.progressDialog != null) {
                    activity.progressDialog.show();
                }
                break;
            case 1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                if (message.obj != null) {
                    Map<String, String> map = (Map<String, String>) message.obj;
                    // Success requires a "Status" value that contains "OK". A null reply, a
                    // missing Status, or any other status falls through to the error toast below.
                    if (map != null && map.get("Status") != null
                            && map.get("Status").contains("OK")) {
                        // scaleFactor 1.5 picks a different success text. It is also the only case
                        // where the new password is stored locally, just below.
                        if (VpanApplication.scaleFactor == 1.5f) {
                            Toast.makeText(activity,
                                    activity.getString(R.string.setting_passwd_toast_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity,
                                    activity.getString(R.string.setting_passwd_toast_suceess2),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Set on every success, whatever the scaleFactor.
                        VpanApplication.passwordUnchanged = false;
                        if (VpanApplication.scaleFactor == 1.5f) {
                            String password = activity.newPasswdEdit.getText().toString().trim();
                            VpanApplication.setPassword(password);
                            VpanClientService.mLastPassword = password;
                        }
                        // Returning here skips the error toast that follows the if blocks.
                        return;
                    }
                }

                Toast.makeText(activity, activity.getString(R.string.setting_passwd_toast_error),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
