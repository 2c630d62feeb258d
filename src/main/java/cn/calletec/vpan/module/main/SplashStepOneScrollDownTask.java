/*
 * Scrolls the second text box down 5 pixels per step and reposts itself every 50 ms while the
 * remaining height is not negative.
 */
package cn.calletec.vpan.module.main;

/**
 * 欢迎使用页面滚动文字之二滚动任务
 */
final class SplashStepOneScrollDownTask implements Runnable {

    final SplashStepOneView  stepView;

    SplashStepOneScrollDownTask(SplashStepOneView stepView) {
        this.stepView = stepView;
    }

    @Override
    public void run() {
        // 自动向下滚动
        stepView.scrollViewTwo.scrollBy(0, 5);
        // For a height of 100 the check sees 100, 95, …, 0, so it reposts 21 times and stops after
        // 22 scrolls.
        if (stepView.secondHeight >= 0) {
            stepView.secondHeight -= 5;
            // 再次触发滚动
            stepView.handler.postDelayed(new SplashStepOneScrollDownTask(stepView), 50);
        }
    }
}
