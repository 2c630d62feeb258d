/*
 * Handles every toolbar and bottom-bar button of the remote list. It dispatches by view id and
 * guards against re-entry with activity.busy. Synchronous actions (edit toggle, select all, new
 * folder, copy, cut, paste) clear busy at the end. When delete or download starts an
 * FtpTaskThread, it returns with busy still true so that a UI handler case releases it. Copy and
 * cut only record a clipboard in GlobalState; paste reads it and starts a remote copy or move into
 * the current folder.
 */
package cn.calletec.vpan.module.video;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.FolderNameDialog;

final class ToolbarClickListener implements View.OnClickListener {

	final RemoteVideoListActivity activity;

	ToolbarClickListener(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 点击事件触发后的响应处理
	 * @param v 被点击的view
	 */
   @Override
   public final void onClick(View v)
   {
       // While an earlier action holds busy, clicks are ignored; the flag is released at the end
       // of this method or by the UI handler.
       if (!activity.busy)
       {
           activity.busy = true;
       }
       else
       {
           return;
       }
       switch (v.getId())
       {
           // Edit mode shows the bottom bar and turns off pull-to-refresh, so the list cannot be
           // reloaded under a selection. Leaving edit mode reverses both steps.
           case R.id.bt_edit:
               if (!activity.editMode)
               {
                   activity.editMode = true;
                   activity.adapter.enterEditMode();
                   activity.bottomView.setVisibility(View.VISIBLE);
                   activity.listView.setRefreshEnabled(false);
                   // 更改编辑按钮图标
                   activity.editButton.setImageResource(R.drawable.icon_cancel);
               }
               else
               {
                   activity.editMode = false;
                   activity.adapter.exitEditMode();
                   // 隐藏列表编辑状态下底部功能按钮栏
                   activity.bottomView.setVisibility(View.GONE);
                   activity.listView.setRefreshEnabled(true);
                   activity.editButton.setImageResource(R.drawable.icon_edit);
               }
               break;
           // allVideos is passed, so select all works from the full listing, not only the filtered
           // entries shown.
           case R.id.ibt_select_all:
               // 底部全选按钮
               activity.adapter.selectAll(activity.allVideos);
               break;
           case R.id.bt_newfolder:
               // The new folder is created in the current folder: the area's video base path, plus
               // "/" and the top of pathStack when inside a subfolder.
               String basePath = FilePaths.buildPath(activity.areaType, "video");
               new FolderNameDialog(activity, 
                       "\u65b0\u5efa\u6587\u4ef6\u5939", 
                       basePath + (activity.pathStack.isEmpty() ? "" : 
                           "/" + activity.pathStack.getLast())).show();
               break;
           // Copy and cut need at least one selected item. They only record the selection; nothing
           // is transferred until paste.
           case R.id.ibt_copy:
               // 底部复制按钮
               if (activity.adapter.getSelectedCount() == 0)
               {
                   Toast.makeText(activity, activity.getString(R.string.select_first), Toast.LENGTH_LONG)
                   .show();
               }
               else
               {
                   // 将所选择的条目文件路径信息存储在全局类中
                   activity.storeClipboard("copy");
               }
               break;
           case R.id.ibt_cut:
               // 底部剪切按钮
               if (activity.adapter.getSelectedCount() == 0)
               {
                   Toast.makeText(activity, activity.getString(R.string.select_first), Toast.LENGTH_LONG)
                   .show();
               }
               else
               {
                   // 将所选择的条目文件路径信息存储在全局类中
                   activity.storeClipboard("cut");
               }
               break;
           // 删除或下载远程视频按钮
           case R.id.ibt_delete:
           // Delete and download share one path. The private area needs VpanApplication.isReady,
           // the public area needs a non-null password, and otherwise the login or network dialog
           // is shown.
           case R.id.ibt_download_local:
               if (activity.adapter.getSelectedCount() == 0)
               {
                   // 如果没有选中条目不进行任何操作
                   Toast.makeText(activity, activity.getString(R.string.select_first), Toast.LENGTH_SHORT)
                   .show();
               }
               else
               {
                   if (activity.areaType.equals("private"))
                   {
                       // 私有区域是否登录过FTP
                       if (VpanApplication.isReady)
                       {
                           // ftpHelper gets the current password before the worker starts, because
                           // the delete confirmation it shows later needs it.
                           activity.ftpHelper.setPassword(VpanApplication.getPassword());
                           // 开启处理所选文件的线程,操作状态由Handler释放
                           FtpTaskThread ftpTaskThread = new FtpTaskThread(activity, 
                                   activity.areaType,
                                   VpanApplication.getPassword(), 
                                   v.getId());
                           ftpTaskThread.start();
                           // The return skips the busy reset below; the toolbar stays locked until
                           // handler case 12 or a failure case clears busy.
                           return;
                       }
                       else
                       {
                           // 显示重新登录FTP的连接提示框
                           activity.loginDialog.show();
                       }
                   }
                   // 公共区域的多媒体文件
                   else
                   {
                       if (VpanApplication.getPassword() != null)
                       {
                           // 为了传递密码
                           activity.ftpHelper.setPassword(VpanApplication.getPassword());
                           // 开启处理所选文件的线程,操作状态由Handler释放
                           FtpTaskThread ftpTaskThread = new FtpTaskThread(activity, 
                                   activity.areaType, 
                                   VpanApplication.getPassword(),
                                   v.getId());
                           ftpTaskThread.start();
                           return;
                       }
                       else
                       {
                           // 显示联网进行认证的提示框
                           activity.networkDialog.show();
                       }
                   }
               }
               break;
           // 粘贴按钮
           case R.id.ibt_paste:
               // An empty clipboard only shows a toast. Otherwise the progress dialog stays up
               // until the copy or move thread posts 20 or 21.
               if (GlobalState.getSelectedPaths().size() == 0)
               {
            	   //剪贴板为空时提示用户
                   Toast.makeText(activity, activity.getString(R.string.clipboard_empty), Toast.LENGTH_LONG)
                           .show();
               }
               else
               {
                   // 显示进度对话框
                   activity.progressDialog.show();
                   // 记录粘贴的目标路径
                   GlobalState.setCurrentName("/media/" + activity.areaType
                               + "/video" + 
                           (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack
                                   .getLast()));
                   // For example, cut in "clips" and paste at the root gives source
                   // "/media/public/video/clips" and target "/media/public/video". Because the
                   // title is "cut", moveRemote is called with the stored titles.
                   if (GlobalState.getCurrentTitle().equals("copy"))
                   {
                       // 触发远程复制操作
                       activity.copyRemote(GlobalState.getCurrentPath(), 
                               GlobalState.getCurrentName(),
                               GlobalState.getSelectedPaths());
                   }
                   else
                   {
                       // 触发远程移动操作
                       activity.moveRemote(GlobalState.getCurrentPath(), 
                               GlobalState.getCurrentName(),
                               GlobalState.getSelectedPaths());
                   }
               }
               break;
           default:
               return;
       }
       // Paste also reaches this line: its transfer thread runs independently, so the toolbar is
       // usable again while the progress dialog is up.
       activity.busy = false;
   }

}
