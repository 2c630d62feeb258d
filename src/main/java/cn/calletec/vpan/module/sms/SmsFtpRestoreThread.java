/*
 * Restores one contact's message backup from FTP on a background thread. It looks for a file named
 * after the phone number, falls back to the contact name, downloads it to a private temp file and
 * parses the JSON into a list of SmsInfo. Code 0 marks the start, and code 1 carries the list, or
 * no list on any failure.
 */
package cn.calletec.vpan.module.sms;

import android.content.Context;
import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.entity.SmsInfo;
import cn.calletec.vpan.jni.NativeClass;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * FTP还原短信线程
 *
 */
class SmsFtpRestoreThread extends Thread{

	final SmsDetailActivity activity;
	private final SmsInfo smsInfo;
	private final String password;
	SmsFtpRestoreThread(SmsDetailActivity activity, String password, SmsInfo smsInfo) {
		this.activity = activity;
		this.password = password;
		this.smsInfo = smsInfo;
	}
	
	@Override
	public final void run() {
		FileOutputStream fos = null;
		activity.detailHandler.obtainMessage(0).sendToTarget();
		// The connection settings come from three NativeClass values and the password. The second
		// value is parsed as an int, outside any try block.
		FtpControl ftpControl = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),
				Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)), 
				NativeClass.UString(VpanApplication.scaleFactor), password);
		try {
			// On a failed connection, code 1 is posted with no data and the thread ends before any
			// file work.
			ftpControl.connect();
		} catch (Exception e) {
			e.printStackTrace();ftpControl.disconnect();
			activity.detailHandler.obtainMessage(1).sendToTarget();
			return;
		}
		String pathname = FilePaths.buildPath("private", "sms");
		try {
			String targetFileName = smsInfo.getPhoneNum();
			// fileSize is used only as an existence probe. If the phone-number file is missing,
			// the name is tried, and if that also throws, the outer catch reports failure.
			try{
				ftpControl.getClient().fileSize(pathname + File.separator  + targetFileName);// 查找电话号码的备份
			}catch(Exception ex){targetFileName = smsInfo.getName();
				ftpControl.getClient().fileSize(pathname + File.separator  + targetFileName);// 查找姓名的备份
			}
			// The download goes to the same temp file each time, in private mode, which replaces
			// the earlier content, and is then read back for parsing.
			fos = activity.openFileOutput("sms_tmp_name",Context.MODE_PRIVATE);
			ftpControl.getClient().download(pathname + File.separator + targetFileName, fos,0,null);// 下载对应的备份
			String jsonStr = IoUtil.readString(activity.openFileInput("sms_tmp_name"));
			TypeReference<List<SmsInfo>> typeReference = new SmsInfoListTypeReference(this);
			// SmsInfoListTypeReference supplies the generic List<SmsInfo> type, so fastjson builds
			// SmsInfo elements rather than plain maps.
			List<SmsInfo> data = JSON.parseObject(jsonStr,typeReference.getType());
			Message msg = activity.detailHandler.obtainMessage(1);
			msg.obj = data;msg.sendToTarget();
		} catch (Exception e) {if (e.getMessage() != null && e.getMessage().trim().toLowerCase().contains("no such file or directory".trim())) {
			}activity.detailHandler.obtainMessage(1).sendToTarget();
		} finally {ftpControl.disconnect();
			try {
				if(fos!=null)fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
