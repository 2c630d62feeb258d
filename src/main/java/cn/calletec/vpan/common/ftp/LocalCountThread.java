/*
 * Counts the same categories on the device and sends each count to the LocalMediaCounter's handler
 * as an IntPair. After a one-second pause it queries audio, images, contacts with a phone number
 * and SMS through the ContentResolver. It then takes the file and video counts from VpanDBUtil.
 * Each count has its own try, so one failing query drops only that message.
 */
package cn.calletec.vpan.common.ftp;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;

import cn.calletec.vpan.sqlite.VpanDBUtil;

final class LocalCountThread extends Thread {
	final LocalMediaCounter owner;

	LocalCountThread(LocalMediaCounter localMediaCounter) {
		owner = localMediaCounter;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		ContentResolver resolver = owner.context.getContentResolver();
		Cursor cursor = null;
		// The category code travels in the pair's first value, with the codes the FTP targets use:
		// 11 photo, 12 music, 13 video, 14 file, 15 contact, 16 sms.
		Message message;
		IntPair second;
		/***************** 直接从MediaStore中查询音频、图片，并通知界面更新 *****************/
		// 直接查询音频表
		try {
			cursor = resolver.query(LocalMediaCounter.AUDIO_URI, null, null, null, null);
			second = new IntPair();
			// A null cursor throws here, and the empty catch drops this count without notice.
			second.setSecond(cursor.getCount());
			second.setFirst(12);
			message = new Message();
			message.obj = second;
			owner.handler.sendMessage(message);
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		try {
			//		直接查询图片表
			cursor = resolver.query(LocalMediaCounter.IMAGE_URI, null, null, null, null);
			second = new IntPair();
			second.setSecond(cursor.getCount());
			second.setFirst(11);
			message = new Message();
			message.obj = second;
			owner.handler.sendMessage(message);
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// 查询联系人的代码
		// 判断有联系方式的联系人
		try {
			// Only contacts whose has_phone_number column is non-zero are counted.
			cursor = resolver.query(
				LocalMediaCounter.CONTACTS_URI, null, "has_phone_number != 0 ", null, null);

    		second = new IntPair();
			second.setSecond(cursor.getCount());
			second.setFirst(15);
			message = new Message();
			message.obj = second;
			owner.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    if (cursor != null)
		    	cursor.close();
		}
		// 查询短信的代码
		try {
			cursor = resolver.query(LocalMediaCounter.SMS_URI, new String[]{"s.thread_id,s.date,s.body,s.address,s.type,t.recipient_ids from sms s,threads t where address !=''and s.thread_id = t._id group by thread_id order by s.date desc --"}, null, null, null);
			second = new IntPair();
			// The reported count is the number of rows this query returns.
			second.setSecond(cursor.getCount());
			second.setFirst(16);
			message = new Message();
			message.obj = second;
			owner.handler.sendMessage(message);
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
			    cursor.close();
			}
		}
		// 从数据库中查询视频和文件数
		VpanDBUtil dbUtil = VpanDBUtil.getInstance(owner.context);
		int fi = 0;
		try {
			fi = dbUtil.getFileCount();
			second = new IntPair();
			second.setSecond(fi);
			second.setFirst(14);
			message = new Message();
			message.obj = second;
			owner.handler.sendMessage(message);
		} catch (Exception e1) {
		}
		try {
			fi = dbUtil.getVideoCount();
			second = new IntPair();
			second.setSecond(fi);
			second.setFirst(13);
			message = new Message();
			message.obj = second;
			owner.handler.sendMessage(message);
		} catch (Exception e1) {
		}
	}
}
