/*
 * Starts a rename from a long press on the remote video list when it is not in edit mode. The
 * row's title is split into name and extension, and rows whose icon is tagged "folder" get no
 * extension. Items without extra info, or marked as folders, open the activity's rename dialog
 * with a FileNameCallback that later rebuilds the shown title from the stored extension. Other
 * items get an unsupported toast.
 */
package cn.calletec.vpan.module.video;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.VideoBean;

/**
 * 功能：视频列表点击长按监听器
 */
final class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RemoteVideoListActivity activity;

	public VideoItemLongClickListener(RemoteVideoListActivity activity){
		this.activity = activity;
	}

	/**
	 * Overwritten on every long press and read later by FileNameCallback, so a newer long press
	 * replaces the values a pending rename will use.
	 */
	String fileName = null;// 文件名称
	String fileExtension = null;// 文件扩展名

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		VideoBean item = (VideoBean) parent.getItemAtPosition(position);
		if (!activity.adapter.isEditMode()) {
			activity.pendingName = VpanApplication.getPassword();
			TextView textTitle = (TextView) view
					.findViewById(R.id.items_title);
			String name = textTitle.getText().toString();
			ImageView imageFolder = (ImageView) view
					.findViewById(R.id.items_folder);
			if (imageFolder.getTag() != null
					&& ((String) imageFolder.getTag()).equals("folder")) {
				fileName = name;
				fileExtension = "";
			}else{				
			// Splits at the last dot, e.g. "a.b.mp4" gives "a.b" and ".mp4"; a name without a dot
			// keeps the whole name and an empty extension.
			int i = name.lastIndexOf(".");
			if (i < 0) i = name.length();// 无后缀名时保留完整名字
			fileName = name.substring(0, i);// 获取名字
			fileExtension = name.substring(i, name.length());// 获取后缀名
			}
			if (item.getExtraInfo()==null||item.getExtraInfo().getIsFolder()){
				
			activity.renameDialog.showRename(fileName, fileExtension, activity.areaType,
					activity.pathStack.isEmpty() ? "" : activity.pathStack.getLast(),
							activity.pendingName,activity.videoList, new FileNameCallback(this, textTitle));
			}else{
				Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.err_not_support), Toast.LENGTH_SHORT).show();
			}
			// True consumes the long press; in edit mode false leaves it to the list.
			return true;
		}
		return false;
	}
	

};
