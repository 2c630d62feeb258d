/*
 * Fetches the settings status off the UI thread. It posts what 0 to the activity's handler before
 * the request, then what 1 carrying the reply map.
 */
package cn.calletec.vpan.module.setting;

import android.os.Message;

import cn.calletec.vpan.common.util.HttpUtil;

import java.util.Map;

/**
 * Thread for setting main activity when get result
 */
final class MainRequestThread extends Thread {

    final SettingMainActivity activity;

    private String url;

    private int messageWhat;

    public MainRequestThread(SettingMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        messageWhat = 1;
    }

    @Override
    public final void run() {
        Map<String, String> map = null;
        try {
            activity.handler.obtainMessage(0).sendToTarget();
            // Any failure is only printed, so map stays null. The what 1 message is still sent
            // with a null obj, which MainStatusHandler treats as "no reply".
            map = HttpUtil.fetchParams(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = activity.handler.obtainMessage(messageWhat);
        msg.obj = map;
        msg.sendToTarget();
    }
}
