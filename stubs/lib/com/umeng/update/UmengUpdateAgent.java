package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the update service's agent. The service cannot be had here, so a check always
 * answers, through the listener, that there is no update; no update dialog is ever shown.
 */
public final class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(UpdateStatus.No, null);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
