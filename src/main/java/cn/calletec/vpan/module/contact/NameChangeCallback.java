/*
 * After a rename started from RemoteLongClickListener's ready path, shows the new name up to the
 * first '#' on the button and keeps the full name in its tag for the next long press; "Family#3"
 * displays "Family".
 */
package cn.calletec.vpan.module.contact;

import android.widget.Button;

import cn.calletec.vpan.common.widget.ContactRenameCallback;

final class NameChangeCallback implements ContactRenameCallback {
    final RemoteLongClickListener owner;
    
    private final Button button;

    NameChangeCallback(RemoteLongClickListener owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onRenamed(String newName) {
        button.setText(newName.split("#")[0]);
        button.setTag(newName);
    }

}
