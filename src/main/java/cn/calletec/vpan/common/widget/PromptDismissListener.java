/*
 * Attached by GuideDialog to its later button; it dismisses the dialog and does nothing else.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

// 取消按钮：直接关闭弹窗（就是不去帮助文档）
final class PromptDismissListener implements View.OnClickListener {
    final GuideDialog dialog;

    PromptDismissListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
