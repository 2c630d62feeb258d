/*
 * Load-more callback that resets the search. It detaches the text watcher before clearing the
 * search box so that clearing starts no search, then reloads contacts with a ContactLoader.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.common.widget.OnLoadMoreListener;

final class ResetSearchCallback implements OnLoadMoreListener {
	final LocalContactActivity activity;

	ResetSearchCallback(LocalContactActivity localContactActivity) {
		this.activity = localContactActivity;
	}

	@Override
	public final void onLoadMore() {
		activity.searchEdit.removeTextChangedListener(activity.textWatcher);
		activity.searchEdit.setText("");
		new ContactLoader(activity,(byte)0).start();
	}
}
