/*
 * Dispatches the local video screen's toolbar buttons: edit-mode toggle, select all, delete and
 * the two upload targets. activity.busy guards against overlapping clicks. It is cleared here when
 * a click finishes on the UI thread. It stays set when an FtpTransferThread starts, and
 * VideoListHandler clears it after message 12.
 */
package cn.calletec.vpan.module.video;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

/**
 * 功能：视频列表点击监听器
 */
final class VideoListClickListener implements View.OnClickListener {

	final VideoListActivity activity;
	public VideoListClickListener(VideoListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.busy) {
			activity.busy = true;
			switch (view.getId()) {
			// Entering edit mode shows the bottom bar and disables pull-to-refresh; leaving
			// reverses both and restores the edit icon.
			case R.id.bt_edit://普通长按界面点击选择按钮时
				if(activity.adapter.isEditMode()){
					activity.editing = false;
					activity.adapter.exitEditMode();
					activity.bottomView.setVisibility(View.GONE);
					activity.listView.setRefreshEnabled(true);
					activity.selectButton.setImageResource(R.drawable.icon_edit);
				}else{
					activity.editing = true;
					activity.adapter.enterEditMode();
					activity.bottomView.setVisibility(View.VISIBLE);
					activity.listView.setRefreshEnabled(false);
					activity.selectButton.setImageResource(R.drawable.icon_cancel);
				}
				activity.busy=false;
				return;
			case R.id.ibt_select_all://编辑界面下全选
				// Selection is taken from allVideos, so items hidden by the current search are
				// selected too.
				activity.adapter.selectAll(activity.allVideos);
				break;
			case R.id.ibt_delete://编辑界面下删除按钮
				// With nothing selected, each action shows a toast and clears busy before
				// returning.
				if(activity.adapter.getSelectedCount()==0){
					Toast.makeText(activity, activity.getString(R.string.select_need_toast), Toast.LENGTH_SHORT).show();
					activity.busy=false;
					return;
				}
				new FtpTransferThread(activity, view.getId()).start();
				return;
			case R.id.ibt_upload_private://编辑界面下上传按钮
				if(activity.adapter.getSelectedCount()==0){
					Toast.makeText(activity, activity.getString(R.string.select_need_toast), Toast.LENGTH_SHORT).show();
					activity.busy=false;
					return;
				}
				// Private upload needs VpanApplication.isReady; otherwise the login dialog is
				// shown and busy is cleared at the end.
				if(VpanApplication.isReady){
					new FtpTransferThread(activity, view.getId(), VpanApplication.getPassword()).start();
					return;
				}
				activity.loginDialog.show();
				break;
			case R.id.ibt_upload_public://编辑界面下下载到私有区按钮
				if(activity.adapter.getSelectedCount()==0){
					Toast.makeText(activity, activity.getString(R.string.select_need_toast), Toast.LENGTH_SHORT).show();
					activity.busy=false;
					return;
				}
				// Public upload needs only a password; without one the network dialog is shown
				// instead.
				if(VpanApplication.getPassword()!=null){
					new FtpTransferThread(activity, view.getId(), VpanApplication.getPassword()).start();
					return;
				}else{
					activity.networkDialog.show();
				}
				break;
			default:
				break;
			}
			activity.busy = false;
		}
	}
}
