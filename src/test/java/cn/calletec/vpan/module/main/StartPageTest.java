/*
 * Drives StartPageActivity through its routes. Each test starts TestHost and may change the
 * device's sizes, the fresh_start preference, the vpan.CommondHead property or the Wi-Fi. It then
 * launches the page with start() and checks the screen the page started, the dialog it showed,
 * VpanApplication.isFirstRun, and whether /cgi-bin/getspace reached the host. start() keeps the
 * activity in page, so a test can click a dialog button and then read what the page started after
 * it.
 */
package cn.calletec.vpan.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.service.CheckVpanVersionService;

/** The start: StartPageActivity asks the device and routes. */
@RunWith(VpanTestRunner.class)
public class StartPageTest {

    private StartPageActivity page;

    @Before
    public void setUp() {
        TestHost.start();
    }

    /** Launches the start page and lets its request and 1 s animation run. */
    private Intent start() throws Exception {
        page = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The page ends in one of two ways: it finishes after starting the next screen, or it
        // shows a dialog and stays. Screens.await fails after 15 s if neither happens.
        Screens.await(() -> page.isFinishing() || ShadowDialog.getLatestDialog() != null);
        // Null in the dialog cases, where nothing has been started yet.
        return shadowOf(page).getNextStartedActivity();
    }

    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting first makes a dismissed dialog fail the test instead of taking a click.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void proDeviceOpensTheSplashAndThenTheMainMenu() throws Exception {
        Intent next = start();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(VpanApplication.isFirstRun);
        assertTrue(page.isFinishing());
        assertTrue(TestHost.received("/cgi-bin/getspace"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Index 2 is the third and last step page; its main button leaves the splash.
        SplashStepThreeView last = (SplashStepThreeView) splash.stepViews.get(2);
        last.findViewById(R.id.mainButton).performClick();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash is expected to store fresh_start as false once it is passed.
        assertFalse(new SharedPreferencesUtil(splash).getBoolean("fresh_start", true));
    }

    @Test
    public void deviceWithoutPrivateAreaIsTheVideoEdition() throws Exception {
        // An empty privateSize, with fresh_start already stored false, routes straight to the
        // video edition's menu.
        TestHost.device().set("privateSize", "");
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putBoolean2("fresh_start", false);
        Intent next = start();
        assertEquals(MainMenuYYActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(VpanApplication.isFirstRun);
    }

    @Test
    public void deviceWithoutPublicAreaShowsTheErrorAndEnds() throws Exception {
        TestHost.device().set("publicSize", "");
        assertEquals(null, start());
        click(R.id.dialog_confirm_btn);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unreachableDeviceAsksForTheEditionAndChecksItLater() throws Exception {
        // Points the app's requests at port 1 of the loopback address, where the test expects no
        // answer, so the page falls back to asking which edition to use.
        System.setProperty("vpan.CommondHead", "http://127.0.0.1:1/cgi-bin/");
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putBoolean2("fresh_start", false);
        assertEquals(null, start());
        click(R.id.dialog_cancel_btn);
        Activity app = page;
        assertEquals(MainMenuYYActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(VpanApplication.isFirstRun);
        // Cancelling picks the video edition now and queues CheckVpanVersionService to check the
        // edition later.
        assertEquals(CheckVpanVersionService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wifiOffAsksForTheEditionWithoutARequest() throws Exception {
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setWifiEnabled(false);
        // With Wi-Fi off, the page shows its dialog without sending getspace, as the last assert
        // checks; confirming then picks the splash route.
        assertEquals(null, start());
        click(R.id.dialog_confirm_btn);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(VpanApplication.isFirstRun);
        assertFalse(TestHost.received("/cgi-bin/getspace"));
    }
}
