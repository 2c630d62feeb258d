/*
 * Ends the help flow on the last step by finishing the activity held by the step-three view, which
 * closes the help screen.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

/**
 * 帮助页面第三步骤的完成按钮监听事件
 */
final class HelperStepThreeFinishListener implements View.OnClickListener {

    final HelperStepThreeView  stepThreeView;

    HelperStepThreeFinishListener(HelperStepThreeView stepThreeView) {
        this.stepThreeView = stepThreeView;
    }

    @Override
    public void onClick(View v) {
        stepThreeView.activity.finish();
    }
}
