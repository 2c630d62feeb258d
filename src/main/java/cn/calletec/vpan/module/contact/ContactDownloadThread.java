/*
 * Downloads one contact backup file from the private contact folder on the FTP server into
 * app-private storage. It then parses the file as JSON into a list of ContactInfo sorted by pinyin
 * first letter and fills the activity's search and display lists. Results reach the UI only as
 * codes posted to activity.handler: 1023 when the application is not ready, 1024 when there is no
 * password, 0 at start, 1 on success and 2 on any connect, download or parse failure. Each early
 * return clears activity.multiSelect so the next refresh or tab click can run.
 */
package cn.calletec.vpan.module.contact;

import android.content.Context;
import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.jni.NativeClass;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

final class ContactDownloadThread extends Thread
{
	final RemoteContactActivity activity;

	/**
	 * Remote file name, also used unchanged as the local file name.
	 */
	private String fileName;


	public ContactDownloadThread(final RemoteContactActivity remoteContactActivity, final String name)
	{
		activity = remoteContactActivity;
		this.fileName = name;
	}


	@Override
	public final void run()
	{
		FileOutputStream fos = null;
		Message msg = activity.handler.obtainMessage(1023);
		if (!VpanApplication.isReady)
		{
			msg.sendToTarget();
			activity.multiSelect = false;
			return;
		}
		activity.basePath = VpanApplication.getPassword();
		if (activity.basePath == null)
		{
			activity.handler.obtainMessage(1024).sendToTarget();
			activity.multiSelect = false;
			return;
		}
		activity.handler.obtainMessage(0).sendToTarget();
		// The account passed to FtpControl is the password just read into basePath.
		FtpControl ftp = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor), Integer
				.parseInt(NativeClass.PString(VpanApplication.scaleFactor)), NativeClass
				.UString(VpanApplication.scaleFactor), activity.basePath);
		try
		{
			ftp.connect();
		}
		catch (final Exception e)
		{
			ftp.disconnect();
			activity.handler.obtainMessage(2).sendToTarget();
			activity.multiSelect = false;
			return;
		}
		try
		{
			final String dir = FilePaths.buildPath("private", "contact");
			// If this size query throws, code 2 is posted before any local file is opened.
			ftp.getClient().fileSize(dir + File.separator + fileName);
			activity.currentPath = fileName;
			fos = activity.openFileOutput(activity.currentPath, Context.MODE_PRIVATE);
			ftp.getClient().download(
					FilePaths.buildPath("private", "contact") + File.separator + activity.currentPath,
					fos, 0L, null);
		}
		catch (final Exception e)
		{
			activity.handler.obtainMessage(2).sendToTarget();
			activity.multiSelect = false;
			return;
		}
		finally
		{
			// The connection and the output stream are closed on every path, including the failure
			// return above, before the file is read back.
			ftp.disconnect();
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (final IOException e)
				{
					e.printStackTrace();
				}
			}

		}
		if (activity.currentPath != null)
		{
			try
			{
				final FileInputStream fis = activity.openFileInput(activity.currentPath);
				activity.searchResult.clear();
				// searchResult keeps the full sorted list that ContactSearchThread filters, while
				// contactList is the copy the adapter shows.
				activity.searchResult = JSON.parseObject(IoUtil.readString(fis),
						new ContactInfoListTypeReference(this).getType());
				Collections.sort(activity.searchResult, new ContactPinyinComparator(this));

				activity.contactList.clear();
				if (activity.searchResult != null)
				{
					activity.contactList.addAll(activity.searchResult);

				}
				activity.handler.obtainMessage(1).sendToTarget();
			}
			catch (final Exception e)
			{
				msg = activity.handler.obtainMessage(2);
				msg.sendToTarget();
			}
			activity.multiSelect = false;
		}
		else
		{
			activity.handler.obtainMessage(3).sendToTarget();
			return;
		}
	}
}
