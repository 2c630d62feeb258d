/*
 * Click listener that dismisses the audio rename dialog it holds, whichever view it is attached
 * to.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

// 关闭弹窗
final class AudioNameDismissListener implements View.OnClickListener {
    final AudioNameChandeDialog dialog;

    AudioNameDismissListener(AudioNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
