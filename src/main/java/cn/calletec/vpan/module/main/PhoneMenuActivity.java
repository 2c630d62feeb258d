/*
 * Phone tab. It lists menu index 0 from MenuItem.buildMenus, and on every resume it starts a new
 * LocalMediaCounter given this activity's handler, so the counting reruns each time the tab comes
 * back.
 */
package cn.calletec.vpan.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.LocalMediaCounter;
import cn.calletec.vpan.entity.MenuItem;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.main.adapter.MenuItemAdapter;

import java.util.List;

public class PhoneMenuActivity extends BaseActivity {
    private ListView listView;
    MenuItemAdapter adapter;
    public Handler handler;
    /**
     * Static, so other classes can reach the list built by the latest onCreate; each new onCreate
     * replaces it.
     */
    public static List<MenuItem> menuItems;

    /**
     * The handler is created at construction, so it already exists when onResume hands it to the
     * counter.
     */
    public PhoneMenuActivity() {
        handler = new PhoneMenuHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_list);
        listView = (ListView) findViewById(R.id.menu_list);
        menuItems = MenuItem.buildMenus(this, 0);
        adapter = new MenuItemAdapter(this, menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PhoneMenuItemClickListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        LocalMediaCounter localMediaCounter = new LocalMediaCounter(this, handler);
        localMediaCounter.start2();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
