/*
 * A centered dialog with a transparent background for editing a contact's name, paired with a
 * phone number. Both show methods store the full name and the number, put the part of the name
 * before the first '#' into the edit box, and open the dialog. Cancel, confirm, text changes,
 * dismissal and handler messages go to separate objects built with this dialog.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactNameChandeDialog extends Dialog {
    EditText nameEditText;
    ProgressBar progressBar;
    Button cancelButton;
    private Button confirmButton;

    String contactName;
    String phoneNumber;
    boolean busy = false;
    Handler handler = new ContactNameHandler(this);
    Context context;
    ContactRenameCallback listener;

    public ContactNameChandeDialog(Context ctx) {
        super(ctx, R.style.CustomProgressDialog);

        this.context = ctx;
        setContentView(R.layout.dialog_change_contact);
        LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(cd);

        this.confirmButton = (Button) findViewById(R.id.dialog_confirm_btn);
        this.cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        this.nameEditText = (EditText) findViewById(R.id.contact_dialog_change_name);
        this.progressBar = (ProgressBar) findViewById(R.id.contact_dialog_progress_bar);

        this.progressBar.setVisibility(View.GONE);

        this.cancelButton.setOnClickListener(new ContactCancelListener(this));
        this.nameEditText.addTextChangedListener(new ContactNameWatcher(this));
        this.confirmButton.setOnClickListener(new ContactSubmitListener(this));
        this.setOnDismissListener(new ContactDismissListener(this));
    }

    public static String filterIllegalChars(String name)
    {
        // Removes / * the full-width colon & { # \ " < > | newline and tab. Unlike the file and
        // audio filters it keeps '.' and '?', so "Home#2" becomes "Home2".
        Pattern p = Pattern.compile("[\\/*：&{#\\\\\"<>|\n\t]");
        Matcher m = p.matcher(name);
        name = m.replaceAll("");
        return name;
    }

    public final void showRename(String name, String phoneNumber)
    {
        // Behaves the same as the listener variant, with a null callback.
        this.showRenameWithListener(name, phoneNumber, null);
    }

    public final void showRenameWithListener(String name, String phoneNumber, ContactRenameCallback listener)
    {
        this.phoneNumber = phoneNumber;
        this.contactName = name;

        // Only the text before the first '#' is edited, while contactName keeps the full string.
        // "Home#2" shows "Home", and a name without '#' shows in full.
        this.nameEditText.setText(this.contactName.split("#")[0]);

        this.listener = listener;

        this.show();
    }
}
