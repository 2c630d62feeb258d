/*
 * Robolectric tests for the main menu and its video edition, the first-run guide with its helper
 * pages, the services the menu starts and stops, and the clearing of the image cache on tab
 * change. The host starts before each test. started reads the class of the next activity launched
 * from a screen, and services drains the services started since the last call. Both consume what
 * they read, so each started activity or service is seen once.
 */
package cn.calletec.vpan.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.module.manager.FtpProgressManagerFragmentActivity;
import cn.calletec.vpan.module.setting.SettingMainActivity;
import cn.calletec.vpan.service.HeartBeatService;
import cn.calletec.vpan.service.VpanClientService;

/** The main menus, the guide and the helper. */
@RunWith(VpanTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; each call takes one intent off the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuRollsBetweenItsThreeAreasAndOpensItsTools() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertNotNull(shadowOf(menu.tabHost).getSpecByTag("private_area"));
        // Rolling to index 2 and then letting the screens settle moves the tab host to its third
        // tab and sets the third title.
        menu.rollMenu.rollTo(2);
        Screens.settle();
        assertEquals(2, menu.tabHost.getCurrentTab());
        assertEquals(menu.getString(R.string.main_menu_text_third), menu.titleView.getText());

        menu.findViewById(R.id.menu_right).performClick();
        assertEquals(SettingMainActivity.class.getName(), started(menu));
        menu.findViewById(R.id.menu_left).performClick();
        assertEquals(FtpProgressManagerFragmentActivity.class.getName(), started(menu));
        // Opening the menu has stored a version_update_date other than -1.
        assertNotEquals(-1, new SharedPreferencesUtil(menu).getLong("version_update_date"));
    }

    @Test
    public void videoEditionMenuSwitchesByItsTags() {
        MainMenuYYActivity menu = Robolectric.buildActivity(MainMenuYYActivity.class).setup().get();
        assertNotNull(shadowOf(menu.tabHost).getSpecByTag("public_area"));
        // The video edition has a public tab and no private one; the right image moves it to tab 1
        // and sets the matching title.
        assertNull(shadowOf(menu.tabHost).getSpecByTag("private_area"));
        menu.rightImage.performClick();
        assertEquals(1, menu.tabHost.getCurrentTab());
        assertEquals(menu.getString(R.string.main_menu_yy_second_title), menu.titleView.getText());
    }

    @Test
    public void guideShowsOnceAndLeadsThroughTheHelper() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // A first start shows the guide, and its positive button opens HelperActivity.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.bt_positive).performClick();
        assertEquals(HelperActivity.class.getName(), started(menu));
        // The dialog record is cleared so that a second menu showing no dialog proves the guide
        // appears only once.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());

        HelperActivity helper = Robolectric.buildActivity(HelperActivity.class).setup().get();
        ViewPager pager = (ViewPager) helper.findViewById(R.id.helper_pager);
        // Each next button advances the pager by one, and the finish button on the third page
        // closes the helper.
        helper.stepViews.get(0).findViewById(R.id.helper_step_one_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        helper.stepViews.get(1).findViewById(R.id.helper_step_two_next).performClick();
        helper.stepViews.get(2).findViewById(R.id.helper_step_two_finish).performClick();
        assertTrue(helper.isFinishing());

        HelperActivity skipped = Robolectric.buildActivity(HelperActivity.class).setup().get();
        // Skip closes the helper from page 0 and stores fresh_start as false.
        skipped.stepViews.get(0).findViewById(R.id.helper_step_one_skip).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(0, ((ViewPager) skipped.findViewById(R.id.helper_pager)).getCurrentItem());
        assertFalse(new SharedPreferencesUtil(skipped).getBoolean("fresh_start", true));
    }

    @Test
    public void menuRunsTheServicesWhileShownAndLeavesOnSecondBack() {
        ActivityController<MainMenuActivity> controller =
                Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = controller.get();
        // While the menu is shown, the heartbeat service has been started.
        assertTrue(services().contains(HeartBeatService.class.getName()));
        // The close-system-dialogs broadcast with reason "homekey" turns isDebug on, and a pause
        // followed by a resume turns it off again.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Screens.settle();
        assertTrue(VpanApplication.isDebug);
        controller.pause().resume();
        assertFalse(VpanApplication.isDebug);

        // The first back press keeps the menu open; only a second one finishes it.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isFinishing());

        // After a login, destroying the menu clears the password and stops the client service,
        // which shows up among the drained stopped services.
        TestHost.login();
        controller.pause().stop().destroy();
        assertEquals(null, VpanApplication.getPassword());
        List<String> stopped = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            stopped.add(intent.getComponent().getClassName());
        }
        assertTrue(stopped.contains(VpanClientService.class.getName()));
    }

    /** The services started since the last call. */
    static List<String> services() {
        List<String> names = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void tabSelectionClearsTheImageCache() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ImageLoader.getInstance().getMemoryCache().put("photo",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Selecting tab 1 leaves the image loader's memory cache with no keys.
        new MainMenuTabChangeListener(menu).onItemSelected(1);
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }
}
