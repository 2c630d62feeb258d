/*
 * Counts, per target, the files held on the FTP server under /scope/category and reports each
 * count to the UI. The thread connects through a new FtpControl that it stores on the owning
 * FtpSyncManager and walks the target list in order. For each target it picks a counting method by
 * category, saves the result as JSON in a private file named scope_tableName, and sends it to the
 * owner's handler with what set to the target's code. It checks the owner's cancelled flag between
 * steps, and on every exit it clears running and disconnects.
 */
package cn.calletec.vpan.common.ftp;

import android.content.Context;
import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.FileType;
import cn.calletec.vpan.jni.NativeClass;

import com.alibaba.fastjson.JSON;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;

final class FtpScanThread extends Thread {
	/**
	 * Raw list of FtpTarget built by FtpSyncManager; its order is the order in which counts reach
	 * the UI.
	 */
	private final List list;
	final FtpSyncManager owner;

	FtpScanThread(FtpSyncManager ftpSyncManager, List list) {
		owner = ftpSyncManager;
		this.list = list;
	}

	@Override
	public final void run() {
		try {
			// An interrupt during this one-second pause only prints a trace, and the scan goes on.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// One stream serves all targets: each cache write closes the previous one first, and the
		// finally closes the last.
		FileOutputStream fos = null;
		try {
			// The second NativeClass value goes through Integer.parseInt, so a non-numeric value
			// throws into the outer catch and ends the whole scan. remotePath is read here, so
			// setRemotePath must be called before this point.
			this.owner.control = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor),
					this.owner.remotePath);
			// Cancellation is checked before connecting, after connecting and before each target.
			// Returning from inside the try still runs the finally, which resets running.
			if (this.owner.cancelled)
				return;
			this.owner.control.connect();
			if (this.owner.cancelled) {
				this.owner.control.disconnect();
				return;
			}
			for (FtpTarget target : (List<FtpTarget>) list) {
				if (this.owner.cancelled) {
					this.owner.control.disconnect();
					return;
				}
				// 分别统计云端各种文件数
				int fileCount = 0;
				try {
					// The file category is the sum of six subfolders, /scope/file/<fileCategory>
					// for APK, TXT, PDF, PPT, WORD and EXCEL. Each is walked recursively with its
					// own extension list.
					if ("file".equals(target.getCategory())) {
						fileCount += FtpSyncManager.countMatchingFiles(owner.control,
										FtpSyncManager.SEPARATOR + target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory()
												+ FtpSyncManager.SEPARATOR
												+ FileType.APK.fileCategory,
										FileType.getApkExtensions());
						fileCount += FtpSyncManager.countMatchingFiles(owner.control,
										FtpSyncManager.SEPARATOR + target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory()
												+ FtpSyncManager.SEPARATOR
												+ FileType.TXT.fileCategory,
										FileType.getTxtExtensions());
						fileCount += FtpSyncManager.countMatchingFiles(owner.control,
										FtpSyncManager.SEPARATOR + target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory()
												+ FtpSyncManager.SEPARATOR
												+ FileType.PDF.fileCategory,
										FileType.getPdfExtensions());
						fileCount += FtpSyncManager.countMatchingFiles(owner.control,
										FtpSyncManager.SEPARATOR + target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory()
												+ FtpSyncManager.SEPARATOR
												+ FileType.PPT.fileCategory,
										FileType.getPPTExtensions());
						fileCount += FtpSyncManager.countMatchingFiles(owner.control,
										FtpSyncManager.SEPARATOR + target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory()
												+ FtpSyncManager.SEPARATOR
												+ FileType.WORD.fileCategory,
										FileType.getWordExtensions());
						fileCount += FtpSyncManager.countMatchingFiles(owner.control,
										FtpSyncManager.SEPARATOR + target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory()
												+ FtpSyncManager.SEPARATOR
												+ FileType.EXCEL.fileCategory,
										FileType.getExcelExtensions());
					} else if ("photo".equals(target.getCategory())) {
						// Photos are counted one level down only. Plain files at the category root
						// are skipped, and each subdirectory is listed by name, counting the names
						// with a dot whose lower-cased extension is in imageExtensions.
						FTPFile[] ftpFiles = this.owner.control
								.listFilesCreatingDirs(
										FtpSyncManager.SEPARATOR
												+ target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory());
						if(ftpFiles != null) {
							for (FTPFile ftpFile : ftpFiles) {
								if (ftpFile.getType() == FTPFile.TYPE_FILE) {
									continue;
								}
								if (ftpFile.getType() == FTPFile.TYPE_DIRECTORY) {
									for (String innerName : this.owner.control
											.listFileNames(
													FtpSyncManager.SEPARATOR
															+ target.getScope()
															+ FtpSyncManager.SEPARATOR
															+ target.getCategory()
															+ FtpSyncManager.SEPARATOR
															+ ftpFile.getName())) {
										if (innerName.indexOf(".") != -1) {
											String ext = PathUtil.getExtension(
													innerName)
													.toUpperCase();
											if (FilePaths.imageExtensions
													.contains(ext.toLowerCase())) {
												fileCount++;
											}
										}
									}
								}
							}
						}
					} else if ("contact".equals(target.getCategory())) {
						// Each contact entry is a JSON array file. It is downloaded into a private
						// file of the same name, read back, and its length added, so files of 3
						// and 5 entries give 8. A failing file is skipped on its own, and the
						// local copy is deleted in the finally.
						FTPFile[] ftpFiles = this.owner.control
								.listFilesCreatingDirs(
										FtpSyncManager.SEPARATOR
												+ target.getScope()
												+ FtpSyncManager.SEPARATOR
												+ target.getCategory());
						if(ftpFiles != null) {
							for (FTPFile ftpFile : ftpFiles) {
								FileOutputStream fos2 = null;
								try {
									fos2 = owner.context.openFileOutput(ftpFile.getName(), Context.MODE_PRIVATE);
									owner.control.getClient().download("/" + target.getScope() + "/" + target.getCategory() + "/" + ftpFile.getName(), fos2, 0L, null);
									String num = IoUtil.readString(owner.context.openFileInput(ftpFile.getName()));
									JSONArray array = new JSONArray(num);
									int len = array.length();
									fileCount += len;
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									try {
										owner.context.deleteFile(ftpFile.getName());
										if (fos2 != null)
											fos2.close();
									} catch (Exception e) {
									}
								}
							}
						}
					} else if ("video".equals(target.getCategory())) {
						fileCount = FtpSyncManager.countInCategory(owner.control, target,
										FilePaths.videoExtensions);
					} else if ("music".equals(target.getCategory())) {
						fileCount = FtpSyncManager.countInCategory(owner.control, target,
										FilePaths.audioExtensions);
					} else {
						// Other categories count the raw listing entries, files and folders alike.
						// For sms one entry is subtracted when any exist, so 5 entries report 4
						// and an empty folder stays 0.
						fileCount = this.owner.control.listFilesCreatingDirs(
								FtpSyncManager.SEPARATOR + target.getScope()
										+ FtpSyncManager.SEPARATOR
										+ target.getCategory()).length;
						if ("sms".equals(target.getCategory()) && fileCount != 0) {
							fileCount--;
						}
					}
				} catch (Exception e) {
					// An error while counting drops this target: there is no cache write and no UI
					// message, and the loop moves to the next target.
					e.printStackTrace();
					continue;
				}
				// 此类型文件夹结束后获取实际上传个数发给界面更新
				IntPair result;
				try {
					result = new IntPair();
					result.setSecond(fileCount);
					result.setFirst(target.getMessageWhat());
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				try {
					// loadCachedInfo reads this file name back at the next start, so the count
					// shows before the new scan ends. Write errors are ignored so that the message
					// below is still sent.
					String cloudInfo = JSON.toJSONString(result);
					if (fos != null)
						fos.close();
					fos = this.owner.context
							.openFileOutput(target.getScope() 
									+ "_" + target.getTableName(),
									Context.MODE_PRIVATE);
					fos.write(cloudInfo.getBytes());
				} catch (Exception e) {
				}
				try {
					Message message = new Message();
					message.what = target.getMessageWhat();
					message.obj = result;
					this.owner.handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			// This flag is cleared on every exit path, so startPublicScan or startPrivateScan can
			// run again.
			this.owner.running = false;
			if (this.owner.control != null)
				try {
					this.owner.control.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
}
