package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share service's SDK (the service cannot be had here): sharing goes through
 * Android's ACTION_SEND (see onekeyshare.OnekeyShare), so there is nothing to start or stop.
 */
public final class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
