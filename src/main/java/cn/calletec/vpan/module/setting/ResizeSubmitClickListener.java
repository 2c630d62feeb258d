/*
 * Starts a zone resize when the user submits. It checks the entered password against the stored
 * one, shows a progress dialog, and hands both sizes to ResizeSubmitThread.
 */
package cn.calletec.vpan.module.setting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * Resizing disk size listener.
 */
final class ResizeSubmitClickListener implements View.OnClickListener {

    final SettingResizeDiskActivity activity;

    ResizeSubmitClickListener(SettingResizeDiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        String osp = activity.usedEdit.getText().toString();
        String nsp = activity.remainEdit.getText().toString();
        // The password is read from totalEdit, and that text must match the stored password
        // exactly.
        String password = activity.totalEdit.getText().toString();

        if (!password.equals(VpanApplication.getPassword())) {
            Toast.makeText(activity,
                    activity.getString(R.string.setting_passwd_toast_error2),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // progressDialog2 is set before the thread starts so that ResizeDiskHandler case 2 has a
        // dialog to dismiss when the reply comes back.
        activity.progressDialog2 = new ProgressDialog(activity);
        activity.progressDialog2.show();
        // Order matters: nsp from remainEdit fills the first "@" of the URL and osp from usedEdit
        // fills the second.
        new ResizeSubmitThread(
                activity,
                NativeClass.CommondHead(VpanApplication.scaleFactor)
                        + NativeClass.zoneResize(VpanApplication.scaleFactor), nsp, osp).start();
    }
}
