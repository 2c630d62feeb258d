/*
 * Leaves the welcome screens from the third page's enter button. It stores fresh_start as false so
 * later launches skip the welcome screens, opens the main menu that matches isFirstRun, and
 * finishes the welcome activity.
 */
package cn.calletec.vpan.module.main;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;

/**
 * 欢迎使用页面滑动到第三屏时立即体验按钮的监听事件
 */
final class StartMainOnClickListener implements View.OnClickListener {

    final SplashStepThreeView  threeView;

    StartMainOnClickListener(SplashStepThreeView threeView) {
        this.threeView = threeView;
    }

    @Override
    public void onClick(View v) {
        // 将第一次运行的标志清除
        new SharedPreferencesUtil(threeView.activity).putBoolean2("fresh_start", false);

        // 启动主菜单
        if (VpanApplication.isFirstRun) {
            // isFirstRun is set when the private-space value came back empty or the video edition
            // was chosen; that case opens the YY menu.
            threeView.activity.startActivity(new Intent(threeView.activity, MainMenuYYActivity.class));
        } else {
            threeView.activity.startActivity(new Intent(threeView.activity, MainMenuActivity.class));
        }

        // 关闭欢迎界面
        threeView.activity.finish();
    }
}
