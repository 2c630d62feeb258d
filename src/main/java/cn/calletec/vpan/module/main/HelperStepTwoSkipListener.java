/*
 * Skips the rest of the help flow from step two. It stores fresh_start as false, so the start page
 * stops routing to the splash screen, then finishes the hosting activity.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;

/**
 * 帮助页面第二步骤的跳过按钮监听事件
 */
final class HelperStepTwoSkipListener implements View.OnClickListener {

    final HelperStepTwoView  stepTwoView;

    HelperStepTwoSkipListener(HelperStepTwoView stepTwoView) {
        this.stepTwoView = stepTwoView;
    }

    @Override
    public void onClick(View v) {
        new SharedPreferencesUtil(stepTwoView.context).putBoolean2("fresh_start", false);
        stepTwoView.activity.finish();
    }
}
