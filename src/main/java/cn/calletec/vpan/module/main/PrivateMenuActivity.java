/*
 * Private tab. It lists menu index 2 and syncs a private FTP area. While logged out, it shows a
 * login view in place of the list. Once VpanApplication.isReady is true, each resume points the
 * FtpSyncManager at the remote path given by the password and starts a private scan. The handler
 * is made in the constructor and handed to the manager in onCreate.
 */
package cn.calletec.vpan.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpSyncManager;
import cn.calletec.vpan.common.widget.MenuLoginView;
import cn.calletec.vpan.entity.MenuItem;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.main.adapter.MenuItemAdapter;

import java.util.List;

public class PrivateMenuActivity extends BaseActivity {
    public Handler handler;
    private FtpSyncManager ftpClient;
    ListView listView;
    MenuLoginView loginView;
    MenuItemAdapter adapter;
    /**
     * Static; each onCreate replaces it.
     */
    public static List<MenuItem> menuItems;

    public PrivateMenuActivity() {
        handler = new PrivateMenuHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_list);
        listView = (ListView) findViewById(R.id.menu_list);
        loginView = (MenuLoginView) findViewById(R.id.menu_login);
        menuItems = MenuItem.buildMenus(this, 2);
        adapter = new MenuItemAdapter(this, menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PrivateMenuItemClickListener(this));
        // The three connection values are derived from VpanApplication.scaleFactor through
        // NativeClass. The second goes through Integer.parseInt, so a non-numeric string throws
        // NumberFormatException and onCreate fails.
        ftpClient = new FtpSyncManager(this, handler, NativeClass.HString(VpanApplication.scaleFactor),
                Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                NativeClass.UString(VpanApplication.scaleFactor));
        // Clears the shared selection each time this tab's activity is created.
        GlobalState.clearSelectedPaths();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out the list is hidden and the login view gets a refresh listener; the login
        // view is shown.
        if (!VpanApplication.isReady) {
            listView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            loginView.setLoginListener(new PrivateMenuRefreshListener(this));
        } else {
            listView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        }
        connectFtp();
    }

    /**
     * Does nothing while logged out. Otherwise it sets the remote path to
     * VpanApplication.getPassword() and starts a private scan on the manager built in onCreate.
     */
    public final void connectFtp() {
        if (VpanApplication.isReady) {
            ftpClient.setRemotePath(VpanApplication.getPassword());
            ftpClient.startPrivateScan();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
