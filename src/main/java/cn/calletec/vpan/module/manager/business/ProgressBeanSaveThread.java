/*
 * Writes a list of download beans as JSON into a private app file named by thread id and time. It
 * then starts FtpDownloadService with that name under "progress_bean_2down", where
 * ProgressLoadThread reads and deletes the file. Message 1 goes to the service handler before
 * anything is written.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/*
 * 存储下载的列表至临时文件
 */
final class ProgressBeanSaveThread extends Thread {
	private final List beans;
	private final Context context;
	
	ProgressBeanSaveThread(Context context, List beans) {
		this.context = context;
		this.beans = beans;
	}
	
	public final void run() {
		FtpDownloadService.mHandler.obtainMessage(1).sendToTarget();
		String saveFileName = new StringBuilder(String.valueOf(getId())).append("_VPAN_").append(System.currentTimeMillis()).toString();
		FileOutputStream fos = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, which overwrites any file of the same name.
			fos = context.openFileOutput(saveFileName, 0);
			fos.write(JSON.toJSONString(beans).getBytes());
			Intent intent = new Intent();
			intent.putExtra("progress_bean_2down", saveFileName);
			intent.setClass(context, FtpDownloadService.class);
			context.startService(intent);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
