/*
 * Posts message 1 to the upload service's shared handler, then writes the beans as JSON to a
 * private file and starts FtpUploadService with that file's name in the "progress_bean_2up" extra.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

final class ProgressSaveThread extends Thread {
	private final Context context;
	private final List beans;
	
	ProgressSaveThread(final Context context, final List beans) {
		this.context = context;
		this.beans = beans;
	}
	
	@Override
	public final void run() {
		FtpUploadService.mHandler.obtainMessage(1).sendToTarget();
		// The thread id plus a millisecond timestamp keeps names from separate saves apart; for
		// example, thread 12 at time 5000 gives "12_VPAN_5000".
		final String fileName = getId() + "_VPAN_" + System.currentTimeMillis();
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(JSON.toJSONString(beans).getBytes());

			// The service is started only after the write succeeds. Any exception skips the start,
			// and the stream is still closed in finally.
			Intent intent = new Intent();
			intent.setClass(context, FtpUploadService.class);
			intent.putExtra("progress_bean_2up", fileName);
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
