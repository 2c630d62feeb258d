/*
 * Holds the connection settings, the listener and the dialogs for one delete flow.
 * showConfirmDialog asks the user, StartDeleteClickListener starts a DeleteThread, and that
 * thread's messages return through the DeleteHandler created here to the listener.
 */
package cn.calletec.vpan.common.ftp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;

import java.util.List;

/**
 * FTP删除功能控制类
 */
public final class FtpDeleteController {

    Dialog progressDialog;
    IAlertDialog dialog;
    DeleteListener listener;
    /**
     * The no-argument Handler constructor binds it to the calling thread's looper, so build the
     * controller on the UI thread.
     */
    Handler handler = new DeleteHandler(this);
    Activity activity;
    String host, password, username;
    int port;
    boolean confirm; // 是否显示对话框

    public FtpDeleteController(
            Activity activity, String host, int port, String username, Dialog pDialog) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.activity = activity;
        this.confirm = true;
        this.progressDialog = pDialog;
    }

    public final void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * The password is not a constructor argument; set it before the user confirms, because
     * DeleteThread reads it when it runs.
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * 显示确认对话框
     */
    public final void showConfirmDialog(List<FtpDeleteItem> deleteItems) {

        if (activity.isFinishing())
            return;

        // Kept in a field so the OK and Cancel listeners can dismiss it; each call replaces the
        // previous one.
        dialog = new IAlertDialog(activity);
        dialog.setMessageText(activity
                .getString(R.string.dialog_msg_confirm_delete));
        dialog.setTitleText(activity
                .getString(R.string.dialog_title_delete_warning));
        dialog.setPositiveText(activity
                .getString(R.string.dialog_btn_ok));
        dialog.setNegativeText(activity
                .getString(R.string.dialog_btn_cancel));
        dialog.setPositiveListener(new StartDeleteClickListener(this,
                deleteItems));
        dialog.setNegativeListener(new CancelClickListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
