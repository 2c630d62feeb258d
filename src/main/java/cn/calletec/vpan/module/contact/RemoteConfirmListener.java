/*
 * Runs after a login that RemoteLongClickListener waited for. It refreshes the activity's basePath
 * from VpanApplication.getPassword() and opens the rename dialog with the button's tag as the
 * current name, passing RemoteNameChangeCallback to handle the result.
 */
package cn.calletec.vpan.module.contact;

import android.widget.Button;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.LoginSuccessListener;

final class RemoteConfirmListener implements LoginSuccessListener {
    final RemoteLongClickListener owner;
    
    private final Button button;

    RemoteConfirmListener(RemoteLongClickListener owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onLoginSuccess() {
        owner.activity.basePath = VpanApplication.getPassword();

        owner.activity.nameChangeDialog.showRenameWithListener(
                button.getTag().toString(), owner.activity.basePath,
                new RemoteNameChangeCallback(this, button));

    }

}
