/*
 * A centered dialog with a transparent background for renaming a file entry. showRename stores the
 * name, path, size, date, type, parent id and containing list, then fills the edit box and opens
 * the dialog. Cancel, confirm, text changes, dismissal and handler messages go to separate objects
 * built with this dialog, which reach its package-private fields.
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
import cn.calletec.vpan.entity.FileInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameChandeDialog extends Dialog {
    EditText nameEditText;
    ProgressBar progressBar;
    Button cancelButton;
    private Button confirmButton;

    List<FileInfo> fileList;
    String fileName;
    String folderPath;
    String sizeText;
    String dateText;
    String fileType;
    String extra;
    String parentId;
    boolean busy = false;
    Handler handler = new FileNameHandler(this);
    Context context;
    FileRenameCallback listener;

    public FileNameChandeDialog(Context ctx) {
        super(ctx, R.style.CustomProgressDialog);

        this.context = ctx;
        setContentView(R.layout.dialog_change_file_name);
        LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(cd);

        this.confirmButton = (Button) findViewById(R.id.dialog_confirm_btn);
        this.cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        this.nameEditText = (EditText) findViewById(R.id.dialog_change_file_name);
        this.progressBar = (ProgressBar) findViewById(R.id.file_dialog_progress_bar);

        this.progressBar.setVisibility(View.GONE);

        this.cancelButton.setOnClickListener(new FileNameCancelListener(this));
        this.nameEditText.addTextChangedListener(new FileNameWatcher(this));
        this.confirmButton.setOnClickListener(new FileNameSubmitListener(this));
        this.setOnDismissListener(new FileNameDismissListener(this));
    }

    public static String filterIllegalChars(String name) {
        // Uses the same character set as the audio dialog: / * : ? . \ " < > | newline and tab are
        // removed. The dot is removed too, so "report.v2" becomes "reportv2", and a name with an
        // extension is joined into one word.
        Pattern p = Pattern.compile("[\\/*:?.\\\\\"<>|\n\t]");
        Matcher m = p.matcher(name);
        name = m.replaceAll("");
        return name;
    }

    public final void showRename(String name, String path, String size, String date, String type, List<FileInfo> fileList,
            String parentId, FileRenameCallback listener) {
        this.fileName = name;
        this.folderPath = path;
        this.sizeText = size;
        this.dateText = date;
        this.fileType = type;

        this.fileList = fileList;

        this.parentId = parentId;

        // setText notifies the watcher added in the constructor. Every entry field is set by then,
        // but the callback is stored only afterwards.
        this.nameEditText.setText(name);

        this.listener = listener;

        // Unlike the audio dialog, this class does not override show(), so there is no isShowing
        // guard.
        this.show();
    }
}
