/*
 * Runs a loop from onCreate that, every 10 seconds, requests the command head plus "getFdsvACKG",
 * but only when the scale factor is 1.5. In debug builds it skips the request while no remote
 * playback, download or upload is active. onDestroy sets the volatile flag that ends the loop at
 * its next check, and onStartCommand clears the flag again.
 */
package cn.calletec.vpan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.audio.service.MediaPlayService;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

/**
 * 发送心跳包
 * 
 */
public class HeartBeatService extends Service {
	

	/**
	 * Read by the heartbeat thread and written by lifecycle callbacks on the main thread, hence
	 * volatile.
	 */
	volatile boolean isServiceKilled = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isServiceKilled = false;

		new Thread(){
			public void run() {
				while(!isServiceKilled){
					try{
						if(VpanApplication.scaleFactor == 1.5){
							// The request is skipped only when debug mode is on and all three
							// transfers are idle; outside debug it is always sent.
							if(VpanApplication.isDebug && !MediaPlayService.isRemoteDataPlaying && !FtpDownloadService.isDownloading() && !FtpUploadService.isUploading()){
								System.err.println("------------------>无数据传输,停止心跳 ");
							}else{
								HttpUtil.fetchParams(NativeClass.CommondHead(VpanApplication.scaleFactor)
										+ "getFdsvACKG");
							}
						}else{
							System.err.println("---------------->当前版本不需要发送心跳");
						}
						
						// An exception from the request skips this sleep, so the loop retries at
						// once.
						Thread.sleep(10*1000);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				System.err.println("------------------>结束心跳 ");
			};
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isServiceKilled = true;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isServiceKilled = false;
		return super.onStartCommand(intent, flags, startId);
	}
	
}
