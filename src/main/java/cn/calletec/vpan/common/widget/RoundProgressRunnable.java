/*
 * Performs one animation step for RoundProgressBar: it moves progress toward targetProgress and
 * redraws through updateProgress. It does nothing while the target is 0.
 */
package cn.calletec.vpan.common.widget;

final class RoundProgressRunnable implements Runnable {
	final RoundProgressBar progressBar;

	RoundProgressRunnable(RoundProgressBar roundprogressbar) {
		progressBar = roundprogressbar;
	}

	public final void run() {
		if (progressBar.progress < 0 && progressBar.targetProgress > 100)
			throw new IllegalArgumentException(
					"progress not less than 0 andr targetprogress not more than 100");
		if (progressBar.targetProgress != 0) {
			// When not decreasing, progress at or below the target rises by 2 per step. Once past
			// the target it rises by 1, and if it goes beyond target + 3, handleOvershoot is
			// called and progress is clamped there. Example: target 50, progress 54 becomes 55,
			// which exceeds 53, so it is clamped to 53.
			if (!progressBar.decreasing) {
				if (progressBar.progress > progressBar.targetProgress) {
					RoundProgressBar roundprogressbar = progressBar;
					roundprogressbar.progress = roundprogressbar.progress + 1;
					if (progressBar.progress > progressBar.targetProgress + 3) {
						RoundProgressBar.handleOvershoot(progressBar);
						progressBar.progress = progressBar.targetProgress + 3;
					}
				} else {
					RoundProgressBar roundprogressbar1 = progressBar;
					roundprogressbar1.progress = roundprogressbar1.progress + 2;
				}
			} else if (progressBar.progress > progressBar.targetProgress) {
				RoundProgressBar roundprogressbar2 = progressBar;
				roundprogressbar2.progress = roundprogressbar2.progress - 1;
			} else {
				progressBar.progress = progressBar.targetProgress;
				return;
			}
			progressBar.updateProgress(progressBar.progress);
		}
	}
}
