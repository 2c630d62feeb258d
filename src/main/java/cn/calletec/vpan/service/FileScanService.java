/*
 * Scans storage for files whose lowercased extension is in FileType's list, collecting FileInfo
 * records and their parent folders into two synchronized lists that the scan threads fill
 * together. onStartCommand runs each scan on a new thread, and a class-wide isScaning flag turns
 * away overlapping requests. Assigned mode lists only the direct children of each common folder
 * from the database, then recursively scans the app root directory. Full mode scans the
 * EXTERNAL_STORAGE and SECONDARY_STORAGE roots and hands each non-empty top-level directory to the
 * shared 15-thread pool for a recursive scan. Results are written in one transaction marked
 * active, and deleteInactiveRecords runs only if that transaction committed.
 */
package cn.calletec.vpan.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.common.util.StorageUtil;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.FileType;
import cn.calletec.vpan.sqlite.VpanDBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 检索SD卡
 * 支持两种模式：
 * 1. 检索SD卡整个Sdcard
 * 2. 只检索指定的常用目录
 * 
 * 只会检索列出的文件类型
 * 
 *
 */
public class FileScanService extends Service {

	VpanDBUtil mDbUtil;

	/**
	 * 找到的文件列表。由主线程和子扫描线程共同填充
	 */
	List<FileInfo> mFiles;
	/**
	 * Each parent folder holding at least one matched file; filled by the scan threads and written
	 * to scan_file_dirs after scanning.
	 */
	List<String> tmpCommonDirs;


	/**
	 * Static, so one pool of 15 workers is shared by every scan; tasks beyond 15 wait in the
	 * pool's queue.
	 */
	static ExecutorService pools = Executors.newFixedThreadPool(15);

	public static final String SCAN_TYPE = "scan_type";
	public static final String SCAN_TIPS = "scan_tips";
	public static final int SCAN_SDCARD = 1;
	public static final int SCAN_ASSIGNED = 2;
	public static final int FILE_ACTIVE  = 0;
	public static final int FILE_INACTIVE = -1;
	
	/**
	 * Static, so it spans instances; it is checked and set under the FileScanService class lock,
	 * and cleared when a scan finishes or storage is not mounted.
	 */
	public static volatile boolean isScaning = false;
	
	/**
	 * Held for the whole scan-and-write phase, so this instance never runs two scan bodies at
	 * once.
	 */
	Object mSyncLock = new Object();
	
	private List<String> extensions;
	
	/**
	 * Set by onDestroy and checked in every scan loop so running workers stop early; the two start
	 * methods set it back to false.
	 */
	private boolean isShutdown = false; 
	
	boolean needScanTips = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isShutdown = false;
		extensions = FileType.getAllExtensions();
		mDbUtil = VpanDBUtil.getInstance(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isShutdown = true;
	}

	/**
	 * Not recursive: only files directly inside the given array are collected, and subdirectories
	 * are ignored; a null array adds nothing.
	 */
	final void scanAssignedFolder(File[] array) {
		long size = 0;
		String ex = "";

		if (array != null) {
			int length = array.length;
			for (int i = 0; i < length && !isShutdown; i++) {
				File f = array[i];
				if (f.isHidden() || !f.canRead()) {
					continue;
				}

				if (f.isFile()) {
					size = f.length();
					// Lowercasing lets "Report.PDF" and "report.pdf" both produce "pdf" for the
					// lookups below.
					ex = PathUtil.getExtension(f.getName()).toLowerCase();
					if (extensions.contains(ex)) {
						FileInfo fi = new FileInfo(f.getAbsolutePath(), size, f.getName(), f.lastModified(), f.getParent());
						// The first category list that contains the extension decides the type; an
						// extension found in none of them leaves the FileInfo's type as
						// constructed.
						if (FileType.getWordExtensions().contains(ex)) {
							fi.setFileType(FileType.WORD.fileCategory);
						} else if (FileType.getExcelExtensions().contains(ex)) {
							fi.setFileType(FileType.EXCEL.fileCategory);
						} else if (FileType.getPPTExtensions().contains(ex)) {
							fi.setFileType(FileType.PPT.fileCategory);
						} else if (FileType.getPdfExtensions().contains(ex)) {
							fi.setFileType(FileType.PDF.fileCategory);
						} else if (FileType.getApkExtensions().contains(ex)) {
							fi.setFileType(FileType.APK.fileCategory);
						} else if (FileType.getTxtExtensions().contains(ex)) {
							fi.setFileType(FileType.TXT.fileCategory);
						} 

						if (!tmpCommonDirs.contains(fi.getParentFolder())) {
							tmpCommonDirs.add(fi.getParentFolder());
						}

						mFiles.add(fi);
					}
				}
			}
		}
	}

	/**
	 * Only builds one task per qualifying directory path; submitting and waiting on the tasks is
	 * left to the caller.
	 */
	private void scanFile(List<String> dirs, List<FutureTask<String>> tasks){
		for (String pathName : dirs) {

			if(isShutdown){
				break;
			}
			
			final File temp = new File(pathName);
			// An empty directory (list length 0) gets no task, while a null list still does, and
			// the null array it yields is handled by scanAssignedFolder.
			if (temp.canRead() && !temp.isHidden() && !temp.isFile() && (temp.list() == null || temp.list().length != 0)) {
				FutureTask<String> futureTask = new FutureTask<String>(new Callable<String>() {

					@Override
					public String call() {
						scanAssignedFolder(temp.listFiles());
						return "SUCCESS";
					}
				});

				tasks.add(futureTask);
			}
		}
	}
		
	/**
	 * 扫描指定目录下所有文件
	 */
	final void scanFile(final File[] array) {
		long size = 0;
		String ex = "";

		if (array != null) {
			int length = array.length;
			for (int i = 0; i < length && !isShutdown; i++) {
				File f = array[i];
				if (f.isHidden() || !f.canRead()) {
					continue;
				}

				if (f.isFile()) {
					size = f.length();
					ex = PathUtil.getExtension(f.getName()).toLowerCase();
					if (extensions.contains(ex)) {
						FileInfo fi = new FileInfo(f.getAbsolutePath(), size, f.getName(), f.lastModified(), f.getParent());
						if (FileType.getWordExtensions().contains(ex)) {
							fi.setFileType(FileType.WORD.fileCategory);
						} else if (FileType.getExcelExtensions().contains(ex)) {
							fi.setFileType(FileType.EXCEL.fileCategory);
						} else if (FileType.getPPTExtensions().contains(ex)) {
							fi.setFileType(FileType.PPT.fileCategory);
						} else if (FileType.getPdfExtensions().contains(ex)) {
							fi.setFileType(FileType.PDF.fileCategory);
						} else if (FileType.getApkExtensions().contains(ex)) {
							fi.setFileType(FileType.APK.fileCategory);
						} else if (FileType.getTxtExtensions().contains(ex)) {
							fi.setFileType(FileType.TXT.fileCategory);
						}

						if (!tmpCommonDirs.contains(fi.getParentFolder())) {
							tmpCommonDirs.add(fi.getParentFolder());
						}

						mFiles.add(fi);
					}
				} else if (f.isDirectory()) {
					File child = new File(f.getAbsolutePath());
					// 不扫描空目录
					File[] array2 = child.listFiles();
					// Empty subdirectories are skipped; a null listing is still passed down and
					// ends at the null check.
					if (array2 == null || array2.length != 0) {
						scanFile(array2);
					}
				}
			}
		}
	}

	/**
	 * 检测子目录,交将给子线程进行扫描处理.
	 * */
	private void scanRootDirs(List<FutureTask<String>> tasks, final File[] array) {
		String fileName = "";
		String extension = "";
		long size = 0;
		if (array != null) {
			int length = array.length;
			for (int i = 0; i < length && !isShutdown; i++) {
				final File temp = array[i];
				if(temp.isHidden() || !temp.canRead()){
					continue;
				}
				
				if (temp.isFile()) {
					fileName = temp.getName();
					size = temp.length();
					extension = PathUtil.getExtension(fileName).toLowerCase();
					if (extensions.contains(extension)) {
						FileInfo fi = new FileInfo(temp.getAbsolutePath(), size, temp.getName(), temp.lastModified(), temp.getParent());
						if (FileType.getWordExtensions().contains(extension)) {
							fi.setFileType(FileType.WORD.fileCategory);
						} else if (FileType.getExcelExtensions().contains(extension)) {
							fi.setFileType(FileType.EXCEL.fileCategory);
						} else if (FileType.getPPTExtensions().contains(extension)) {
							fi.setFileType(FileType.PPT.fileCategory);
						} else if (FileType.getPdfExtensions().contains(extension)) {
							fi.setFileType(FileType.PDF.fileCategory);
						} else if (FileType.getApkExtensions().contains(extension)) {
							fi.setFileType(FileType.APK.fileCategory);
						} else if (FileType.getTxtExtensions().contains(extension)) {
							fi.setFileType(FileType.TXT.fileCategory);
						}

						if (!tmpCommonDirs.contains(fi.getParentFolder())) {
							tmpCommonDirs.add(fi.getParentFolder());
						}

						mFiles.add(fi);
					}
				} else {
					if (temp.list() == null || temp.list().length != 0) {
						FutureTask<String> futureTask = new FutureTask<String>(new Callable<String>() {

							@Override
							public String call() {
								scanFile(temp.listFiles());
								return "SUCCESS";
							}
						});

						tasks.add(futureTask);
					}

				}
			}
		}
	}
	
	/**
	 * 执行常用文件夹的检索
	 * @param commonDirsPath 常用文件夹列表
	 */
	final void startAssignedScan(List<String> commonDirsPath) {

		isShutdown = false;
		
		List<FutureTask<String>> tasks = new ArrayList<FutureTask<String>>();
		// 分发指定目录
		scanFile(commonDirsPath, tasks);

		for (FutureTask<String> futureTask : tasks) {
			pools.submit(futureTask);
		}

		try {
			for (int i = 0; i < tasks.size(); i++) {
				// Blocking on every task means mFiles and tmpCommonDirs are filled before the
				// caller writes them to the database.
				tasks.get(i).get();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		
		// 同时扫描应用根目录
		File downloadDir = new File(FilePaths.rootDir);
		// The root directory is created if missing, so listFiles returns an array instead of null.
		if(!downloadDir.exists()){
			downloadDir.mkdirs();
		}
		
		File[] files = downloadDir.listFiles();
		scanFile(files);
	}

	/**
	 * 执行SdCard全盘扫描.
	 * */
	final void startSDScan() {
		
		isShutdown = false;
		
		List<FutureTask<String>> tasks = new ArrayList<FutureTask<String>>();

		try {
			Map<String, String> map = System.getenv();
			
			String external_storage = map.get("EXTERNAL_STORAGE");
			if(external_storage != null){
				File sdCard = new File(external_storage);
				scanRootDirs(tasks, sdCard.listFiles());
			}
			
			String secondStorage = map.get("SECONDARY_STORAGE");
			if(secondStorage != null){
				String[] othersDevs = secondStorage.split(":");
				if(othersDevs != null){
					for(String path:othersDevs){
						File others = new File(path);
						// A listing that is null is accepted, because scanRootDirs returns at once
						// on a null array.
						scanRootDirs(tasks, others.listFiles());
					}
				}
			}
			
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// 启动分析
		for (FutureTask<String> futureTask : tasks) {
			pools.submit(futureTask);
		}

		try {
			for (int i = 0; i < tasks.size(); i++) {
				tasks.get(i).get();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}



	/**
	 * This variant puts no SCAN_TIPS extra, so onStartCommand reads it as false and shows no
	 * toasts.
	 */
	public static void startScan(Context context, boolean assignDir){
		
		Intent intent = new Intent(context, FileScanService.class);
		if(assignDir){
			intent.putExtra(SCAN_TYPE, SCAN_ASSIGNED);
		}else{
			intent.putExtra(SCAN_TYPE, SCAN_SDCARD);
		}
		context.startService(intent);
		
	}
	
	/**
	 * Toasts can only be requested for a full-storage scan; assigned mode always stores false.
	 */
	public static void startScan(Context context, boolean assignDir, boolean needScanTips){
		
		Intent intent = new Intent(context, FileScanService.class);
		if(assignDir){
			intent.putExtra(SCAN_TYPE, SCAN_ASSIGNED);
			intent.putExtra(SCAN_TIPS, false);
		}else{
			intent.putExtra(SCAN_TYPE, SCAN_SDCARD);
			intent.putExtra(SCAN_TIPS, needScanTips);
		}
		context.startService(intent);
		
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		// A null intent starts no scan.
		if(intent == null){
			return super.onStartCommand(intent, flags, startId);
		}
		
		needScanTips = intent.getBooleanExtra(SCAN_TIPS, false);

		// 开启新的线程进行文件检索
		new Thread() {
			public void run() {

				// The class lock makes check-then-set atomic across threads; a second request
				// returns at once, with toast code 2 if it asked for tips.
				synchronized (FileScanService.class) {
					if(isScaning){
						if(needScanTips){
							mHandler.sendEmptyMessage(2);
						}
						return;
					}
					isScaning = true;
				}
				
				synchronized (mSyncLock) {
					
					if(needScanTips){
						mHandler.sendEmptyMessage(0);
					}
					
					try{
						// Unmounted storage clears the flag and returns before any database
						// change, so toast code 1 is not sent.
						if(!StorageUtil.isExternalStorageMounted()){
							isScaning = false;
							return ;
						}
						
						if(pools == null){
							pools = Executors.newFixedThreadPool(15);
						}

						// 多个扫描线程同时填充，需线程安全的列表
						mFiles = Collections.synchronizedList(new ArrayList<FileInfo>());

						// A missing extra is treated as assigned mode.
						int scanType = intent.getIntExtra(SCAN_TYPE, SCAN_ASSIGNED);
						tmpCommonDirs = Collections.synchronizedList(new ArrayList<String>());
						if (scanType == SCAN_ASSIGNED) {
							// A null folder list switches to a full scan; an empty non-null list
							// stays in assigned mode, and only the app root directory is then
							// scanned.
							List<String> commonDirsPath = mDbUtil.queryCommonFolderPath(0);
							if(commonDirsPath != null){
								mDbUtil.inActiveScanedFileStatus(FILE_INACTIVE);
								startAssignedScan(commonDirsPath);
							}else{
								//未设置常用文件夹，则全盘扫描
								scanType = SCAN_SDCARD;
							}
						}

						if(scanType != SCAN_ASSIGNED){
							mDbUtil.inActiveScanedFileStatus(FILE_INACTIVE);
							startSDScan();
						}

						boolean insertCommitted = false;
						// Locked on the shared open helper, presumably so other users of the same
						// helper do not close the database mid-write.
						synchronized (mDbUtil.getSQLiteOpenHelper()) {

							SQLiteDatabase db = mDbUtil.getSQLiteOpenHelper().getReadableDatabase();
							try {
								// One transaction for all rows. If any insert throws,
								// endTransaction rolls back all of them, and the later delete of
								// the rows still marked inactive is skipped.
								db.beginTransaction();
								for (FileInfo f : mFiles) {

									ContentValues cv = new ContentValues();
									cv.put("filePath", f.getFilePath());
									cv.put("fileSize", f.getFileSize());
									cv.put("fileName", f.getFileName());
									cv.put("fileType", f.getFileType());
									cv.put("folderPath", f.getParentFolder());
									cv.put("fileDate", f.getFileDate());
									cv.put("isActive", FILE_ACTIVE);
									// SQLite replace deletes any row that conflicts with this one
									// on the table's unique constraints and then inserts it, so
									// re-found files are rewritten as active.
									db.replace("scan_file_info", null, cv);
								}

								for (String dir : tmpCommonDirs) {
									ContentValues cv = new ContentValues();
									cv.put("folderPath", dir);
									cv.put("isActive", FILE_ACTIVE);
									db.replace("scan_file_dirs", null, cv);
								}

								db.setTransactionSuccessful();
								insertCommitted = true;
							} catch (Exception e) {
							} finally {
								try {
									db.endTransaction();
								} catch (Exception ignore) {
								}

								db.close();
							}
						}
						
						// The broadcast is sent even if the transaction failed.
						sendBroadcast(new Intent("cn.calletec.vpan.scan_success"));
						// Deleting only after a commit keeps the old rows if the inserts were
						// rolled back.
						if (insertCommitted) {
							mDbUtil.deleteInactiveRecords(FILE_INACTIVE);
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// Reached after any exception too, because the catch above swallows it, so a
					// failed scan does not block later ones.
					isScaning = false;
					
					if(needScanTips){
						mHandler.sendEmptyMessage(1);
					}
					
				}

			};
		}.start();

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Runs on the main thread: what 0 shows the scanning toast, 1 the finished toast, and 2 the
	 * already-running toast.
	 */
	Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				Toast.makeText(FileScanService.this, getString(R.string.str_scaning), Toast.LENGTH_SHORT).show();
			}else if(msg.what == 1){
				Toast.makeText(FileScanService.this, getString(R.string.str_scan_success), Toast.LENGTH_SHORT).show();
			}else if(msg.what == 2){
				Toast.makeText(FileScanService.this, getString(R.string.str_scaning_background), Toast.LENGTH_SHORT).show();
			}
		};
	};
	
}
