/*
 * Selects the first tab of the YY main menu. It records index 0, shows that tab and sets the first
 * title, then swaps in the matching icons for the left and right tabs.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

import cn.calletec.vpan.R;

final class MainTabFirstClickListener implements View.OnClickListener {

    final MainMenuYYActivity activity;
    
    MainTabFirstClickListener(MainMenuYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageIndex = 0;
        activity.tabHost.setCurrentTab(activity.imageIndex);

        // 设置标题
        activity.titleView.setText(activity.getString(R.string.main_menu_text_first));

        // 左边Tab的图标
        activity.leftImage.setImageBitmap(activity.bitmap3);
        // 右边Tab的图标
        activity.rightImage.setImageBitmap(activity.bitmap2);

        // 切换Tab上的文字颜色
        activity.subtitleView.setTextColor(activity.getResources().getColor(R.color.color1));
        // The subtitle gets color1 and the footer gets the plain tab color, the reverse of what
        // the second tab's listener sets.
        activity.footerView.setTextColor(activity.getResources().getColor(R.color.mainmenu_tabs_color));
    }
}
