/*
 * Sends the zone-resize request off the UI thread and posts what 2, with the reply map or null, to
 * the activity's handler.
 */
package cn.calletec.vpan.module.setting;

import android.os.Message;

import cn.calletec.vpan.common.util.HttpUtil;

import java.util.Map;

/**
 * Resizing disk size.
 */
final class ResizeSubmitThread extends Thread {

    final SettingResizeDiskActivity activity;

    private String url;

    private int messageWhat;

    public ResizeSubmitThread(SettingResizeDiskActivity activity, String url, String... params) {
        this.activity = activity;
        // Each param replaces the next "@" from left to right as given. Unlike
        // PasswdRequestThread, no URL encoding is applied.
        if (params != null) {
            for (String param : params) {
                url = url.replaceFirst("@", param);
            }
        }
        this.url = url;
        // what 2 routes the reply to ResizeDiskHandler case 2, which dismisses progressDialog2 and
        // shows the map.
        messageWhat = 2;
    }

    @Override
    public final void run() {
        Map<String, String> map = null;
        try {
            map = HttpUtil.fetchParams(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = activity.handler.obtainMessage(messageWhat);
        msg.obj = map;
        msg.sendToTarget();
    }
}
