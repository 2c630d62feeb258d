package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

/**
 * Modal prompt: the help button opens HelperActivity, the cancel button only closes it. Back still
 * cancels, since only outside touches are disabled.
 */
public final class GuideDialog extends Dialog
{
  Activity activity;
  private Button cancelButton;
  private Button helpButton;
  private TextView messageText;
  
  public GuideDialog(Activity paramActivity)
  {
    super(paramActivity, 2131296258);
    activity=paramActivity;
    setContentView(2130903093);
    // 17 is Gravity.CENTER. ColorDrawable(0) makes the window background transparent, so only the
    // layout is drawn.
    getWindow().getAttributes().gravity = 17;
    setCanceledOnTouchOutside(false);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    helpButton=((Button)findViewById(2131427571));
    cancelButton=((Button)findViewById(2131427572));
    messageText=((TextView)findViewById(2131427579));
    messageText.setText(paramActivity.getString(2131231031));
    helpButton.setText(paramActivity.getString(2131231032));
    cancelButton.setText(paramActivity.getString(2131231033));
    cancelButton.setOnClickListener(new PromptDismissListener(this));
    helpButton.setOnClickListener(new OpenHelperListener(this));
  }
  
  /**
   * Calling show() again while the dialog is visible does nothing.
   */
  @Override
  public final void show()
  {
    if (!isShowing())
      super.show();
  }
}
