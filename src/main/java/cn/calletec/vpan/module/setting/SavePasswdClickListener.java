/*
 * Validates the host-password form and, if it passes, starts PasswdRequestThread.
 * HostPasswdHandler then shows the progress and the result. Checks run in a fixed order and the
 * first failure shows its own message and stops.
 */
package cn.calletec.vpan.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * Click listener for saving the host password
 */
final class SavePasswdClickListener implements View.OnClickListener {

    final SettingHostPasswdActivity activity;

    SavePasswdClickListener(SettingHostPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All three fields are trimmed, so input made only of spaces counts as empty.
        String originPasswd = activity.oldPasswdEdit.getText().toString().trim();
        String newPasswd = activity.newPasswdEdit.getText().toString().trim();
        String confirmPasswd = activity.confirmPasswdEdit.getText().toString().trim();

        if (TextUtils.isEmpty(originPasswd) || TextUtils.isEmpty(newPasswd)
                || TextUtils.isEmpty(confirmPasswd)) {
            Toast.makeText(activity, activity.getString(R.string.setting_passwd_toast_non),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a stored password the network dialog appears, before any format check is made.
        if (VpanApplication.getPassword() == null) {
            activity.networkDialog.show();
            return;
        }

        // The length is checked after trimming, and 6 to 32 characters inclusive pass. For
        // example, "abc12" (5) is rejected and "abc123" (6) passes.
        if (newPasswd.length() < 6 || newPasswd.length() > 32) {
            Toast.makeText(activity, activity.getString(R.string.setting_passwd_toast_format),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!newPasswd.equals(confirmPasswd)) {
            Toast.makeText(activity, activity.getString(R.string.setting_passwd_toast_equal),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The old password must equal the stored one exactly after trimming.
        if (!VpanApplication.getPassword().equals(originPasswd)) {
            Toast.makeText(activity, activity.getString(R.string.setting_passwd_toast_error2),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // With scaleFactor 1.5 only the new password fills the URL. Otherwise the new and then the
        // old password fill the "@" slots in that order, URL-encoded by PasswdRequestThread.
        if (VpanApplication.scaleFactor == 1.5f) {
            new PasswdRequestThread(
                    activity,
                    NativeClass.CommondHead(VpanApplication.scaleFactor)
                            + NativeClass.VSUpwd(VpanApplication.scaleFactor), newPasswd).start();
        } else {
            new PasswdRequestThread(
                    activity,
                    NativeClass.CommondHead(VpanApplication.scaleFactor)
                            + NativeClass.VSUpwd(VpanApplication.scaleFactor), newPasswd, originPasswd)
                    .start();
        }

    }
}
