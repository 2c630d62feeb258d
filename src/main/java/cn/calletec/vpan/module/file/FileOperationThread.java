/*
 * Gathers the work for an upload, download or delete across the selected file categories and hands
 * it back to FileCategoryActivity. It posts message 10, sleeps 500 ms, and then assigns new
 * managerBeans, names and deleteItems lists. It fills them from the local database when location
 * is "local", and otherwise from an FTP listing of each category folder and its "]sys[" subfolder.
 * An actionId of R.id.ibt_delete collects paths or FtpDeleteItem objects, and any other id builds
 * FtpManagerBean records. Message 12 with actionId in arg1 follows at the end; an FTP failure
 * posts 11 instead.
 */
package cn.calletec.vpan.module.file;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.ExtraFileInfo;
import cn.calletec.vpan.entity.FileCategoryBean;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.FileType;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileOperationThread extends Thread {
	final FileCategoryActivity activity;
	public int actionId;
	public String password;
	public String location;

	public FileOperationThread(FileCategoryActivity fileCategoryActivity,
			int actionId, String location, String password) {
		this.activity = fileCategoryActivity;
		this.actionId = actionId;
		this.password = password;
		this.location = location;
	}

	@Override
	public final void run() {
		activity.handler.obtainMessage(10).sendToTarget();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// New lists are assigned rather than cleared, so a list from an earlier run that the
		// activity still holds is not changed.
		activity.managerBeans = new ArrayList<FtpManagerBean>();
		activity.names = new ArrayList<String>();
		activity.deleteItems = new ArrayList<FtpDeleteItem>();

		for (FileCategoryBean categoryBean : activity.selectedCategories) {
			if (!categoryBean.isSelected())
				continue;

			// For a local delete only the file path goes into names. Any other action builds an
			// upload bean whose remote folder is public/file/<category> for ibt_upload_public and
			// private/file/<category> otherwise.
			if ("local".equals(location)) {

				List<FileInfo> infos = activity.dbUtil.queryFile(
						categoryBean.getCategoryType(), false);
				if (infos != null && infos.size() > 0) {
					for (FileInfo fileInfo : infos) {
						if (actionId == R.id.ibt_delete) {
							activity.names.add(fileInfo.getFilePath());
						} else {
							FtpManagerBean ftpManagerBean = new FtpManagerBean();
							ftpManagerBean.setFileName(fileInfo.getFileName());
							if (actionId == R.id.ibt_upload_public) {
								ftpManagerBean
										.setRemoteFolderPath(FilePaths
												.buildPath(
														"public",
														"file"
																+ File.separator
																+ categoryBean
																		.getCategoryType()));
							} else {
								ftpManagerBean
										.setRemoteFolderPath(FilePaths
												.buildPath(
														"private",
														"file"
																+ File.separator
																+ categoryBean
																		.getCategoryType()));
							}

							// Upload records use progress type 2, the file's parent directory as
							// the local folder, and the application password rather than this
							// thread's password field.
							ftpManagerBean.setLocalFolderPath(PathUtil
									.getFileParent(fileInfo.getFilePath()));
							ftpManagerBean.setProgressType(2);
							ftpManagerBean.setFileType(0);
							ftpManagerBean.setServerPwd(VpanApplication
									.getPassword());

							activity.managerBeans.add(ftpManagerBean);
						}
					}

				}
				continue;
			}

			// Each remote category opens its own connection, and the finally below closes it.
			FtpControl ftpControl = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass
							.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor), password);
			try {
				ftpControl.connect();
			} catch (Exception e) {
				// A failed connect posts 11 and returns, so no message 12 is sent for the
				// categories already collected.
				activity.handler.obtainMessage(11).sendToTarget();
				ftpControl.disconnect();
				return;
			}

			try {
				if (categoryBean.isSelected()) {
					// The listing path is built from activity.areaType, while the location field
					// only reaches ExtraFileInfo.parseExtraFile.
					FTPFile[] files = ftpControl
							.listFilesCreatingDirs((FilePaths.buildPath(
									activity.areaType, "file"
											+ File.separator
											+ categoryBean.getCategoryType())));
					if (files != null && files.length > 0) {
						for (FTPFile file : files) {
							// Directories are never collected themselves. Only the one named
							// "]sys[" is opened, and the continue below skips every other
							// directory.
							if (file.getType() == FTPFile.TYPE_DIRECTORY) {
								if (file.getName().equals("]sys[")) {
									String sysPath = FilePaths.buildPath(
											activity.areaType,
											"file"
													+ File.separator
													+ categoryBean
															.getCategoryType())
											+ File.separator
											+ "]sys[";
									FTPFile[] systemFiles = ftpControl
											.listFilesCreatingDirs(sysPath);
									if (systemFiles != null
											&& systemFiles.length > 0) {
										for (FTPFile sysFile : systemFiles) {
											String fileName = sysFile.getName();
											// Inside "]sys[" only zero-size entries with a dot in
											// the name are considered. parseExtraFile turns each
											// into an ExtraFileInfo, and a null result skips the
											// entry.
											if (sysFile.getSize() == 0
													&& fileName.indexOf(".") != -1) {

												// The extension is upper-cased here and lowercased
												// again in each contains check, so every lookup
												// against FileType's lists uses lowercase.
												String accept = PathUtil
														.getExtension(fileName)
														.toUpperCase();
												// skip entries whose extension does not belong to the category
												if ((categoryBean.getCategoryType().equals(FileType.APK.fileCategory)
														&& !FileType.getApkExtensions().contains(accept.toLowerCase()))
														|| (categoryBean.getCategoryType().equals(FileType.PPT.fileCategory)
																&& !FileType.getPPTExtensions().contains(accept.toLowerCase()))
														|| (categoryBean.getCategoryType().equals(FileType.PDF.fileCategory)
																&& !FileType.getPdfExtensions().contains(accept.toLowerCase()))
														|| (categoryBean.getCategoryType().equals(FileType.WORD.fileCategory)
																&& !FileType.getWordExtensions().contains(accept.toLowerCase()))
														|| (categoryBean.getCategoryType().equals(FileType.EXCEL.fileCategory)
																&& !FileType.getExcelExtensions().contains(accept.toLowerCase()))
														|| (categoryBean.getCategoryType().equals(FileType.TXT.fileCategory)
																&& !FileType.getTxtExtensions().contains(accept.toLowerCase()))) {
													// The skip happens only when the category is one of
													// the six and the extension is missing from its
													// list. For a category outside the six, nothing is
													// skipped.
													continue;
												}
												ExtraFileInfo extraFileInfo = ExtraFileInfo
														.parseExtraFile(location,
																fileName,
																sysPath);
												if (extraFileInfo == null) {
													continue;
												}

												if (actionId != R.id.ibt_delete) {
													// Extra-file downloads take their name and remote
													// folder from absExtraPath, land in
													// FilePaths.fileDir/<category>, and use progress
													// type 1 and this thread's password.
													FtpManagerBean ftpManagerBean = new FtpManagerBean();
													ftpManagerBean
															.setFileName(PathUtil
																	.getFileName(extraFileInfo.absExtraPath));
													ftpManagerBean
															.setRemoteFolderPath(PathUtil
																	.getParentPath(extraFileInfo.absExtraPath));
													ftpManagerBean
															.setLocalFolderPath(FilePaths.fileDir
																	+ File.separator
																	+ categoryBean
																			.getCategoryType());
													ftpManagerBean
															.setProgressType(1);
													ftpManagerBean
															.setFileType(0);
													ftpManagerBean
															.setServerPwd(password);
													activity.managerBeans
															.add(ftpManagerBean);
												} else {
													// A delete item from the "]sys[" folder carries the
													// parsed ExtraFileInfo as its last argument; a plain
													// file below passes null.
													FtpDeleteItem item = new FtpDeleteItem(
															file.getName(),
															"",
															FilePaths
																	.buildPath(
																			activity.areaType,
																			"file"
																					+ File.separator
																					+ categoryBean
																							.getCategoryType()),
															false,
															extraFileInfo);

													activity.deleteItems
															.add(item);
												}
											}
										}
									}
								}
								continue;
							}

							String accept = file.getName();
							// A plain file with no dot in its name is never collected.
							if (accept.indexOf(".") != -1) {

								// The negated condition keeps a file when its extension is in the
								// category's list. For a category outside the six the inner
								// expression is false, so every file with a dot is kept.
								accept = PathUtil.getExtension(accept)
										.toUpperCase();
								// only files whose extension belongs to the category
								if (!((categoryBean.getCategoryType().equals(FileType.APK.fileCategory)
										&& !FileType.getApkExtensions().contains(accept.toLowerCase()))
										|| (categoryBean.getCategoryType().equals(FileType.PPT.fileCategory)
												&& !FileType.getPPTExtensions().contains(accept.toLowerCase()))
										|| (categoryBean.getCategoryType().equals(FileType.PDF.fileCategory)
												&& !FileType.getPdfExtensions().contains(accept.toLowerCase()))
										|| (categoryBean.getCategoryType().equals(FileType.WORD.fileCategory)
												&& !FileType.getWordExtensions().contains(accept.toLowerCase()))
										|| (categoryBean.getCategoryType().equals(FileType.EXCEL.fileCategory)
												&& !FileType.getExcelExtensions().contains(accept.toLowerCase()))
										|| (categoryBean.getCategoryType().equals(FileType.TXT.fileCategory)
												&& !FileType.getTxtExtensions().contains(accept.toLowerCase())))) {

									// Download records for plain files use the listed name, the
									// category folder as the remote path, progress type 1 and this
									// thread's password.
									if (actionId != R.id.ibt_delete) {
										FtpManagerBean ftpManagerBean = new FtpManagerBean();
										ftpManagerBean.setFileName(file
												.getName());
										ftpManagerBean
												.setRemoteFolderPath(FilePaths
														.buildPath(
																activity.areaType,
																"file"
																		+ File.separator
																		+ categoryBean
																				.getCategoryType()));
										ftpManagerBean
												.setLocalFolderPath(FilePaths.fileDir
														+ File.separator
														+ categoryBean
																.getCategoryType());
										ftpManagerBean
												.setProgressType(1);
										ftpManagerBean
												.setFileType(0);
										ftpManagerBean.setServerPwd(password);
										activity.managerBeans
												.add(ftpManagerBean);
									} else {
										FtpDeleteItem item = new FtpDeleteItem(
												file.getName(),
												"",
												FilePaths
														.buildPath(
																activity.areaType,
																"file"
																		+ File.separator
																		+ categoryBean
																				.getCategoryType()),
												false, null);
										activity.deleteItems.add(item);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any listing or parsing error posts 11 and returns. The finally still
				// disconnects, and message 12 is not sent.
				activity.handler.obtainMessage(11).sendToTarget();
				return;
			} finally {
				ftpControl.disconnect();
			}
		}

		// Reached only when no category failed. arg1 carries the actionId that chose between
		// delete entries and transfer entries.
		Message message = activity.handler
				.obtainMessage(12);
		message.arg1 = actionId;
		message.sendToTarget();
	}
}
