/*
 * Receives the Umeng update check result for the main menu. When an update is reported, it
 * attaches a listener that records when the user was prompted, then shows Umeng's update dialog
 * over the activity.
 */
package cn.calletec.vpan.module.main;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UmengUpdateReturnListener implements UmengUpdateListener {

    final MainMenuActivity           activity;
    private final SharedPreferencesUtil preferences;

    UmengUpdateReturnListener(MainMenuActivity activity, SharedPreferencesUtil preferences) {
        super();
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                // The dialog listener is set before the dialog is shown, so the first button press
                // is captured.
                UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this, preferences));
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
        }
    }
}
