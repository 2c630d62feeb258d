/*
 * Android service that finds video files on storage by extension and records them in the
 * scan_video_info and scan_video_dirs tables. onStartCommand runs each scan on a new thread, and a
 * class-level check on isScaning lets only one scan proceed at a time. Existing rows are first
 * marked inactive. The chosen scan then fills the shared lists mFiles and tmpCommonDirs through
 * tasks in the static pool, and one transaction writes them back as active. Rows still inactive
 * after a committed write are deleted, and when tips are requested, toasts report the start, the
 * end, or that a scan is already running.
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
import cn.calletec.vpan.sqlite.VpanDBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class VideoScanService extends Service {
	public static final String SCAN_TIPS = "scan_tips";
	public static final int SCAN_SDCARD = 1;// 全盘扫描
	public static final int SCAN_ASSIGNED = 2;// 只扫描指定的文件夹
	public static final String SCAN_TYPE = "scan_type";
	public static final List<String> VIDEO_TYPE_LIST; // 视频类型
	private static final String[] VIDEO_TYPES = new String[] { "3gp", "mov",
			"mp4", "rmvb", "avi", "flv", "mkv", "wmv", "f4v", "mpg", "mpeg",
			"m4v" };
	static {
		// Holds lower-case extensions, matched against the lowercased result of
		// PathUtil.getExtension. Arrays.asList gives a fixed-size list backed by VIDEO_TYPES.
		VIDEO_TYPE_LIST = Arrays.asList(VIDEO_TYPES);
	}

	/**
	 * Set and tested under the VideoScanService class lock in onStartCommand, so a second start
	 * returns early. It is cleared when a scan ends or when storage is not mounted.
	 */
	public static volatile boolean isScaning = false; // 是否处于扫描状态

	/**
	 * Shared by every instance. Each task scans one directory and adds to the synchronized lists,
	 * and the starting thread waits on all tasks with get.
	 */
	static ExecutorService pools = Executors.newFixedThreadPool(15); // 扫描线程池

	VpanDBUtil mDbUtil; // 数据库访问类

	/**
	 * Held for the whole scan-and-write step of onStartCommand's worker thread.
	 */
	Object mSyncLock = new Object(); // 同步锁

	/**
	 * Parent folders of matched videos, written to scan_video_dirs. It is recreated as a
	 * synchronized list at the start of each scan.
	 */
	List<String> tmpCommonDirs; // 临时存放文件夹的地址

	/**
	 * Matched videos, filled by pool threads and written to scan_video_info.
	 */
	List<FileInfo> mFiles; // 临时存放文件信息

	/**
	 * isActive values. Rows are set to VIDEO_INACTIVE before a scan, written as VIDEO_ACTIVE when
	 * found again, and the inactive remainder is deleted after a committed write.
	 */
	public static final int VIDEO_ACTIVE = 0; // 激活的
	public static final int VIDEO_INACTIVE = -1; // 未激活的

	/**
	 * 是否停止扫描
	 */
	private boolean isShutdown = false;
	/**
	 * Taken from each start intent's SCAN_TIPS extra; it decides whether toasts are shown.
	 */
	boolean needScanTips = false;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 is sent when a scan begins, 1 when it ends, and 2 when a start finds a scan
			// already running.
			if (msg.what == 0) {
				Toast.makeText(VideoScanService.this,
						getString(R.string.begin_scanning), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 1) {
				Toast.makeText(VideoScanService.this,
						getString(R.string.scan_finished), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 2) {
				Toast.makeText(VideoScanService.this,
						getString(R.string.scanning), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * 扫瞄指定的文件列表
	 * 
	 * @param files
	 */
	final void scanAssignedFolder(File[] files) {
		// Looks only at the direct children of one folder; subfolders are not entered. A null
		// array, which listFiles returns for a path it cannot list, does nothing.
		if (files != null) {
			for (int i = 0, length = files.length; i < length; i++) {
				if (isShutdown) {
					break;
				}
				File file = files[i];
				if (file.isHidden() || !file.canRead()) {
					continue;
				}
				// 如果是文件,判断是否是视频文件
				if (file.isFile()) {
					long fileSize = file.length();
					// Extension matching ignores case. For example, "Clip.MP4" gives "mp4", which
					// matches, and the file is stored with type "MP4".
					String track = PathUtil
							.getExtension(file.getName()).toLowerCase();
					// 符合后缀名
					if (VIDEO_TYPE_LIST.contains(track)) {
						FileInfo fileInfo = new FileInfo(file.getAbsolutePath(), fileSize,
                                file.getName(), file.lastModified(), file.getParent());
						fileInfo.setFileType(track.toUpperCase());
						if (!tmpCommonDirs.contains(fileInfo.getParentFolder())) {
							tmpCommonDirs.add(fileInfo.getParentFolder());
						}
						mFiles.add(fileInfo);
					}
				}
			}
		}
	}

	/**
	 * Turns each readable, visible, non-empty folder in a stored path list into a FutureTask that
	 * scans that folder's direct children. Plain files in the list are skipped, and tasks are only
	 * collected here; startAssignedScan submits them.
	 */
	private void scanFile(List<String> files, List<FutureTask<String>> tasks) {
		for (String string : files) {
			if (isShutdown) {
				break;
			}
			final File file = new File(string);
			if (file.canRead()) {
				if (!file.isHidden()) {
					// 只处理一级目录
					if (!file.isFile()) {
						// 空文件夹不扫描
						if (file.list() != null && file.list().length == 0) {
							// An empty folder gets no task. If list() returns null, the task is
							// still created, and scanAssignedFolder then receives null and does
							// nothing.
							continue;
						}
						FutureTask<String> task = new FutureTask<String>(
								new Callable<String>() {
									@Override
									public String call() {
										scanAssignedFolder(file.listFiles());
										return "SUCCESS";
									}
								});
						tasks.add(task);
					}
				}
			}
		}
	}

	/**
	 * 扫瞄指定文件列表
	 * 
	 * @param files
	 */
	final void scanFile(File[] files) {
		// Walks the tree depth-first on the calling thread and recurses into each non-empty
		// subfolder. As a result, a task started from scanRootDirs covers one top-level folder's
		// whole subtree.
		if (files != null) {
			for (int i = 0, length = files.length; i < length; i++) {
				if (isShutdown) {
					break;
				}
				File file = files[i];
				if (file.isHidden() || !file.canRead()) {
					continue;
				}
				// 如果是文件,判断是否是视频文件
				if (file.isFile()) {
					long fileSize = file.length();
					String track = PathUtil
							.getExtension(file.getName()).toLowerCase();
					// 符合后缀名
					if (VIDEO_TYPE_LIST.contains(track)) {
						FileInfo fileInfo = new FileInfo(file.getAbsolutePath(), fileSize,
                                file.getName(), file.lastModified(), file.getParent());
						fileInfo.setFileType(track.toUpperCase());
						if (!tmpCommonDirs.contains(fileInfo.getParentFolder())) {
							tmpCommonDirs.add(fileInfo.getParentFolder());
						}
						mFiles.add(fileInfo);
					}
				} else if (file.isDirectory()) {
					// 如果目录下是空目录, 直接跳过
					File files2 = new File(file.getAbsolutePath());
					// A directory whose listing is null is still passed on, and the recursive call
					// ignores a null array.
					File[] files3 = files2.listFiles();
					if (files3 != null && files3.length == 0) {
						continue;
					}
					scanFile(files3);
				}
			}
		}
	}

	/**
	 * Handles the top level of a storage root. Video files there are recorded at once, and each
	 * non-empty subfolder becomes one task that scans its subtree with scanFile(File[]), so the
	 * pool splits work by top-level folder.
	 */
	private void scanRootDirs(final List<FutureTask<String>> tasks, File[] files) {
		if (files != null) {
			for (int i = 0, length = files.length; i < length; i++) {
				if (isShutdown) {
					break;
				}
				final File file = files[i];
				if (file.isHidden() || !file.canRead()) {
					continue;
				}

				if (file.isFile()) {
					// 如果是文件,判断是否是视频文件
					long fileSize = file.length();
					String track = PathUtil
							.getExtension(file.getName()).toLowerCase();
					// 符合后缀名
					if (VIDEO_TYPE_LIST.contains(track)) {
						FileInfo fileInfo = new FileInfo(file.getAbsolutePath(), fileSize,
                                file.getName(), file.lastModified(), file.getParent());
						fileInfo.setFileType(track.toUpperCase());
						if (!tmpCommonDirs.contains(fileInfo.getParentFolder())) {
							tmpCommonDirs.add(fileInfo.getParentFolder());
						}
						mFiles.add(fileInfo);
					}
				} else {
					// 空文件夹不扫描
					if (file.list() != null && file.list().length == 0) {
						continue;
					}
					FutureTask<String> task = new FutureTask<String>(
							new Callable<String>() {
								@Override
								public String call() {
									scanFile(file.listFiles());
									return "SUCCESS";
								}
							});
					tasks.add(task);
				}
			}
		}
	}

	/**
	 * 开始指定文件夹扫描
	 */
	final void startAssignedScan(List<String> dirs) {
		isShutdown = false;
		// 扫瞄任务
		final List<FutureTask<String>> tasks = new ArrayList<FutureTask<String>>();
		scanFile(dirs, tasks);
		for (FutureTask<String> futureTask : tasks) {
			pools.submit(futureTask);
		}
		// Waits on the tasks in list order. An InterruptedException or ExecutionException ends the
		// waiting loop early, while tasks already submitted keep running in the pool.
		try {
			for (int i = 0; i < tasks.size(); i++) {
				tasks.get(i).get();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// 再扫描根目录
		final File rootDir = new File(FilePaths.rootDir);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		scanFile(rootDir.listFiles());
	}

	/**
	 * 开始扫瞄SD卡符合条件的视频文件
	 */
	final void startSDScan() {
		isShutdown = false;
		// 扫瞄任务
		final List<FutureTask<String>> tasks = new ArrayList<FutureTask<String>>();
		try {
			// Roots come from the EXTERNAL_STORAGE and SECONDARY_STORAGE environment variables. A
			// missing variable is skipped, and a root that cannot be listed yields null, which
			// scanRootDirs ignores.
			Map<String, String> map = System.getenv();
			String externalStorage = map.get("EXTERNAL_STORAGE");
			if (externalStorage != null) {
				scanRootDirs(tasks, new File(externalStorage).listFiles());
			}
			String secondaryStorage = map.get("SECONDARY_STORAGE");
			if (secondaryStorage != null) {
				// SECONDARY_STORAGE may hold several paths joined by colons; for example, "/a:/b"
				// gives the roots /a and /b.
				String[] split = secondaryStorage.split(":");
				if (split != null) {
					for (String string : split) {
						scanRootDirs(tasks, new File(string).listFiles());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tasks are submitted only after every root has been listed, then awaited in order. The
		// first interruption or task failure stops the waiting but not the tasks already in the
		// pool.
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
	 * 根据传递的参数, 执行不同的扫瞄
	 * 
	 * @param context
	 * @param scanAssign
	 *            true扫描指定，false扫描全盘
	 */
	public static void startScan(Context context, boolean scanAssign) {
		// Without a SCAN_TIPS extra the service reads false, so this overload never shows toasts.
		Intent intent = new Intent(context, VideoScanService.class);
		if (scanAssign) {
			intent.putExtra(SCAN_TYPE, SCAN_ASSIGNED);
		} else {
			intent.putExtra(SCAN_TYPE, SCAN_SDCARD);
		}
		context.startService(intent);
	}

	/**
	 * 根据传递的参数, 执行不同的扫瞄
	 * 
	 * @param context
	 * @param scanAssign
	 *            true扫描指定，false扫描全盘
	 */
	public static void startScan(Context context, boolean scanAssign, boolean needTips) {
		Intent intent = new Intent(context, VideoScanService.class);
		// An assigned scan always runs without toasts; only a full scan uses needTips.
		if (scanAssign) {
			intent.putExtra(SCAN_TYPE, SCAN_ASSIGNED);
			intent.putExtra(SCAN_TIPS, false);
		} else {
			intent.putExtra(SCAN_TYPE, SCAN_SDCARD);
			intent.putExtra(SCAN_TIPS, needTips);
		}
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isShutdown = false;
		mDbUtil = VpanDBUtil.getInstance(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isShutdown = true;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A null intent starts no scan.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		needScanTips = intent.getBooleanExtra(SCAN_TIPS, false);
		// The scan runs on a new thread, so onStartCommand returns at once on the main thread.
		// Toasts are posted through mHandler, which was created when the service was constructed.
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The check and the set happen together under the class lock, so of two starts
				// racing here only one proceeds. The other returns, showing the "scanning" toast
				// if tips are on.
				synchronized (VideoScanService.class) {
					if (isScaning) {// 如果正在扫瞄，就直接退出
						if (needScanTips) {
							mHandler.sendEmptyMessage(2);
						}
						return;
					}
					isScaning = true;
				}
				// ====== 扫描 ========
				synchronized (mSyncLock) {
					if (needScanTips) { // 需要提示信息
						mHandler.sendEmptyMessage(0);
					}
					try {
						// With external storage not mounted, the flag is cleared and the thread
						// returns without the finished toast.
						if (!StorageUtil.isExternalStorageMounted()) {
							isScaning = false;
							return;
						}
						// =========== 构造线程池 ===========
						if (pools == null) {
							pools = Executors.newFixedThreadPool(15);
						}
						// (1)获取根据什么扫描
						int scanType = intent.getIntExtra(SCAN_TYPE,
								SCAN_ASSIGNED);
						// A missing SCAN_TYPE extra means an assigned scan. If the stored folder
						// list is null, an assigned scan falls back to a full SD scan. A non-null
						// list, even an empty one, skips the full scan and still scans
						// FilePaths.rootDir.
						boolean scanSDCard = true;
						// Fresh synchronized lists are made for each scan because pool threads add
						// to them concurrently.
						tmpCommonDirs = Collections.synchronizedList(new ArrayList<String>());
						mFiles = Collections.synchronizedList(new ArrayList<FileInfo>());
						List<String> commonVideoFolderPaths = null;
						// (2)指定文件夹扫描
						if (scanType == SCAN_ASSIGNED) {
							// 查询所有的文件列表
							commonVideoFolderPaths = mDbUtil
									.queryCommonVideoFolderPath(VIDEO_ACTIVE);
							if (commonVideoFolderPaths != null) {
								// 1,先把所有的dir与video给置为失效
								mDbUtil.inActiveScanedVideoStatus(VIDEO_INACTIVE);
								startAssignedScan(commonVideoFolderPaths);
								scanSDCard = false;
							} else {
								scanSDCard = true;
							}
						} else {
							scanSDCard = true;
						}
						// (3)扫描全部SD卡
						if (scanSDCard) {
							mDbUtil.inActiveScanedVideoStatus(VIDEO_INACTIVE);
							startSDScan();
						}
						// (4)进行批量插入
						boolean insertCommitted = false;
						// Synchronizes on the helper object, so this write does not interleave
						// with other code that locks it. Each video and folder is written with
						// SQLite replace, which inserts a row or replaces one that conflicts on a
						// unique key, always marked active.
						synchronized (mDbUtil.getSQLiteOpenHelper()) {
							SQLiteDatabase mDatabase = mDbUtil
									.getSQLiteOpenHelper().getReadableDatabase();
							try {
								mDatabase.beginTransaction();
								// 1,分别插入视频文件
								for (Iterator<FileInfo> iterator = mFiles
										.iterator(); iterator.hasNext();) {
									FileInfo fileInfo = iterator.next();
									ContentValues values = new ContentValues();
									values.put("videoPath",
											fileInfo.getFilePath());
									values.put("videoSize",
											fileInfo.getFileSize());
									values.put("videoName",
											fileInfo.getFileName());
									values.put("videoType",
											fileInfo.getFileType());
									values.put("videoFolderPath",
											fileInfo.getParentFolder());
									values.put("videoDate",
											fileInfo.getFileDate());
									values.put("isActive",
											VideoScanService.VIDEO_ACTIVE);
									mDatabase.replace("scan_video_info",
											null, values);
								}
								// 2,记录视频所在的文件夹
								for (Iterator<String> iterator = tmpCommonDirs
										.iterator(); iterator.hasNext();) {
									String valString = iterator.next();
									ContentValues values = new ContentValues();
									values.put("videoFolderPath",
											valString);
									values.put("isActive",
											VideoScanService.VIDEO_ACTIVE);
									mDatabase.replace("scan_video_dirs",
											null, values);
								}
								// insertCommitted becomes true only after every row is written.
								// Any exception skips it, endTransaction then rolls back, and the
								// inactive rows are kept rather than deleted.
								mDatabase.setTransactionSuccessful();
								insertCommitted = true;
							} catch (Exception e) {
								// 插入失败时放弃本次事务
							} finally {
								try {
									mDatabase.endTransaction();
								} catch (Exception e) {
								}
								mDatabase.close();
							}
						}
						// Example: stored a.mp4 and b.mp4 are both set to -1, and the scan finds
						// only a.mp4. If a.mp4's row is replaced as 0, only b.mp4 remains inactive
						// and is deleted here.
						if (insertCommitted) {
							mDbUtil.deleteInactiveVideoRecords(VIDEO_INACTIVE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even after a caught failure above, so a failed scan does not block
					// later starts.
					isScaning = false;
					if (needScanTips) {
						mHandler.sendEmptyMessage(1);
					}
				}
			}
		};
		thread.start();
		return super.onStartCommand(intent, flags, startId);
	}
}
