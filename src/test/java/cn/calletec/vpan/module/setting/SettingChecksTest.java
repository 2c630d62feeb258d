/*
 * Checks that each settings screen turns down bad input with a toast and sends nothing to the
 * device. Each test opens a screen from the menu with Screens.open, fills its fields through
 * Screens.submit and compares the toast it returns. Some tests wait for a toast that arrives later
 * instead. Most tests end with Screens.sent, which looks up the command path of a NativeClass
 * method in a system property and searches the stub device's request log for it. setUp starts the
 * stub host and logs in before every test.
 */
package cn.calletec.vpan.module.setting;

import static cn.calletec.vpan.TestHost.await;
import static cn.calletec.vpan.module.setting.Screens.awaitToast;
import static cn.calletec.vpan.module.setting.Screens.open;
import static cn.calletec.vpan.module.setting.Screens.sent;
import static cn.calletec.vpan.module.setting.Screens.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;

/** What each settings screen refuses before it sends a command to the device. */
@RunWith(VpanTestRunner.class)
public class SettingChecksTest {

    /**
     * The stub device's current password, read in setUp; tests type it wherever one check must
     * pass so that the next rule is the one that fails.
     */
    private String password;

    @Before
    public void setUp() {
        // The host must be started before login, since login talks to the stub device.
        TestHost.start();
        TestHost.login();
        password = TestHost.device().password();
    }

    @Test
    public void connectionNumberChecks() {
        final SettingConnectNoActivity s = open(R.id.setting_activity_menu_item_connect_no,
                SettingConnectNoActivity.class);
        // Waits until the screen has filled the count it read from the device, so the checks run
        // against a loaded screen.
        await(() -> s.numberEdit.length() > 0);
        TextView[] f = {s.numberEdit, s.confirmEdit};
        // The confirm field takes the device password, so "wrong" there trips the password check
        // before the number is looked at.
        assertEquals(s.getString(R.string.confirm_password_diff), submit(s, R.id.save_btn, f, "8", "wrong"));
        // With the right password, 21 and "x" get the range and format messages, which the screen
        // shows as literal text rather than string resources.
        assertEquals("请输入1到20的整数", submit(s, R.id.save_btn, f, "21", password));
        assertEquals("输入格式错误", submit(s, R.id.save_btn, f, "x", password));
        // Three clients are connected on the stub, so a maximum of 2 is refused; that refusal
        // needs a device reply, hence awaitToast instead of submit's return value.
        TestHost.device().set("curClients", "3");
        submit(s, R.id.save_btn, f, "2", password);
        awaitToast(s.getString(R.string.resetMaxClientLessThanCurClient));
        assertFalse(sent("VSConNum"));
    }

    @Test
    public void devicePasswordChecks() {
        SettingHostPasswdActivity s = open(R.id.host_passwd_layout, SettingHostPasswdActivity.class);
        TextView[] f = {s.oldPasswdEdit, s.newPasswdEdit, s.confirmPasswdEdit};
        // The old password stays correct in the first three calls, so only the rule on the new
        // fields can fail: empty, too short "abc", then two entries that differ.
        assertEquals(s.getString(R.string.setting_passwd_toast_non), submit(s, R.id.clean_btn, f, password, "", ""));
        assertEquals(s.getString(R.string.setting_passwd_toast_format), submit(s, R.id.clean_btn, f, password, "abc", "abc"));
        assertEquals(s.getString(R.string.setting_passwd_toast_equal), submit(s, R.id.clean_btn, f, password, "abcdef1", "abcdef2"));
        // A valid, matching new password with a wrong old one gets the error2 toast.
        assertEquals(s.getString(R.string.setting_passwd_toast_error2), submit(s, R.id.clean_btn, f, "wrong1", "abcdef1", "abcdef1"));
        assertFalse(sent("VSUpwd"));
    }

    @Test
    public void wifiNameChecks() {
        final SettingWiFiNameActivity s = open(R.id.wifi_name_layout, SettingWiFiNameActivity.class);
        // ssid is filled from the device reply; the nochange check below compares against it.
        await(() -> s.ssid != null);
        TextView[] f = {s.hiddenEdit, s.nameEdit};
        assertEquals(s.getString(R.string.passwd_empty), submit(s, R.id.save_btn, f, "", "Other"));
        // null keeps "Other" from the call before, so only the password differs.
        assertEquals(s.getString(R.string.passwd_error), submit(s, R.id.save_btn, f, "wrong", null));
        assertEquals(s.getString(R.string.wifiname_empty), submit(s, R.id.save_btn, f, password, ""));
        assertEquals(s.getString(R.string.wifiname_nochange), submit(s, R.id.save_btn, f, null, s.ssid));
        // With the app's stored password cleared, even the device password is refused, so the
        // screen checks against VpanApplication's copy.
        VpanApplication.setPassword(null);
        assertEquals(s.getString(R.string.passwd_error), submit(s, R.id.save_btn, f, password, "Other"));
        assertFalse(sent("VSWName"));
    }

    @Test
    public void wifiPasswordChecks() {
        SettingWiFiPasswdActivity s = open(R.id.setting_activity_menu_item_wifi_password,
                SettingWiFiPasswdActivity.class);
        TextView[] f = {s.passwordEdit, s.confirmEdit, s.oldEdit};
        // The first field holds the device password; the other two are the new key and its repeat.
        assertEquals(s.getString(R.string.passwd_error), submit(s, R.id.save_btn, f, "wrong", "newkey123", "newkey123"));
        assertEquals(s.getString(R.string.input_empty), submit(s, R.id.save_btn, f, password, "", "newkey123"));
        // null keeps the correct password typed in the call before.
        assertEquals(s.getString(R.string.input_count_error), submit(s, R.id.save_btn, f, null, "short1", "short1"));
        assertEquals(s.getString(R.string.input_error), submit(s, R.id.save_btn, f, null, "newkey123", "newkey124"));
        assertFalse(sent("VSWPwd"));
    }

    @Test
    public void resizeAndRelayChecks() {
        final SettingResizeDiskActivity s = open(R.id.resize_disk_layout, SettingResizeDiskActivity.class);
        // Progress 33 comes from the stub's disk sizes once the device has answered.
        await(() -> s.seekBar.getProgress() == 33);
        s.usedEdit.requestFocus();
        // Typing "." into the focused used field must leave the bar at 33.
        s.usedEdit.setText(".");
        assertEquals(33, s.seekBar.getProgress());
        // The total field takes the password here, so "wrong" is refused and zoneResize is never
        // sent.
        assertEquals(s.getString(R.string.setting_passwd_toast_error2),
                submit(s, R.id.resize_save_btn, new TextView[] {s.totalEdit}, "wrong"));
        assertFalse(sent("zoneResize"));
        final SettingWifiConnectActivity r = open(R.id.connect_no_layout, SettingWifiConnectActivity.class);
        await(() -> r.wifiAdapter.getCount() > 0);
        // Picks the first listed network directly on the helper instead of clicking a row.
        r.wifiHelper.setInfo(r.wifiInfos.get(0));
        r.wifiHelper.passwordInput.setText("short");
        r.wifiHelper.findViewById(R.id.pwd_wifi_info_confirm).performClick();
        assertEquals(r.getString(R.string.wifi_set_password), ShadowToast.getTextOfLatestToast());
        // An empty wwanSsid shows the short key never reached the device.
        assertEquals("", TestHost.device().get("wwanSsid"));
    }

    @Test
    public void menuGates() {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Makes the phone report a connection to an access point with this BSSID.
        shadowOf(info).setBSSID("8c:1c:a3:30:20:de");
        shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        main.findViewById(R.id.sleep_time_layout).performClick();
        // With that connection the sleep-time row only toasts butfix_toast_diff.
        assertEquals(main.getString(R.string.setting_butfix_toast_diff), ShadowToast.getTextOfLatestToast());
        VpanApplication.setPassword(null);
        main.findViewById(R.id.connect_no_layout).performClick();
        // Without a stored password the relay row shows networkDialog and starts no screen.
        assertTrue(main.networkDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
