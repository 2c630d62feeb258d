/*
 * Handles the download service's command broadcasts, where the "flag" extra picks the action,
 * "index" points into the combined task list and "progress_bean" carries a serialized task. The
 * task's id is looked up in the service's static download queue, and commands that touch one task
 * act only when the list entry at index has that same id. Each branch calls back into the owning
 * FtpDownloadService and most then broadcast a UI refresh.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import cn.calletec.vpan.R;

import java.io.File;
import java.util.Iterator;

/**
 * Created and registered by FtpDownloadService.onCreate for FTP_DOWNLOAD_RECEIVER; it keeps that
 * service to reach its instance methods.
 */
public class FtpDownloadReceiver extends BroadcastReceiver
{
	final FtpDownloadService service;

    public FtpDownloadReceiver(FtpDownloadService service)
    {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Both extras fall back to -1 when absent; an index of -1 turns off the delete branch
        // through j.
        int flag = intent.getIntExtra("flag", -1);
        int index = intent.getIntExtra("index", -1);
        FtpManagerBean selectedBean = null;
        FtpManagerBean progressBean = null;
        FtpManagerBean queuedBean = null;
        // A missing "progress_bean" extra or a null queue makes this block throw; the catch leaves
        // queuedBean null, so FTP_STATUS does nothing and the refresh broadcasts carry null.
        try {
			progressBean=(FtpManagerBean)intent
					.getSerializableExtra("progress_bean");
			Iterator iterator;
			// Matches by id rather than by reference, so the branches below work on the queue's
			// own instance; the first match wins.
			for(iterator = FtpDownloadService.downloadQueue.iterator(); iterator.hasNext();)
            {
                FtpManagerBean item = (FtpManagerBean)iterator.next();
                if(item.get_id() != progressBean.get_id())
                    continue;
                queuedBean = item;
                break;
            }
		} catch (Exception e) {
			queuedBean = null;
			System.out.println("无FtpProgressBean");
		}
        
        switch(flag)
        {
      
        // downLoadStatusManage may archive the finished task and start the next one before the
        // combined list is rebuilt.
        case FtpDownloadService.FTP_STATUS:
			if(queuedBean!=null){
				service.downLoadStatusManage(queuedBean);
				service.refreshDownloadBean();
				FtpDownloadService.sendRefreshUIBroadCast(
						service, FtpDownloadService.DOWNLOAD_REFRESH_RECEIVER,
						FtpDownloadService.DOWNLOAD_REFRESH_LISTVIEW, queuedBean);
				// 通知系统相册更新
				Intent scanNotFinishIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

				// Folder plus file name gives the downloaded file, whose file URI is sent to the
				// media scanner.
				File destFile = new File(new File(queuedBean
						.getLocalFolderPath()).getAbsoluteFile()
						+ File.separator + queuedBean.getFileName());
				scanNotFinishIntent.setData(Uri.parse("file:///"
						+ destFile.getAbsolutePath()));
				service.sendBroadcast(scanNotFinishIntent);
				// 通知系统相册更新
				try {
					// Exceptions from this extra MEDIA_MOUNTED broadcast are swallowed so they
					// cannot break status handling.
					service.sendBroadcast(new Intent(
							"android.intent.action.MEDIA_MOUNTED",
							Uri.parse("file://"
									+ Environment
											.getExternalStorageDirectory()
											.getAbsolutePath())));
				} catch (Exception e) {
				}
			}
			break;
        
        case FtpDownloadService.FTP_ALL_ABORT:
            service.abortProgressTask();
            break;
        // Literal 3 is FTP_DELETE_TASK. A stale index whose entry has another id cannot delete the
        // wrong task; it only shows the data-sync toast.
        case 3:
            if(j(index))
            {
                try
                {
                    if(index < FtpDownloadService.mDownloadBeans.size())
                        selectedBean = FtpDownloadService.mDownloadBeans.get(index);
                }
                catch(Exception e)
                {
                	System.out.println("未找到要删除的bean");
                }
                if(progressBean != null && selectedBean != null && progressBean.get_id() == selectedBean.get_id())
                    service.deleteDownload(selectedBean);
                else
                	Toast.makeText(context, service.getString(R.string.vpan_ftp_sync_data), Toast.LENGTH_LONG).show();
            }
            // The list is rebuilt and refreshed even when index was -1 or nothing was deleted.
            service.refreshDownloadBean();
            FtpDownloadService.sendRefreshUIBroadCast(service, FtpDownloadService.DOWNLOAD_REFRESH_RECEIVER,
            		FtpDownloadService.DOWNLOAD_REFRESH_LISTVIEW, queuedBean);
            break;
        case FtpDownloadService.FTP_REFRESH_UI:
        	FtpDownloadService.sendRefreshUIBroadCast(service, FtpDownloadService.DOWNLOAD_REFRESH_RECEIVER,
        			FtpDownloadService.DOWNLOAD_REFRESH_PROGRESS, queuedBean);
        	break;
        // Pauses a running or waiting task, restarts a paused or failed one, and only toasts for a
        // finished one, each time after the same id check as delete.
        case FtpDownloadService.FTP_TASK_OPERATE:
        	try{
				if(index<FtpDownloadService.mDownloadBeans.size()){
					selectedBean = FtpDownloadService.mDownloadBeans.get(index);
				}
			}catch(Exception e){
				System.out.println("操作失败,请重试");
			}
        	if(selectedBean!=null && progressBean!=null){
        		if(selectedBean.get_id()==progressBean.get_id()){
        			if(selectedBean.getStatus()==FtpManagerBean.STATUS_DOING
        					|| selectedBean.getStatus()==FtpManagerBean.STATUS_WAIT2START){
        				service.stopDownload(selectedBean);
        				Toast.makeText(
        						context,
        						selectedBean.getFileName()+service.getString(R.string.vpan_ftp_pause),
        						Toast.LENGTH_SHORT).show();
        			}else if(selectedBean.getStatus()==FtpManagerBean.STATUS_PAUSE
        					|| selectedBean.getStatus()==FtpManagerBean.STATUS_FAILUE){
        				service.selectDownload(selectedBean);
        				Toast.makeText(
        						context,
        						selectedBean.getFileName()+service.getString(R.string.vpan_ftp_start),
        						Toast.LENGTH_SHORT).show();
        			}else{
        				Toast.makeText(
        						context,
        						service.getString(R.string.task_already_done),
        						Toast.LENGTH_SHORT).show();
        			}
        		}
        	}
        	break;
        // Clears only the in-memory finished list, under the mDownloadBeans monitor that guards
        // every list in the service; database rows stay.
        case 5: // 清空已完成列表
        	synchronized (FtpDownloadService.mDownloadBeans) {
				FtpDownloadService.downloadedBeans.clear();
			}
			service.refreshDownloadBean();
			FtpDownloadService.sendRefreshUIBroadCast(service,
					FtpDownloadService.DOWNLOAD_REFRESH_RECEIVER, FtpDownloadService.DOWNLOAD_REFRESH_LISTVIEW, queuedBean);
		break;
        default:
            break;
        }
    }

    private static boolean j(int index)
    {
        return index != -1;
    }

}
