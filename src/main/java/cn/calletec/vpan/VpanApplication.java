/*
 * At process start, onCreate initializes the sharing SDK, records the static instance, restores
 * the saved scale factor, installs the crash handler and configures the image loader. Static
 * helpers read device, Wi-Fi and version details and keep a password in shared preferences; the
 * password helpers and getInstance depend on onCreate having run.
 */
package cn.calletec.vpan;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Map;

/**
 * 
 * VPAN应用程序数据缓存
 * <p>功能描述:保存一些应用程序的全局缓存信息</p>
 */
public class VpanApplication extends Application {
	/**
	 * Static flags shared by the whole process; onCreate loads scaleFactor, the rest are only
	 * declared here.
	 */
	public static boolean isReady = false;
	public static String savedPassword = null;
	public static float scaleFactor = 1.5f;
	public static Map<String, String> extras;

	public static boolean isDebug = false;

	public static boolean passwordUnchanged = true;

	public static boolean isFirstRun = false;

	// 应用程序实例
	private static VpanApplication instance;

	public static VpanApplication getInstance() {
		return instance;
	}

	/**
	 * 
	 * 当前Android设备的设备ID(型号#wifi mac地址)
	 */
	public static String getDeviceId(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Colons are stripped and a null MAC becomes empty: model "X1" with MAC 00:11:22:33:44:55
		// gives "X1#001122334455".
		String mac = wifi.getConnectionInfo().getMacAddress();
		mac = mac == null ? "" : mac.replace(":", "");
		return android.os.Build.MODEL.trim() + "#" + mac;
	}

	/**
	 * 
	 * mac地址前三段是否为8c(或8e):1c:a3
	 */
	public static boolean isTargetMac(String mac) {
		if (mac != null) {
			String[] perfix = mac.split(":");
			// Each of the first three colon-separated segments must be a suffix of the listed
			// value, so "8c:1c:a3:…" and "8e:1c:a3:…" both pass; a null MAC returns false.
			if (("8c".endsWith(perfix[0]) || "8e".endsWith(perfix[0]))
					&& "1c".endsWith(perfix[1]) && "a3".endsWith(perfix[2])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * 根据mac地址范围返回缩放比例,范围外为1.5,否则为1.0
	 */
	public static float getScaleForMac(String mac) {
		// Lowercased first so the string comparisons below line up with the lower-case bounds.
		mac = mac.toLowerCase();
		float result = 1.0f;
		// Bounds compare as strings. For a matching 8c MAC, "8c:1c:a3:30:10:00" lies between the
		// bounds and keeps 1.0, while "8c:1c:a3:40:00:00" sorts above the upper bound and gets
		// 1.5; non-matching MACs keep 1.0.
		if (isTargetMac(mac) && mac.startsWith("8c")
				&& ((mac.compareTo("8c:1c:a3:30:1f:ff") > 0) || mac
						.compareTo("8c:1c:a3:30:00:01") < 0)) {
			result = 1.5f;
		} else if (isTargetMac(mac) && mac.startsWith("8e")
				&& ((mac.compareTo("8e:1c:a3:30:1f:ff") > 0) || mac
						.compareTo("8e:1c:a3:30:00:01") < 0)) {
			result = 1.5f;
		}
		return result;
	}

	/**
	 * 
	 *获取wifi路由器的bssid,以区分不同的上网环境
	 */
	public static String getWifiBssid(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getBSSID();
	}

	public static String getPassword() {
		// 先从sharedpreference中获取密码
		SharedPreferencesUtil sp = new SharedPreferencesUtil(instance);
		// Reads the same key that setPassword writes, with null as the default.
		return sp.getString("PASSOWRD", null);
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context)
			throws PackageManager.NameNotFoundException {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		return packageInfo.versionName;
	}

	public static void setPassword(String password) {
		// 本地存储密码
		SharedPreferencesUtil sp = new SharedPreferencesUtil(instance);
		sp.putString2("PASSOWRD", password);
	}

	public final boolean isChinese() {
		// Any language code ending in "zh" counts.
		return getResources().getConfiguration().locale.getLanguage()
				.endsWith("zh");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ShareSDK.initSDK(this);
		// Must be set here before getPassword or setPassword run, as both build their preferences
		// helper from it.
		instance = this;
		// 读取上次选择的版本
		scaleFactor = getSharedPreferences("vpan_sp", MODE_PRIVATE).getFloat(
				"vpan_version", scaleFactor);
		CrashHandler crashHandler = CrashHandler.getInstance();
		// Passing the application context keeps the handler's stored context valid for the whole
		// process.
		crashHandler.init(getApplicationContext());
		// 为UIL方法配置参数
		UnlimitedDiskCache diskCache = new UnlimitedDiskCache(
				StorageUtils.getCacheDirectory(this), null,
				new Md5FileNameGenerator());
		diskCache.setCompressFormat(Bitmap.CompressFormat.PNG);
		// Thumbnails go to an unlimited disk cache in the app cache directory, named by MD5 and
		// stored as PNG; LIFO ordering loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).denyCacheImageMultipleSizesInMemory().diskCache(diskCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ShareSDK.stopSDK(this);
	}

}
