/*
 * Handles the bulk-action buttons of RemotePhotoListActivity by view id. The edit button toggles
 * select mode and the matching UI, and select all toggles every item. Delete and download check
 * the selection and access, then start RemotePhotoLoadThread with the button id. Copy and cut hand
 * the selection to openPhoto, and paste copies or moves the clipboard paths from GlobalState into
 * the current album.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

/**
 * RemotePhotoListActivity 批量操作按钮监听器
 *
 */
final class ToolbarClickListener implements View.OnClickListener {

    final RemotePhotoListActivity activity;

    /**
     * OnClickListener 监听器
     * @param rccToolbarIntent
     */
    ToolbarClickListener(RemotePhotoListActivity rccToolbarIntent) {
        activity = rccToolbarIntent;
    }

    // 批量操作 onClick 事件
    @Override
    public final void onClick(View view) {
        // running serves as a re-entry guard: a click is ignored while it is true. Every branch
        // resets it except the two that start RemotePhotoLoadThread.
        if (activity.running) return;
        activity.running = true;
        switch (view.getId()) {
            // Select mode and pull-to-refresh exclude each other: entering select mode disables
            // refresh and swaps the back icon to cancel, and leaving it restores both.
            case R.id.bt_edit: //批量操作按钮 / 取消按钮
                if (activity.photoAdapter.isSelectMode()) {
                    activity.photoAdapter.disableSelectMode();
                    activity.bottomView.setVisibility(View.GONE);
                    activity.backButton.setImageResource(R.drawable.icon_edit);
                    activity.photoListView.setRefreshEnabled(true);
                } else {
                    activity.photoAdapter.enableSelectMode(); //批量显示
                    activity.bottomView.setVisibility(View.VISIBLE); //显示批量操作按钮
                    activity.backButton.setImageResource(R.drawable.icon_cancel);
                    activity.photoListView.setRefreshEnabled(false);
                }
                activity.running = false;
                return;

            case R.id.ibt_select_all: //全选
                activity.photoAdapter.toggleSelectAll();
                break;

            case R.id.ibt_delete:
            case R.id.ibt_download_local: //传送
                // Nothing starts without a selection; the toast is shown and running is reset at
                // the end.
                if (activity.photoAdapter.getSelectedCount() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.select_first), Toast.LENGTH_SHORT).show();
                } else {
                    // 远程传输 异步加载线程
                    if (activity.areaType.equals("private")) {
                        if (VpanApplication.isReady) {
                            // The connector gets the password before the thread starts, and the
                            // button id lets the thread tell delete from download.
                            activity.ftpConnector.setPassword(VpanApplication.getPassword());
                            new RemotePhotoLoadThread(activity, activity.areaType, VpanApplication.getPassword(), view.getId()).start();
                            return;
                        } else {
                            activity.loginDialog.show(); //用户未登录
                        }
                    } else {
                        if (VpanApplication.getPassword() != null) {
                            activity.ftpConnector.setPassword(VpanApplication.getPassword());
                            new RemotePhotoLoadThread(activity, activity.areaType, VpanApplication.getPassword(), view.getId()).start();
                            return;
                        } else {
                            activity.networkDialog.show(); // 请连接网络
                        }
                    }
                }
                break;

            case R.id.ibt_paste: //粘贴
                if (GlobalState.getSelectedPaths().size() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.clipboard_empty), Toast.LENGTH_LONG).show();
                } else {
                    activity.progressDialog.show();
                    // The paste target is /media/<area>/photo/<album name>. Example: area public
                    // and album Trip give /media/public/photo/Trip.
                    GlobalState.setCurrentName("/media/" + activity.areaType + "/photo/" + activity.album.getAlbumName());
                    // A clipboard title of copy copies the files; any other title moves them.
                    if (GlobalState.getCurrentTitle().equals("copy")) {
                        activity.copyPhotos(GlobalState.getCurrentPath(), GlobalState.getCurrentName(), GlobalState.getSelectedPaths());
                    } else {
                        activity.movePhotos(GlobalState.getCurrentPath(), GlobalState.getCurrentName(), GlobalState.getSelectedPaths());
                    }
                }
                break;

            case R.id.ibt_copy: //复制
                if (activity.photoAdapter.getSelectedCount() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.select_first), Toast.LENGTH_LONG).show();
                } else {
                    // openPhoto is called with copy or cut; the paste branch above moves unless
                    // the stored title is copy.
                    activity.openPhoto("copy");
                }
                activity.running = false;
                return;

            case R.id.ibt_cut: //剪切
                if (activity.photoAdapter.getSelectedCount() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.select_first), Toast.LENGTH_LONG).show();
                } else {
                    activity.openPhoto("cut");
                }
                activity.running = false;
                return;

            default:
                break;
        }
        // Reached by select all, paste, failed delete or download checks, and unknown ids.
        activity.running = false;
        return;
    }
}
