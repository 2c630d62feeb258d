/*
 * Attached by GuideDialog to its help button. It starts HelperActivity from the activity the
 * dialog was built with, then dismisses the dialog.
 */
package cn.calletec.vpan.common.widget;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.main.HelperActivity;

// 帮助按钮：去帮助页面
final class OpenHelperListener implements View.OnClickListener
{

	final GuideDialog dialog;

    OpenHelperListener(GuideDialog guideDialog)
    {
        dialog = guideDialog;
    }

    // 启动HelperActivity并关闭弹窗
    public final void onClick(View v)
    {
        GuideDialog dialog = this.dialog;
        Intent intent=new Intent(dialog.activity, HelperActivity.class);
        dialog.activity.startActivity(intent);
        dialog.dismiss();
    }
}
