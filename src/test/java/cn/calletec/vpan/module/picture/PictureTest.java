/*
 * Runs the phone and device photo screens end to end. Phone photos are real PNG files registered
 * in the media store; device photos are PNG files written into TestHost's device tree. Each test
 * opens the album screens, selects cells and presses buttons, then checks the files, lists,
 * dialogs and toasts that follow. Loading happens after the calls return, so nearly every step is
 * followed by waitFor, which turns the main looper while it waits. Images differ only in width,
 * which lets a test tell, after decoding, which photo a screen shows.
 */
package cn.calletec.vpan.module.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;

import com.plattysoft.ui.ListAsGridBaseAdapter;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.widget.imageview.PhotoView;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;


import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

/** The picture screens against the phone's media store and the stand-in device. */
@RunWith(VpanTestRunner.class)
public class PictureTest {

    /**
     * Root of the device's file tree; areas and albums are folders under it, such as
     * public/photo/Trip.
     */
    private File device;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // The device is reset and then logged in to, before each test writes its own files.
        TestHost.device().reset();
        TestHost.login();
        device = TestHost.device().root();
    }

    // ---- helpers ----

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of a 25 ms sleep plus 25 ms of looper time, about 10 s of real waiting.
        // A condition that is already true returns at once; one still false fails the assert
        // below.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.call());
    }

    /** A real PNG of the given size (the size tells photos apart once decoded). */
    private static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        // An all-black RGB image, since only its size matters.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A photo in the phone's media store, in album (folder) album. */
    private static File phonePhoto(String album, String name, int width) throws Exception {
        // The folder name is the album; the media store row gets the file's path and size.
        File file = png(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                album + "/" + name), width, 10);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_size", file.length());

        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The cell at position of a grid list (rows of three). */
    private static View cell(ListAsGridBaseAdapter adapter, ViewGroup list, int position) {
        // Each adapter row holds three cells: position 4 is row 1, column 1. The clickable view is
        // the cell wrapper's first child.
        ViewGroup row = (ViewGroup) adapter.getView(position / 3, null, list);
        return ((ViewGroup) row.getChildAt(position % 3)).getChildAt(0);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void confirm(int buttonId) throws Exception {
        // The dialog can appear after background work, so this waits until one is shown and holds
        // the button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(buttonId) != null);
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    private static void runStartedService(Class<? extends Service> type) throws Exception {
        // A one-slot array lets the lambda hand the intent out.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Taking intents off the queue drops any other service started earlier, until one of
            // this type arrives.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // create, then startCommand, as Android does for a first start.
        Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
    }

    private PhonePhotoListActivity phoneAlbum() throws Exception {
        PhonePhotoAlbumListActivity albums = open(PhonePhotoAlbumListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhonePhotoAlbumListActivity.class));
        waitFor(() -> albums.albumAdapter.g() > 0);
        // Album order is not fixed, so Trip is found among the two albums.
        int trip = albums.photoAlbums.get(0).getAlbumName().equals("Trip") ? 0 : 1;
        assertEquals(2, albums.photoAlbums.get(trip).getPhotoCount());
        // Clicking the album cell starts PhonePhotoListActivity, which is then opened from the
        // started intent.
        cell(albums.albumAdapter, albums.albumListView, trip).performClick();

        PhonePhotoListActivity photos = open(PhonePhotoListActivity.class, next(albums));
        waitFor(() -> photos.photoAdapter.g() == 2);
        return photos;
    }

    private RemotePhotoAlbumListActivity deviceAlbums(String area) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemotePhotoAlbumListActivity.class);
        return open(RemotePhotoAlbumListActivity.class, intent.putExtra("area_type", area));
    }

    private RemotePhotoListActivity deviceAlbum(String album) throws Exception {
        RemotePhotoAlbumListActivity albums = deviceAlbums("public");
        waitFor(() -> albums.albumAdapter.g() > 0);
        int index = 0;
        // A linear search by album name; a name that is not listed runs off the end of the list.
        while (!((PhotoAlbumBean) albums.albums.get(index)).getAlbumName().equals(album)) {
            index++;
        }
        cell(albums.albumAdapter, albums.albumListView, index).performClick();
        RemotePhotoListActivity photos = open(RemotePhotoListActivity.class, next(albums));
        waitFor(() -> photos.photoAdapter.g() > 0);
        return photos;
    }

    // ---- jobs ----

    @Test
    public void phoneAlbumOpensOnItsPhotosAndUploadsToPrivate() throws Exception {
        // Two photos in Trip and one in Home; only Trip is uploaded below.
        phonePhoto("Trip", "a.png", 20);
        phonePhoto("Trip", "b.png", 30);
        phonePhoto("Home", "c.png", 40);
        PhonePhotoListActivity photos = phoneAlbum();
        assertEquals("Trip", ((android.widget.TextView) photos.findViewById(R.id.photo_album)).getText());

        // the whole album, from the album screen
        PhonePhotoAlbumListActivity albums = open(PhonePhotoAlbumListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhonePhotoAlbumListActivity.class));
        waitFor(() -> albums.albumAdapter.g() == 2);
        // Edit mode makes the cell click select the album rather than open it.
        click(albums, R.id.bt_edit);
        int trip = albums.photoAlbums.get(0).getAlbumName().equals("Trip") ? 0 : 1;
        cell(albums.albumAdapter, albums.albumListView, trip).performClick();
        // Uploading to the private area puts each photo under private/photo/<album> on the device.
        click(albums, R.id.ibt_upload_private);
        runStartedService(FtpUploadService.class);
        File uploaded = new File(device, "private/photo/Trip/b.png");
        // b.png being non-empty and a.png existing show that the whole album arrived, while Home
        // gets no folder.
        waitFor(() -> uploaded.length() > 0);
        assertTrue(new File(device, "private/photo/Trip/a.png").exists());
        assertFalse(new File(device, "private/photo/Home").exists());
    }

    @Test
    public void phonePhotoIsDeleted() throws Exception {
        File a = phonePhoto("Trip", "a.png", 20);
        phonePhoto("Trip", "b.png", 30);
        PhonePhotoListActivity photos = phoneAlbum();
        click(photos, R.id.bt_edit);
        // Photo order is not fixed either, so a.png's index is found first.
        int index = photos.photos.get(0).getImageName().equals("a.png") ? 0 : 1;
        cell(photos.photoAdapter, photos.photoListView, index).performClick();
        click(photos, R.id.ibt_delete);
        // Deleting asks first; the confirm button removes the file from the phone as well as from
        // the list.
        confirm(R.id.dialog_confirm_btn);
        waitFor(() -> photos.photoAdapter.g() == 1);
        assertFalse(a.exists());
        assertEquals("b.png", photos.photos.get(0).getImageName());

        // the album is emptied elsewhere: a reload shows no photo, not the last list
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
        new PhotoListReloadListener(photos).onRefresh();
        waitFor(() -> photos.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(0, photos.photoAdapter.g());
    }

    @Test
    public void deviceAlbumsListPhotosWithTheirThumbnails() throws Exception {
        png(new File(device, "public/photo/Trip/a.png"), 20, 10);
        png(new File(device, "public/photo/Trip/b.jpg"), 30, 10);
        // A text file and an empty folder. The empty folder is expected as its own album at index
        // 0, and note.txt is not counted among Trip's photos.
        Files.write(new File(device, "public/photo/Trip/note.txt").toPath(), "x".getBytes());
        new File(device, "public/photo/Empty").mkdirs();
        RemotePhotoAlbumListActivity albums = deviceAlbums("public");
        waitFor(() -> albums.albumAdapter.g() == 2);
        PhotoAlbumBean trip = (PhotoAlbumBean) albums.albums.get(1);
        assertEquals("Empty", ((PhotoAlbumBean) albums.albums.get(0)).getAlbumName());
        assertEquals(2, trip.getPhotoCount());

        RemotePhotoListActivity photos = deviceAlbum("Trip");
        // Paths are shown as the prefix NativeClass.MediaHead returns for 1.5f, followed by the
        // device path.
        String media = NativeClass.MediaHead(1.5f);
        PhotoBean a = photos.photos.get(photos.photos.get(0).getImageName().equals("a.png") ? 0 : 1);
        assertEquals(media + "/public/photo/Trip/a.png", a.getImagePath());
        // the thumbnail: <name>_small.JPG in photo_small/<area>/<album> of the private tree
        assertEquals(media + "/private/photo_small/public/Trip/a_small.JPG", a.getThumbnailPath());
    }

    @Test
    public void viewerShowsTheChosenPhotoSwipesSharesAndClosesOnTap() throws Exception {
        phonePhoto("Trip", "a.png", 20);
        phonePhoto("Trip", "b.png", 30);
        PhonePhotoListActivity photos = phoneAlbum();
        // chosen is the index of b.png, which is 30 px wide; the viewer should open on it.
        int chosen = photos.photos.get(0).getImageName().equals("b.png") ? 0 : 1;
        cell(photos.photoAdapter, photos.photoListView, chosen).performClick();
        PhotoViewActivity viewer = open(PhotoViewActivity.class, next(photos));
        waitFor(() -> viewer.currentBitmap != null && viewer.currentBitmap.getWidth() == 30);
        BitmapDrawable shown = (BitmapDrawable) viewer.pageViews.get(chosen).getDrawable();
        assertEquals(30, shown.getBitmap().getWidth());
        // The index caption counts from 1, so index 1 shows "2".
        assertEquals(chosen + 1 + "", viewer.currentIndexText.getText().toString());

        // share: the chosen photo goes to Android's share sheet
        click(viewer, R.id.menu);
        // The menu button starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the
        // photo's path as EXTRA_STREAM.
        Intent send = next(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(viewer.photos.get(chosen).getImagePath(),
                ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // swipe to the other photo: it is loaded full size in turn
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1 - chosen);
        waitFor(() -> viewer.currentBitmap != null && viewer.currentBitmap.getWidth() == 20);
        // The other page is index 1 - chosen, so its caption is 2 - chosen; for chosen 0 that is
        // "2".
        assertEquals(2 - chosen + "", viewer.currentIndexText.getText().toString());

        // a tap on the photo closes the viewer
        PhotoView page = viewer.pageViews.get(1 - chosen);
        // Calls the tap listener directly with the point (1, 1) on the page.
        page.getOnViewTapListener().onViewTap(page, 1, 1);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void devicePhotosAreDownloadedDeletedCopiedAndPasted() throws Exception {
        png(new File(device, "public/photo/Trip/a.png"), 20, 10);
        png(new File(device, "public/photo/Trip/b.png"), 30, 10);
        png(new File(device, "public/photo/Other/c.png"), 40, 10);
        RemotePhotoListActivity trip = deviceAlbum("Trip");
        click(trip, R.id.bt_edit);
        // Cell 0 is selected; its name is read afterwards, since the order is not fixed.
        cell(trip.photoAdapter, trip.photoListView, 0).performClick();
        String name = trip.photos.get(0).getImageName();

        click(trip, R.id.ibt_download_local);
        runStartedService(FtpDownloadService.class);
        // Downloads land in FilePaths.dcimDir under the album's folder; equal length marks the
        // file as complete.
        File downloaded = new File(FilePaths.dcimDir, "Trip/" + name);
        waitFor(() -> downloaded.length() == new File(device, "public/photo/Trip/" + name).length());

        // Copy on Trip, then paste in Other, whose list grows from 1 to 2.
        click(trip, R.id.ibt_copy);
        RemotePhotoListActivity other = deviceAlbum("Other");
        other.progressDialog.cancel(); // a cancelled load: the paste's reload still runs
        click(other, R.id.bt_edit);
        click(other, R.id.ibt_paste);
        waitFor(() -> other.photoAdapter.g() == 2);
        // The pasted file matches the source byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(device, "public/photo/Trip/" + name).toPath()),
                Files.readAllBytes(new File(device, "public/photo/Other/" + name).toPath()));

        // The same selection in Trip is then deleted on the device.
        click(trip, R.id.ibt_delete);
        confirm(R.id.dialog_confirm_btn);
        waitFor(() -> trip.photoAdapter.g() == 1);
        assertFalse(new File(device, "public/photo/Trip/" + name).exists());
    }

    @Test
    public void deviceAlbumIsCreatedAndRenamed() throws Exception {
        png(new File(device, "public/photo/Trip/a.png"), 20, 10);
        RemotePhotoAlbumListActivity albums = deviceAlbums("public");
        waitFor(() -> albums.albumAdapter.g() == 1);

        // The new-folder dialog takes its name in R.id.rename and confirms with R.id.enter.
        click(albums, R.id.bt_newfolder);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename)).setText("New");
        confirm(R.id.enter);
        waitFor(() -> new File(device, "public/photo/New").isDirectory());

        // The old dialog is kept so the wait below can tell when the long click has opened a new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Cell 0 is expected to still be Trip; a long click opens the rename dialog.
        cell(albums.albumAdapter, albums.albumListView, 0).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name)).setText("Travel");
        confirm(R.id.edit_comfirm_btn);
        // The album's folder is renamed with its photo inside, and rename_ok is shown as a toast.
        waitFor(() -> new File(device, "public/photo/Travel/a.png").exists());
        assertFalse(new File(device, "public/photo/Trip").exists());
        waitFor(() -> albums.getString(R.string.rename_ok).equals(ShadowToast.getTextOfLatestToast()));

        // an album gone from the device is not renamed
        new File(device, "public/photo/Travel/a.png").delete();
        new File(device, "public/photo/Travel").delete();
        // With Travel's folder removed from the device, the same rename must fail with
        // rename_failed.
        cell(albums.albumAdapter, albums.albumListView, 0).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name)).setText("Again");
        confirm(R.id.edit_comfirm_btn);
        waitFor(() -> albums.getString(R.string.rename_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missingDeviceThumbnailIsMadeAndUploaded() throws Exception {
        png(new File(device, "public/photo/Trip/a.png"), 20, 10);
        RemotePhotoListActivity trip = deviceAlbum("Trip");
        cell(trip.photoAdapter, trip.photoListView, 0).performClick();
        PhotoViewActivity viewer = open(PhotoViewActivity.class, next(trip));
        waitFor(() -> viewer.currentBitmap != null && viewer.currentBitmap.getWidth() == 20);
        // The viewer is expected to make the missing thumbnail and upload it to
        // photo_small/public/Trip under the private tree.
        File thumb = new File(device, "private/photo_small/public/Trip/a_small.JPG");
        waitFor(() -> thumb.length() > 0);
    }

    // ---- rules ----

    @Test
    public void emptySelectionIsRefused() throws Exception {
        png(new File(device, "public/photo/Trip/a.png"), 20, 10);
        RemotePhotoListActivity trip = deviceAlbum("Trip");
        click(trip, R.id.bt_edit);
        // A download with nothing selected gives the select_first toast, leaves running false and
        // starts no service.
        click(trip, R.id.ibt_download_local);
        assertEquals(trip.getString(R.string.select_first), ShadowToast.getTextOfLatestToast());
        assertFalse(trip.running);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void privateAreaNeedsLogin() throws Exception {
        // With isReady false, the private area shows loginDialog and lists no albums.
        cn.calletec.vpan.VpanApplication.isReady = false;
        png(new File(device, "private/photo/Secret/a.png"), 20, 10);
        RemotePhotoAlbumListActivity albums = deviceAlbums("private");
        waitFor(() -> albums.loginDialog.isShowing());
        assertEquals(0, albums.albumAdapter.g());
    }
}

