package cn.calletec.vpan;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import cn.calletec.vpan.module.audio.service.MediaPlayService;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;
import stub.device.VpanDevice;
import stub.host.ContactsProvider;
import stub.host.MediaProvider;
import stub.host.SmsProvider;

/**
 * The host's part for the tests: the stand-in device (stubs/device, one per JVM), the vpan.*
 * properties that the native stand-in hands to NativeClass, the host's Wi-Fi joined to the
 * device, and the phone's stores (stubs/host). Call start() in a Robolectric test's @Before.
 */
public final class TestHost {

    private static final List<ContentProvider> STORES = new ArrayList<ContentProvider>();

    private TestHost() {
    }

    /** The stand-in device, started at the first call. */
    public static VpanDevice device() {
        try {
            return VpanDevice.shared(new File(System.getProperty("vpan.settings",
                    "stubs/device.properties")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the device back to its start, sets the vpan.* properties, connects the Wi-Fi to the
     * device, registers the phone's stores for this test's application and logs the app out.
     */
    public static void start() {
        VpanDevice device = device();
        try {
            device.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Properties values = device.properties();
        for (String name : values.stringPropertyNames()) {
            System.setProperty(name, values.getProperty(name));
        }

        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = Shadows.shadowOf(info);
        shadowInfo.setBSSID(device.bssid());
        shadowInfo.setSSID("\"" + device.get("wifiName") + "\"");
        shadowInfo.setNetworkId(1);
        shadowInfo.setSupplicantState(SupplicantState.COMPLETED);
        Shadows.shadowOf(wifi).setConnectionInfo(info);

        // The last test's stores are closed; this test's application gets new, empty ones.
        for (ContentProvider store : STORES) {
            store.shutdown();
        }
        STORES.clear();
        STORES.add(Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY));
        STORES.add(Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY));
        STORES.add(Robolectric.setupContentProvider(MediaProvider.class, MediaProvider.AUTHORITY));

        // The phone's storage is mounted and has room, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);

        // Each test is a new start of the app: what an earlier test left playing or moving is gone.
        MediaPlayService.isRemoteDataPlaying = false;
        FtpUploadService.uploadingBeans.clear();
        FtpUploadService.uploadedBeans.clear();
        FtpUploadService.mUuploadBeans.clear();
        FtpDownloadService.downloadingBeans.clear();
        FtpDownloadService.downloadedBeans.clear();
        FtpDownloadService.mDownloadBeans.clear();

        VpanApplication.scaleFactor = VpanApplication.getScaleForMac(device.bssid());
        VpanApplication.setPassword(null);
        VpanApplication.isReady = false;
    }

    /** Runs the main looper until the condition holds (the app's threads post to it); fails after 20 s. */
    public static void await(Callable<Boolean> condition) {
        try {
            long end = System.currentTimeMillis() + 20000;
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(25);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the device received a request for this path (threads of earlier tests may ask others). */
    public static boolean received(String path) {
        for (String request : device().requests()) {
            if (request.endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /** Logs the app in with the device's password, as the login dialog does. */
    public static void login() {
        VpanApplication.setPassword(device().password());
        VpanApplication.isReady = true;
    }
}
