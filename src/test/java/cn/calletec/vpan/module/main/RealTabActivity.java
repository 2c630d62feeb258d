package cn.calletec.vpan.module.main;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's own TabActivity shadow hands out a new bare TabHost; this one leaves TabActivity
 * as Android has it, so the main menus find their layout's tab host (an AnimationTabHost).
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
