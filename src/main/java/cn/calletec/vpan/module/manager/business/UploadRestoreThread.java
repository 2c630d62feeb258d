/*
 * Restores upload state for FtpUploadService from the bean file that ProgressSaveThread writes
 * under the same extra key. Under the service's uploadLock, it parses that file and deletes it,
 * then inserts the beans into progress_manager in one transaction, which gives each bean its row
 * id. It then fills the service's static lists and uploadThreadMap with new UploadTask objects. On
 * the service's first start these come from database queries; on later starts they come from the
 * restored beans. Finally it queues the first uploading bean if the queue is empty, starts tasks
 * for the queued beans, clears isFirstStarted, and refreshes the UI. After releasing the lock, it
 * posts message 0 when any beans were restored.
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 有的时候上传任务已经交给Service了
 * Service被销毁后,恢复进度条
 */
final class UploadRestoreThread extends Thread {
	/**
	 * Supplies the locks, the database helper, the first-start flag and the Context used for file
	 * access.
	 */
	final FtpUploadService service;
	/**
	 * May carry the saved file name; without that extra, nothing is restored from file.
	 */
	private final Intent intent;
	
	/**
	 * 有的时候上传任务已经交给Service了
	 * Service被销毁后,恢复进度条
	 */
	UploadRestoreThread(final FtpUploadService service, final Intent intent) {
		this.service = service;
		this.intent = intent;
	}
	
	@Override
	public final void run() {
		FileInputStream in = null;
		final String fileName;
		synchronized (service.uploadLock) {
			try {
				// Reset before parsing, so a missing extra or a failed parse leaves an empty list
				// rather than beans from an earlier pass.
				FtpUploadService.progressBean2Up = new ArrayList<FtpManagerBean>();
				fileName = intent.getStringExtra("progress_bean_2up");
				if (fileName != null) {
					try {
						in = service.openFileInput(fileName);
						FtpUploadService.progressBean2Up = JSON.parseObject(IoUtil.readString(in), 
								new UploadProgressBeanListType(this).getType());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// a failing close is reported below and leaves the file in place
						if (in != null) {
							in.close();
						}
						try {
							// The file is deleted whether or not parsing succeeded, so the same
							// file is not read on a later start.
							service.deleteFile(fileName);
						} catch (Exception e) {
						// ignore
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Service 要开始上传了"+getId());
			// 要上传的任务持久化
			if (FtpUploadService.progressBean2Up != null&& FtpUploadService.progressBean2Up.size() > 0) {
				final int size = FtpUploadService.progressBean2Up.size();
				// Locking on the open helper keeps this batch apart from other code that locks the
				// same helper.
				synchronized (service.mDbUtil.getSQLiteOpenHelper()) {
					final SQLiteDatabase db = service.mDbUtil.getSQLiteOpenHelper().getReadableDatabase();
					try {
						// All inserts share one transaction. An exception skips
						// setTransactionSuccessful, so endTransaction rolls back every row of this
						// batch.
						db.beginTransaction();
						FtpManagerBean mFtpManagerBean=null;
						for (int i = 0; i < size; i++) {
							mFtpManagerBean=FtpUploadService.progressBean2Up.get(i);
							ContentValues values = new ContentValues();
							values.put("fileName",mFtpManagerBean.getFileName());
							values.put("localFolderPath", mFtpManagerBean.getLocalFolderPath());
							values.put("remoteFolderPath", mFtpManagerBean.getRemoteFolderPath());
							values.put("localFileSize", mFtpManagerBean.getLocalFileSize());
							values.put("remoteFileSize", mFtpManagerBean.getRemoteFileSize());
							values.put("progress", mFtpManagerBean.getProgress());
							values.put("speed", mFtpManagerBean.getSpeed());
							values.put("progressType", mFtpManagerBean.getProgressType());
							values.put("status", mFtpManagerBean.getStatus());
							// Both dates get the current time; the bean's own create and modify
							// dates are not stored.
							values.put("createDate", System.currentTimeMillis());
							values.put("modifyDate", System.currentTimeMillis());
							values.put("fileType", mFtpManagerBean.getFileType());
							values.put("serverPwd", mFtpManagerBean.getServerPwd());
							
							// insert returns the new row id, or -1 on error. That value becomes
							// the bean id and, later, its key in uploadThreadMap.
							mFtpManagerBean.set_id(db.insert("progress_manager", null,values));
						}
						db.setTransactionSuccessful();
					} catch (Exception e) {
					// ignore
					} finally {
						try {
							db.endTransaction();
						} catch (Exception e) {
						// ignore
						}
						db.close();
					}
				}
			}

			// 下面进行首次启动的操作
			if (service.isFirstStarted) {
				// On first start the lists are rebuilt from stored rows, not from the restored
				// beans. Every value is a string that is parsed here, so a missing or non-numeric
				// column throws NumberFormatException out of run.
				final List<Map<String, String>> tasks2Upload = service.mDbUtil.queryProgressTask(2);
				final int max = tasks2Upload.size();
				for (int i = 0; i < max; i++) {
					final Map<String, String> map = tasks2Upload.get(i);
					FtpManagerBean bean = new FtpManagerBean();
					bean.set_id(Long.parseLong(map.get("_id")));
					bean.setFileName(map.get("fileName"));
					bean.setLocalFolderPath(map.get("localFolderPath"));
					bean.setRemoteFolderPath(map.get("remoteFolderPath"));
					bean.setLocalFileSize(Long.parseLong(map.get("localFileSize")));
					bean.setRemoteFileSize(Long.parseLong(map.get("remoteFileSize")));
					bean.setProgress(Integer.parseInt(map.get("progress")));
					bean.setSpeed(map.get("speed"));
					// progressType is set to 2 to match the query argument rather than being read
					// from the row.
					bean.setProgressType(2);
					bean.setStatus(Integer.parseInt(map.get("status")));
					bean.setCreateDate(Long.parseLong(map.get("createDate")));
					bean.setModifyDate(Long.parseLong(map.get("modifyDate")));
					bean.setFileType(Integer.parseInt(map.get("fileType")));
					bean.setServerPwd(map.get("serverPwd"));

					FtpUploadService.uploadingBeans.add(bean);
					// Each id gets a new, unstarted UploadTask. Its bean is attached only when it
					// is started below.
					FtpUploadService.uploadThreadMap.put(bean.get_id(), new UploadTask(service, service.mDbUtil,
							NativeClass.HString(VpanApplication.scaleFactor),
							Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
							NativeClass.UString(VpanApplication.scaleFactor)));
				}

				// Finished rows only fill uploadedBeans and get no task.
				final List<Map<String, String>> tasksUploaded = service.mDbUtil.queryFinishedProgressTask(2);
				for (int i = 0, max2 = tasksUploaded.size(); i < max2; i++) {
					Map<String, String> map = tasksUploaded.get(i);
					FtpManagerBean bean = new FtpManagerBean();
					bean.set_id(Long.parseLong(map.get("_id")));
					bean.setFileName(map.get("fileName"));
					bean.setLocalFolderPath(map.get("localFolderPath"));
					bean.setRemoteFolderPath(map.get("remoteFolderPath"));
					bean.setLocalFileSize(Long.parseLong(map.get("localFileSize")));
					bean.setRemoteFileSize(Long.parseLong(map.get("remoteFileSize")));
					bean.setProgress(Integer.parseInt(map.get("progress")));
					bean.setSpeed(map.get("speed"));
					bean.setProgressType(2);
					bean.setStatus(Integer.parseInt(map.get("status")));
					bean.setCreateDate(Long.parseLong(map.get("createDate")));
					bean.setModifyDate(Long.parseLong(map.get("modifyDate")));
					bean.setFileType(Integer.parseInt(map.get("fileType")));
					bean.setServerPwd(map.get("serverPwd"));
					FtpUploadService.uploadedBeans.add(bean);
				}
			} else {
				// Later starts use the restored beans directly, with the ids assigned by the
				// inserts above.
				synchronized (FtpUploadService.mUuploadBeans) {
					for (FtpManagerBean bean : FtpUploadService.progressBean2Up) {
						FtpUploadService.uploadingBeans.add(bean);
						
						System.out.println("vpan 版本:"+VpanApplication.scaleFactor);
						System.out.println("FTP_HOST :" + FtpUploadService.FTP_HOST);
						System.out.println("FTP_PORT :" + FtpUploadService.FTP_PORT);
						System.out.println("FTP_LOGIN :" + FtpUploadService.FTP_LOGIN);
						FtpUploadService.uploadThreadMap.put(bean.get_id(), new UploadTask(service, service.mDbUtil,
								NativeClass.HString(VpanApplication.scaleFactor),
								Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
								NativeClass.UString(VpanApplication.scaleFactor)));
					}
				}
			}

			// Created on demand so that the size check below has a list to read.
			if (FtpUploadService.uploadQueue == null) {
				FtpUploadService.uploadQueue = new LinkedList<FtpManagerBean>();
			}
			synchronized (FtpUploadService.mUuploadBeans) {
				final int max = FtpUploadService.uploadingBeans.size();
				// A task is queued only when the queue is empty, so an existing queue is left as
				// it is. For example, with three uploading beans and an empty queue, only index 0
				// is added.
				if (FtpUploadService.uploadQueue.size() <= 0) {
					for (int i = 0; i < max; i++) {
						// only the first task is queued
						if (i <= 0) {
							FtpUploadService.uploadQueue.add(FtpUploadService.uploadingBeans.get(i));
						}
					}
				}
			}
			// A queued bean is started only if it has a task that was not asked to stop.
			Iterator<FtpManagerBean> upIterator = FtpUploadService.uploadQueue.iterator();
			while (upIterator.hasNext()) {
				final FtpManagerBean task = upIterator.next();
				UploadTask taskThread = FtpUploadService.uploadThreadMap.get(task.get_id());
				if (taskThread != null && !taskThread.stopRequested) {
					if (taskThread.getState() == Thread.State.NEW) {
						taskThread.setBean(task);
						taskThread.start();
					} else {
						// A Thread cannot be started twice, so a task that has already run is
						// replaced by a new UploadTask before start.
						FtpUploadService.uploadThreadMap.put(task.get_id(), new UploadTask(service, service.mDbUtil,
								NativeClass.HString(VpanApplication.scaleFactor),
								Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
								NativeClass.UString(VpanApplication.scaleFactor)));
						FtpUploadService.uploadThreadMap.get(task.get_id()).setBean(task);
						FtpUploadService.uploadThreadMap.get(task.get_id()).start();
					}
				}
			}

			// Cleared after this pass, so later restores take the restored-beans branch instead of
			// rereading the database.
			service.isFirstStarted = false;

			// Both run inside uploadLock after the tasks are started, so the broadcast reflects
			// the rebuilt lists.
			service.refreshUploadBean();
			FtpUploadService.sendRefreshUIBroadCast(service, "cn.calletec.vpan.progressmanager.refresh.upload",
					1, null);
		}
		System.out.println("上传线程到这里结束了"+getId());
		// Read after the lock is released. ProgressSaveThread posts message 1 before saving;
		// message 0 is posted only when beans were restored.
		if (FtpUploadService.progressBean2Up.size() > 0) {
			FtpUploadService.mHandler.obtainMessage(0).sendToTarget();
		}
	}
}
