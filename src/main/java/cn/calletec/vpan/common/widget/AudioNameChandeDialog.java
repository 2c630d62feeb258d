/*
 * A centered dialog with a transparent background for renaming an audio entry. showRename stores
 * the entry's name, path, artist, album, parent id and the list it belongs to, then fills the edit
 * box and opens the dialog. Cancel, confirm, text changes, dismissal and handler messages go to
 * separate objects built with this dialog. Its fields are package-private, so those same-package
 * classes can reach them. filterIllegalChars strips a fixed set of characters from a name.
 */
package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.AudioBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioNameChandeDialog extends Dialog {
    EditText nameEditText;
    ProgressBar progressBar;
    Button cancelButton;
    private Button confirmButton;

    List<AudioBean> audioList;
    String audioName;
    String sourcePath;
    String artist;
    String album;
    String duration;
    String directory;
    boolean busy = false;
    Handler handler = new AudioNameChangeHandler(this);
    Context context;
    AudioRenameCallback listener;

    public AudioNameChandeDialog(Context ctx) {
        super(ctx, R.style.CustomProgressDialog);

        this.context = ctx;
        setContentView(R.layout.dialog_change_name);
        LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);

        // Fully transparent, so only the layout's own drawables show around the content.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(cd);

        this.confirmButton = (Button) findViewById(R.id.dialog_confirm_btn);
        this.cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        this.nameEditText = (EditText) findViewById(R.id.dialog_change_name);
        this.progressBar = (ProgressBar) findViewById(R.id.dialog_progress_bar);

        this.progressBar.setVisibility(View.GONE);

        this.cancelButton.setOnClickListener(new AudioNameDismissListener(this));
        this.nameEditText.addTextChangedListener(new AudioNameTextWatcher(this));
        this.confirmButton.setOnClickListener(new AudioNameConfirmClickListener(this));
        this.setOnDismissListener(new AudioNameDismissResetListener(this));
    }

    public static String filterIllegalChars(String name)
    {
        // Removes / * : ? . \ " < > | newline and tab, so "my.song?" becomes "mysong". The pattern
        // is compiled again on every call.
        Pattern p = Pattern.compile("[\\/*:?.\\\\\"<>|\n\t]");
        Matcher m = p.matcher(name);
        name = m.replaceAll("");
        return name;
    }

    public final void showRename(String name, String sourcePath, String artist, String album, String parentId, List<AudioBean> audioList,
            AudioRenameCallback listener)
    {
        this.directory = parentId;
        this.audioName = name;
        this.sourcePath = sourcePath;
        this.artist = artist;
        this.album = album;
        this.audioList = audioList;

        // setText notifies the watcher added in the constructor, and every entry field above is
        // already set by then.
        this.nameEditText.setText(name);

        this.listener = listener;

        this.show();
    }

    @Override
    public void show()
    {
        // Skips super.show() while the dialog is already showing, so repeated showRename calls
        // only update the fields and the text.
        if (!isShowing())
        {
            super.show();
        }
    }
}
