/*
 * Renames a photo album in a dialog that centres itself on a transparent window and cannot be
 * dismissed by touching outside. The constructor wires the cancel button, the name field, the
 * confirm button and dismissal to helper objects built with this dialog. showWithAlbum loads the
 * album's name, id, key, list and callback into fields before showing. sanitizeName strips the
 * characters its pattern lists from a name.
 */
package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.PhotoAlbumBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更新相册名称
 * 
 * 
 */
public class PhotoAlbumNameChangeDialog extends Dialog {

	Context context;
	Button cancelButton;
	EditText nameEdit;
	ProgressBar progressBar;
	List<PhotoAlbumBean> albums;
	String albumId;
	String albumName;
	boolean busy = false;
	/**
	 * These fields are package-private, so the same-package helpers handed this dialog can read
	 * and change them.
	 */
	Handler handler;
	String albumKey;
	private Button confirmButton;
	OnNameChangedListener callback;
	String pendingName;
	String pendingKey;

	public PhotoAlbumNameChangeDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.handler = new AlbumRenameHandler(this);
		this.context = context;

		setContentView(R.layout.cmp_photo_name_change_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(false);
		// 0x000000 has an alpha of zero, so the window background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		getWindow().setBackgroundDrawable(cd);

		confirmButton = (Button) findViewById(R.id.edit_comfirm_btn);
		cancelButton = (Button) findViewById(R.id.edit_cancel_btn);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		progressBar = (ProgressBar) findViewById(R.id.edit_name_loading);
		progressBar.setVisibility(View.GONE);

		cancelButton.setOnClickListener(new AlbumRenameDismissListener(this));
		nameEdit.addTextChangedListener(new AlbumNameTextWatcher(this));
		confirmButton.setOnClickListener(new AlbumRenameClickListener(this));
		this.setOnDismissListener(new AlbumRenameOnDismissListener(this));

	}

	/**
	 * Removes every slash, backslash, asterisk, colon, question mark, dot, double quote, angle
	 * bracket, pipe, newline and tab, so "a/b.c" becomes "abc". The Pattern is compiled again on
	 * each call.
	 */
	public static String sanitizeName(String string) {
		Pattern pat = Pattern.compile("[\\/*:?.\\\\\"<>|\n\t]");
		Matcher mat = pat.matcher(string);
		String str = mat.replaceAll("");
		return str;
	}

	public final void showWithAlbum(String name, String id, String key, List<PhotoAlbumBean> list,
			OnNameChangedListener listener) {
		albumId = id;
		albumName = name;
		albums = list;
		albumKey = key;
		// The text watcher was attached in the constructor, so setting the text here already fires
		// it with the current name.
		nameEdit.setText(name);
		this.callback = listener;
		this.show();
	}

}
