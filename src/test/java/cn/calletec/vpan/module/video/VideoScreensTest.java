/*
 * Drives the phone-video and device-video list screens under Robolectric against the test device
 * from TestHost, and checks each action's result in the adapter and on disk. Each test writes its
 * fixture files first. Phone videos go under external storage and are recorded in VpanDBUtil.
 * Device videos go under the device root's public/video. The test then builds the activity and
 * moves step by step. Before each tap, await holds the test until the adapter count, folder stack
 * or file it expects appears, so steps wait on the screen's background work.
 */
package cn.calletec.vpan.module.video;

import static cn.calletec.vpan.module.audio.AvTestUtil.alertShowing;
import static cn.calletec.vpan.module.audio.AvTestUtil.confirm;
import static cn.calletec.vpan.module.audio.AvTestUtil.runStartedService;
import static cn.calletec.vpan.module.audio.AvTestUtil.tap;
import static cn.calletec.vpan.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.module.audio.AvTestUtil;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;
import cn.calletec.vpan.sqlite.VpanDBUtil;

@RunWith(VpanTestRunner.class)
public class VideoScreensTest {
    /**
     * Device root folder, refreshed in every setUp; the device paths in the tests are relative to
     * it.
     */
    private File device;

    @Before
    public void setUp() throws Exception {
        // The host is started and logged in before each test, and only then is the device folder
        // taken from it.
        TestHost.start();
        TestHost.login();
        device = TestHost.device().root();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so transfers from one test's upload or
        // download do not carry into the next.
        AvTestUtil.clearTransfers();
    }

    /**
     * Makes dir if it is missing and writes "video " plus the name, so every fixture is non-empty
     * and an existing file is overwritten. For example, write(dir, "a.mp4") gives an 11-byte file.
     */
    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), ("video " + name).getBytes());
        return f;
    }

    /** A phone video as VideoScanService records it. */
    private static File phoneVideo(String name) throws Exception {
        // The file is written under the Movies folder of external storage, and its FileInfo takes
        // its path, size, time and parent from the written file.
        File f = write(new File(Environment.getExternalStorageDirectory(), "Movies"), name);
        FileInfo info = new FileInfo(f.getPath(), f.length(), name, f.lastModified(), f.getParent());
        // The type is the upper-cased text after the last dot: "clip.mp4" gives "MP4" and
        // "movie.mkv" gives "MKV". A name with no dot gives index -1 + 1 = 0, so the whole name is
        // used.
        info.setFileType(name.substring(name.lastIndexOf('.') + 1).toUpperCase());
        // The row goes straight into the database with flag 0, so the list screen has the video
        // without any scan running.
        VpanDBUtil.getInstance(RuntimeEnvironment.getApplication()).updateScanedVideoInfo(info, 0);
        return f;
    }

    @Test
    public void phoneVideosListSearchPlayUploadAndDelete() throws Exception {
        File clip = phoneVideo("clip.mp4");
        phoneVideo("movie.mkv");
        VideoListActivity act = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        await(() -> act.adapter.getCount() == 2);

        // The upper-case "CLI" is expected to leave only clip.mp4, so the search must ignore case.
        act.searchEdit.setText("CLI");
        await(() -> act.adapter.getCount() == 1);
        // Outside edit mode a tap opens the clip in a viewer: the intent must be ACTION_VIEW on
        // the file's Uri.
        tap(act.listView, 0);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(clip), open.getData());

        // Edit mode with nothing selected: delete must only toast select_need_toast and must open
        // no confirmation alert.
        act.findViewById(R.id.bt_edit).performClick();
        act.findViewById(R.id.ibt_delete).performClick();
        assertEquals(act.getString(R.string.select_need_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(alertShowing());

        // In edit mode the tap selects clip.mp4, the only row still shown under the filter. The
        // upload then starts FtpUploadService, which runStartedService is given to run.
        tap(act.listView, 0);
        act.findViewById(R.id.ibt_upload_public).performClick();
        runStartedService(FtpUploadService.class);
        await(() -> new File(device, "public/video/clip.mp4").exists());

        // clip.mp4 is still selected, so after confirming, the phone file goes and the filtered
        // list drops to 0.
        act.findViewById(R.id.ibt_delete).performClick();
        confirm();
        await(() -> !clip.exists() && act.adapter.getCount() == 0);
    }

    @Test
    public void deviceVideosFoldersSearchStreamCopyDownloadAndDelete() throws Exception {
        // The root of public/video holds a.mp4 and the folder trip with b.mp4, so it lists 2 rows.
        File video = new File(device, "public/video");
        write(video, "a.mp4");
        File b = write(new File(video, "trip"), "b.mp4");
        RemoteVideoListActivity act = Robolectric.buildActivity(RemoteVideoListActivity.class,
                new Intent().putExtra("area_type", "public")).setup().get();
        await(() -> act.adapter.getCount() == 2);

        act.searchEdit.setText("A.M");
        // Waiting on filtered as well keeps a count of 1 from being taken before the filter has
        // run.
        await(() -> act.adapter.getCount() == 1 && act.filtered);
        tap(act.listView, 0);
        Intent stream = shadowOf(act).getNextStartedActivity();
        // A device video is played from the device's /media URL, not fetched first.
        assertTrue(stream.getDataString().endsWith("/media/public/video/a.mp4"));
        act.searchEdit.setText("");
        await(() -> act.adapter.getCount() == 2);

        // In trip, delete b.mp4: the subfolder's file goes.
        tap(act.listView, 1);
        // Row 1 is the trip folder: tapping it pushes "trip" on pathStack and lists its single
        // file.
        await(() -> "trip".equals(act.pathStack.peekLast()) && act.adapter.getCount() == 1);
        act.findViewById(R.id.bt_edit).performClick();
        tap(act.listView, 0);
        act.findViewById(R.id.ibt_delete).performClick();
        confirm();
        await(() -> !b.exists() && act.adapter.getCount() == 0);

        // Back at the root, copy a.mp4 and paste it into trip.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key pops trip: the stack is empty and the root again shows a.mp4 and trip, now
        // empty.
        await(() -> act.pathStack.isEmpty() && act.adapter.getCount() == 2);
        // Row 0 (a.mp4) is marked for copying. The bt_edit click comes before the row 1 tap, so
        // that tap opens trip instead of selecting it.
        tap(act.listView, 0);
        act.findViewById(R.id.ibt_copy).performClick();
        act.findViewById(R.id.bt_edit).performClick();
        tap(act.listView, 1);
        await(() -> "trip".equals(act.pathStack.peekLast()) && act.adapter.getCount() == 0);
        act.findViewById(R.id.ibt_paste).performClick();
        // Pasting into trip must add a copy there and leave the source a.mp4 at the root.
        await(() -> new File(video, "trip/a.mp4").exists() && act.adapter.getCount() == 1);
        assertTrue(new File(video, "a.mp4").exists());

        // Download a.mp4 from trip to the phone.
        act.findViewById(R.id.bt_edit).performClick();
        // Select all takes trip's one file. The download is expected to keep the device subfolder
        // under FilePaths.videoDir.
        act.findViewById(R.id.ibt_select_all).performClick();
        act.findViewById(R.id.ibt_download_local).performClick();
        runStartedService(FtpDownloadService.class);
        await(() -> new File(FilePaths.videoDir, "trip/a.mp4").exists());
    }

    @Test
    public void deviceVideosNewFolderAndRename() throws Exception {
        File video = new File(device, "public/video");
        write(video, "a.mp4");
        RemoteVideoListActivity act = Robolectric.buildActivity(RemoteVideoListActivity.class,
                new Intent().putExtra("area_type", "public")).setup().get();
        await(() -> act.adapter.getCount() == 1);

        // The new-folder dialog is the latest dialog; entering "new" must create that directory on
        // the device.
        act.findViewById(R.id.bt_newfolder).performClick();
        android.app.Dialog folder = ShadowDialog.getLatestDialog();
        ((EditText) folder.findViewById(R.id.rename)).setText("new");
        folder.findViewById(R.id.enter).performClick();
        await(() -> new File(video, "new").isDirectory());

        // The long click is called directly with position headerCount. The list view's positions
        // count header rows, so this is adapter row 0.
        android.view.View row = act.adapter.getView(0, null, act.listView);
        act.listView.getOnItemLongClickListener().onItemLongClick(act.listView, row,
                act.listView.getHeaderViewsCount(), 0);
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_change_name)).setText("b");
        ((Button) rename.findViewById(R.id.dialog_confirm_btn)).performClick();
        // The dialog gets only the base name "b", and a.mp4 must become b.mp4, so the extension is
        // kept.
        await(() -> new File(video, "b.mp4").exists() && !new File(video, "a.mp4").exists());
    }
}
