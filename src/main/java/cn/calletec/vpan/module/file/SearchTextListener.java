/*
 * Runs after a file is renamed. If the previous search has finished, it reruns the search with the
 * current lower-cased search box text through a SearchThread. It then rebinds both adapters and
 * writes the new name plus owner.extension into the item view's text and tag.
 */
package cn.calletec.vpan.module.file;

import android.widget.TextView;

import cn.calletec.vpan.common.widget.FileRenameCallback;

// 文件重命名完成回调
final class SearchTextListener implements FileRenameCallback {

	// 文件长按监听器
	final FileItemLongClickListener owner;

	// 处理结果显示控件
	private final TextView view;

	SearchTextListener(FileItemLongClickListener caller, TextView view) {
		this.owner = caller;
		this.view = view;
	}

	@Override
	public final void onRenamed(String newName) {
		// 检测搜索是否完成
		if (owner.activity.searchFinished) {
			// 获取搜索字段
			String name = owner.activity.searchBox.getText().toString()
					.toLowerCase();
			// 创建查询进程
			SearchThread searchThread = new SearchThread(this, name);
			// 获取进程ID
			owner.activity.searchId = searchThread.getId();
			// 开始匹配
			searchThread.start();
		}
		// 更新文件显示列表
		owner.activity.gridAdapter.setItems(owner.activity.fileInfos);
		owner.activity.listAdapter.setItems(owner.activity.fileInfos);
		// 显示新名称
		view.setText(newName + owner.extension);
		// 改变Tag
		view.setTag(newName + owner.extension);
	}

}
