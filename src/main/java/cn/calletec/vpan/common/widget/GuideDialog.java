/*
 * Builds a centered prompt from the cmp_dialog layout, with a guide message and two buttons. The
 * help button starts the helper page through OpenHelperListener, and the later button closes the
 * dialog through PromptDismissListener. The content view is set before the views are looked up,
 * since findViewById searches that layout.
 */
package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import cn.calletec.vpan.R;

public final class GuideDialog extends Dialog
{
  Activity activity;
  private Button cancelButton;
  private Button helpButton;
  private TextView messageText;
  
  public GuideDialog(Activity activity)
  {
    super(activity, R.style.CustomDialog);
    this.activity=activity;
    setContentView(R.layout.cmp_dialog);
    // The transparent window background leaves only the layout drawn.
    getWindow().getAttributes().gravity = Gravity.CENTER;
    // Outside touches do not close it; the back key still can, since cancelable is left at its
    // default.
    setCanceledOnTouchOutside(false);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    helpButton=((Button)findViewById(R.id.bt_positive));
    cancelButton=((Button)findViewById(R.id.bt_negative));
    messageText=((TextView)findViewById(R.id.tv_info));
    messageText.setText(activity.getString(R.string.guide_message));
    helpButton.setText(activity.getString(R.string.guide_help));
    cancelButton.setText(activity.getString(R.string.guide_later));
    cancelButton.setOnClickListener(new PromptDismissListener(this));
    helpButton.setOnClickListener(new OpenHelperListener(this));
  }
  
  @Override
  public final void show()
  {
    if (!isShowing())
      super.show();
  }
}
