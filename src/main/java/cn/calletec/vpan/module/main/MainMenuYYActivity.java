/*
 * Alternative main screen with two tabs, the phone and public menus, switched by clicking a left
 * and a right image. Its lifecycle matches MainMenuActivity: login state is restored from the
 * saved Bundle, saved in onSaveInstanceState and cleared in onDestroy. Scans and FTP services
 * start on create, and the heartbeat and client services start on resume. Unlike MainMenuActivity,
 * it runs no update check and has no fling detector, and it decodes four bitmaps up front.
 */
package cn.calletec.vpan.module.main;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.AnimationTabHost;
import cn.calletec.vpan.common.widget.GuideDialog;
import cn.calletec.vpan.module.audio.service.MediaPlayService;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpManagerService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;
import cn.calletec.vpan.receiver.HomeKeyObserver;
import cn.calletec.vpan.receiver.PowerKeyObserver;
import cn.calletec.vpan.service.FileScanService;
import cn.calletec.vpan.service.HeartBeatService;
import cn.calletec.vpan.service.VideoScanService;
import cn.calletec.vpan.service.VpanClientService;

public class MainMenuYYActivity extends TabActivity {
    private ImageButton rightButton;
    private ImageButton leftButton;
    ImageView leftImage;
    ImageView rightImage;
    TextView titleView;
    TextView footerView;
    AnimationTabHost tabHost;
    /**
     * Cleared in onDestroy only while it still refers to this object, so a newer instance survives
     * an older one's destroy.
     */
    private static MainMenuYYActivity instance;
    private boolean keyEnabled = false;
    private boolean firstRun = true;
    private GuideDialog guideDialog;
    /**
     * Stays 0 until the first Back press, so that press always shows the exit tip.
     */
    private long lastBackPressTime = 0;
    TextView subtitleView;
    /**
     * Decoded in onCreate: bitmap1 and bitmap3 come from the mainmenu_boy drawables, and bitmap2
     * and bitmap4 from the mainmenu_girl ones.
     */
    Bitmap bitmap1 = null;
    Bitmap bitmap2 = null;
    Bitmap bitmap3 = null;
    Bitmap bitmap4 = null;
    int imageIndex = 0;

    private HomeKeyObserver homeKeyObserver;
    private PowerKeyObserver powerKeyObserver;

    /**
     * Returns the last instance whose onCreate ran, or null before that or once it is destroyed.
     */
    public static MainMenuYYActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 导入上次保存的数据
        if (savedInstanceState != null) {
            VpanApplication.isReady = savedInstanceState.getBoolean("vpan_login_status");
            VpanApplication.setPassword(savedInstanceState.getString("vpan_password"));
            VpanApplication.scaleFactor = savedInstanceState.getFloat("vpan_version", 1.5f);
        }

        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.main_menu_yy_activity);

        instance = this;
        titleView = (TextView) findViewById(R.id.main_menu_title);
        leftImage = (ImageView) findViewById(R.id.main_menu_left_tag_yy);
        rightImage = (ImageView) findViewById(R.id.main_menu_right_tag_yy);
        subtitleView = (TextView) findViewById(R.id.main_menu_sub_title_yy);
        footerView = (TextView) findViewById(R.id.main_menu_footer_yy);

        // Each decode builds a full bitmap from resources, so all four stay in memory for as long
        // as these fields hold them.
        bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mainmenu_boy_baige);
        bitmap3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mainmenu_boy_heide);
        bitmap2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mainmenu_girl_baige);
        bitmap4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mainmenu_girl_heide);
        subtitleView.setTextColor(this.getResources().getColor(R.color.vpan_subtitle_text_yy_color));

        tabHost = (AnimationTabHost) getTabHost();
        tabHost.enableAnimation();
        Intent intentOne = new Intent();
        intentOne.setClass(this, PhoneMenuActivity.class);
        // There are only two tabs: index 0 is phone and 1 is public, matching the menu index each
        // child passes to MenuItem.buildMenus.
        TabHost.TabSpec menuTabSpecOne = tabHost.newTabSpec("local_area");
        menuTabSpecOne.setIndicator("local_area");
        menuTabSpecOne.setContent(intentOne);
        tabHost.addTab(menuTabSpecOne);

        Intent intentTwo = new Intent();
        intentTwo.setClass(this, PublicMenuActivity.class);
        TabHost.TabSpec menuTabSpecTwo = tabHost.newTabSpec("public_area");
        menuTabSpecTwo.setIndicator("public_area");
        menuTabSpecTwo.setContent(intentTwo);
        tabHost.addTab(menuTabSpecTwo);

        // Each tag image gets a tab click listener that holds this activity.
        leftImage.setOnClickListener(new MainTabFirstClickListener(this));
        rightImage.setOnClickListener(new MainTabSecondClickListener(this));

        leftButton = (ImageButton) findViewById(R.id.menu_left);
        rightButton = (ImageButton) findViewById(R.id.menu_right);

        rightButton.setOnClickListener(new MainMenuYYSettingsClickListener(this));
        leftButton.setOnClickListener(new MainMenuYYFtpManagerClickListener(this));

        // 开始扫描文件和视频
        FileScanService.startScan(instance, false);
        VideoScanService.startScan(instance, false);

        // 启动ftp上传下载服务
        startService(new Intent(this, FtpUploadService.class));
        startService(new Intent(this, FtpDownloadService.class));

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // The guide shows only while first_enter is unset or true. The flag is cleared right
        // after, so later launches skip the guide.
        if (sharedPreferencesUtil.getBoolean("first_enter", true)) {
            if (guideDialog == null) {
                guideDialog = new GuideDialog(this);
            }
            guideDialog.show();
            sharedPreferencesUtil.putBoolean2("first_enter", false);
        }

        // 注册监听广播
        homeKeyObserver = new HomeKeyObserver(instance);
        homeKeyObserver.register();

        powerKeyObserver = new PowerKeyObserver(instance);
        powerKeyObserver.register();
    }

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
                stopService(new Intent(this, MediaPlayService.class));
                FtpManagerService.sendTaskAbortBroadCast(instance,
                        "cn.calletec.vpan.progress.download");
                FtpManagerService.sendTaskAbortBroadCast(instance,
                        "cn.calletec.vpan.progress.upload");
                // finish is requested first, and the cleanup thread then runs independently of the
                // closing activity.
                finish();
                new MainMenuYYClearDirectoryThread(this).start();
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
