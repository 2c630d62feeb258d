/*
 * Public tab. It lists menu index 1, and on every resume it starts a public FTP scan rooted at the
 * path from VpanApplication.getPassword(). The handler made in the constructor is passed to
 * FtpSyncManager in onCreate. When no password is held, it shows the networkDialog inherited from
 * BaseActivity instead.
 */
package cn.calletec.vpan.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpSyncManager;
import cn.calletec.vpan.entity.MenuItem;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.main.adapter.MenuItemAdapter;

import java.util.List;

public class PublicMenuActivity extends BaseActivity {
    public Handler handler;
    private ListView listView;
    MenuItemAdapter adapter;
    private FtpSyncManager ftpClient;
    public static List<MenuItem> menuItems;

    public PublicMenuActivity() {
        handler = new PublicMenuHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_list);
        listView = (ListView) findViewById(R.id.menu_list);
        menuItems = MenuItem.buildMenus(this, 1);
        adapter = new MenuItemAdapter(this, menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PublicMenuItemClickListener(this));
        // Derived as in PrivateMenuActivity: the second value goes through Integer.parseInt, so a
        // non-numeric string throws NumberFormatException during onCreate.
        ftpClient = new FtpSyncManager(this, handler, NativeClass.HString(VpanApplication.scaleFactor),
                Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                NativeClass.UString(VpanApplication.scaleFactor));
        // Clears the shared selection whenever this tab's activity is created.
        GlobalState.clearSelectedPaths();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gated on the password being non-null, not on VpanApplication.isReady, so a scan starts
        // whenever a password is held.
        if (VpanApplication.getPassword() != null) {
            ftpClient.setRemotePath(VpanApplication.getPassword());
            ftpClient.startPublicScan();
        } else {
            networkDialog.show();
        }
    }
}
