/*
 * Runs each settings screen through a successful change against the stub device and checks the
 * value the device then holds. Most tests follow one path: open the screen from the menu, wait
 * until the device's reply has filled it, submit or click, wait for the success toast, then read
 * the key back with device.get. Replies come asynchronously, so every check after a request goes
 * through await or awaitToast. Some tests also check app-side state, such as VpanApplication's
 * password, scale factor or ready flag, or a saved preference.
 */
package cn.calletec.vpan.module.setting;

import static cn.calletec.vpan.TestHost.await;
import static cn.calletec.vpan.module.setting.Screens.awaitToast;
import static cn.calletec.vpan.module.setting.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.widget.CustomAlertDialog;
import cn.calletec.vpan.service.VpanClientService;
import stub.device.VpanDevice;

@RunWith(VpanTestRunner.class)
public class SettingJobsTest {

    /**
     * The stub device for the current test; tests read back the keys a command should have
     * changed.
     */
    private VpanDevice device;

    @Before
    public void setUp() {
        TestHost.start();
        TestHost.login();
        device = TestHost.device();
    }

    @Test
    public void spacePanelShowsBothAreas() {
        final SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // The used-area total and the other area's total arrive in one device reply, so the first
        // await covers both texts.
        await(() -> main.totalText.getText().toString().endsWith("共4GB"));
        assertTrue(main.spaceText.getText().toString().endsWith("共8GB"));
    }

    @Test
    public void connectionNumberIsSaved() {
        final SettingConnectNoActivity screen = open(R.id.setting_activity_menu_item_connect_no,
                SettingConnectNoActivity.class);
        // "5" is the stub's starting maximum, so waiting for it shows the screen has loaded before
        // it is overwritten.
        await(() -> "5".equals(screen.numberEdit.getText().toString()));
        Screens.submit(screen, R.id.save_btn, new TextView[] {screen.numberEdit, screen.confirmEdit},
                "8", device.password());
        // The confirm field carries the device password, as the check screen requires.
        awaitToast(screen.getString(R.string.resetConnectNumSuccessNeedToRestartUDisk));
        assertEquals("8", device.get("maxClients"));
    }

    @Test
    public void devicePasswordIsChanged() {
        SettingHostPasswdActivity screen = open(R.id.host_passwd_layout, SettingHostPasswdActivity.class);
        Screens.submit(screen, R.id.clean_btn, new TextView[] {screen.oldPasswdEdit,
                screen.newPasswdEdit, screen.confirmPasswdEdit}, device.password(), "secret88", "secret88");
        awaitToast(screen.getString(R.string.setting_passwd_toast_success));
        // Both the device and the app's stored copy must hold the new password, or later commands
        // would use the old one.
        assertEquals("secret88", device.password());
        assertEquals("secret88", VpanApplication.getPassword());
    }

    @Test
    public void wifiNameIsRenamed() {
        final SettingWiFiNameActivity screen = open(R.id.wifi_name_layout, SettingWiFiNameActivity.class);
        // "VPAN-TEST" is the stub's starting Wi-Fi name.
        await(() -> "VPAN-TEST".equals(screen.nameEdit.getText().toString()));
        Screens.submit(screen, R.id.save_btn, new TextView[] {screen.hiddenEdit, screen.nameEdit},
                device.password(), "MyDisk");
        awaitToast(screen.getString(R.string.wifiname_ok));
        assertEquals("MyDisk", device.get("wifiName"));
    }

    @Test
    public void wifiPasswordIsChanged() {
        final SettingWiFiPasswdActivity screen = open(R.id.setting_activity_menu_item_wifi_password,
                SettingWiFiPasswdActivity.class);
        // The box is ticked once the screen has loaded a device that has a Wi-Fi password.
        await(() -> screen.showCheck.isChecked());
        Screens.submit(screen, R.id.save_btn, new TextView[] {screen.passwordEdit, screen.confirmEdit,
                screen.oldEdit}, device.password(), "new$key+12", "new$key+12");
        awaitToast(screen.getString(R.string.wifi_ok));
        // The key holds "$" and "+", so it must reach the device unchanged.
        assertEquals("new$key+12", device.get("wifiPasswd"));
        // On success the screen closes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wifiPasswordIsDisabledAndTurnedBackOn() {
        final SettingWiFiPasswdActivity screen = open(R.id.setting_activity_menu_item_wifi_password,
                SettingWiFiPasswdActivity.class);
        await(() -> screen.showCheck.isChecked());
        // Unticking asks for confirmation; confirming sends an empty password.
        screen.showCheck.performClick();
        screen.dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        awaitToast(screen.getString(R.string.wifi_ok));
        assertEquals("", device.get("wifiPasswd"));

        // A fresh screen must read the cleared state back from the device: the input area hidden
        // and the box unticked.
        final SettingWiFiPasswdActivity again = open(R.id.setting_activity_menu_item_wifi_password,
                SettingWiFiPasswdActivity.class);
        await(() -> again.dialogLayout.getVisibility() == View.GONE);
        assertFalse(again.showCheck.isChecked());
        // Ticking again reopens the inputs for a new key.
        again.showCheck.performClick();
        Screens.submit(again, R.id.save_btn, new TextView[] {again.passwordEdit, again.confirmEdit,
                again.oldEdit}, device.password(), "backon123", "backon123");
        awaitToast(again.getString(R.string.wifi_ok));
        assertEquals("backon123", device.get("wifiPasswd"));
    }

    @Test
    public void sleepTimeIsShownAndSaved() {
        final SettingSleepTimeActivity screen = open(R.id.sleep_time_layout, SettingSleepTimeActivity.class);
        // check600 turns visible once the device's current sleep time has been shown.
        await(() -> screen.check600.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.option_1800_layout).performClick();
        screen.findViewById(R.id.save_btn).performClick();
        awaitToast(screen.getString(R.string.sleep_save_ok));
        // Choosing the 1800 row is stored on the device as "180".
        assertEquals("180", device.get("sleepTime"));
    }

    @Test
    public void editionIsChosenAndStored() {
        SettingVersionActivity screen = open(R.id.scaling_layout, SettingVersionActivity.class);
        screen.findViewById(R.id.high_density_layout).performClick();
        screen.findViewById(R.id.save_btn).performClick();
        // Saving high density sets the app's scale factor to 1.0 at once.
        assertEquals(1.0f, VpanApplication.scaleFactor, 0);
        screen.findViewById(R.id.standard_layout).performClick();
        assertEquals(View.GONE, screen.highDensityCheck.getVisibility());
        screen.findViewById(R.id.save_btn).performClick();
        // Saving standard stores 1.5 under vpan_version and restarts VpanClientService.
        assertEquals(1.5f, screen.getSharedPreferences("vpan_sp", Context.MODE_PRIVATE)
                .getFloat("vpan_version", 0), 0);
        assertEquals(VpanClientService.class.getName(),
                shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aboutAndAdviceShowTheirTexts() {
        SettingAboutUsActivity about = open(R.id.about_us_layout, SettingAboutUsActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_us_version_num)).getText().toString());
        SettingAdviceActivity advice = open(R.id.feed_back_layout, SettingAdviceActivity.class);
        advice.findViewById(R.id.advice_text).performClick();
        // The advice text opens a tip dialog; its text view holds the advice string.
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_tv_font);
        assertEquals(advice.getString(R.string.tip_content_advice), tip.getText().toString());
    }

    @Test
    public void diskIsResized() {
        final SettingResizeDiskActivity screen = open(R.id.resize_disk_layout, SettingResizeDiskActivity.class);
        await(() -> screen.seekBar.getProgress() == 33);
        // "4.00" in the used field matches progress 33.
        assertEquals("4.00", screen.usedEdit.getText().toString());
        Screens.submit(screen, R.id.resize_save_btn, new TextView[] {screen.remainEdit, screen.usedEdit,
                screen.totalEdit}, "7.00", "5.00", device.password());
        // the progress dialog is an AlertDialog too: the device has answered once it closes
        await(() -> !screen.progressDialog2.isShowing());
        assertNotSame(screen.progressDialog2, ShadowAlertDialog.getLatestAlertDialog());
        // The entered sizes reach the device multiplied by 1024 * 1024, so "7.00" becomes 7340032
        // and "5.00" becomes 5242880.
        assertEquals(String.valueOf(7 * 1024 * 1024), device.get("publicSize"));
        assertEquals(String.valueOf(5 * 1024 * 1024), device.get("privateSize"));
    }

    @Test
    public void relayJoinsTheChosenNetwork() {
        final SettingWifiConnectActivity screen = open(R.id.connect_no_layout, SettingWifiConnectActivity.class);
        // The stub offers two networks to join.
        await(() -> screen.wifiAdapter.getCount() == 2);
        // Clicking the first row opens the helper's password input for that network.
        shadowOf((ListView) screen.findViewById(R.id.wifi_list_view)).performItemClick(0);
        screen.wifiHelper.passwordInput.setText("homekey99");
        screen.wifiHelper.findViewById(R.id.pwd_wifi_info_confirm).performClick();
        // The phone leaves the device's Wi-Fi when the device reconfigures it.
        shadowOf(screen.wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance());
        // A CustomAlertDialog appears only after the device has been reconfigured and the phone
        // has left its Wi-Fi.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        assertEquals("HomeNet", device.get("wwanSsid"));
        assertEquals("homekey99", device.get("wwanPsk"));
        // The stub's network uses psk, and the screen passes that security type on.
        assertEquals("psk", device.get("wwanRsn"));
    }

    @Test
    public void updateCheckAnswersAndQuitLogsOut() {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        main.findViewById(R.id.check_update_layout).performClick();
        // The stub reports no newer version, so only the no-update toast appears.
        awaitToast(main.getString(R.string.setting_version_toast_no));
        main.findViewById(R.id.setting_quit_btn).performClick();
        assertTrue(main.isFinishing());
        // Quitting finishes the menu and clears the app's ready flag, which logs the user out.
        assertEquals(false, VpanApplication.isReady);
    }
}
