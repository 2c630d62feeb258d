package cn.calletec.vpan.module.setting;

import android.net.Uri;
import android.os.Message;

import cn.calletec.vpan.common.util.HttpUtil;

import java.util.Map;

/**
 * Thread that sends the host password change request.
 */
final class PasswdRequestThread extends Thread {

    final SettingHostPasswdActivity activity;

    private String url;

    private int messageWhat;

    /**
     * Each param, URL-encoded, replaces the next "@" in url, left to right. For example "a=@&b=@" with ("x",
     * "y") becomes "a=x&b=y".
     */
    public PasswdRequestThread(SettingHostPasswdActivity activity, String url, String... params) {
        this.activity = activity;
        if (params != null) {
            for (String param : params) {
                url = url.replaceFirst("@", Uri.encode(param));
            }
        }
        this.url = url;
        messageWhat = 1;
    }

    @Override
    public final void run() {
        Map<String, String> map = null;
        try {
            activity.handler.obtainMessage(0).sendToTarget();
            // A failed fetch leaves map null. Message 1 is still sent, so the progress dialog
            // closes and an error is shown.
            map = HttpUtil.fetchParams(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = activity.handler.obtainMessage(messageWhat);
        msg.obj = map;
        msg.sendToTarget();
    }
}
