/*
 * Shows a three-page helper in a ViewPager, and each page is a custom step view wired to the pager
 * or the activity it needs for navigation. The pager is looked up before the step views are built,
 * so setPager receives the live pager and not null. The list is filled before the adapter, which
 * is handed this activity, is set.
 */
package cn.calletec.vpan.module.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import cn.calletec.vpan.R;

import java.util.ArrayList;
import java.util.List;

public class HelperActivity extends Activity {
    private ViewPager pager;
    List<View> stepViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.helper);
        pager = (ViewPager)findViewById(R.id.helper_pager);
        stepViews = new ArrayList<View>();
        stepViews.add(new HelperStepOneView(this).setPager(pager));
        stepViews.add(new HelperStepTwoView(this).setActivity(this).setPager(pager));
        stepViews.add(new HelperStepThreeView(this).setActivity(this));
        pager.setAdapter(new HelperPagerAdapter(this));
    }
}
