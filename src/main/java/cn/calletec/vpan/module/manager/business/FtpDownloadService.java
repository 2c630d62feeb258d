/*
 * Runs FTP downloads as an Android service, starting a transfer only when the download queue is
 * empty. Tasks live in static lists guarded by the mDownloadBeans monitor: downloadingBeans holds
 * pending, running and paused tasks, downloadedBeans holds done or failed ones newest first, and
 * mDownloadBeans is the two joined for the UI. downloadThreadMap keeps one FtpDownloadThread per
 * task id. FtpDownloadReceiver turns UI broadcasts into calls here, and every finished, failed or
 * paused transfer passes through nextDownload, which queues and starts the first task whose thread
 * is still NEW.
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

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.main.MainMenuActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FtpDownloadService extends FtpManagerService
{
    public static final String FTP_DOWNLOAD_RECEIVER = "cn.calletec.vpan.progress.download";
    public static final String DOWNLOAD_REFRESH_RECEIVER = "cn.calletec.vpan.progressmanager.refresh.download";
	
	/**
	 * download表示ftp管理器的下载
	 */
	public static final int FTP_ALL_ABORT = 1;
	/**
	 * These int constants are the receiver's "flag" values; the receiver also handles 5, clearing
	 * the finished list, with no constant.
	 */
	public static final int FTP_DELETE_TASK = 3;
	public static final int FTP_TASK_OPERATE = 4;
	public static final String PROGRESS_BEAN_2DOWN = "progress_bean_2down";
	public static final int FTP_STATUS = 0;
	public static final int FTP_REFRESH_UI = 2;
	/**
	 * Passed to sendRefreshUIBroadCast: LISTVIEW after list changes, PROGRESS from the
	 * FTP_REFRESH_UI flag.
	 */
	public static final int DOWNLOAD_REFRESH_LISTVIEW = 1;
	public static final int DOWNLOAD_REFRESH_PROGRESS = 0;
	private static final int DOWN_LOAD_POOL_SIZE = 1;
    /**
     * A thread is replaced once it has left the NEW state, since a Java thread can be started only
     * once.
     */
    public static HashMap<Long, FtpDownloadThread> downloadThreadMap = null;
    public static List<FtpManagerBean> progressBean2Down = null;
    /**
     * Rebuilt by refreshDownloadBean and used as the lock for all three lists.
     */
    public static List<FtpManagerBean> mDownloadBeans = new ArrayList<FtpManagerBean>();
    public static List<FtpManagerBean> downloadingBeans  = new ArrayList<FtpManagerBean>();
    public static List<FtpManagerBean> downloadedBeans = new ArrayList<FtpManagerBean>();
    static Handler mHandler = new FtpDownloadHandler();
    static Dialog mProgressDlg;
    static Dialog mTipDlg;
    private BroadcastReceiver mDownReceiver;
	/**
	 * In these methods a bean is added only while the queue is empty, and it is the one whose
	 * thread is started.
	 */
	static LinkedList<FtpManagerBean> downloadQueue;
    boolean isFirstStarted = false;
    FtpManagerDbUtil mDbUtil;
    Object downloadLock = new Object();
	/**
	 * Set by abortProgressTask and cleared by each onStartCommand; while set, downLoadStatusManage
	 * does not advance to another task.
	 */
	private boolean isStopTransfer = false;
	
	/**
	 * True only when downloadingBeans is non-empty and some bean in downloadingBeans is not paused.
	 */
	public static boolean isDownloading()
	{
		synchronized (mDownloadBeans) {
			if(downloadingBeans.size()==0){
				return false;
			}else{
				for(FtpManagerBean bean:downloadingBeans){
					if(bean.getStatus()!=FtpManagerBean.STATUS_PAUSE){
						return true;
					}
				}
			}
			return false;
		}
	}
	
	public static void startService(Context context,
            List<FtpManagerBean> list, Dialog pd,Dialog tip) {
        mProgressDlg = pd;
        // The progress dialog is made non-cancelable only while the main activity is alive and the
        // dialog is not yet showing.
        if(MainMenuActivity.getInstance()!=null
    			&& !MainMenuActivity.getInstance().isFinishing()){
        	if(mProgressDlg!=null && !mProgressDlg.isShowing()){
        		mProgressDlg.setCancelable(false);
        	}
        }
        mTipDlg = tip;
        new ProgressBeanSaveThread(context, list).start();
    }
	
	/**处理传输状态总管理**/
	final void downLoadStatusManage(FtpManagerBean temp)
	{
		System.err.println("处理前 --> 下载队列数量："+downloadQueue.size());
		// Done, failed and paused beans leave the queue inside nextDownload; other statuses reach
		// the plain removal below, and null first triggers nextDownload too.
		if(temp!=null){
			if(temp.getStatus()==FtpManagerBean.STATUS_DONE){
				System.out.println(temp.getFileName()+"      下载成功");
				if(!isStopTransfer)
				nextDownload(temp);
				return;
			}else if(temp.getStatus()==FtpManagerBean.STATUS_FAILUE
					|| temp.getStatus()==FtpManagerBean.STATUS_PAUSE){
				System.out.println(temp.getFileName()+"      下载失败");
				if(!isStopTransfer)
				nextDownload(temp);
				return;
			}
		}else{
			if(!isStopTransfer)
			nextDownload(temp);
		}
		downloadQueue.remove(temp);
	}
	
	/**传输刷新**/
	final void refreshDownloadBean()
	{
		synchronized (mDownloadBeans) {
			mDownloadBeans.clear();
			// Pending tasks come before finished ones, and the UI's list indexes follow this
			// order.
			mDownloadBeans.addAll(downloadingBeans);
			mDownloadBeans.addAll(downloadedBeans);
		}
	}
	
	/**结束所有传输**/
	final void abortProgressTask()
	{
		isStopTransfer = true;
		FtpManagerBean temp;
		try {
			// Each queued bean is reset to wait-to-start with the initial speed text and saved, so
			// queryProgressTask still selects it; the first exception, such as a missing thread
			// entry, ends the loop.
			while(downloadQueue.size()>0){
				temp = downloadQueue.removeFirst();
				temp.setStatus(FtpManagerBean.STATUS_WAIT2START);
				temp.setSpeed(getString(R.string.vpan_ftp_speed_initial));
				mDbUtil.update(temp);
				downloadThreadMap.get(temp.get_id()).requestAbort();
				downloadThreadMap.get(temp.get_id()).requestStop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopSelf();
	}
	
	/**选择下载**/
	final void selectDownload(FtpManagerBean temp)
	{
		synchronized (mDownloadBeans) {
			temp.setStatus(FtpManagerBean.STATUS_WAIT2START);
			mDbUtil.update(temp);
			// Retrying a failed task moves it back from the finished list to the pending one.
			if(downloadedBeans.contains(temp)){
				downloadedBeans.remove(temp);
				downloadingBeans.add(temp);
			}
			refreshDownloadBean();
			sendRefreshUIBroadCast(
					FtpDownloadService.this, DOWNLOAD_REFRESH_RECEIVER,
					DOWNLOAD_REFRESH_LISTVIEW, temp);
			FtpDownloadThread thread = downloadThreadMap.get(temp.get_id());
			// Keeps the thread only while it is still NEW.
			if (thread == null || thread.getState() != Thread.State.NEW) {
				downloadThreadMap.put(temp.get_id(),
						new FtpDownloadThread(FtpDownloadService.this, mDbUtil,
								NativeClass.HString(VpanApplication.scaleFactor),
								Integer.parseInt(NativeClass
								.PString(VpanApplication.scaleFactor)),
								NativeClass.UString(VpanApplication.scaleFactor)));
			}
			// With another transfer queued, the bean waits with its NEW thread until nextDownload
			// picks it.
			if(downloadQueue.size()<=0){
				downloadQueue.add(temp);
				downloadThreadMap.get(temp.get_id()).setBean(temp);
				downloadThreadMap.get(temp.get_id()).start();
			}
		}
	}
	
	/**停止下载**/
	final void stopDownload(FtpManagerBean temp)
	{
		synchronized (mDownloadBeans) {
			temp.setStatus(FtpManagerBean.STATUS_PAUSE);
			FtpDownloadThread thread = downloadThreadMap.get(temp.get_id());
			// A started thread is asked to stop and the next pending task may begin; a thread
			// never started only leaves the queue.
			if (thread != null && thread.getState() != Thread.State.NEW) {
				thread.requestStop();
				nextDownload(temp);
			}else{
				downloadQueue.remove(temp);
			}
			mDbUtil.update(temp);
			sendRefreshUIBroadCast(
					FtpDownloadService.this, DOWNLOAD_REFRESH_RECEIVER,
					DOWNLOAD_REFRESH_LISTVIEW, temp);
		}
	}
	
	final void deleteDownload(FtpManagerBean temp)
	{
		synchronized (mDownloadBeans) {
			FtpDownloadThread thread = downloadThreadMap.get(temp.get_id());
			// Only a live thread is stopped, with notifications suppressed first; mDownloadBeans
			// is left for the caller's refreshDownloadBean.
			if (thread != null && thread.getState() != Thread.State.NEW
					&& thread.getState() != Thread.State.TERMINATED) {
				thread.suppressNotify();
				thread.requestStop();
				nextDownload(temp);
			}else{
				downloadQueue.remove(temp);
			}
			downloadedBeans.remove(temp);
			downloadingBeans.remove(temp);
			mDbUtil.deleteProgressTask(temp.get_id());
		}
	}
	
	/**移出结束的任务, 并启动下一个未开始的下载**/
	private void nextDownload(FtpManagerBean context)
	{
		synchronized (mDownloadBeans) {
			// Only done or failed beans are archived here; a paused one stays pending.
			if(context!=null&&(context.getStatus()==FtpManagerBean.STATUS_DONE
					|| context.getStatus()==FtpManagerBean.STATUS_FAILUE)){
				downloadingBeans.remove(context);
				downloadedBeans.add(0, context);
			}
			int size = downloadingBeans.size();
			FtpManagerBean itemBean;
			int index = -1;
			// Example: downloadingBeans [A done, B paused with a started thread, C with a NEW
			// thread]. The loop collects A, skips B and stops at C with index 2; the finished bean
			// leaves the queue, C is queued and started, and only then A moves to the front of
			// downloadedBeans, so index 2 still pointed into the unchanged list.
			List<FtpManagerBean> pause2Done = new ArrayList<FtpManagerBean>();
			for(int i=0;i<size;i++){
				 itemBean = downloadingBeans.get(i);
				 if(itemBean.getStatus()==FtpManagerBean.STATUS_FAILUE ||
	        			itemBean.getStatus()==FtpManagerBean.STATUS_DONE){
					 pause2Done.add(0, itemBean);
	        	}else{
					long id = itemBean.get_id();
			        FtpDownloadThread thread = downloadThreadMap.get(id);
			        if(thread != null && thread.getState() == Thread.State.NEW) {
			        	index = i;
			        	break;
			        }
	        	}
			}
			downloadQueue.remove(context);
			if(downloadQueue.size()<=0&&index!=-1){
				itemBean = downloadingBeans.get(index);
				downloadQueue.add(itemBean);
				downloadThreadMap.get(itemBean.get_id()).setBean(itemBean);
				downloadThreadMap.get(itemBean.get_id()).start();
			}
			// Beans after the chosen index are not examined, so done or failed ones there stay
			// until a later call.
			if(pause2Done.size()>0){
				downloadingBeans.removeAll(pause2Done);
				downloadedBeans.addAll(0, pause2Done);
			}
		}
		System.err.println("处理后 --> 队列数量："+downloadQueue.size());
	}

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // downloadQueue is reset to null; from Android 13 the receiver is registered non-exported,
        // so other apps' broadcasts do not reach it.
        mDbUtil = FtpManagerDbUtil.getInstance(this);
        downloadThreadMap = new HashMap<Long, FtpDownloadThread>();
        downloadQueue = null;
        isFirstStarted = true;
        mDownReceiver = new FtpDownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(FTP_DOWNLOAD_RECEIVER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mDownReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mDownReceiver, filter);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Aborts transfers before unregistering, then empties the static lists, which otherwise
        // outlive the service.
        abortProgressTask();
        if(mDownReceiver!=null){
        	unregisterReceiver(mDownReceiver);
        }
        downloadedBeans.clear();
        downloadingBeans.clear();
        mDownloadBeans.clear();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start clears the abort flag and loads tasks on a ProgressLoadThread.
        isStopTransfer = false;
        new ProgressLoadThread(this, intent).start();
        return super.onStartCommand(intent, flags, startId);
    }
    
}
