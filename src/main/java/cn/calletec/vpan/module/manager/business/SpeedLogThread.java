/*
 * Once a second, while its FtpDownloadThread is running and no stop is requested, logs the bytes
 * counted since the last pass as a speed and resets the counter, so bytesSinceTick holds bytes per
 * second.
 */
package cn.calletec.vpan.module.manager.business;

import android.util.Log;

/*
 * 日志输出线程
 */
public final class SpeedLogThread extends Thread {
    final FtpDownloadThread worker;

    public SpeedLogThread(FtpDownloadThread worker) {
        this.worker = worker;
    } // end of constructor

    public final void run() {
        while (!worker.stopRequested && worker.running) {
            String tempSpeed = FtpDownloadThread.formatSpeed(worker.bytesSinceTick);
            Log.i("DOWNLOAD", new StringBuilder(String.valueOf(worker.bean.getFileName())).append("的下载速度  :  ").append(tempSpeed).toString());
            worker.bytesSinceTick = 0;
            try {
                Thread.sleep(1000l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } // end of while
    } // end of run
} // end of class
