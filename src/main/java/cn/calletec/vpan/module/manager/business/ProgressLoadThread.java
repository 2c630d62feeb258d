/*
 * Runs for FtpDownloadService to take in new download tasks and start the queue. Under the
 * service's downloadLock it reads the JSON file named in the intent, deletes it, and inserts each
 * bean into the progress_manager table, giving the bean its row id. On the first start it rebuilds
 * the downloading and finished lists from the database; otherwise it appends only the new beans.
 * Each downloading bean gets an FtpDownloadThread in downloadThreadMap, after which the thread
 * seeds the queue, starts threads for queued beans and refreshes the UI.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.jni.NativeClass;

import com.alibaba.fastjson.JSON;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*
 * 获取已保存的下载列表并加载
 * 
 * 并且在这里第一次加载数据
 */
final class ProgressLoadThread extends Thread {
	final FtpDownloadService service;
	private final Intent intent;

	ProgressLoadThread(FtpDownloadService service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	public final void run() {
		FileInputStream fis = null;
		// Holding downloadLock for the whole load keeps two loads from reading, inserting and
		// queueing at the same time.
		synchronized (service.downloadLock) {
			System.out.println("Service 要开始下载了  获取下载列表");
			try {
				// Reset first so that a missing extra or a parse failure leaves an empty list
				// rather than the previous batch.
				FtpDownloadService.progressBean2Down = new ArrayList();
				String temp = intent.getStringExtra("progress_bean_2down");
				if (temp != null) {
					try {
						fis = service.openFileInput(temp);
						String str = IoUtil.readString(fis);
						FtpDownloadService.progressBean2Down = (List) JSON.parseObject(str,
								new ProgressBeanListType(this).getType());
						System.out.println("列表的大小" + FtpDownloadService.progressBean2Down.size());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (fis != null)
							fis.close();
						try {
							// The file is removed whether or not parsing succeeded.
							service.deleteFile(temp);
						} catch (Exception e1) {
							System.out.println("删除失败!");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Service 要开始下载了" + getId());
			if ((FtpDownloadService.progressBean2Down != null)
					&& (FtpDownloadService.progressBean2Down.size() > 0)) {
				int size = FtpDownloadService.progressBean2Down.size();
				// Locking on the shared open helper serialises this with other code that locks the
				// same helper. Inside the transaction, an exception skips
				// setTransactionSuccessful, so endTransaction rolls back every insert.
				synchronized (service.mDbUtil.getSQLiteOpenHelper()) {
					SQLiteDatabase db = service.mDbUtil.getSQLiteOpenHelper()
							.getReadableDatabase();
					try {
						db.beginTransaction();
						for (int i = 0; i < size; i++) {
							FtpManagerBean b = (FtpManagerBean) FtpDownloadService.progressBean2Down
									.get(i);
							ContentValues values = new ContentValues();
							values.put("fileName", b.getFileName());
							values.put("localFolderPath", b.getLocalFolderPath());
							values.put("remoteFolderPath", b.getRemoteFolderPath());
							values.put("localFileSize", Long.valueOf(b.getLocalFileSize()));
							values.put("remoteFileSize", Long.valueOf(b.getRemoteFileSize()));
							values.put("progress", Integer.valueOf(b.getProgress()));
							values.put("speed", b.getSpeed());
							values.put("progressType", Integer.valueOf(b.getProgressType()));
							values.put("status", Integer.valueOf(b.getStatus()));
							values.put("createDate", Long.valueOf(System.currentTimeMillis()));
							values.put("modifyDate", Long.valueOf(System.currentTimeMillis()));
							values.put("fileType", Integer.valueOf(b.getFileType()));
							values.put("serverPwd", b.getServerPwd());
							// The row id returned by insert becomes the bean's _id, which is the
							// key later used in downloadThreadMap.
							b.set_id(db.insert("progress_manager", null, values));
						}
						db.setTransactionSuccessful();
					} catch (Exception e) {
					} finally {
						try {
							db.endTransaction();
						} catch (Exception e) {
						}
						db.close();
					}
				}
			}
			// On the first start the in-memory lists are filled from queryProgressTask(1) rows,
			// where every column arrives as a string and is parsed back.
			if (service.isFirstStarted) {
				System.out.println("下载的列表在这里初始化列表");
				List downloadList = service.mDbUtil.queryProgressTask(1);
				int size1 = downloadList.size();
				for (int i = 0; i < size1; i++) {
					Map tempMap = (Map) downloadList.get(i);
					FtpManagerBean b = new FtpManagerBean();
					b.set_id(Long.parseLong((String) tempMap.get("_id")));
					b.setFileName((String) tempMap.get("fileName"));
					b.setLocalFolderPath((String) tempMap.get("localFolderPath"));
					b.setRemoteFolderPath((String) tempMap.get("remoteFolderPath"));
					b.setLocalFileSize(Long.parseLong((String) tempMap.get("localFileSize")));
					b.setRemoteFileSize(Long.parseLong((String) tempMap.get("remoteFileSize")));
					b.setProgress(Integer.parseInt((String) tempMap.get("progress")));
					b.setSpeed((String) tempMap.get("speed"));
					// progressType is always set to 1 here instead of being read from the row.
					b.setProgressType(Integer.parseInt("1"));
					b.setStatus(Integer.parseInt((String) tempMap.get("status")));
					b.setCreateDate(Long.parseLong((String) tempMap.get("createDate")));
					b.setModifyDate(Long.parseLong((String) tempMap.get("modifyDate")));
					b.setFileType(Integer.parseInt((String) tempMap.get("fileType")));
					b.setServerPwd((String) tempMap.get("serverPwd"));
					FtpDownloadService.downloadingBeans.add(b);
					// Each thread gets its connection arguments from NativeClass but no bean yet;
					// setBean happens just before start.
					FtpDownloadService.downloadThreadMap.put(b.get_id(),
							new FtpDownloadThread(service,
									service.mDbUtil, NativeClass
											.HString(VpanApplication.scaleFactor), Integer
											.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
									NativeClass.UString(VpanApplication.scaleFactor)));
				}
				// Finished tasks go only to downloadedBeans and get no thread.
				downloadList = service.mDbUtil.queryFinishedProgressTask(1);
				size1 = downloadList.size();
				for (int i = 0; i < size1; i++) {
					Map tempMap = (Map) downloadList.get(i);
					FtpManagerBean b = new FtpManagerBean();
					b.set_id(Long.parseLong((String) tempMap.get("_id")));
					b.setFileName((String) tempMap.get("fileName"));
					b.setLocalFolderPath((String) tempMap.get("localFolderPath"));
					b.setRemoteFolderPath((String) tempMap.get("remoteFolderPath"));
					b.setLocalFileSize(Long.parseLong((String) tempMap.get("localFileSize")));
					b.setRemoteFileSize(Long.parseLong((String) tempMap.get("remoteFileSize")));
					b.setProgress(Integer.parseInt((String) tempMap.get("progress")));
					b.setSpeed((String) tempMap.get("speed"));
					b.setProgressType(Integer.parseInt("1"));
					b.setStatus(Integer.parseInt((String) tempMap.get("status")));
					b.setCreateDate(Long.parseLong((String) tempMap.get("createDate")));
					b.setModifyDate(Long.parseLong((String) tempMap.get("modifyDate")));
					b.setFileType(Integer.parseInt((String) tempMap.get("fileType")));
					b.setServerPwd((String) tempMap.get("serverPwd"));
					FtpDownloadService.downloadedBeans.add(b);
				}
			} else {
				// Later starts add only the beans just loaded, under the mDownloadBeans lock.
				synchronized (FtpDownloadService.mDownloadBeans) {
					for (FtpManagerBean b : FtpDownloadService.progressBean2Down) {
						FtpDownloadService.downloadingBeans.add(b);
						FtpDownloadService.downloadThreadMap.put(b.get_id(),
								new FtpDownloadThread(service,
										service.mDbUtil, NativeClass
												.HString(VpanApplication.scaleFactor), Integer
												.parseInt(NativeClass
														.PString(VpanApplication.scaleFactor)),
										NativeClass.UString(VpanApplication.scaleFactor)));
					}
				}
			}
			if (FtpDownloadService.downloadQueue == null)
				FtpDownloadService.downloadQueue = new LinkedList();
			synchronized (FtpDownloadService.mDownloadBeans) {
				int size = FtpDownloadService.downloadingBeans.size();
				// Only an empty queue is seeded, and the i <= 0 test takes just the first
				// downloading bean: with three downloading beans, the queue gets index 0 alone.
				if (FtpDownloadService.downloadQueue.size() <= 0) {
					for (int i = 0; i < size; i++)
						if (i <= 0) {
							FtpDownloadService.downloadQueue.add((FtpManagerBean) FtpDownloadService.downloadingBeans
									.get(i));
						}
				}
			}
			for (FtpManagerBean bean : FtpDownloadService.downloadQueue) {
				FtpDownloadThread dt = (FtpDownloadThread) FtpDownloadService.downloadThreadMap
						.get(bean.get_id());
				if (dt == null)
					continue;
				if (dt.running)
					continue;
				// A Thread can run only once, so a thread that has already finished is replaced by
				// a new one under the same _id before starting. A running thread is left alone.
				if (dt.getState() == State.NEW) {
					dt.setBean(bean);
					dt.start();
				} else {
					FtpDownloadService.downloadThreadMap.put(bean.get_id(),
							new FtpDownloadThread(service,
									service.mDbUtil, NativeClass
											.HString(VpanApplication.scaleFactor), Integer
											.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
									NativeClass.UString(VpanApplication.scaleFactor)));
					((FtpDownloadThread) FtpDownloadService.downloadThreadMap.get(bean.get_id()))
							.setBean(bean);
					((FtpDownloadThread) FtpDownloadService.downloadThreadMap.get(bean.get_id()))
							.start();
				}
			}
			// Cleared so that later loads take the append path instead of rebuilding from the
			// database.
			service.isFirstStarted = false;
			service.refreshDownloadBean();
			FtpDownloadService.sendRefreshUIBroadCast(service,
					"cn.calletec.vpan.progressmanager.refresh.download", 1, null);
		}
		System.out.println("下载线程到这里结束了" + getId());
		// Message 0 goes to the service handler, and only when this batch held tasks.
		if (FtpDownloadService.progressBean2Down.size() > 0) {
			FtpDownloadService.mHandler.obtainMessage(0).sendToTarget();
		}
	}
}
