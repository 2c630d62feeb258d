package cn.calletec.vpan.module.setting;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

/**
 * handler for setting resize disk activity.
 */
final class ResizeDiskHandler extends Handler {

    final SettingResizeDiskActivity activity;

    ResizeDiskHandler(SettingResizeDiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // ResizeQueryThread sends 1 with the capacity map. ResizeSubmitThread sends 2 with the
        // resize response.
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    Map<String, String> obj = (Map<String, String>) msg.obj;

                    // A missing key, or a value with fewer than four "#" fields, leaves the
                    // space unshown.
                    float pirvateTotal;
                    float publicTotal;
                    try {
                        String allPirvateInfo = obj.get(NativeClass.PrivateParam(VpanApplication.scaleFactor))
                                .toString();
                        String allPublicInfo = obj.get(NativeClass.PublicParam(VpanApplication.scaleFactor))
                                .toString();

                        // private disk space M
                        String[] priInfo = allPirvateInfo.split("#");
                        // public zone information
                        String[] publicInfo = allPublicInfo.split("#");
                        // private disk total space M
                        pirvateTotal = (float) ((Double.parseDouble(priInfo[2]) + Double
                                .parseDouble(priInfo[3]))) / (1024 * 1024);
                        // public zone total space M
                        publicTotal = (float) ((Double.parseDouble(publicInfo[2]) + Double
                                .parseDouble(publicInfo[3]))) / (1024 * 1024);
                    } catch (RuntimeException e) {
                        break;
                    }
                    // publicTotal becomes the sum of both zones. For example, private 2 and public
                    // 6 pass (8, 2) to showSpace.
                    publicTotal += pirvateTotal;
                    // total space
                    SettingResizeDiskActivity.showSpace(activity, publicTotal, pirvateTotal);
                }
                break;
            case 2:
                // The dialog closes even on a null result; nothing else is shown then.
                activity.progressDialog2.dismiss();
                if (msg.obj != null) {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The raw map text is shown as the message.
                    builder.setTitle("调整分区大小").setMessage(map.toString()).create().show();
                }
                break;
            default:
                break;
        }
    }
}
