/*
 * Item click handler for the chooser list: passes the clicked position to
 * categoryAdapter.selectItem, whose selection ChooserConfirmListener reads when OK is pressed.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;
import android.widget.AdapterView;

final class ChooserItemClickListener
implements AdapterView.OnItemClickListener {
	final BackupChooserDialog dialog;

	ChooserItemClickListener(BackupChooserDialog backupChooserDialog) {
		this.dialog = backupChooserDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		dialog.activity.categoryAdapter.selectItem(i);
	}
}
