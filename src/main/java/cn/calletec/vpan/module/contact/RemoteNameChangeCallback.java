/*
 * After a rename that followed a login through RemoteConfirmListener, shows the new name up to the
 * first '#' on the button and keeps the full name in its tag; "Family#3" displays "Family".
 */
package cn.calletec.vpan.module.contact;

import android.widget.Button;

import cn.calletec.vpan.common.widget.ContactRenameCallback;

final class RemoteNameChangeCallback implements ContactRenameCallback {
    final RemoteConfirmListener owner;
    
    private final Button button;

    RemoteNameChangeCallback(RemoteConfirmListener owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onRenamed(String newName) {
        button.setText(newName.split("#")[0]);
        button.setTag(newName);
    }

}
