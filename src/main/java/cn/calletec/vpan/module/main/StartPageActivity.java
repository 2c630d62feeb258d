/*
 * Start page that decides which screen follows. Without WiFi it asks the user to pick an edition
 * at once. With WiFi it starts StatusFetchThread, which fills responseData and posts message 1 to
 * StartPageHandler. The handler starts the fade animation, and when it ends
 * StartPageAnimationListener reads responseData to route onward or show a dialog. The fields are
 * package-visible because those helper classes read and write them.
 */
package cn.calletec.vpan.module.main;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.CustomAlertDialog;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

/**
 * 启动页面
 * 
 */
public class StartPageActivity extends Activity {

    /** 网络状态管理 */
    private WifiManager     wifiManager;
	String                  status;
	/**
	 * Written by StatusFetchThread on a background thread before it sends its message, and read
	 * only after the animation ends.
	 */
	Map<String, String>     responseData;
	/**
	 * Read by the edition and animation listeners to check the fresh_start flag.
	 */
	SharedPreferencesUtil   preferences;

	AlphaAnimation          fadeAnimation;
	ImageView               splashImage;
	/**
	 * Created with the activity so that StatusFetchThread's message is handled on the main thread.
	 */
	Handler  				handler = new StartPageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startpage);

		// 初始化数据
		preferences = new SharedPreferencesUtil(this);
		splashImage = (ImageView) findViewById(R.id.start_page_image);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Opacity stays at 1.0, so the animation acts as a one-second delay before its end
		// listener runs.
		fadeAnimation = new AlphaAnimation(1.0f, 1.0f);
		fadeAnimation.setDuration(1000);
		fadeAnimation.setAnimationListener(new StartPageAnimationListener(this));

		// 如果WIFI没有打开，则提示用初始界面选择版本
		if (!wifiManager.isWifiEnabled()) {
			// Without WiFi no status fetch runs, so the edition is chosen by hand.
			showVersionDialog();
		} else {
		    // 取参数的URL
			String url = NativeClass.CommondHead(VpanApplication.scaleFactor)
					+ NativeClass.VSpace(VpanApplication.scaleFactor);
			// 获取网络状态线程
			(new StatusFetchThread(this, url)).start();
		}
	}

	/**
	 * 有可能会出现WIFI没有打开，这时询问用户选择版本问题。
	 */
	public final void showVersionDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("\u8bf7\u9009\u62e9V\u76d8\u7248\u672c");
		dialog.setMessage("\u6ca1\u68c0\u6d4b\u5230\u60a8\u7684V\u76d8\uff0c\u8bf7\u60a8\u9009\u62e9\u7248\u672c\u3002");

		dialog.setCanceledOnTouchOutside(false);
		// With both cancel options off, the dialog can only be left through its two edition
		// buttons.
		dialog.setCancelable(false);
		dialog.setConfirmButton("\u4e13\u4e1a\u7248", new ProfessionalEditionClickListener(this, dialog));
		dialog.setCancelButton("\u5f71\u97f3\u7248", new VideoEditionClickListener(this, dialog));

		dialog.show();
	}

	/**
	 * 未取到参数时的错误对话框
	 */
	public final void showErrorDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("\u9519\u8bef\u63d0\u793a");
		dialog.setMessage("\u62b1\u6b49\uff0cV\u76d8\u521a\u521a\u5f00\u5c0f\u5dee\uff0c\u8bf7\u91cd\u542fV\u76d8\u518d\u8bd5\u3002");

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// The only button finishes the start page, so an error here exits the screen.
		dialog.setConfirmButton("\u786e\u5b9a", new ExitOnClickListener(this));
		dialog.show();
	}
}
