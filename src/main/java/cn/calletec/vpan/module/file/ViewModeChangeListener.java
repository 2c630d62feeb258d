/*
 * Stores the new mode in activity.viewMode and makes exactly one view visible: listView for mode
 * 1, and gridView for any other value, including unexpected ones.
 */
package cn.calletec.vpan.module.file;

import android.view.View;

import cn.calletec.vpan.common.widget.ViewModeListener;

// 浏览模式监听器
final class ViewModeChangeListener implements ViewModeListener {

	// 文件详情Activity
	final FileDetailActivity activity;

	ViewModeChangeListener(FileDetailActivity caller) {
		this.activity = caller;
	}

	@Override
	public final void onViewModeChanged(int mode) {
		// 保存浏览模式
		activity.viewMode = mode;
		// 切换浏览模式, 1 为列表模式
		if (mode == 1) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.gridView.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.gridView.setVisibility(View.VISIBLE);
		}
	}

}
