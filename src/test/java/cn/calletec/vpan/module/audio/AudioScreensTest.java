/*
 * Exercises the music screens against the phone's media store and the test device's file tree.
 * Each test starts the device, logs in and clears the static playing-track fields. It then builds
 * a list activity for the local or public area, waits for the adapters to fill and drives edit
 * mode, selection and the action buttons. Transfers the screens request are run by hand, and
 * results are checked on disk.
 */
package cn.calletec.vpan.module.audio;

import static cn.calletec.vpan.module.audio.AvTestUtil.alertShowing;
import static cn.calletec.vpan.module.audio.AvTestUtil.confirm;
import static cn.calletec.vpan.module.audio.AvTestUtil.runStartedService;
import static cn.calletec.vpan.module.audio.AvTestUtil.tap;
import static cn.calletec.vpan.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

@RunWith(VpanTestRunner.class)
public class AudioScreensTest {
    /**
     * Root of the test device; the public area's music lives under public/music.
     */
    private File device;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.login();
        device = TestHost.device().root();
        // The playing-track fields are static, so they are reset around every test to keep one
        // test's playing track from blocking another's delete or rename.
        MediaPlayService.mCurrentPlayPath = null;
    }

    @After
    public void tearDown() {
        MediaPlayService.mCurrentPlayPath = null;
        MediaPlayService.isRemoteDataPlaying = false;
        // Destroys the transfer services this test ran and deletes their progress rows.
        AvTestUtil.clearTransfers();
    }

    /**
     * Writes a small file under Music/ in external storage and registers it in the media store
     * with a 1000 ms duration, so the phone list finds it by its path.
     */
    static File phoneTrack(String name, String artist) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("track " + name).getBytes());
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DATA, f.getPath());
        v.put(MediaStore.Audio.Media.TITLE, name);
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Audio.Media.SIZE, f.length());
        v.put(MediaStore.Audio.Media.DURATION, 1000);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    /**
     * Creates the folder if needed and writes the song into it.
     */
    private static File deviceFile(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), ("song " + name).getBytes());
        return f;
    }

    @Test
    public void phoneMusicListsSearchesUploadsAndDeletes() throws Exception {
        File alpha = phoneTrack("alpha.mp3", "Ann");
        File beta = phoneTrack("beta.mp3", "Bob");
        AudioListActivity act = Robolectric.buildActivity(AudioListActivity.class,
                new Intent().putExtra("area_type", "local")).setup().get();
        // The list and the grid adapters must each hold both tracks.
        await(() -> act.audioListAdapter.getCount() == 2 && act.audioGridAdapter.g() == 2);

        // Neither file name contains BOB, so the single hit comes from the artist field, matched
        // without regard to case.
        act.searchEdit.setText("BOB");
        await(() -> act.audioList.size() == 1 && act.audioListAdapter.getCount() == 1);
        act.searchEdit.setText("");
        await(() -> act.audioListAdapter.getCount() == 2);

        // Upload alpha to the public area: the file arrives on the device.
        act.findViewById(R.id.bt_edit).performClick();
        // In edit mode the tap selects alpha, the first row, instead of playing it.
        tap(act.audioListView, 0);
        act.findViewById(R.id.ibt_upload_public).performClick();
        // The screen only asks for the upload; the service has to be built and started here before
        // the file can arrive.
        runStartedService(FtpUploadService.class);
        await(() -> new File(device, "public/music/alpha.mp3").exists());

        // Delete alpha: the phone file goes and the list shrinks.
        act.audioListAdapter.clearSelection();
        // Both adapters drop the upload's selection first, so only the row tapped next is selected
        // for deletion.
        act.audioGridAdapter.clearSelection();
        tap(act.audioListView, 0);
        act.findViewById(R.id.ibt_delete).performClick();
        confirm();
        await(() -> !alpha.exists() && act.audioListAdapter.getCount() == 1);
        assertTrue(beta.exists());
    }

    @Test
    public void phoneMusicRulesPlayingTrackAndEmptySelection() throws Exception {
        File alpha = phoneTrack("alpha.mp3", "Ann");
        AudioListActivity act = Robolectric.buildActivity(AudioListActivity.class,
                new Intent().putExtra("area_type", "local")).setup().get();
        await(() -> act.audioListAdapter.getCount() == 1);
        act.findViewById(R.id.bt_edit).performClick();

        act.findViewById(R.id.ibt_delete).performClick();
        // With nothing selected, delete shows a toast and opens no alert.
        assertEquals(act.getString(R.string.operate_needs_select), ShadowToast.getTextOfLatestToast());
        assertFalse(alertShowing());

        // Marking alpha as playing makes delete refuse it with the can_not_cache toast, and the
        // file stays.
        MediaPlayService.mCurrentPlayPath = alpha.getPath();
        tap(act.audioListView, 0);
        act.findViewById(R.id.ibt_delete).performClick();
        await(() -> act.getString(R.string.can_not_cache).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alertShowing());
        assertTrue(alpha.exists());
    }

    @Test
    public void deviceMusicFoldersSearchCopyDownloadAndDelete() throws Exception {
        File music = new File(device, "public/music");
        File x = deviceFile(music, "x.mp3");
        // The music root now holds one file and one folder, shown as two rows.
        deviceFile(new File(music, "rock"), "y.mp3");
        RemoteAudioListActivity act = Robolectric.buildActivity(RemoteAudioListActivity.class,
                new Intent().putExtra("area_type", "public")).setup().get();
        await(() -> act.audioListAdapter.getCount() == 2);

        // Only x.mp3 matches X.; hasLoaded is awaited too, so the checked row comes from a
        // finished search.
        act.searchEdit.setText("X.");
        await(() -> act.audioListAdapter.getCount() == 1 && act.hasLoaded);
        assertEquals("x.mp3", act.audioList.get(0).getAudioTitle());
        act.searchEdit.setText("");
        await(() -> act.audioListAdapter.getCount() == 2);

        // Into the folder, copy y.mp3, back up and paste it into the music root.
        tap(act.audioListView, 0);
        // Tapping row 0 opens the rock folder, pushed onto pathStack, where y.mp3 is the only row.
        await(() -> act.audioListAdapter.getCount() == 1 && "rock".equals(act.pathStack.peekLast()));
        act.findViewById(R.id.bt_edit).performClick();
        tap(act.audioListView, 0);
        act.findViewById(R.id.ibt_copy).performClick();
        int volumeDown = android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
        // Volume down must not change folders: pathStack still ends in rock.
        act.onKeyDown(volumeDown, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, volumeDown));
        assertEquals("rock", act.pathStack.peekLast());
        // Back pops pathStack to the music root, where the two rows return.
        act.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        await(() -> act.pathStack.isEmpty() && act.audioListAdapter.getCount() == 2);
        act.findViewById(R.id.ibt_paste).performClick();
        // Paste copies: y.mp3 appears in the root, making three rows, and the original in rock
        // stays.
        await(() -> new File(music, "y.mp3").exists() && act.audioListAdapter.getCount() == 3);
        assertTrue(new File(music, "rock/y.mp3").exists());

        // Download x.mp3 to the phone.
        int xi = act.audioList.indexOf(find(act.audioList, "x.mp3"));
        // x.mp3 is looked up by title, since the paste shifted the rows.
        tap(act.audioListView, xi);
        act.findViewById(R.id.ibt_download_local).performClick();
        runStartedService(FtpDownloadService.class);
        // The downloaded copy lands in FilePaths.musicDir on the phone.
        await(() -> new File(FilePaths.musicDir, "x.mp3").exists());

        // Delete x.mp3 from the device.
        act.findViewById(R.id.ibt_delete).performClick();
        // x.mp3 is still selected from the download, so this delete removes it and leaves rock and
        // y.mp3.
        confirm();
        await(() -> !x.exists() && act.audioList.size() == 2);
    }

    @Test
    public void deviceMusicPlayingTrackIsNeitherDeletedNorRenamed() throws Exception {
        File music = new File(device, "public/music");
        File x = deviceFile(music, "x.mp3");
        RemoteAudioListActivity act = Robolectric.buildActivity(RemoteAudioListActivity.class,
                new Intent().putExtra("area_type", "public")).setup().get();
        await(() -> act.audioListAdapter.getCount() == 1);
        MediaPlayService.mCurrentPlayPath = act.audioList.get(0).getAudioPath();
        MediaPlayService.isRemoteDataPlaying = true;
        // A row view is built by hand for the long-click listener; pos adds the header count so
        // that it points at item 0.
        View row = act.audioListAdapter.getView(0, null, act.audioListView);
        int pos = act.audioListView.getHeaderViewsCount();
        act.audioListView.getOnItemLongClickListener().onItemLongClick(act.audioListView, row, pos, 0);
        // Long-pressing the playing track gives the playing_str toast in place of a rename dialog.
        assertEquals(act.getString(R.string.playing_str), ShadowToast.getTextOfLatestToast());
        assertFalse(alertShowing());

        act.findViewById(R.id.bt_edit).performClick();
        tap(act.audioListView, 0);
        act.findViewById(R.id.ibt_delete).performClick();
        // The playing track is kept out of the delete, so nothing is left to delete: the
        // nofiles_str toast shows and no alert opens.
        await(() -> act.getString(R.string.nofiles_str).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alertShowing());
        assertTrue(x.exists());

        // Once it stops, the track can be renamed.
        MediaPlayService.isRemoteDataPlaying = false;
        // bt_edit is pressed again before the long press that now opens the rename dialog.
        act.findViewById(R.id.bt_edit).performClick();
        act.audioListView.getOnItemLongClickListener().onItemLongClick(act.audioListView, row, pos, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_name)).setText("z");
        confirm();
        // The new name z keeps the .mp3 extension, and the old file is gone.
        await(() -> new File(music, "z.mp3").exists() && !x.exists());
    }

    /**
     * Returns the first bean whose title equals the given one, or null when none does.
     */
    private static AudioBean find(List<AudioBean> list, String title) {
        for (AudioBean bean : list) {
            if (title.equals(bean.getAudioTitle())) {
                return bean;
            }
        }
        return null;
    }
}
