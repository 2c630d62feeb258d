/*
 * Handler that applies login progress messages to a LoginDialog. Each message carries a Map in
 * obj, and it is acted on only when the map's "threadId" equals dialog.account, so results for
 * another account are dropped. Code 0 shows the form layout and locks input, and 1 stores the
 * password and finishes the login. Codes 2 and 3 restore input, with an authentication-failed or
 * code-expired toast.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

import java.util.Map;

final class LoginHandler extends Handler {
    final LoginDialog dialog;

    LoginHandler(LoginDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        Map<String, String> msgMap = (Map<String, String>) message.obj;
        if (msgMap.get("threadId") != null) {
            if ((msgMap.get("threadId")).equals(dialog.account)) {
                switch (message.what) {
                    case 0:
                        // Code 0 does not check busy; it hides the hint and disables input and
                        // close while the attempt runs.
                        dialog.formLayout.setVisibility(View.VISIBLE);
                        dialog.hintText.setVisibility(View.GONE);
                        dialog.inputEditText.setEnabled(false);
                        dialog.closeButton.setEnabled(false);
                        dialog.inputEditText.clearFocus();
                        break;

                    case 1:
                        // Codes 1 to 3 act only while busy is set, and each clears it. So only the
                        // first result after an attempt starts is applied; later ones are ignored.
                        if (dialog.busy) {
                            // Success stores the map's "passwd" value in VpanApplication and sets
                            // isReady before the dialog closes and the listener is notified.
                            VpanApplication.setPassword(msgMap.get("passwd"));
                            VpanApplication.isReady = true;
                            dialog.busy = false;
                            dialog.inputEditText.clearFocus();
                            Toast.makeText(dialog.context,
                                    dialog.context.getString(R.string.enter_success),
                                    Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            if (dialog.listener != null)
                                dialog.listener.onLoginSuccess();
                        }
                        break;
                    case 2:
                        if (dialog.busy) {
                            // Failure reverses code 0: the form is hidden, the hint is shown, and
                            // input and close are enabled again.
                            dialog.formLayout.setVisibility(View.GONE);
                            dialog.hintText.setVisibility(View.VISIBLE);
                            dialog.closeButton.setEnabled(true);
                            dialog.inputEditText.setEnabled(true);
                            dialog.inputEditText.clearFocus();
                            dialog.busy = false;
                            Toast.makeText(dialog.context,
                                    dialog.context.getString(R.string.auth_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        // Same restore as code 2, with the expired-code message.
                        if (dialog.busy) {
                            dialog.formLayout.setVisibility(View.GONE);
                            dialog.hintText.setVisibility(View.VISIBLE);
                            dialog.inputEditText.setEnabled(true);
                            dialog.closeButton.setEnabled(true);
                            dialog.inputEditText.clearFocus();
                            dialog.busy = false;
                            Toast.makeText(dialog.context,
                                    dialog.context.getString(R.string.auth_code_expired),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }
}
