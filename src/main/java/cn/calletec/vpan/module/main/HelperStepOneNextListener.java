/*
 * Moves the help pager from step one to the next page by reading its current index and adding one.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

/**
 * 帮助页面第一步骤的下一步按钮监听事件
 */
final class HelperStepOneNextListener implements View.OnClickListener {

	final HelperStepOneView  stepOneView;

	HelperStepOneNextListener(HelperStepOneView stepOneView) {
		this.stepOneView = stepOneView;
	}

	@Override
	public void onClick(View v) {
		stepOneView.pager.setCurrentItem(stepOneView.pager.getCurrentItem() + 1);
	}
}
