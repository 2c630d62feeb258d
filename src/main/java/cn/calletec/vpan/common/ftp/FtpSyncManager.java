/*
 * Drives a count of cloud files for a fixed set of public or private targets. A start method
 * builds the target list. loadCachedInfo then sends each count cached by the last scan to the
 * handler at once, and afterwards an FtpScanThread recounts on the server and replaces the cache.
 * The static helpers walk FTP directories and count files by extension. running blocks overlapping
 * scans, and cancelled stops one in progress.
 */
package cn.calletec.vpan.common.ftp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.util.PathUtil;

import com.alibaba.fastjson.JSON;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FtpSyncManager {
	/** 线程之间共用 */
	public boolean running;
	/** 是否已停止扫描 */
	boolean cancelled;
	/** 本地存储Context */
	Context context;
	/** 界面更新handler */
	Handler handler;
	/** FTP操作类 */
	FtpControl control;

	/**
	 * File.separator is / on Android, so paths built from it match the literal / used for the
	 * contact download.
	 */
	static final String SEPARATOR = File.separator;

	String remotePath;

	private String host;

	private int port;

	private String user;

	public FtpSyncManager(Context app, Handler downloadHandler, String host,
	                      int port, String user) {
		super();
		this.host = host;
		this.port = port;
		this.user = user;
		this.context = app;
		this.handler = downloadHandler;
	}

	/**
	 * 命令FTP遍历某个分类下所有文件，并累计其中文件格式属于参数所指定的
	 * 
	 * @param control
	 *            FTP操作类
	 * @param target
	 *            所要扫描的域和分类
	 * @param extend
	 *            所要找的文件扩展名
	 * @return 符合条件的文件数
	 * @throws FtpControl.FtpTransferException
	 *             如果出现异常会抛出此异常
	 */
	public static int countInCategory(FtpControl control, FtpTarget target,
	                                    List<String> extend) throws FtpControl.FtpTransferException {
		// Counts the whole /scope/category tree; for example, a public video target walks
		// /public/video with the given list.
		String catPath = SEPARATOR + target.getScope() + SEPARATOR
				+ target.getCategory();
		int mediaNum = countMatchingFiles(control, catPath, extend);
		return mediaNum;
	}



	/**
	 * 命令FTP遍历某个目录下所有文件，并累计其中文件格式属于参数所指定的
	 * 
	 * @param control
	 *            FTP操作类
	 * @param path
	 *            要遍历的目录路径
	 * @param extend
	 *            所要找的文件扩展名
	 * @return 符合条件的文件数
	 * @throws FtpControl.FtpTransferException
	 *             如果出现异常会抛出此异常
	 */
	public static int countMatchingFiles(FtpControl control, String path,
	                               List<String> extend) throws FtpControl.FtpTransferException {
		int fileCount = 0;
		// 获取该目录下所有文件
		FTPFile[] files = control.listFilesCreatingDirs(path);
		// A null or empty listing counts as zero.
		if ((files == null) || (files.length == 0))
			return fileCount;

		for (FTPFile file : files) {
			// 如果有子目录，进入递归
			if (file.getType() == FTPFile.TYPE_DIRECTORY) {
				StringBuffer sb = new StringBuffer(path);
				sb.append(SEPARATOR).append(file.getName());
				// A folder named ]sys[ is listed but not descended into. Only its zero-size
				// entries that have a dot and a matching extension are counted.
				if (file.getName().equals("]sys[")) {
					// 系统目录下只计算大小为0且扩展名符合的文件
					FTPFile[] sysFiles = control.listFilesCreatingDirs(sb.toString());
					for (FTPFile sysFile : sysFiles) {
						if (sysFile.getSize() == 0
								&& sysFile.getName().indexOf(".") != -1) {
							// Upper-casing and then lower-casing leaves the extension in lower
							// case, so extend must hold lower-case entries to match.
							String ext = PathUtil.getExtension(sysFile.getName()).toUpperCase().toLowerCase();
							if(extend.contains(ext)) {
								fileCount++;
							}
						}
					}
				} else {
					// Every other subfolder is counted recursively and added, so the walk covers
					// any depth.
					fileCount += countMatchingFiles(control, sb.toString(), extend);
				}
			} else if (file.getType() == FTPFile.TYPE_FILE) {
				String ext = PathUtil.getExtension(file.getName()).toUpperCase().toLowerCase();
				if(extend.contains(ext)) {
					fileCount++;
				}
			}
		}

		return fileCount;
	}


	/**
	 * 读取缓存中的云端信息
	 */
	private void loadCachedInfo(List<FtpTarget> targets) {
		FileInputStream fis = null;
		// A missing or unparsable cache file skips its target only, and no message is sent for it.
		for (FtpTarget target : targets) {
			if (cancelled) {
				// 已经被停止，不再读取缓存
				break;
			} else {
				IntPair scanResult = null;
				try {
					fis = context.openFileInput(target.getScope() + "_"
							+ target.getTableName());
					String cachedInfo = IoUtil.readString(fis);
					scanResult = JSON.parseObject(
							cachedInfo, IntPair.class);
				} catch (Exception e) {
					continue;
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (scanResult != null) {
					Message msg = new Message();
					msg.what = target.getMessageWhat();
					msg.obj = scanResult;
					handler.sendMessage(msg);
				}
			}
		}
		// 缓存读完或已停止后，启动后台计算线程
		if (targets != null && targets.size() != 0) {
			FtpScanThread downThread = new FtpScanThread(this, targets);
			downThread.start();
		}
	}

	/**
	 * 启动公共信息首次扫描过程
	 */
	public final void startPublicScan() {
		// While a scan is running a second call does nothing; the scan thread clears the flag when
		// it finishes.
		if (!running) {
			running = true;
			cancelled = false;
			List<FtpTarget> ts = new ArrayList<FtpTarget>();
			// The last argument is the message code sent to the handler. LocalCountThread reuses
			// the same codes for local counts: 12 music, 13 video, 14 file, 11 photo.
			ts.add(new FtpTarget(this, "public", "music", "music_info",
					12));
			ts.add(new FtpTarget(this, "public", "video", "video_info",
					13));
			ts.add(new FtpTarget(this, "public", "file", "file_info", 14));
			ts.add(new FtpTarget(this, "public", "photo", "photo_info",
					11));
			this.loadCachedInfo(ts);
		}
	}

	/**
	 * The scan thread reads this when it builds its FtpControl, so set it before starting a scan.
	 */
	public final void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	/**
	 * 启动私人信息首次扫描过程
	 */
	public final void startPrivateScan() {
		if (!running) {
			running = true;
			cancelled = false;
			List<FtpTarget> ts = new ArrayList<FtpTarget>();

			ts.add(new FtpTarget(this, "private", "video", "video_info",
					13));
			// The private scope adds sms as 16 and contact as 15, and the list order is the order
			// in which the counts arrive.
			ts.add(new FtpTarget(this, "private", "sms", "sms_info", 16));
			ts.add(new FtpTarget(this, "private", "file", "file_info", 14));
			ts.add(new FtpTarget(this, "private", "music", "music_info",
					12));
			ts.add(new FtpTarget(this, "private", "contact", "contact_info",
					15));
			ts.add(new FtpTarget(this, "private", "photo", "photo_info",
					11));

			this.loadCachedInfo(ts);
		}
	}
}
