/*
 * Starts the upward auto-scroll of the first text box once the view has been laid out and has a
 * real height.
 */
package cn.calletec.vpan.module.main;

import android.view.ViewTreeObserver;

/**
 * 欢迎使用页面滚动文字之一初始化监听事件
 */
final class SplashStepOneScrollInitListener implements ViewTreeObserver.OnPreDrawListener {

    final SplashStepOneView  stepView;

    SplashStepOneScrollInitListener(SplashStepOneView stepView) {
        this.stepView = stepView;
    }

    @Override
    public boolean onPreDraw() {
        // A null firstHeight marks the first pre-draw pass, so setup happens once. Scrolling to
        // the full height first leaves the upward task room to move back toward the top.
        if (stepView.firstHeight == null) {
            // 初始化
            stepView.firstHeight = stepView.scrollViewOne.getHeight();
            stepView.scrollViewOne.scrollTo(0, stepView.firstHeight);
            // 启动滚动任务
            stepView.handler.post(new SplashStepOneScrollUpTask(stepView));
        }
        return true;
    }
}
