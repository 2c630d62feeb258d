/*
 * Selects the second tab of the YY main menu. It records index 1, shows that tab and sets the
 * second YY title, then swaps in the matching icons for the right and left tabs.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

import cn.calletec.vpan.R;

final class MainTabSecondClickListener implements View.OnClickListener {

    final MainMenuYYActivity activity;
    
    MainTabSecondClickListener(MainMenuYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageIndex = 1;
        activity.tabHost.setCurrentTab(activity.imageIndex);

        // 设置标题
        activity.titleView.setText(activity.getString(R.string.main_menu_yy_second_title));

        // 右边Tab的图标
        activity.rightImage.setImageBitmap(activity.bitmap4);
        // 左边Tab的图标
        activity.leftImage.setImageBitmap(activity.bitmap1);

        // 切换Tab上的文字颜色
        activity.footerView.setTextColor(activity.getResources().getColor(R.color.color1));
        // The footer gets color1 and the subtitle gets the plain tab color, the reverse of what
        // the first tab's listener sets.
        activity.subtitleView.setTextColor(activity.getResources().getColor(R.color.mainmenu_tabs_color));
    }
}
