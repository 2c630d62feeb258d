/*
 * Background thread that deletes a list of local files, cleans up the matching index records, and
 * reports progress to the owner's handler. It first sends message 0, then deletes each path.
 * owner.mode picks the record store: 3 is the scan_file_info table inside one transaction, 0 is
 * images and 1 is audio in MediaStore, and 2 is the scan_video_info table. It ends with message 2
 * carrying the failed paths, or with message 1 carrying the whole list. After message 1 it also
 * tries to remove each parent directory.
 */
package cn.calletec.vpan.common.ftp;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DeleteWorker extends Thread {
	final LocalDeletePrompt owner;

	private final List items;

	DeleteWorker(LocalDeletePrompt owner, List list) {
		super();

		this.owner = owner;
		items = list;
	}

	@Override
	public final void run() {
		List failList = new ArrayList();
		// Message 0 asks the handler to show the progress dialog before any file is touched.
		owner.handler.obtainMessage(0).sendToTarget();
		File file;
		List list = new ArrayList();
		if (owner.mode == 3) {
			// Serializes this transaction with any other code that synchronizes on the same open
			// helper.
			synchronized (owner.dbUtil.getSQLiteOpenHelper()) {
				SQLiteDatabase database = owner.dbUtil
						.getSQLiteOpenHelper().getReadableDatabase();
				try {
					database.beginTransaction();
					for (String path : (List<String>) items) {
						try {
							file = new File(path);
							if(!list.contains(file.getParent())){
								list.add(file.getParent());
							}
							// A false result from delete counts as a failure only if the file
							// still exists, so a path that is already missing counts as deleted.
							if (!file.delete() && file.exists()) {
								failList.add(path);
								continue;
							}
						} catch (Exception e) {
							System.out.println("删除失败");
							failList.add(path);
						}
						// Reached for every path except one whose delete returned false while the
						// file remains, so a path that threw is still removed from the table.
						database.delete("scan_file_info",
								" filePath in (?) ", new String[] { path });
					}
					database.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					try {
						database.endTransaction();
					} catch (Exception e) {
						// ignore
					}
					database.close();
				}
			}
		} else {
			for (String path : (List<String>) items) {
				try {
					file = new File(path);
					if(!list.contains(file.getParent())){
						list.add(file.getParent());
					}
					if (!file.delete() && file.exists()) {
						failList.add(path);
						continue;
					}
				} catch (Exception e) {
					System.out.println("删除失败");
					failList.add(path);
					continue;// 如果原始文件都删除失败，也就不删除多媒体数据库了，所以这里continue
				}
				try {
					ContentResolver resolver = owner.activity
							.getContentResolver();

					// Errors while cleaning records are swallowed; the file itself is already
					// gone, so the path is not reported as failed.
					if (owner.mode == 1) {
						resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data = ? ",
								new String[] { path });
					} else if (owner.mode == 0) {
						resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"_data = ? ", new String[] { path });
					} else if (owner.mode == 2) {
						owner.dbUtil.delete("scan_video_info", " videoPath = ? ", new String[]{path});
					}
				} catch (Exception e) {
				}
			}
		}
		if (failList.size() > 0) {
			Message msg = owner.handler
					.obtainMessage(2);
			msg.obj = failList;
			msg.sendToTarget();
		} else {
			Message msg = owner.handler
					.obtainMessage(1);
			msg.obj = items;
			msg.sendToTarget();
			//删除空文件夹
			for (String string : (List<String>) list) {
				try {
					new File(string).delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
