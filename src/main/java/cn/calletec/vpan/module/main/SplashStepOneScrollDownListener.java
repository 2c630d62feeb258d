/*
 * Starts the downward auto-scroll of the second text box once the view has been laid out and has a
 * real height.
 */
package cn.calletec.vpan.module.main;

import android.view.ViewTreeObserver;

/**
 * 欢迎使用页面滚动文字之二初始化监听事件
 */
final class SplashStepOneScrollDownListener implements ViewTreeObserver.OnPreDrawListener {

    final SplashStepOneView  stepView;

    SplashStepOneScrollDownListener(SplashStepOneView stepView) {
        this.stepView = stepView;
    }

    @Override
    public boolean onPreDraw() {
        // onPreDraw runs before every frame, and a null secondHeight marks the first pass. So the
        // height is captured and the scroll task posted only once, and returning true still lets
        // the frame draw.
        if (stepView.secondHeight == null) {
            // 初始化
            stepView.secondHeight = stepView.scrollViewTwo.getHeight();
            stepView.scrollViewTwo.scrollTo(0, 0);
            // 启动滚动任务
            stepView.handler.post(new SplashStepOneScrollDownTask(stepView));
        }
        return true;
    }
}
