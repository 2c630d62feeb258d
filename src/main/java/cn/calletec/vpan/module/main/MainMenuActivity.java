/*
 * Hosts the main screen as a tab activity with three child activities, the phone, public and
 * private menus, switched by a bottom roll menu and by fling gestures. onCreate restores login
 * state, builds the tabs, runs a weekly update check, starts file and video scans and the FTP
 * upload and download services, shows a one-time guide, and registers home and power key
 * observers. onResume starts the heartbeat and client services. Login state lives in static fields
 * of VpanApplication: onSaveInstanceState writes it out, onCreate and onRestoreInstanceState read
 * it back, and onDestroy clears it.
 */
package cn.calletec.vpan.module.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.AnimationTabHost;
import cn.calletec.vpan.common.widget.RollMainMenu;
import cn.calletec.vpan.common.widget.GuideDialog;
import cn.calletec.vpan.common.widget.VersionSelectDialog;
import cn.calletec.vpan.module.audio.service.MediaPlayService;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;
import cn.calletec.vpan.receiver.HomeKeyObserver;
import cn.calletec.vpan.receiver.PowerKeyObserver;
import cn.calletec.vpan.service.FileScanService;
import cn.calletec.vpan.service.HeartBeatService;
import cn.calletec.vpan.service.VideoScanService;
import cn.calletec.vpan.service.VpanClientService;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

public class MainMenuActivity extends TabActivity {
    private ImageButton rightButton;
    private ImageButton leftButton;
    TextView titleView;
    AnimationTabHost tabHost;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
     * older instance's late destroy cannot clear a newer instance.
     */
    private static MainMenuActivity instance;
    boolean keyEnabled = true;
    RollMainMenu rollMenu;
    private GuideDialog guideDialog;
    /**
     * Time of the last Back press that showed the exit tip. It starts at 0, so the first press
     * always shows the tip.
     */
    private long lastBackPressTime = 0;
    private VersionSelectDialog welcomeDialog;

    private HomeKeyObserver homeKeyObserver;
    private PowerKeyObserver powerKeyObserver;

    /**
     * Returns the last instance whose onCreate ran, or null before that or once it is destroyed.
     */
    public static MainMenuActivity getInstance() {
        return instance;
    }

    private GestureDetector gestureDetector; // 手势

    /**
     * When the detector reports the event as handled, the event's action is changed before the
     * normal dispatch. Child views still receive the event, but no longer with its original
     * action. This relies on gestureDetector, which onCreate creates.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果手势识别为滑屏则直接将事件拦截
        boolean result = gestureDetector.onTouchEvent(ev);
        if (result) {
            ev.setAction(3);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Imports data which has been saved last time.
        if (savedInstanceState != null) {
            VpanApplication.isReady = savedInstanceState.getBoolean("vpan_login_status");
            VpanApplication.setPassword(savedInstanceState.getString("vpan_password"));
            VpanApplication.scaleFactor = savedInstanceState.getFloat("vpan_version", 1.5f);
        }

        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.main_menu_activity);

        // Set before the tabs and services below start, so getInstance returns this activity from
        // here on.
        instance = this;
        tabHost = (AnimationTabHost) getTabHost();
        tabHost.enableAnimation();
        Intent itemIntentOne = new Intent();
        itemIntentOne.setClass(this, PhoneMenuActivity.class);
        // Tab order fixes the index: 0 for phone, 1 for public, 2 for private. Each matches the
        // menu index that child activity passes to MenuItem.buildMenus.
        TabHost.TabSpec menuTabSpecOne = tabHost.newTabSpec("local_area");
        menuTabSpecOne.setIndicator("local_area");
        menuTabSpecOne.setContent(itemIntentOne);
        tabHost.addTab(menuTabSpecOne);

        Intent itemIntentTwo = new Intent();
        itemIntentTwo.setClass(this, PublicMenuActivity.class);
        TabHost.TabSpec menuTabSpecTwo = tabHost.newTabSpec("public_area");
        menuTabSpecTwo.setIndicator("public_area");
        menuTabSpecTwo.setContent(itemIntentTwo);
        tabHost.addTab(menuTabSpecTwo);

        Intent itemIntentThree = new Intent();
        itemIntentThree.setClass(this, PrivateMenuActivity.class);
        TabHost.TabSpec menuTabSpecThree = tabHost.newTabSpec("private_area");
        menuTabSpecThree.setIndicator("private_area");
        menuTabSpecThree.setContent(itemIntentThree);
        tabHost.addTab(menuTabSpecThree);

        titleView = (TextView) findViewById(R.id.main_menu_title);
        rollMenu = (RollMainMenu) findViewById(R.id.main_menu_bottom);
        // Only API level 19 exactly gets MainMenuTabChangeListener; every other level, lower or
        // higher, gets MainMenuSimpleTabChangeListener.
        if (Build.VERSION.SDK_INT == 19) {
            rollMenu.setTabChangeListener(new MainMenuTabChangeListener(this));
        } else {
            rollMenu.setTabChangeListener(new MainMenuSimpleTabChangeListener(this));
        }

        leftButton = (ImageButton) findViewById(R.id.menu_left);
        rightButton = (ImageButton) findViewById(R.id.menu_right);
        rightButton.setOnClickListener(new MainMenuSettingsClickListener(this));
        leftButton.setOnClickListener(new MainMenuFtpManagerClickListener(this));

        // 版本检测
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        long lastUpdateDate = sharedPreferencesUtil.getLong("version_update_date");
        // With auto popup off, check results are delivered to UmengUpdateReturnListener instead of
        // popping up directly.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateReturnListener(this, sharedPreferencesUtil));
        // A stored -1 is treated as never checked, so a check is forced and the current time
        // stored. Otherwise a check is forced once more than 7 * 24 * 3600 * 1000 = 604,800,000
        // ms, seven days, have passed; that product still fits in an int. The seven-day branch
        // writes no date itself, and the listener holds the same preferences helper.
        if (lastUpdateDate == -1) {
            UmengUpdateAgent.forceUpdate(this);
            sharedPreferencesUtil.putLong2("version_update_date", System.currentTimeMillis());
        } else if (System.currentTimeMillis() - lastUpdateDate > 7 * 24 * 3600 * 1000) {
            UmengUpdateAgent.forceUpdate(this);
        }

        // 开始扫描文件和视频
        FileScanService.startScan(instance, false);
        VideoScanService.startScan(instance, false);

        // 启动ftp上传下载服务
        startService(new Intent(this, FtpUploadService.class));
        startService(new Intent(this, FtpDownloadService.class));

        //手势
        gestureDetector = new GestureDetector(new TabFlingGestureListener(this));

        SharedPreferencesUtil sharedPreferencesUtil2 = new SharedPreferencesUtil(this);
        // The guide appears only while first_enter is unset or true. The flag is cleared right
        // after showing, so later launches skip the guide.
        if (sharedPreferencesUtil2.getBoolean("first_enter", true)) {
            welcomeDialog = new VersionSelectDialog(this);
            if (guideDialog == null) {
                guideDialog = new GuideDialog(this);
            }
            guideDialog.show();
            sharedPreferencesUtil2.putBoolean2("first_enter", false);
        }

        // 注册监听广播
        homeKeyObserver = new HomeKeyObserver(instance);
        homeKeyObserver.register();
        powerKeyObserver = new PowerKeyObserver(instance);
        powerKeyObserver.register();
    }

    /**
     * 切换Tab时清空图片的内存缓存
     */
    final void clearCache() {
        // Drops only the in-memory cache of the shared ImageLoader; its disk cache is left as it
        // is.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Undoes onCreate and onResume. It clears the static login state so the next start is logged
     * out, stops the client and heartbeat services, and unregisters the key observers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        VpanApplication.savedPassword = null;
        VpanApplication.setPassword(null);
        VpanApplication.isReady = false;
        stopService(new Intent(this, VpanClientService.class));
        stopService(new Intent(this, HeartBeatService.class));

        // 反注册监听广播
        if (powerKeyObserver != null) {
            powerKeyObserver.unregister();
        }

        if (homeKeyObserver != null) {
            homeKeyObserver.unregister();
        }
        stopService(new Intent(this, HeartBeatService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.base_exit_tip),
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // On exit, playback stops and abort broadcasts go out on the download and upload
                // progress actions before finish. The directory cleanup then runs on its own
                // thread, apart from the finishing activity.
                stopService(new Intent(this, MediaPlayService.class));
                FtpDownloadService.sendTaskAbortBroadCast(instance,
                        "cn.calletec.vpan.progress.download");
                FtpUploadService.sendTaskAbortBroadCast(instance,
                        "cn.calletec.vpan.progress.upload");
                finish();
                new MainMenuClearDirectoryThread(this).start();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            VpanApplication.isReady = savedInstanceState
                    .getBoolean("vpan_login_status");
            VpanApplication.setPassword(savedInstanceState
                    .getString("vpan_password"));
            VpanApplication.scaleFactor = savedInstanceState.getFloat(
                    "vpan_version", 1.5f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VpanApplication.isDebug = false;
        startService(new Intent(this, HeartBeatService.class));
        startService(new Intent(this, VpanClientService.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("vpan_login_status", VpanApplication.isReady);
        outState.putString("vpan_password", VpanApplication.getPassword());
        outState.putFloat("vpan_version", VpanApplication.scaleFactor);
    }
}
