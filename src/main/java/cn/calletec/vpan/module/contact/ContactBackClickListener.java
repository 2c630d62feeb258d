/*
 * Closes the remote contact screen when its back view is clicked, by finishing the activity it was
 * built with.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

final class ContactBackClickListener implements View.OnClickListener {

    final RemoteContactActivity activity;


    ContactBackClickListener(final RemoteContactActivity remoteContactActivity) {
        activity = remoteContactActivity;
    }


    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
