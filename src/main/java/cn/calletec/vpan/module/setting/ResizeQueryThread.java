/*
 * Fetches current zone capacity off the UI thread and posts what 1 to the activity's handler.
 * Unlike the other request threads, it sends no what 0 first.
 */
package cn.calletec.vpan.module.setting;

import android.os.Message;

import cn.calletec.vpan.common.util.HttpUtil;

import java.util.Map;

/**
 * Get current capacity.
 */
final class ResizeQueryThread extends Thread {

    final SettingResizeDiskActivity activity;

    private String url;

    private int messageWhat;

    public ResizeQueryThread(SettingResizeDiskActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        messageWhat = 1;
    }

    @Override
    public final void run() {
        Map<String, String> map = null;
        try {
            // On failure map stays null, and ResizeDiskHandler case 1 then does nothing.
            map = HttpUtil.fetchParams(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = activity.handler.obtainMessage(messageWhat);
        msg.obj = map;
        msg.sendToTarget();
    }
}
