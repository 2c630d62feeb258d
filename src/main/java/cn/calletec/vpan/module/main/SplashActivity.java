/*
 * Shows three splash pages in a ViewPager built from the helper layout. Only the last page gets
 * the activity reference. The list is filled before the SplashPagerAdapter, which receives this
 * activity, is set.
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

public class SplashActivity extends Activity {
    private ViewPager pager;
    List<View> stepViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, where the platform requires it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.helper);
        stepViews = new ArrayList<View>();
        stepViews.add(new SplashStepOneView(this));
        stepViews.add(new SplashStepTwoView(this));
        stepViews.add(new SplashStepThreeView(this).setActivity(this));
        pager = (ViewPager)findViewById(R.id.helper_pager);
        pager.setAdapter(new SplashPagerAdapter(this));
    }
}
