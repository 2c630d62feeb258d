/*
 * Restores the phone's contacts from a JSON backup fetched over FTP, running as a started Android
 * service. A static launcher starts the service with the remote file name and password as extras,
 * and stores a progress dialog in a static field. onStartCommand then works on its own thread
 * while holding a shared lock. It downloads the file into app-private storage, parses it into
 * ContactInfo entries, deletes every local raw contact, and inserts each entry as one
 * ContentProviderOperation batch. The worker never touches the UI itself: it posts status codes to
 * a main-thread Handler, which drives the dialog, a custom-layout notification, a toast and a
 * broadcast, and stops the service on success or failure. onCreate must run first because the
 * handler relies on the notification it builds.
 */
package cn.calletec.vpan.module.contact.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.widget.CustomProgressDialog;
import cn.calletec.vpan.entity.ContactInfo;
import cn.calletec.vpan.entity.LabelAndValue;
import cn.calletec.vpan.jni.NativeClass;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactRecoverService extends Service {

	/**
	 * Static so the launcher can hand the dialog to the service instance it cannot reach. The
	 * handler shows it on start and dismisses it at the end, swallowing any exception either call
	 * throws.
	 */
	static CustomProgressDialog mProgressDialog;

	/**
	 * Message codes the worker thread posts to mHandler. Only the success and failure codes lead
	 * to stopSelf; the other three only update the notification text.
	 */
	private static final int CONTACT_RECOVER_START = 0x3e8;
	private static final int CONTACT_RECOVER_SUCCESS = 0x3e9;
	private static final int CONTACT_RECOVER_FALIUE = 0x3ea;
	/** 清空本机原有通讯录 */
	private static final int CONTACT_RECOVER_CLEAR_LOCAL = 0x3eb;
	/** 正在恢复通讯录 */
	private static final int CONTACT_RECOVER_PROGRESS = 0x3ec;

	/**
	 * Held for the whole recovery job. If several start commands arrive, their worker threads run
	 * one after another instead of clearing and inserting contacts at the same time.
	 */
	Object mLock = new Object();

	NotificationManager notificationManager;
	/**
	 * Built once in onCreate and changed in place by every handler case. It is reposted under the
	 * same id, R.string.app_name, so each status replaces the previous one instead of adding
	 * another notification.
	 */
	Notification notification;
	/**
	 * Created on the service's main thread. This is why the worker sends all dialog, toast and
	 * notification work here as messages rather than doing it directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONTACT_RECOVER_START:
				try {
					mProgressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// DEFAULT_ALL gives the start, success and failure notices sound, vibration and
				// light. The clear-local and progress cases set defaults to 0, so the frequent
				// per-contact reposts stay silent.
				notification.defaults = Notification.DEFAULT_ALL;
				notification.contentView.setTextViewText(R.id.progress_message,
						getString(R.string.contact_recovering));
				notificationManager.notify(R.string.app_name,
						notification);
				break;
			case CONTACT_RECOVER_SUCCESS:
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(ContactRecoverService.this,
						getString(R.string.restore_success), Toast.LENGTH_SHORT)
						.show();
				// Sent on both success and failure, so a listener for this action learns that the
				// job has ended whichever way it went.
				sendBroadcast(new Intent("cn.calletec.vpan.module.contact.LocalContactActivity"));

				// Stopping here does not prevent the notification update below, because this
				// handler still holds the manager and the notification object.
				stopSelf();

				notification.defaults = Notification.DEFAULT_ALL;
				// Plain assignment replaces the FLAG_NO_CLEAR set in onCreate. The final notice
				// therefore becomes clearable and cancels itself when tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.contentView.setTextViewText(R.id.progress_message,
						getString(R.string.recover_success));
				notificationManager.notify(R.string.app_name,
						notification);
				break;

			case CONTACT_RECOVER_FALIUE:
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(ContactRecoverService.this,
						getString(R.string.restore_fail), Toast.LENGTH_SHORT)
						.show();
				sendBroadcast(new Intent("cn.calletec.vpan.module.contact.LocalContactActivity"));

				stopSelf();

				notification.defaults = Notification.DEFAULT_ALL;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.contentView.setTextViewText(R.id.progress_message,
						getString(R.string.recover_fail));
				// Only the failure path recolours the status text.
				notification.contentView.setTextColor(R.id.progress_message,
						Color.RED);
				notificationManager.notify(R.string.app_name,
						notification);
				break;
			case CONTACT_RECOVER_CLEAR_LOCAL:
				notification.defaults = 0;// 利用silent的标志
				notification.contentView.setTextViewText(R.id.progress_message,
						getString(R.string.clear_local_contact));
				notificationManager.notify(R.string.app_name,
						notification);
				break;
			case CONTACT_RECOVER_PROGRESS:
				notification.defaults = 0;
				// arg1 is the number of contacts inserted so far and arg2 the total. For example,
				// after the third of 40 entries the line reads "3/40".
				notification.contentView.setTextViewText(R.id.progress_message,
						msg.arg1 + "/" + msg.arg2);
				notificationManager.notify(R.string.app_name,
						notification);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * 
	 * delete all contacts in local phone
	 * 
	 * 
	 */
	final void delteLocalContacts(Context mContext) {
		// Removes every raw contact with a positive id. The caller_is_syncadapter=true query
		// parameter makes the contacts provider delete the rows outright rather than only marking
		// them deleted for a later sync. The resolver used is the service's own.
		getContentResolver().delete(
				Uri.parse(ContactsContract.RawContacts.CONTENT_URI.toString()
						+ "?caller_is_syncadapter=true"), "_id>0", null);
	}

	private void insertLocalContact(Context context, String name,
			ArrayList<LabelAndValue> mPhoneNumberList,
			ArrayList<LabelAndValue> mEmailList,
			ArrayList<LabelAndValue> mPostalAddressList,
			ArrayList<LabelAndValue> mPostalIMList) {
		if (name == null || name.equals(""))
			return;
		ContentValues values = new ContentValues();
		Uri rawContactUri = context.getContentResolver().insert(
				ContactsContract.RawContacts.CONTENT_URI, values);
		long rawContactId = ContentUris.parseId(rawContactUri);
		values.clear();

		values.put(
				ContactsContract.Data.RAW_CONTACT_ID,
				rawContactId);
		values.put(
				ContactsContract.Data.MIMETYPE,
				ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
				name);

		context.getContentResolver().insert(
				ContactsContract.Data.CONTENT_URI, values);

		if (mPhoneNumberList != null) {
			for (LabelAndValue labelAndValue : mPhoneNumberList) {
				if (labelAndValue.getValue() == null
						|| labelAndValue.getValue().equals("")) {
					return;
				}
				values.clear();
				values.put(
						ContactsContract.Data.RAW_CONTACT_ID,
						rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Phone.NUMBER,
						labelAndValue.getValue());
				values.put(
						ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
		}
		if (mEmailList != null) {
			for (LabelAndValue labelAndValue : mEmailList) {
				if (labelAndValue.getValue() == null
						|| labelAndValue.getValue().equals("")) {
					return;
				}
				values.clear();
				values.put(
						ContactsContract.Data.RAW_CONTACT_ID,
						rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Email.DATA,
						labelAndValue.getValue());
				values.put(
						ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_HOME);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
		}
		if (mPostalAddressList != null) {
			for (LabelAndValue labelAndValue : mPostalAddressList) {
				if (labelAndValue.getValue() == null
						|| labelAndValue.getValue().equals("")) {
					return;
				}
				values.clear();
				values.put(
						ContactsContract.Data.RAW_CONTACT_ID,
						rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
				values.put(
						ContactsContract.CommonDataKinds.StructuredPostal.STREET,
						labelAndValue.getValue());
				values.put(
						ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
		}
		if (mPostalIMList != null) {
			for (LabelAndValue labelAndValue : mPostalIMList) {
				if (labelAndValue.getValue() == null
						|| labelAndValue.getValue().equals("")) {
					return;
				}
				values.clear();
				values.put(
						ContactsContract.Data.RAW_CONTACT_ID,
						rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Im.DATA,
						labelAndValue.getValue());
				values.put(ContactsContract.CommonDataKinds.Im.PROTOCOL,
						ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
		}
	}

	/**
	 * 启动恢复通讯录
	 * 
	 * @param context
	 * @param pwd
	 * @param remoteContactName
	 */
	public static void startContacRecoverService(final Context context,
			final String pwd, final String remoteContactName,
			final CustomProgressDialog dialog) {
		// Starts the service from a new thread, so the call returns at once. The dialog is stored
		// in the static field before startService, so it is already set when the service's handler
		// first shows it.
		new Thread() {
			public void run() {
				Intent intent = new Intent();
				// These keys must match the ones onStartCommand reads: "remoteContactName" for the
				// backup file and "remotePwd" for the FTP password.
				intent.putExtra("remoteContactName", remoteContactName);
				intent.putExtra("remotePwd", pwd);
				intent.setClass(context, ContactRecoverService.class);
				mProgressDialog = dialog;
				context.startService(intent);
			}
		}.start();

	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so no binder is returned.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = getString(R.string.prepare_restore);

		// 设置通知在状态栏的显示内容
		RemoteViews rvNoti = new RemoteViews(getPackageName(),
				R.layout.transfer_progress);
		rvNoti.setImageViewResource(R.id.progress_image, R.drawable.icon);
		// Keeps the user from clearing the progress notification while the restore runs. The
		// success and failure cases overwrite these flags.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.contentView = rvNoti;

		// 点击通知时使用空Intent
		Intent it = new Intent();
		PendingIntent pdIntent = PendingIntent.getActivity(this, 0, it, 0);
		notification.contentIntent = pdIntent;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Android passes a null intent when it restarts a service after its process was killed.
		// Such an intent carries no file name or password, so no job is started.
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);

		new Thread() {
			public void run() {

				FileInputStream fis = null;
				FileOutputStream fos = null;

				try {
					// The whole job runs under mLock. START is posted first, so the dialog and
					// notification appear before any network work begins.
					synchronized (mLock) {
						mHandler.obtainMessage(CONTACT_RECOVER_START)
								.sendToTarget();

						String remoteFilePwd = intent
								.getStringExtra("remotePwd");
						// Every missing extra or failed step posts FAILURE and returns. The
						// handler then stops the service.
						if (remoteFilePwd == null) {
							mHandler.obtainMessage(CONTACT_RECOVER_FALIUE)
									.sendToTarget();
							return;
						}

						String remoteFileName = intent
								.getStringExtra("remoteContactName");
						if (remoteFileName == null) {
							mHandler.obtainMessage(CONTACT_RECOVER_FALIUE)
									.sendToTarget();
							return;
						}

						// Host, port and user come from NativeClass calls; only the password comes
						// from the intent. The second value is parsed as an integer port.
						FtpControl ftp = new FtpControl(
								NativeClass.HString(VpanApplication.scaleFactor),
								Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
								NativeClass.UString(VpanApplication.scaleFactor),
								remoteFilePwd);
						try {
							// If connecting throws, disconnect releases whatever was already
							// opened before FAILURE is posted.
							ftp.connect();
						} catch (Exception e) {
							// 链接中断
							ftp.disconnect();
							mHandler.obtainMessage(
									ContactRecoverService.CONTACT_RECOVER_FALIUE)
									.sendToTarget();
							return;
						}

						try {

							// MODE_PRIVATE overwrites any earlier file of this name in the app's
							// files directory. The same name is reopened with openFileInput below
							// and removed with deleteFile at the end.
							fos = openFileOutput(remoteFileName,
									Context.MODE_PRIVATE);

							// Joins the directory FilePaths.buildPath returns for ("private",
							// "contact") with the file name from the intent.
							String remoteFilePath = FilePaths
									.buildPath("private", "contact")
									+ File.separator + remoteFileName;

							ftp.getClient().download(remoteFilePath, fos, 0L, null);

						} catch (Exception e) {
							e.printStackTrace();
							mHandler.obtainMessage(
									ContactRecoverService.CONTACT_RECOVER_FALIUE)
									.sendToTarget();
							return;
						} finally {
							// Runs after success or failure, so the local file is flushed and
							// closed, and the FTP session ended, before the file is read back.
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							try {
								ftp.disconnect();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						try {
							// The whole file is read into one string, and fastjson parses it as a
							// List of ContactInfo. The anonymous TypeReference subclass keeps the
							// generic element type, so the entries come back as ContactInfo
							// objects.
							fis = openFileInput(remoteFileName);

							String message = IoUtil.readString(fis);
							List<ContactInfo> contactInfos = JSON.parseObject(
									message,
									new TypeReference<List<ContactInfo>>() {
									}.getType());
							// A null parse result fails the job before any local contact is
							// deleted.
							if (contactInfos == null) {
								mHandler.obtainMessage(CONTACT_RECOVER_FALIUE)
										.sendToTarget();
								return;
							}

							// 清空本机通讯录
							mHandler.obtainMessage(CONTACT_RECOVER_CLEAR_LOCAL)
									.sendToTarget();
							// The order matters here. Local contacts are deleted only after the
							// backup has been downloaded and parsed, so a download or parse
							// failure leaves the existing contacts in place.
							delteLocalContacts(ContactRecoverService.this);

							int len = contactInfos.size();
							// Posts 0/total before the first insert so the notification shows the
							// count right away.
							Message pmes = mHandler
									.obtainMessage(CONTACT_RECOVER_PROGRESS);
							pmes.arg1 = 0;
							pmes.arg2 = len;
							pmes.sendToTarget();

							for (int i = 0; i < len; i++) {
								ContactInfo contactInfo = contactInfos.get(i);
								// addContact catches and prints its own batch exceptions. A
								// contact that fails does not end the loop, and its progress step
								// is still posted.
								addContact(
										ContactRecoverService.this,
										contactInfo.getName(),
										contactInfo.getPhones(),
										contactInfo.getEmails(),
										contactInfo.getAddresses(),
										contactInfo.getIms(),
										contactInfo.getCompony(),
										contactInfo.getJob());

								pmes = mHandler
										.obtainMessage(CONTACT_RECOVER_PROGRESS);
								pmes.arg1 = i + 1;
								pmes.arg2 = len;
								pmes.sendToTarget();
							}

							// Reached once the loop finishes, including when some batches failed
							// inside addContact.
							mHandler.obtainMessage(CONTACT_RECOVER_SUCCESS)
									.sendToTarget();
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.obtainMessage(CONTACT_RECOVER_FALIUE)
									.sendToTarget();
							return;
						} finally {
							if (fis != null) {
								try {
									fis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// The downloaded copy is deleted whether parsing and inserting
							// succeeded or failed.
							deleteFile(remoteFileName);
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();

		// The job runs on its own thread, so the value returned here does not wait for it.
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	/**
	 * Adds one contact through a single applyBatch call. Operation 0 inserts the raw contact, and
	 * every later operation takes that new row's id through withValueBackReference(..., 0). Null
	 * entries and null or empty values are skipped one by one. Each phone is saved as home, each
	 * email as home, each address as a work street, and each IM under the QQ protocol, whatever
	 * label the entry had. Company and title come only from the first element of their lists and
	 * share one Organization row.
	 */
	public void addContact(
			Context context,
			String name, 
			List<LabelAndValue> numbers, 
			List<LabelAndValue> emails,
			List<LabelAndValue> addresses, 
			List<LabelAndValue> ims, 
			List<LabelAndValue> companies,
			List<LabelAndValue> jobs) {
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

		// 创建一个空的ContentProviderOperation.newInsert, 插入 RawContacts
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(RawContacts.CONTENT_URI);
		// Null account type and name make the raw contact a local one that belongs to no sync
		// account.
		builder.withValue(RawContacts.ACCOUNT_TYPE, null);
		builder.withValue(RawContacts.ACCOUNT_NAME, null);
		// Disabled aggregation keeps the provider from merging this raw contact with similar ones,
		// so each backup entry stays a separate contact.
		builder.withValue(RawContacts.AGGREGATION_MODE,
				RawContacts.AGGREGATION_MODE_DISABLED);
		operationList.add(builder.build());

		// 添加姓名
		builder = ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI);
		builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
		builder.withValue(Data.MIMETYPE,
				StructuredName.CONTENT_ITEM_TYPE);
		// The name row is always added, even when name is null or empty.
		builder.withValue(StructuredName.DISPLAY_NAME, name); // 姓名
		operationList.add(builder.build());

		// 添加号码
		if (numbers != null) {
			for (LabelAndValue labelAndValue : numbers) {
				if(labelAndValue!=null){
					if(labelAndValue.getValue()!=null&&!labelAndValue.getValue().equals("")){
						builder = ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI);
						builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
						builder.withValue(Data.MIMETYPE,
								Phone.CONTENT_ITEM_TYPE);
						builder.withValue(Phone.NUMBER, labelAndValue.getValue()); // 电话号码
						builder.withValue(Phone.TYPE,Phone.TYPE_HOME);
						operationList.add(builder.build());
					}	
				}
			}
		}
		
		// 添加电子邮件
		if (emails != null) {
			for (LabelAndValue labelAndValue : emails) {
				if(labelAndValue!=null){
					if(labelAndValue.getValue()!=null&&!labelAndValue.getValue().equals("")){
						builder = ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI);
						builder.withValueBackReference(Email.RAW_CONTACT_ID, 0);
						builder.withValue(Data.MIMETYPE,
								Email.CONTENT_ITEM_TYPE);
						builder.withValue(Email.DATA, labelAndValue.getValue()); // 电子邮件
						builder.withValue(Email.TYPE,Email.TYPE_HOME);
						operationList.add(builder.build());
					}	
				}
			}
		}
		
		// 添加地址
		if (addresses != null) {
			for (LabelAndValue labelAndValue : addresses) {
				if(labelAndValue!=null){
					if(labelAndValue.getValue()!=null&&!labelAndValue.getValue().equals("")){
						builder = ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI);
						builder.withValueBackReference(
								StructuredPostal.RAW_CONTACT_ID, 0);
						builder.withValue(Data.MIMETYPE,
								StructuredPostal.CONTENT_ITEM_TYPE);
						builder.withValue(StructuredPostal.STREET, labelAndValue.getValue()); // 地址
						builder.withValue(StructuredPostal.TYPE,StructuredPostal.TYPE_WORK); // StructuredPostal.TYPE_HOME:1
						operationList.add(builder.build());
					}
				}
			}
		}
		
		//添加ims
		if(ims!=null){
			for(LabelAndValue labelAndValue:ims){
				if(labelAndValue!=null){
					if(labelAndValue.getValue()!=null&&!labelAndValue.getValue().equals("")){
						builder = ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI);
						builder.withValueBackReference(
								Im.RAW_CONTACT_ID, 0);
						builder.withValue(Data.MIMETYPE,
								Im.CONTENT_ITEM_TYPE);
						builder.withValue(Im.DATA, labelAndValue.getValue()); // 即时通讯名称
						builder.withValue(Im.PROTOCOL,Im.PROTOCOL_QQ);
						operationList.add(builder.build());
					}	
				}
			}
		}
		
		// 添加公司
		if (companies!= null&&companies.size()>0 || jobs!= null&&jobs.size()>0) {
			builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			builder.withValueBackReference(
					Organization.RAW_CONTACT_ID, 0);
			builder.withValue(Data.MIMETYPE,
					Organization.CONTENT_ITEM_TYPE);
			// When companies is null, empty or holds a null element, get or getValue throws. The
			// empty catch lets the row go ahead without a company, and the jobs block below
			// behaves the same way.
			try{
				LabelAndValue value = companies.get(0);
				if(value.getValue()!=null&&!value.getValue().equals("")){
					builder.withValue(Organization.COMPANY,value.getValue()); // 公司
				}
			}catch (Exception e) {
			}
			try{
				LabelAndValue value = jobs.get(0);
				if(value.getValue()!=null&&!value.getValue().equals("")){
					builder.withValue(Organization.TITLE,value.getValue()); // 职位
				}
			}catch (Exception e) {
			}
			operationList.add(builder.build());
		}

		try {
			// All operations go through as one batch. Any exception is printed and this contact is
			// left out, and the caller is not told.
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
					operationList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
}
