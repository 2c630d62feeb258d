/*
 * Installs one shared handler as the process default for uncaught exceptions. On a crash it shows
 * a toast on a helper thread, collects the app version and Build's static fields, writes them with
 * the stack trace to a timestamped file in the crash directory, and kills the process after three
 * seconds. init must run first, since the crash path reads the context it stores.
 */
package cn.calletec.vpan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 应用全局异常崩溃捕捉处理,并记录应用程序崩溃日志信息
 * <p>功能描述:捕获程序崩溃时的错误信息,保存到崩溃文件中</p>
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	// 单例模式
	private static CrashHandler instance = new CrashHandler();
	// 上下文
	Context context;
	// 保存系统默认处理异常的实例
	private Thread.UncaughtExceptionHandler defaultHandler;
	// 描述设备相关的键值对信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	// 日期格式化对象,以当前时间作为文件名等
	private DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	// 存储错误日志信息,并返回文件名称
	private String saveCrashLog(Throwable ex) {
		// The log body is one key=value line per collected entry, in HashMap order, followed by
		// the full stack trace.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		pw.close();
		String result = writer.toString();
		sb.append(result);
		String fileName = null;
		try {
			long timeStamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// Second-level time plus epoch milliseconds keeps two crashes within the same second
			// from sharing a name.
			fileName = "crash-" + time + "-" + timeStamp + ".log";
			// 判断SD卡的状态
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// Reached only when external storage is mounted; otherwise nothing is written, yet
				// the name is still returned, and null comes back only when writing throws.
				File dir = new File(FilePaths.crashDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fout = new FileOutputStream(FilePaths.crashDir
						+ File.separator + fileName);
				fout.write(sb.toString().getBytes());
				fout.close();
			}
		} catch (Exception e) {
			Log.e("VpanCrashHandler", "an error occured while writing file...",
					e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		this.context = context;
		// Kept so the previous handler can still receive a null throwable.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handle = false;
		if (ex != null) {
			handle = true;
			// 使用Toast来显示异常信息
			new CrashToastThread(this).start();
			// 收集设备参数信息
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null"
							: pi.versionName;
					String versionCode = pi.versionCode + "";
					deviceInfo.put("versionName", versionName);
					deviceInfo.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("VpanCrashHandler",
						"an error occured when collect package info", e);
			}
			// 收集手机硬件信息
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					// Build's fields are static, so get(null) reads them; a field whose value is
					// null throws on toString and is skipped by the catch, while the other fields
					// are still collected.
					deviceInfo.put(field.getName(), field.get(null).toString());
					Log.d("VpanCrashHandler",
							field.getName() + " : " + field.get(null));
				} catch (Exception e) {
					Log.e("VpanCrashHandler",
							"an error occured when collect crash info", e);
				}
			}
			// 保存错误日志信息到文件中
			saveCrashLog(ex);
		}
		// handle is true for every non-null throwable, so the previous handler is reached only
		// when ex is null and one was installed; every other case ends the process here.
		if (handle || defaultHandler == null) {
			// 退出前稍等3秒
			try {
				// Three seconds gives the toast started above time to appear before the kill.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("VpanCrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		} else {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
