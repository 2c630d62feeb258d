/*
 * Asks for a new folder name and drives its creation. The constructor builds the layout and wires
 * four helpers: a text watcher, cancel and confirm listeners, and a dismiss listener. All of them
 * keep this dialog and work on its package-visible fields. busy is shared by the confirm listener,
 * FolderCreateThread and FolderNameDialogHandler. currentPath is the remote directory in which the
 * folder is created.
 */
package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.BaseActivity;

import java.util.regex.Pattern;

/**
 * 新建文件夹Dialog
 */
public final class FolderNameDialog extends Dialog {

	private TextView titleView;
	Button cancelButton;
	private Button okButton;
	EditText nameEdit;
	ProgressBar progressBar;

	Context context;
	String currentPath;
	/**
	 * The handler subclass calls Handler's no-argument constructor, so it binds to the Looper of
	 * the thread constructing the dialog. Build the dialog on the UI thread.
	 */
	Handler handler = new FolderNameDialogHandler(this);
	/**
	 * Set by FolderCreateThread when it claims the work, and cleared by the handler on 11 or 12.
	 */
	boolean busy = false;

	public FolderNameDialog(Context ctx, String title, String path) {
		super(ctx, R.style.CustomDialog);
		context = ctx;
		currentPath = path;
		setContentView(R.layout.cmp_new_folder_name_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// Touches outside the window do not close the dialog.
		setCanceledOnTouchOutside(false);
		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		getWindow().setBackgroundDrawable(drawable);

		titleView = (TextView) findViewById(R.id.messge);
		okButton = (Button) findViewById(R.id.enter);
		cancelButton = (Button) findViewById(R.id.cancel);
		nameEdit = (EditText) findViewById(R.id.rename);
		progressBar = (ProgressBar) findViewById(R.id.mprogress);

		// The progress bar starts hidden.
		progressBar.setVisibility(View.GONE);
		titleView.setText(title);
		nameEdit.addTextChangedListener(new FolderNameTextWatcher(this));

		cancelButton.setOnClickListener(new FolderNameCancelListener(this));
		okButton.setOnClickListener(new FolderNameConfirmListener(this));

		setOnDismissListener(new FolderNameDismissListener(this));

	}

	/**
	 * Removes every / * : ? . \ " < > |, newline and tab character, so "a/b.c" becomes "abc".
	 */
	public static String sanitizeName(String name) {
		return Pattern.compile("[\\/*:?.\\\\\"<>|\n\t]").matcher(name)
				.replaceAll("");
	}

	/**
	 * 刷新文件显示列表
	 */
	public final void refreshList() {

		((BaseActivity) context).refresh();
	}

	@Override
	public final void show() {
		// A repeated call while the dialog is showing is ignored.
		if (!isShowing()) {
			super.show();
		}
	}
}
