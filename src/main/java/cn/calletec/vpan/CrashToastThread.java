/*
 * Shows the crash toast on its own thread; Toast needs a prepared Looper, and loop keeps the
 * thread running until the process dies.
 */
package cn.calletec.vpan;

import android.os.Looper;
import android.widget.Toast;

/**
 * 用于显示崩溃信息的线程
 */
final class CrashToastThread extends Thread {
	final CrashHandler owner;

	CrashToastThread(CrashHandler handler) {
		this.owner = handler;
	}

	public final void run() {
		Looper.prepare();
		Toast.makeText(owner.context, "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_LONG)
				.show();
		Looper.loop();
	}
}
