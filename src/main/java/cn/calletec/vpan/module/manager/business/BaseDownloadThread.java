/*
 * Shared state and controls for a download worker thread: connection settings, the bean being
 * transferred, the database helper, and volatile flags. Other threads set the flags through the
 * request methods, and the transfer listener and speed logger read them. formatSpeed turns a byte
 * count per tick into display text.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.Context;

import java.math.BigDecimal;

public class BaseDownloadThread extends Thread {
	protected String username;
	protected String host;
	protected int port;

	/**
	 * These flags are volatile because the thread that sets them and the worker, listener or
	 * logger that reads them are different threads.
	 */
	protected volatile boolean running = false;
	protected volatile boolean stopRequested = false;
	protected volatile boolean abortRequested = false;
	protected volatile boolean transferStarted = false;
	protected volatile boolean notifySuppressed = false;

	protected Context context;

	protected long bytesSinceTick = 0;
	protected FtpManagerBean bean;
	protected FtpManagerDbUtil dbUtil;

	public BaseDownloadThread(Context context, FtpManagerDbUtil dbUtil, String host, int port, String username) {
		this.host = host;
		this.port = port;
		this.username = username;
		this.context = context;
		this.dbUtil = dbUtil;
	}

	public final void requestAbort() {
		abortRequested = true;
	}

	public final void setBean(FtpManagerBean bean) {
		this.bean = bean;
	}

	public final void requestStop() {
		stopRequested = true;
	}

	public final void suppressNotify() {
		notifySuppressed = true;
	}

	/**
	 * Divides by 1024 to get K. Under 1024 K it gives one decimal in K/S, under 1024 M it gives
	 * M/S, and above that it returns a fixed label. Example: 2,097,152 gives speed 2048 and speedK
	 * 2.0, so the result is "2.0 M/S".
	 */
	public static String formatSpeed(double bytesPerTick) {
		String outResult = "";
		double speed = bytesPerTick / 1024;
		double speedK = speed / 1024;
		if (speedK < 1) {
			BigDecimal bigDecimal = new BigDecimal(Double.toString(speed));
			outResult = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " K/S";
		} else {
			double speedM = speedK / 1024;
			if (speedM < 1) {
				BigDecimal bigDecimal = new BigDecimal(Double.toString(speedK));
				outResult = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " M/S";
			} else {
				BigDecimal bigDecimal = new BigDecimal(Double.toString(speed));
				outResult = "无法识别";
			}
		}
		return outResult;
	}
}
