/*
 * Handles every click on FileCategoryActivity's top bar and bottom bar by switching on the view id
 * and changing the activity's fields directly. The edit button toggles selection mode, select-all
 * switches between all and none, and the scan button starts a scan. The download, upload and
 * delete buttons check the selection and the login state, then start a FileOperationThread. The
 * activity's busy flag keeps those four actions exclusive: it is set before the checks and stays
 * set only when a thread was started, because every such path returns before the reset at the end.
 */
package cn.calletec.vpan.module.file;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.FileCategoryBean;
import cn.calletec.vpan.service.FileScanService;

final class FileCategoryClickListener implements View.OnClickListener {
	final FileCategoryActivity activity;

	FileCategoryClickListener(FileCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_topbar_edit:
			// The selection list is emptied both on entering and on leaving selection mode, so no
			// category stays selected from one mode to the next.
			activity.selectedCategories.clear();
			if (activity.categoryAdapter.isSelectionMode()) {
				activity.categoryAdapter.exitSelectionMode();
				activity.bottomView.setVisibility(View.GONE);
				activity.editModeButton.setImageResource(R.drawable.common_edit);
			} else {
				activity.categoryAdapter.startSelectionMode();
				activity.bottomView.setVisibility(View.VISIBLE);
				activity.editModeButton.setImageResource(R.drawable.common_edit_selected);
			}
			return;
		case R.id.ibt_select_all:
		// Equal sizes are taken to mean every category is selected, and then the tap clears the
		// selection. The contains check below keeps a category from being added twice.
		if (activity.selectedCategories.size() == activity.categories.size()) {
			activity.categoryAdapter.clearSelection();
			activity.selectedCategories.clear();
		} else {
			for (FileCategoryBean bean : activity.categories) {
				bean.setSelected(true);
				if (!activity.selectedCategories.contains(bean))
					activity.selectedCategories.add(bean);
			}
			activity.categoryAdapter.notifyDataSetChanged();
		}
		return;
		case R.id.ibt_download_local:
			// A tap while busy is already true falls through to the return below and does nothing.
			if (!activity.busy) {
				activity.busy = true;
				// With nothing selected, a toast is shown and busy is cleared; the break then
				// clears it again at the end.
				if (activity.selectedCategories.size() == 0) {
					Toast.makeText(activity,
							activity.getString(R.string.app_list_select_remind),
							Toast.LENGTH_SHORT).show();
					activity.busy = false;
				}
				else if (activity.areaType.equals("private")) {
					if ((VpanApplication.isReady)) {
						activity.accessToken = VpanApplication.getPassword();
						if ((activity.accessToken != null)) {
							activity.ftpClient
									.setPassword(VpanApplication
											.getPassword());
							new FileOperationThread(activity,
									view.getId(),
									activity.areaType,
									VpanApplication
											.getPassword()).start();
							return;
						} else {
							activity.networkDialog.show();
						}
					} else {
						activity.loginDialog.show();
					}
				} else if (activity.areaType
						.equals("public")) {
					activity.accessToken = VpanApplication
							.getPassword();
					if ((activity.accessToken != null)) {
						activity.ftpClient
								.setPassword(VpanApplication
										.getPassword());
						new FileOperationThread(activity,
								view.getId(), activity.areaType,
								VpanApplication.getPassword())
								.start();
						return;
					} else {
						activity.networkDialog.show();
					}
				} else {
					new FileOperationThread(activity, view.getId(),
							activity.areaType, null).start();
					return;
				}
				// Reached only after a toast or a dialog, so the reset after the switch clears
				// busy.
				break;
			}
			return;
		case R.id.ibt_upload_private:
			if (!activity.busy) {
				activity.busy = true;
				if (activity.selectedCategories.size() == 0) {
					Toast.makeText(activity,
							activity.getString(R.string.app_list_select_remind),
							Toast.LENGTH_SHORT).show();
					activity.busy = false;
				}
				else if ((VpanApplication.isReady)) {
					activity.accessToken = VpanApplication.getPassword();
					if (activity.accessToken != null) {
						new FileOperationThread(activity,
								view.getId(), activity.areaType,
								activity.accessToken).start();
						return;
					} else {
						activity.networkDialog.show();
					}
				} else {
					activity.loginDialog.show();
				}
				break;
			}
			return;
		case R.id.ibt_upload_public:
			if (!activity.busy) {
				activity.busy = true;
				if (activity.selectedCategories.size() == 0) {
					Toast.makeText(activity,
							activity.getString(R.string.app_list_select_remind),
							Toast.LENGTH_SHORT).show();
					activity.busy = false;
				}
				else {
					// Uploading to public needs only a non-null password.
					activity.accessToken = VpanApplication.getPassword();
					if (activity.accessToken != null) {
						new FileOperationThread(activity,
								view.getId(), activity.areaType,
								activity.accessToken).start();
						return;
					} else {
						activity.networkDialog.show();
					}
				}
				break;
			}
			return;
		case R.id.ibt_delete:
			if (!activity.busy) {
				activity.busy = true;
				if (activity.selectedCategories.size() == 0) {
					Toast.makeText(activity,
							activity.getString(R.string.app_list_select_remind),
							Toast.LENGTH_SHORT).show();
					activity.busy = false;
				}
				else if (activity.areaType.equals("private")) {
					if ((VpanApplication.isReady)) {
						activity.accessToken = VpanApplication.getPassword();
						if ((activity.accessToken != null)) {
							activity.ftpClient
									.setPassword(VpanApplication
											.getPassword());
							new FileOperationThread(activity,
									view.getId(),
									activity.areaType,
									VpanApplication
											.getPassword()).start();
							return;
						} else {
							activity.networkDialog.show();
						}
					} else {
						activity.loginDialog.show();
					}
				} else {
					activity.accessToken = VpanApplication.getPassword();
					if ((activity.accessToken != null)) {
						activity.ftpClient
								.setPassword(VpanApplication
										.getPassword());
						new FileOperationThread(activity,
								view.getId(), activity.areaType,
								VpanApplication.getPassword())
								.start();
						return;
					} else {
						activity.networkDialog.show();
					}
				}
				break;
			}
			return;
		case R.id.common_topbar_scan:
			// Starts a scan through the other startScan overload and leaves busy untouched.
			FileScanService.startScan(activity,false,true);
			return;
		default:
			break;
		}
		// Reached through default and through the break paths above, none of which started a
		// thread.
		activity.busy = false;
	}
}
