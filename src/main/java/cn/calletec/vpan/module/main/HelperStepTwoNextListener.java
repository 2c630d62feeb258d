/*
 * Moves the help pager one page forward from step two by reading its current index and adding one
 * to it.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

/**
 * 帮助页面第二步骤的下一步按钮监听事件
 */
final class HelperStepTwoNextListener implements View.OnClickListener {

    final HelperStepTwoView  stepTwoView;

    HelperStepTwoNextListener(HelperStepTwoView stepTwoView) {
        this.stepTwoView = stepTwoView;
    }

    @Override
    public void onClick(View v) {
        stepTwoView.pager.setCurrentItem(stepTwoView.pager.getCurrentItem() + 1);
    }
}
