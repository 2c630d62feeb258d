/*
 * Dialog that lists backup files for the user to pick from, wiring its list and buttons to shared
 * fields of LocalContactActivity. Clicking an item marks it as selected in the adapter, OK passes
 * the selection to ChooserConfirmListener, and Cancel only dismisses the dialog.
 */
package cn.calletec.vpan.module.contact;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import cn.calletec.vpan.R;

final class BackupChooserDialog extends Dialog {
	final LocalContactActivity activity;
	
	public BackupChooserDialog(LocalContactActivity localContactActivity, Context context) {
		super(context, R.style.dialog);
		activity = localContactActivity;
		setContentView(R.layout.backup_chooser_dialog);
		ColorDrawable colordrawable = new ColorDrawable(Color.TRANSPARENT);
		getWindow().setBackgroundDrawable(colordrawable);
		// The list and adapter are stored on the activity rather than the dialog, so
		// ContactHandler and the chooser listeners reach them through activity.categoryAdapter.
		localContactActivity.contactListView  = (ListView)findViewById(R.id.contact_backup_list);
		localContactActivity.categoryAdapter = new LocalContactAdapter(localContactActivity, localContactActivity);
		localContactActivity.contactListView.setOnItemClickListener(new ChooserItemClickListener(this));
		localContactActivity.contactListView.setAdapter(localContactActivity.categoryAdapter);
		findViewById(R.id.backup_chooser_btn_ok).setOnClickListener(new ChooserConfirmListener(this));
		findViewById(R.id.backup_chooser_btn_cancel).setOnClickListener(new ChooserCancelListener(this));
		setCanceledOnTouchOutside(false);
	}
}
