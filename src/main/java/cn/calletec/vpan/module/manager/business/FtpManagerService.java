/*
 * The base class of the FTP upload and download services, which share one broadcast scheme. Each
 * sender builds an intent for the given action, limits it to this app's package and adds a flag, a
 * task bean and a list index. A receiver switches on the flag to choose what to do with the bean.
 * The refresh sender works differently: it sets a refresh kind under its own key in place of the
 * flag. The server host, port and login name are read once from NativeClass when the class
 * initialises. The port string goes through Integer.parseInt, so class setup fails if that string
 * is not a number.
 */
package cn.calletec.vpan.module.manager.business;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * ftp的上传和下载服务类的父类
 */
public abstract class FtpManagerService extends Service {
	/**
	 * Values carried under FTP_FLAG; receivers use them as switch cases, so each must stay
	 * distinct.
	 */
	public static final int FTP_STATUS = 0;// 状态管理
	public static final int FTP_ALL_ABORT = 1;// 全部取消/全部停止
	public static final int FTP_REFRESH_UI = 2;// 当前UI的刷新
	public static final int FTP_DELETE_TASK = 3;// 删除任务
	public static final int FTP_TASK_OPERATE = 4;// 操作任务
	public static final int FTP_TASK_CLEAN = 5;// 清除完成的任务

	public static final String PROGRESS_BEAN = "progress_bean";
	public static final String FTP_FLAG = "flag";
	public static final String FTP_INDEX = "index";
	public static final String PROGRESS_REFRESH_TEMP = "refresh_temp";

	/**
	 * 发送广播
	 * 
	 * @param receiver
	 */
	protected static void sendBroadCast(Context context, String receiver,
			int flag, FtpManagerBean bean, int mIndex) {
		Intent intent = new Intent(receiver);
		// Setting the package means only receivers in this app get the broadcast.
		intent.setPackage(context.getPackageName());
		intent.putExtra(FTP_FLAG, flag);
		intent.putExtra(PROGRESS_BEAN, bean);
		intent.putExtra(FTP_INDEX, mIndex);
		context.sendBroadcast(intent);
	}

	public static void sendDeleteTaskBroadCast(Context context,
			String receiver, FtpManagerBean bean, int mIndex) {
		sendBroadCast(context, receiver, FTP_DELETE_TASK, bean, mIndex);
	}

	/**
	 * Unlike sendBroadCast, this puts no FTP_FLAG extra. A receiver that reads the flag with a
	 * default gets that default and does nothing with it.
	 */
	protected static void sendRefreshUIBroadCast(Context context,
			String receiver, int refresh, FtpManagerBean bean) {
		Intent intent = new Intent(receiver);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PROGRESS_REFRESH_TEMP, refresh);
		intent.putExtra(PROGRESS_BEAN, bean);
		context.sendBroadcast(intent);
	}

	public static void sendStatusManageBroadCast(Context context,
			String receiver, FtpManagerBean bean) {
		// An index of -1 marks the broadcast as not tied to a list position.
		sendBroadCast(context, receiver, FTP_STATUS, bean, -1);
	}

	public static void sendTaskAbortBroadCast(Context context, String receiver) {
		sendBroadCast(context, receiver, FTP_ALL_ABORT, null, -1);
	}

	public static void sendTaskCleanBroadCast(Context context, String receiver) {
		sendBroadCast(context, receiver, FTP_TASK_CLEAN, null, -1);
	}

	public static void sendTaskOperateBroadCast(Context context,
			String receiver, FtpManagerBean bean, int mIndex) {
		sendBroadCast(context, receiver, FTP_TASK_OPERATE, bean, mIndex);
	}

	public static void sendUIRefreshBroadCast(Context context, String receiver,
			FtpManagerBean bean) {
		sendBroadCast(context, receiver, FTP_REFRESH_UI, bean, -1);
	}

	// ftp连接的服务器的ip地址
	public final static String FTP_HOST = NativeClass
			.HString(VpanApplication.scaleFactor);
	// ftp连接服务器的端口
	public final static int FTP_PORT = Integer.parseInt(NativeClass
			.PString(VpanApplication.scaleFactor));
	// ftp的登录用户名
	public final static String FTP_LOGIN = NativeClass
			.UString(VpanApplication.scaleFactor);
}
