/*
 * Stores fresh_start as false through SharedPreferencesUtil, then finishes the activity held by
 * the step view.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;

/**
 * 帮助页面第一步骤的跳过按钮监听事件
 */
final class HelperStepOneSkipListener implements View.OnClickListener {

    final HelperStepOneView  stepOneView;

    HelperStepOneSkipListener(HelperStepOneView stepOneView) {
        this.stepOneView = stepOneView;
    }

    @Override
    public void onClick(View v) {
        // The flag is written before finish().
        new SharedPreferencesUtil(stepOneView.activity).putBoolean2("fresh_start", false);
        stepOneView.activity.finish();
    }
}
