/*
 * Serves as the base activity for the screens here, holding five dialogs that every screen creates
 * in onCreate and dismisses later in its lifecycle. It also keeps three static VpanApplication
 * values across process restarts: it writes them to the saved-state Bundle and reads them back in
 * both onCreate and onRestoreInstanceState. The openActivity helpers build an explicit Intent,
 * attach an optional Bundle and start the target screen.
 */
package cn.calletec.vpan.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.CustomProgressDialog;
import cn.calletec.vpan.common.widget.FtpTaskPromptDialog;
import cn.calletec.vpan.common.widget.FtpUploadTaskPromptDialog;
import cn.calletec.vpan.common.widget.LoginDialog;
import cn.calletec.vpan.common.widget.WifiNotConnectedDialog;

public class BaseActivity extends Activity {

    public WifiNotConnectedDialog networkDialog;
    public LoginDialog loginDialog;
    public CustomProgressDialog progressDialog;
    public FtpTaskPromptDialog downloadPromptDialog;
    public FtpUploadTaskPromptDialog uploadPromptDialog;

    /**
     * Empty hook that subclasses may override; RemoteAudioListActivity uses it to list the current
     * folder again.
     */
    public void refresh() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null Bundle means a fresh start, so the statics keep their current values. Otherwise
        // they are read back from the same keys onSaveInstanceState writes, and scaleFactor falls
        // back to 1.5 when its key is missing.
        if (savedInstanceState != null) {
            VpanApplication.isReady = savedInstanceState.getBoolean("vpan_login_status");
            VpanApplication.setPassword(savedInstanceState.getString("vpan_password"));

            VpanApplication.scaleFactor = savedInstanceState.getFloat("vpan_version", 1.5F);
        }

        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The title bar is hidden above, before any content is set, because requestWindowFeature
        // must precede setContentView, which subclasses call only after this method returns. The
        // dialogs are built here so that subclasses can use progressDialog and the others as soon
        // as super.onCreate returns.
        loginDialog = new LoginDialog(this);

        networkDialog = new WifiNotConnectedDialog(this);

        downloadPromptDialog = new FtpTaskPromptDialog(this);

        uploadPromptDialog = new FtpUploadTaskPromptDialog(this);

        progressDialog = new CustomProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (downloadPromptDialog != null) {
            downloadPromptDialog.dismiss();
        }

        if (uploadPromptDialog != null) {
            uploadPromptDialog.dismiss();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only the login and network dialogs are dismissed on pause. The download, upload and progress
     * dialogs stay open until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (loginDialog != null) {
            loginDialog.dismiss();
        }

        if (networkDialog != null) {
            networkDialog.dismiss();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            VpanApplication.isReady = savedInstanceState.getBoolean("vpan_login_status");
            VpanApplication.setPassword(savedInstanceState.getString("vpan_password"));

            VpanApplication.scaleFactor = savedInstanceState.getFloat("vpan_version", 1.5F);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume of any subclass resets the isDebug flag to false.
        VpanApplication.isDebug = false;
    }

    /**
     * Writes the login flag, password and scaleFactor under the keys that onCreate and
     * onRestoreInstanceState read back. The password string goes into the Bundle as it is.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("vpan_login_status", VpanApplication.isReady);
        outState.putString("vpan_password", VpanApplication.getPassword());
        outState.putFloat("vpan_version", VpanApplication.scaleFactor);
    }

    public final void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public final void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Every call uses the same request code, 10001, so onActivityResult cannot tell these launches
     * apart by code.
     */
    public final void openActivityForResult(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, 10001);
    }

}
