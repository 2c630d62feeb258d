/*
 * Scrolls the first text box up 5 pixels per step and reposts itself every 50 ms while the
 * remaining height is not negative.
 */
package cn.calletec.vpan.module.main;

/**
 * 欢迎使用页面滚动文字之一滚动任务
 */
final class SplashStepOneScrollUpTask implements Runnable {

    final SplashStepOneView  stepView;

    SplashStepOneScrollUpTask(SplashStepOneView stepView) {
        this.stepView = stepView;
    }

    @Override
    public void run() {
        // 自动向上滚动
        stepView.scrollViewOne.scrollBy(0, -5);
        // For a height of 60 the check sees 60, 55, …, 0, so it reposts 13 times and stops after
        // 14 scrolls.
        if (stepView.firstHeight >= 0) {
            stepView.firstHeight -= 5;
            // 再次触发滚动
            stepView.handler.postDelayed(new SplashStepOneScrollUpTask(stepView), 50);
        }
    }
}
