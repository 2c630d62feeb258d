/*
 * Runs the app's background services under Robolectric against the shared test device. These are
 * the client service, the heartbeat, the phone scans and the version check. Process-wide statics
 * of VpanApplication and VpanClientService live on between tests in one JVM. So a test sets the
 * ones it relies on before building a service. Screens.await then polls for the service's effects
 * on the device folder, the database, the requests the device received, or the latest dialog.
 */
package cn.calletec.vpan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.util.StorageUtil;
import cn.calletec.vpan.common.widget.WifiChangeDialog;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.module.main.MainMenuActivity;
import cn.calletec.vpan.module.main.Screens;
import cn.calletec.vpan.module.main.StartPageActivity;
import cn.calletec.vpan.sqlite.VpanDBUtil;

/** The background services. */
@RunWith(VpanTestRunner.class)
public class ServicesTest {

    /**
     * Robolectric's application for the current test, used for preferences, the database, service
     * intents and recorded broadcasts and activity starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Only the host is started here; the client test logs in itself partway through.
        TestHost.start();
    }

    @Test
    public void clientServiceReadsThePasswordUploadsItsFilesAndWarnsOfAChange() throws Exception {
        new SharedPreferencesUtil(app).putBoolean2("first_enter", false);
        // Process-wide statics that other tests may have left set.
        VpanApplication.isFirstRun = false;
        VpanClientService.mLastPassword = null;
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ServiceController<VpanClientService> client =
                Robolectric.buildService(VpanClientService.class).create();
        // The three startCommand calls use start ids 1, 2 and 3, each followed by its own wait.
        // The first must bring the device's password into VpanApplication.
        client.startCommand(0, 1);
        Screens.await(() -> TestHost.device().password().equals(VpanApplication.getPassword()));

        client.startCommand(0, 2);
        File root = TestHost.device().root();
        File boot = new File(root, "private/bin/boot.sh");
        File readme = new File(root, "public/V盘配合PC客户端使用,效果更佳.txt");
        // After the second start, the service must have written non-empty boot.sh and readme files
        // into the device's trees.
        Screens.await(() -> boot.length() > 0 && readme.length() > 0);

        TestHost.login();
        // The password changes on the device behind the app's back; VpanDevice.set also saves the
        // FTP user with the new password.
        TestHost.device().set("passwd", "654321");
        client.startCommand(0, 3);
        // The third start must pick up 654321, clear isReady and then show a WifiChangeDialog.
        Screens.await(() -> "654321".equals(VpanApplication.getPassword()) && !VpanApplication.isReady);
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof WifiChangeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void heartBeatGoesToTheDeviceOnlyWhileNeeded() throws Exception {
        // Idle: in the background, nothing playing from the device, nothing moving.
        VpanApplication.isDebug = true;
        ServiceController<HeartBeatService> idle = Robolectric.buildService(HeartBeatService.class).create();
        // The half second gives the service time to send a heartbeat, if it would, before it is
        // destroyed and checked.
        Thread.sleep(500);
        idle.destroy();
        // Threads of earlier tests may still ask the device other things: look for heartbeats only.
        assertFalse(TestHost.received("/cgi-bin/getFdsvACKG"));

        // With isDebug false, a new service must reach the heartbeat URL; isDebug is left false
        // afterwards.
        VpanApplication.isDebug = false;
        ServiceController<HeartBeatService> beat = Robolectric.buildService(HeartBeatService.class).create();
        Screens.await(() -> TestHost.received("/cgi-bin/getFdsvACKG"));
        beat.destroy();
    }

    /** Empty files under the phone's external storage (EXTERNAL_STORAGE). */
    private static File onPhone(String... paths) throws IOException {
        // Fails with a message when StorageUtil has no external storage path, instead of creating
        // files at a wrong place.
        assertNotNull("the phone's storage: set EXTERNAL_STORAGE", StorageUtil.externalStoragePath);
        File sdcard = new File(StorageUtil.externalStoragePath);
        for (String path : paths) {
            File file = new File(sdcard, path);
            file.getParentFile().mkdirs();
            // createNewFile leaves an existing file as it is, so repeated calls with the same
            // paths do not fail.
            file.createNewFile();
        }
        return sdcard;
    }

    @Test
    public void scansRecordThePhonesDocumentsAndVideos() throws Exception {
        File sdcard = onPhone("core/plan.pdf", "core/notes.docx", "core/song.mp3", "core/trip.mp4");
        VpanDBUtil db = VpanDBUtil.getInstance(app);
        Intent full = new Intent(app, FileScanService.class).putExtra(FileScanService.SCAN_TYPE,
                FileScanService.SCAN_SDCARD);
        Robolectric.buildService(FileScanService.class, full).create().startCommand(0, 1);
        String pdf = new File(sdcard, "core/plan.pdf").getPath();
        // Waiting for isScaning to turn false as well means the word and broadcast checks run only
        // after the whole scan has finished.
        Screens.await(() -> paths(db.queryFile("pdf", true)).contains(pdf) && !FileScanService.isScaning);
        assertTrue(paths(db.queryFile("word", true)).contains(new File(sdcard, "core/notes.docx").getPath()));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "cn.calletec.vpan.scan_success".equals(i.getAction())));

        Intent video = new Intent(app, VideoScanService.class).putExtra(VideoScanService.SCAN_TYPE,
                VideoScanService.SCAN_SDCARD);
        Robolectric.buildService(VideoScanService.class, video).create().startCommand(0, 1);
        String trip = new File(sdcard, "core/trip.mp4").getPath();
        Screens.await(() -> db.queryVideos(true).stream().anyMatch(v -> trip.equals(v.getVideoPath())));
    }

    /**
     * Keeps only the file paths, in query order, so the tests can check membership by full path.
     */
    private static List<String> paths(List<FileInfo> files) {
        List<String> paths = new ArrayList<String>();
        for (FileInfo file : files) {
            paths.add(file.getFilePath());
        }
        return paths;
    }

    @Test
    public void versionCheckRestartsTheAppWhenTheEditionDiffers() throws Exception {
        // Only onCreate runs here, with isFirstRun set, and the service must raise a dialog.
        // Confirming it must start StartPageActivity.
        VpanApplication.isFirstRun = true;
        Robolectric.buildService(CheckVpanVersionService.class).create();
        Screens.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        assertEquals(StartPageActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
