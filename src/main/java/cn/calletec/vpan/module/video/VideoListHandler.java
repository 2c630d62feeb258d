/*
 * Applies background-thread results to VideoListActivity on the handler's thread, keyed by message
 * code. 0 starts loading, 1 shows a loaded list, 2 reports a connection error and 3 shows the
 * empty state. 4 redraws after a search, 10 shows progress and 12 launches the work prepared by
 * FtpTransferThread. Nothing is done once the activity is finishing. Codes 2, 3 and 12 break out
 * and clear activity.busy; the others return first, and code 1 clears it itself.
 */
package cn.calletec.vpan.module.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class VideoListHandler extends Handler {

	private final VideoListActivity activity;

	VideoListHandler(VideoListActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(!activity.isFinishing()){
			switch (msg.what) {
			case 0:// 开始加载视频文件
				// Skipped while the list is refreshing, so a pull-to-refresh does not also raise
				// the dialog.
				if(!activity.listView.isRefreshing()){
					activity.progressDialog.show();
				}
				activity.selectButton.setVisibility(View.GONE);
				return;
			case 1:// 完成加载视频文件
				activity.searchEdit.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				activity.selectButton.setVisibility(View.VISIBLE);
				activity.progressDialog.dismiss();
				activity.listView.finishRefresh(true);
				activity.adapter.setItems(activity.videoList);
				// Removing before adding keeps exactly one watcher registered across repeated
				// loads, and reattaches it after ReloadListener detached it.
				activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
				activity.searchEdit.addTextChangedListener(activity.searchWatcher);
				String keyword = activity.searchEdit.getText().toString();
				// A keyword still in the box is reapplied to the fresh list; setting lastId before
				// start makes any older search discard its result.
				if(!keyword.equals("")){
					Thread labelSearch = new LocalVideoSearchThread(activity,keyword);
					activity.lastId=labelSearch.getId();
					labelSearch.start();
				}
				activity.busy=false;
				//添加提示
				activity.tipView.showTip(2);
				return;
			case 2:// 加载出错
				activity.emptyView.setVisibility(View.GONE);
				activity.selectButton.setVisibility(View.VISIBLE);
				activity.progressDialog.dismiss();
				activity.listView.finishRefresh(false);
				Toast.makeText(activity, activity.getString(R.string.serv_conn_error_toast), Toast.LENGTH_SHORT).show();
				break;
			case 3:// 完成加载视频文件（没加载到文件）
				activity.listView.finishRefresh(true);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.selectButton.setVisibility(View.GONE);
				activity.searchEdit.setVisibility(View.GONE);
				activity.adapter.setItems(activity.videoList);
				activity.progressDialog.dismiss();
				break;
			case 4:// 完成视频文件模糊搜索过滤
				// An empty result shows a not-found toast and still redraws the now empty list.
				if (activity.videoList.size() == 0) {
					Toast.makeText(activity,
							activity.getString(R.string.mediafile_404_text),
							Toast.LENGTH_SHORT).show();
				}
				activity.adapter.setItems(activity.videoList);
				return;
			case 10:
				activity.progressDialog.show();
				return;
			case 12:
				activity.progressDialog.dismiss();
				// arg1 holds the button id set by FtpTransferThread. Delete passes activity.titles
				// to the confirmation dialog; any other action starts FtpUploadService with
				// managerBeans.
				if(msg.arg1!=R.id.ibt_delete){
					FtpUploadService.startService(activity, activity.managerBeans, activity.progressDialog, activity.uploadPromptDialog);
				}else{
					activity.ftpHelper.showConfirmDialog(activity.titles);
				}
				break;
			default:
				return;
			}
			activity.busy = false;
		}
	}
}
