/*
 * Starts a rename of the long-pressed button's name, taken from its tag. When
 * VpanApplication.isReady is set, it refreshes basePath and opens the rename dialog at once with a
 * NameChangeCallback. Otherwise it gives the inherited loginDialog a RemoteConfirmListener, which
 * runs the same steps after login succeeds.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;
import android.widget.Button;

import cn.calletec.vpan.VpanApplication;

final class RemoteLongClickListener implements View.OnLongClickListener {
    final RemoteContactActivity activity;
    
    RemoteLongClickListener(RemoteContactActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onLongClick(final View v) {
        final Button clickView = (Button) v;
        
        if (VpanApplication.isReady) {
            activity.basePath = VpanApplication.getPassword();

            activity.nameChangeDialog.showRenameWithListener(clickView
                    .getTag().toString(), activity.basePath,
                    new NameChangeCallback(this, clickView));

        } else {
            activity.loginDialog.setLoginListener(new RemoteConfirmListener(this, clickView));
        }

        // Returning true consumes the long press, so the button's click listener does not also
        // fire.
        return true;
    }

}
