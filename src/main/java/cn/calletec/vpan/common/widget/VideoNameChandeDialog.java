/*
 * Holds the state of one rename at a time. showRename stores the name, extension, category,
 * folder, password, video list and callback in fields, puts the current name in the edit box and
 * shows the dialog. The listeners attached in the constructor are package classes that receive
 * this dialog, so they read and change these package-visible fields and views directly. Name
 * filtering is delegated to AudioNameChandeDialog.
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
import cn.calletec.vpan.entity.VideoBean;
import java.util.List;

/**
 * Rename dialog for a device video or video folder, the video twin of AudioNameChandeDialog.
 */
public class VideoNameChandeDialog extends Dialog {
    EditText nameEditText;
    ProgressBar progressBar;
    Button confirmButton;
    private Button cancelButton;
    List<VideoBean> videoList;
    String originalName;
    String extension;
    String category;
    String folderName;
    String password;
    String remotePath;
    boolean busy = false;
    Handler handler = new VideoRenameHandler(this);
    Context context;
    VideoRenameCallback listener;

    public VideoNameChandeDialog(Context ctx) {
        super(ctx, R.style.CustomProgressDialog);
        this.context = ctx;
        setContentView(R.layout.dialog_change_name);
        LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        // Fully transparent window background, so only the layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.confirmButton = (Button) findViewById(R.id.dialog_confirm_btn);
        this.cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        this.nameEditText = (EditText) findViewById(R.id.dialog_change_name);
        this.progressBar = (ProgressBar) findViewById(R.id.dialog_progress_bar);
        this.progressBar.setVisibility(View.GONE);
        this.cancelButton.setOnClickListener(new VideoNameDismissClickListener(this));
        this.nameEditText.addTextChangedListener(new VideoNameTextWatcher(this));
        this.confirmButton.setOnClickListener(new VideoNameConfirmClickListener(this));
        // Runs on every dismissal of this dialog, however it was closed.
        this.setOnDismissListener(new VideoNameDismissResetListener(this));
    }

    /**
     * Uses the same filtering as the audio dialog, so both rename dialogs accept the same names.
     */
    public static String filterIllegalChars(String name) {
        return AudioNameChandeDialog.filterIllegalChars(name);
    }

    /**
     * Every call overwrites the fields, so a second call replaces the state of the first. The list
     * and callback are kept by reference, not copied.
     */
    public final void showRename(String name, String extension, String category, String folderName,
            String password, List<VideoBean> videoList, VideoRenameCallback listener) {
        this.originalName = name;
        this.extension = extension;
        this.category = category;
        this.folderName = folderName;
        this.password = password;
        this.videoList = videoList;
        this.listener = listener;
        // setText also fires the text watcher added in the constructor, with the original name.
        this.nameEditText.setText(name);
        this.show();
    }

    @Override
    public void show() {
        // Because show only runs when the dialog is hidden, a repeated showRename refreshes the
        // fields and the text without showing it again.
        if (!isShowing()) {
            super.show();
        }
    }
}
