/*
 * Backs up the phone's contacts to an FTP server in two stages. The static starter writes the
 * caller's contact list as JSON to a private app file on a background thread. It then keeps the
 * two dialogs in static fields and starts the service, passing the file name, remote name and
 * password as extras. Each start command runs a worker thread that reloads the file, adds emails,
 * IMs, phones, addresses, company and job from the contacts provider, rewrites the file, replaces
 * the remote copy over FTP and deletes the local file. The worker reports only by posting message
 * codes to a Handler, which drives the progress dialog, toasts, preferences and rename dialog.
 */
package cn.calletec.vpan.module.contact.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.widget.ContactNameChandeDialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactBackupService extends Service
{
	/**
	 * Message codes the worker thread posts to mHandler; each case in handleMessage handles
	 * exactly one of them.
	 */
	private static final int CONTACT_BACKUP_START = 100 ;
	private static final int CONTACT_BACKUP_SUCCESS = 101 ;
	private static final int CONTACT_BACKUP_FAILUE = 102 ;
	private static final int CONTACT_BACKUP_SUCCESS_RENAME = 103 ;
	
	/**
	 * Held by each worker thread for its whole run, so two start commands on the same service
	 * instance back up one after the other rather than interleaving file writes and FTP calls.
	 */
	Object mLock = new Object() ;
	
	/**
	 * Static so the starter, which has no service instance, can hand these dialogs over; the
	 * handler reads them later, so they are assigned before startService sends the intent.
	 */
	static ContactNameChandeDialog mNameDialog ;
	static CustomProgressDialog mProgressDialog ;
	
	/**
	 * Writes the list as JSON under localContactName, overwriting any earlier file, and starts the
	 * service only if that write succeeds. Any exception, including a failed write, is printed and
	 * no service starts, so the caller gets no message. The password travels as an intent extra
	 * named remotePwd.
	 */
	public static void startContactBackupService(final Context context,final List<ContactInfo> list,final String password,
			final String remoteContactName,final String localContactName,final ContactNameChandeDialog nameDialog,final CustomProgressDialog progressDialog) {
		new Thread() {
			FileOutputStream fos = null;

			@Override
			public void run(){
				try {
					fos = context.openFileOutput(localContactName, MODE_PRIVATE);
					fos.write(JSON.toJSONString(list).getBytes());

					Intent intent = new Intent();
					intent.putExtra("remoteContactName", remoteContactName);
					intent.putExtra("remotePwd", password);
					intent.putExtra("localContactName", localContactName);
					intent.setClass(context, ContactBackupService.class);
					
					mNameDialog = nameDialog ;
					mProgressDialog = progressDialog ;
					
					context.startService(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						if (null != fos)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Created with the no-argument constructor while the service is constructed on the main
	 * thread, so it binds to the main looper; the dialog, Toast and stopSelf calls run there
	 * rather than on the worker thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case CONTACT_BACKUP_START:
				// The dialog calls are wrapped because the static dialog may be null or tied to a
				// window that is gone; any exception is printed and ignored.
				try {
					mProgressDialog.show() ;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break ;
			case CONTACT_BACKUP_SUCCESS:
				// Both success codes set the auto-backup flag and stamp the last-backup time in
				// milliseconds; the failure case sets only the flag, so contact_last_backup keeps
				// the time of the last successful upload.
				new SharedPreferencesUtil(ContactBackupService.this).putBoolean2("contact_auto_backup", true) ;
				new SharedPreferencesUtil(ContactBackupService.this).putLong2("contact_last_backup", System.currentTimeMillis()) ;
				
				try {
					mProgressDialog.dismiss() ;
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(ContactBackupService.this, getString(R.string.service_contact_backup_success), Toast.LENGTH_SHORT).show() ;
				stopSelf() ;
				break ;
			case CONTACT_BACKUP_FAILUE:
				new SharedPreferencesUtil(ContactBackupService.this).putBoolean2("contact_auto_backup", true) ;
				
				try {
					mProgressDialog.dismiss() ;
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(ContactBackupService.this, getString(R.string.service_contact_backup_failure), Toast.LENGTH_SHORT).show() ;
				stopSelf() ;
				break ;
			// Sent when the uploaded name differs from the remote name, including when no remote
			// name was given. Unlike the other two outcomes it does not call stopSelf; it passes
			// the uploaded file name and password to the rename dialog through the map in msg.obj.
			case CONTACT_BACKUP_SUCCESS_RENAME:
				new SharedPreferencesUtil(ContactBackupService.this).putBoolean2("contact_auto_backup", true) ;
				new SharedPreferencesUtil(ContactBackupService.this).putLong2("contact_last_backup", System.currentTimeMillis()) ;
				
				try {
					mProgressDialog.dismiss() ;
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(ContactBackupService.this, getString(R.string.service_contact_backup_success), Toast.LENGTH_SHORT).show() ;
				@SuppressWarnings("unchecked")
				Map<String ,String> map = (Map<String, String>)msg.obj;
				 
				try {
					mNameDialog.showRename(map.get("originalName"), map.get("remotePwd"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break ;
			}
		}
	} ;
	
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A null intent means the system restarted the service without a pending start, so there
		// are no extras to use and nothing is done.
		if(intent == null){
			return super.onStartCommand(intent, flags, startId);
		}

		new Thread() {
			@Override
			public void run() {
				synchronized (mLock) {
					// Posted first, so the progress dialog appears before any success or failure
					// code, each of which dismisses it.
					mHandler.obtainMessage(CONTACT_BACKUP_START).sendToTarget() ;
					
					String localContactName = intent.getStringExtra("localContactName");
					// Without the file name nothing can be read; the failure code is still sent so
					// the dialog gets dismissed.
					if (localContactName == null) {
						//contacts_backup_failue
						mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
						return;
					}
					FileInputStream fis = null;
					FileOutputStream fos = null;
					try {
						List<ContactInfo> contactBackups;
						try {
							// 读取备份联系人至内存
							fis = ContactBackupService.this.openFileInput(localContactName);
							String contents = IoUtil.readString(fis);
							// The TypeReference keeps the generic element type, so fastjson builds
							// ContactInfo objects rather than plain maps.
							contactBackups = JSON.parseObject(contents, new TypeReference<List<ContactInfo>>(){});
							// 读取联系人详细信息
							int contactBackupNum = contactBackups.size();
							// Each contact's rows in the Data table are queried by contact id and
							// sorted by MIME type. For example, a contact with two phone rows and
							// one email row ends with two phone entries and one email entry, and
							// phoneNum is set to the first phone read if it was still null.
							for (int i = 0; i < contactBackupNum; i++) {
								ContactInfo info = contactBackups.get(i);
								String[] contactDetailProjection = new String[] {
										ContactsContract.CommonDataKinds.Phone._ID,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
										ContactsContract.Data.DATA1,
										ContactsContract.Data.DATA4,
										ContactsContract.Data.MIMETYPE};
								
								final String CONTACT_ID = "contact_id";
								final String MIMETYPE = "mimetype";
								
								String selection = CONTACT_ID + " = " + info.getContactId() ;
								Cursor contactDetailCursor = null;
								try {
									contactDetailCursor = getContentResolver().query(
											ContactsContract.Data.CONTENT_URI,
											contactDetailProjection,
											selection, null, null);
									if (contactDetailCursor != null && contactDetailCursor.getCount() > 0) {
										// The cursor starts before the first row; moveToPrevious
										// leaves it there, so the while loop's moveToNext visits
										// every row from the first.
										contactDetailCursor.moveToPrevious();
										while (contactDetailCursor.moveToNext()) {
											String mimeType = contactDetailCursor.getString(contactDetailCursor
													.getColumnIndex(MIMETYPE));

											LabelAndValue labelAndValue = new LabelAndValue();
											if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
												if (contactDetailCursor.getString(contactDetailCursor
														.getColumnIndex(ContactsContract.Data.DATA1)) != null) {
													labelAndValue.setLabel("email");
													labelAndValue.setValue(contactDetailCursor
															.getString(contactDetailCursor
																	.getColumnIndex(ContactsContract.Data.DATA1)));
													info.addEmails(labelAndValue);
												}
											} else if (mimeType.equals("vnd.android.cursor.item/im")) {
												
												if (contactDetailCursor.getString(contactDetailCursor
														.getColumnIndex(ContactsContract.Data.DATA1)) != null) {
													labelAndValue.setLabel("im");
													labelAndValue.setValue(contactDetailCursor
															.getString(contactDetailCursor
																	.getColumnIndex(ContactsContract.Data.DATA1)));
													info.addIms(labelAndValue);
												}
											} else if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
												if (contactDetailCursor.getString(contactDetailCursor
														.getColumnIndex(ContactsContract.Data.DATA1)) != null) {
													// 电话号码

													if (info.getPhoneNum() == null) {
														info.setPhoneNum(contactDetailCursor
																.getString(contactDetailCursor
																		.getColumnIndex(ContactsContract.Data.DATA1)));
													}

													labelAndValue
															.setLabel("phone");
													labelAndValue.setValue(contactDetailCursor
															.getString(contactDetailCursor
																	.getColumnIndex(ContactsContract.Data.DATA1)));
													info.addPhones(labelAndValue);
												}
											} else if (mimeType.equals("vnd.android.cursor.item/postal-address_v2")) {
												if (contactDetailCursor.getString(contactDetailCursor
														.getColumnIndex(ContactsContract.Data.DATA1)) != null) {
													labelAndValue
															.setLabel("address");
													labelAndValue.setValue(contactDetailCursor
															.getString(contactDetailCursor
																	.getColumnIndex(ContactsContract.Data.DATA1)));
													info.addAddresses(labelAndValue);
												}
											} else if (mimeType.equals("vnd.android.cursor.item/organization")) {
												if (contactDetailCursor.getString(contactDetailCursor
														.getColumnIndex(ContactsContract.Data.DATA1)) != null) {
													labelAndValue
															.setLabel("compony");
													labelAndValue.setValue(contactDetailCursor
															.getString(contactDetailCursor
																	.getColumnIndex(ContactsContract.Data.DATA1)));
													if(!labelAndValue.getValue().equals("")){
														info.addCompony(labelAndValue);
													}
													
												}
												if (contactDetailCursor.getString(contactDetailCursor
														.getColumnIndex(ContactsContract.Data.DATA4)) != null) {
													LabelAndValue labelAndValue1 = new LabelAndValue();
													labelAndValue1.setLabel("job");
													labelAndValue1.setValue(contactDetailCursor
															.getString(contactDetailCursor
																	.getColumnIndex(ContactsContract.Data.DATA4)));
													if(!labelAndValue1.getValue().equals("")){
														info.addJob(labelAndValue1);
													}
													
												}
											}
										}
									}
								} catch (Exception e) {
								} finally {
									if (contactDetailCursor != null) {
										contactDetailCursor.close();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							//contacts_backup_failue
							mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
							
							return;
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 保存至文件中
						try {
							// Overwrites the same private file with the enriched list; the upload
							// below reads this file back, so the finally closes it first.
							fos = ContactBackupService.this.openFileOutput(localContactName, MODE_PRIVATE);
							fos.write(JSON.toJSONString(contactBackups).getBytes());
						} catch (Exception e) {
							e.printStackTrace();
							//contacts_backup_failue
							mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
							
							return;
						} finally {
							try {
								if (null != fos) {
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						// 备份联系人至服务器,后，需要重命名

						String remotePwd = intent.getStringExtra("remotePwd");
						
						if (remotePwd == null) {
							//contacts_backup_failue
							mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
							
							return;
						}
						
						// Connection arguments other than the password come from NativeClass calls
						// on VpanApplication.scaleFactor; the port string is parsed as an int.
						FtpControl ftpControl = new FtpControl(
								NativeClass.HString(VpanApplication.scaleFactor),
								Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
								NativeClass.UString(VpanApplication.scaleFactor),
								remotePwd);
						try {
							ftpControl.connect();
						} catch (Exception e) {
							ftpControl.disconnect();
							
							//contacts_backup_failue
							mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
							
							return;
						}

						// 删除服务器端备份
						String remoteContactName = intent
								.getStringExtra("remoteContactName");
						// The old remote backup is deleted only when a remote name was passed. A
						// delete error aborts before the upload, and the local file stays on disk
						// because the cleanup finally below is never reached.
						if (remoteContactName != null) {
							try {
								ftpControl.getClient().deleteFile(
										FilePaths.buildPath("private",
												"contact")
												+ File.separator
												+ remoteContactName);
							} catch (Exception e) {
								//contacts_backup_failue
								mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
								ftpControl.disconnect();
								
								return;
							}
						}
						// 上传
						try {
							// Reopens the rewritten file and streams it to the private contact
							// folder under the local name.
							fis = ContactBackupService.this.openFileInput(localContactName);
							try {
								ftpControl.getClient().upload(
										FilePaths.buildPath("private",
												"contact")
												+ File.separator + localContactName,
										fis, 0L, 0L, null);
								
								// Picks the outcome. Equal names mean the new file now has the old
								// remote name: if local and remote are both "contacts.json", the
								// result is plain success. Otherwise, or when remoteContactName is
								// null, the rename code carries the uploaded name and password.
								if(localContactName.equals(remoteContactName)){
									mHandler.obtainMessage(CONTACT_BACKUP_SUCCESS).sendToTarget() ;
								}else{
									Message msg = mHandler.obtainMessage(CONTACT_BACKUP_SUCCESS_RENAME) ;
									Map<String,String> map = new HashMap<String, String>() ;
									map.put("originalName", localContactName) ;
									map.put("remotePwd", remotePwd) ;
									
									msg.obj = map ;
									
									msg.sendToTarget() ;
								}
							} catch (Exception e) {
								mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
							} finally {
								// The connection is closed whether or not the upload succeeded.
								ftpControl.disconnect();
							}
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.obtainMessage(CONTACT_BACKUP_FAILUE).sendToTarget() ;
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Deletes the local JSON copy once the upload stage is reached,
							// whatever its outcome; earlier failure returns leave the file on
							// disk.
							deleteFile(localContactName);
						}
					} catch (Exception e) {
					}
				}
			}
		}.start();
		
		// Returns at once while the worker keeps running; the return value is the base Service
		// default for the given flags.
		return super.onStartCommand(intent, flags, startId);
	}
}
