/*
 * Runs FTP uploads one at a time. It keeps static lists of unfinished and finished task beans and
 * rebuilds their concatenation for the UI, and a map from bean id to the thread that uploads it.
 * uploadQueue holds the task that is running: selectUpload starts a thread only when the queue is
 * empty, and nextUpload starts the next task whose thread has never run once the current one
 * leaves. List changes lock mUuploadBeans. FtpUploadReceiver calls these methods on broadcasts,
 * and onStartCommand hands each intent to UploadRestoreThread.
 */
package cn.calletec.vpan.module.manager.business;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.main.MainMenuActivity;
import cn.calletec.vpan.module.main.MainMenuYYActivity;

import java.lang.Thread.State;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * ftp的上传服务
 */
public class FtpUploadService extends FtpManagerService {
	/**
	 * Maps bean id to the task that uploads it; getState and start are used as on a Thread, so an
	 * entry can run only once.
	 */
	public static HashMap<Long, UploadTask> uploadThreadMap;
	private static final int UP_LOAD_POOL_SIZE = 1;
	FtpManagerDbUtil mDbUtil;
	
	/** 正在上传的任务的title */
	public static List<FtpManagerBean> uploadingBeans = new ArrayList<FtpManagerBean>();
	/** 已上传的任务的title */
	public static List<FtpManagerBean> uploadedBeans = new ArrayList<FtpManagerBean>();
	/** 正在上传和已上传的所有任务的总Bean */
	public static List<FtpManagerBean> mUuploadBeans = new ArrayList<FtpManagerBean>();
	public static List<FtpManagerBean> progressBean2Up;
	
	/**
	 * Holds at most the running task; an empty queue is the cue to start another.
	 */
	static LinkedList<FtpManagerBean> uploadQueue;
	boolean isFirstStarted = false;
	Object uploadLock = new Object();
	/**
	 * Set by abortProgressTask and cleared in onStartCommand. While set, status updates do not
	 * advance the queue.
	 */
	private boolean isStopTransfer = false;
	static Dialog mTipDlg;
	// 发送通知用的receiver
	public static final String FTP_UPLOAD_RECEIVER = "cn.calletec.vpan.progress.upload";
	public static final String UPLOAD_REFRESH_RECEIVER = "cn.calletec.vpan.progressmanager.refresh.upload";
	private BroadcastReceiver mUpReceiver;

	public static final String PROGRESS_BEAN_2UP = "progress_bean_2up";

	/**
	 * Values for the PROGRESS_REFRESH_TEMP extra: 0 refreshes progress only, 1 refreshes the whole
	 * list.
	 */
	public static final int UPLOAD_REFRESH_PROGRESS = 0;
	public static final int UPLOAD_REFRESH_LISTVIEW = 1;

	static Handler mHandler = new TipDialogHandler();

	/** 停止队列中所有上传任务并停止服务 */
	final void abortProgressTask() {
		UploadTask uploadTask;
		isStopTransfer = true;
		try {
			// Drains the queue, saves each bean and signals its task to stop. Any exception, for
			// example from a bean with no map entry, ends the drain early, but stopSelf still
			// runs.
			while (uploadQueue.size() > 0) {
				FtpManagerBean bean = uploadQueue.removeFirst();
				bean.setStatus(FtpConfig.PROGRESS_DOWNLOAD_START);
				bean.setSpeed(getString(R.string.network_error));
				mDbUtil.update(bean);
				uploadTask = uploadThreadMap.get((bean).get_id());
				uploadTask.requestAbort();
				uploadTask.requestStop();
				// 从uploadThreadMap集合中读取上传任务对应线程,更新上传状态
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.stopSelf();
	}

	/** 删除上传任务 */
	final void deleteUpload(FtpManagerBean bean) {
		synchronized (mUuploadBeans) {
			UploadTask uploadtask = uploadThreadMap.get(bean.get_id());
			// A task that has started and not ended is stopped and the queue moves on. A task that
			// never started, or has finished, is just taken out of the queue.
			if (uploadtask != null
					&& uploadtask.getState() != State.NEW
					&& uploadtask.getState() != State.TERMINATED) {
				uploadtask.suppressNotify();
				uploadtask.requestStop();
				nextUpload(bean);
			} else {
				uploadQueue.remove(bean);
			}
			uploadedBeans.remove(bean);
			uploadingBeans.remove(bean);
			// The database row goes after the bean leaves both lists; the caller rebuilds
			// mUuploadBeans.
			mDbUtil.deleteProgressTask((bean).get_id());
		}
	}

	/** 判断是否有任务正在上传 */
	public static boolean isUploading() {
		synchronized (mUuploadBeans) {
			// True as soon as one unfinished bean is not paused; an empty list gives false.
			if (uploadingBeans.size() != 0) {
				for (FtpManagerBean bean : uploadingBeans) {
					if (bean.getStatus() != FtpConfig.PROGRESS_DOWNLOAD_PAUSE) {
						return true;
					}
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/** 上传暂停/失败时处理后面上传选择 */
	private void nextUpload(FtpManagerBean bean) {
		synchronized (mUuploadBeans) {
			int selectPosition = -1;
			// The finished or failed bean moves to the front of the finished list.
			if (bean != null
					&& (bean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_FAILED || bean
							.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_COMPLETE)) {
				uploadingBeans.remove(bean);
				uploadedBeans.add(0, bean);
			}
			// 以下查找下一个尚未开始的上传任务,并收集已结束的任务
			int size = uploadingBeans.size();
			List<FtpManagerBean> failedBeans = new ArrayList<FtpManagerBean>();
			// The scan collects ended items and stops at the first item whose thread is still NEW.
			// Take uploading [A complete, B running, C new]: failedBeans becomes [A] and
			// selectPosition 2.
			for (int i = 0; i < size; i++) {
				Log.i("UPLOAD", "uploadingBeans的大小" + uploadingBeans.size());
				FtpManagerBean item = uploadingBeans.get(i);
				if (item.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_FAILED
						|| item.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_COMPLETE) {
					// Adding at index 0 reverses the order. Ended items [X, Y] become [Y, X] at
					// the head of uploadedBeans.
					failedBeans.add(0, item);
					continue;
				} else {
					long progressId = item.get_id();
					UploadTask uploadTask = uploadThreadMap.get(progressId);

					if (uploadTask != null
							&& uploadTask.getState() == State.NEW) {
						selectPosition = i;
						break;
					} else {
						continue;
					}
				}
			}
			// The bean leaves the queue first, so the empty check below can pass and start the
			// selected task.
			uploadQueue.remove(bean);
			if (uploadQueue.size() <= 0 && selectPosition != -1) {
				// The lookup by index must come before removeAll below, because removing ended
				// items shifts the indices.
				FtpManagerBean mItem = uploadingBeans.get(selectPosition);
				uploadQueue.add(mItem);
				uploadThreadMap.get(mItem.get_id()).setBean(mItem);
				uploadThreadMap.get(mItem.get_id()).start();
			}
			if (failedBeans.size() > 0) {
				uploadingBeans.removeAll(failedBeans);
				uploadedBeans.addAll(0, failedBeans);
			}
		}
		System.err.println("处理后 --> 上传队列数量：" + uploadQueue.size());
	}

	final void refreshUploadBean() {
		synchronized (mUuploadBeans) {
			// Unfinished beans come first, then finished ones; receivers index into this order.
			mUuploadBeans.clear();
			mUuploadBeans.addAll(uploadingBeans);
			mUuploadBeans.addAll(uploadedBeans);
		}
	}

	/** 选中任务文件进行上传,传递服务器地址等必须信息 */
	final void selectUpload(FtpManagerBean bean) {
		synchronized (mUuploadBeans) {
			bean.setStatus(FtpConfig.PROGRESS_DOWNLOAD_START);
			// A failed or paused bean sitting in the finished list moves back to the unfinished
			// one.
			if (uploadedBeans.contains(bean)) {
				uploadedBeans.remove(bean);
				uploadingBeans.add(bean);
			}

			refreshUploadBean();
			FtpManagerService.sendRefreshUIBroadCast(this, UPLOAD_REFRESH_RECEIVER, UPLOAD_REFRESH_LISTVIEW, bean);

			UploadTask uploadTask = uploadThreadMap.get(bean.get_id());
			// A thread can only be started once, so any entry that is not NEW is replaced by a
			// fresh task. That task uses the same NativeClass host, port and login calls as the
			// base class.
			if (uploadTask == null || uploadTask.getState() != State.NEW) {
				uploadThreadMap.put(
						bean.get_id(),
						new UploadTask(this, mDbUtil,// context/DB/host/port/login
									NativeClass.HString(VpanApplication.scaleFactor), 
									Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)), 
									NativeClass.UString(VpanApplication.scaleFactor)));
			}
			
			// Starts at once only if nothing is running. Otherwise the bean waits with a NEW
			// thread until nextUpload picks it.
			if (uploadQueue.size() <= 0) {
				uploadQueue.add(bean);
				uploadThreadMap.get(bean.get_id()).setBean(bean);
				uploadThreadMap.get(bean.get_id()).start();
			}
			mDbUtil.update(bean);
		}
	}

	/**
	 * 开始或恢复上传服务
	 * 
	 * @param mContext
	 *            传递的Context对象
	 * @param uploadItems
	 *            需要上传的任务beans对象
	 */
	public static void startService(Context mContext,
			List<FtpManagerBean> uploadItems, Dialog dlg, Dialog dlg1) {
		if (VpanApplication.isFirstRun) {
			MainMenuYYActivity.getInstance();
		} else {
			MainMenuActivity.getInstance();
		}
		// Only the second dialog is kept, as the tip dialog.
		mTipDlg = dlg1;
		// Saving the items and starting the service happen on a separate thread, not the caller's.
		new ProgressSaveThread(mContext, uploadItems).start();
	}

	/** 停止上传任务 */
	final void stopUpload(FtpManagerBean bean) {
		synchronized (mUuploadBeans) {
			// PAUSE is set before nextUpload, which moves only failed or complete beans. A paused
			// bean therefore stays unfinished but leaves the queue, so the next task can start.
			bean.setStatus(FtpConfig.PROGRESS_DOWNLOAD_PAUSE);
			UploadTask uploadTask = uploadThreadMap.get(bean.get_id());
			// Unlike deleteUpload, a task whose thread has already ended also goes through
			// requestStop and nextUpload.
			if (uploadTask != null && uploadTask.getState() != State.NEW) {
				Log.e("UPLOAD", "停止当前任务");
				uploadTask.requestStop();
				nextUpload(bean);
			} else {
				uploadQueue.remove(bean);
			}
			mDbUtil.update(bean);
			FtpManagerService.sendRefreshUIBroadCast(this, UPLOAD_REFRESH_RECEIVER, UPLOAD_REFRESH_LISTVIEW, bean);
		}
	}

	/**
	 * 上传状态管理
	 * 
	 * @param bean
	 */
	final void upLoadStatusManage(FtpManagerBean bean) {
		System.err.println("处理前 --> 上传队列数量：" + uploadQueue.size());
		// Complete, failed and paused beans advance the queue unless a stop is underway. They
		// return early because nextUpload already removes them. Any other status falls through and
		// only drops the bean from the queue.
		if (bean != null) {
			if (bean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_COMPLETE) {
				System.out.println(bean.getFileName() + "      上传成功");
				if (!isStopTransfer) {
					nextUpload(bean);
				}
				return;
			} else if (bean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_FAILED
					|| bean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_PAUSE) {
				System.out.println(bean.getFileName() + "      上传失败");
				if (!isStopTransfer) {
					nextUpload(bean);
				}
				return;
			}
		} else {
			if (!isStopTransfer) {
				nextUpload(bean);
			}
		}
		uploadQueue.remove(bean);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/** 初始化数据库资源 */
	@Override
	public void onCreate() {
		super.onCreate();
		mDbUtil = FtpManagerDbUtil.getInstance(this);

		// Each creation starts with an empty task map and no queue.
		uploadThreadMap = new HashMap<Long, UploadTask>();
		uploadQueue = null;
		isFirstStarted = true;
		mUpReceiver = new FtpUploadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(FTP_UPLOAD_RECEIVER);
		// From Android 13 the receiver is registered as not exported, which fits the
		// package-limited broadcasts the senders make.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mUpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mUpReceiver, filter);
		}
	}
	
	/** 停止的时候更新所有的正在上传的任务 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tasks are aborted before the receiver goes. The static lists are then cleared so the
		// next start begins empty.
		abortProgressTask();

		if (mUpReceiver != null) {
			unregisterReceiver(mUpReceiver);
		}
		uploadedBeans.clear();
		uploadingBeans.clear();
		mUuploadBeans.clear();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing the flag lets status updates advance the queue again before the restore thread
		// handles the intent.
		isStopTransfer = false;
		new UploadRestoreThread(this, intent).start();
		return super.onStartCommand(intent, flags, startId);
	}
}
