/*
 * Robolectric tests for the item counts on the phone, public and private menus. Each menu's static
 * menuItems list is read through count, which looks up an item by its tag. The phone counts come
 * from content-provider rows inserted by the test. The public and private counts come from empty
 * files that onDevice places in the device tree. Counts arrive later, so the tests wait for them
 * with Screens.await.
 */
package cn.calletec.vpan.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.entity.MenuItem;
import cn.calletec.vpan.module.audio.RemoteAudioListActivity;

/** The counts on the phone, public and private menus. */
@RunWith(VpanTestRunner.class)
public class MenuCountsTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    /**
     * Returns the count text of the first item with the tag, or null when no item has it.
     */
    static String count(List<MenuItem> items, int tag) {
        for (MenuItem item : items) {
            if (item.getItemTag() == tag) {
                return item.getItemCount();
            }
        }
        return null;
    }

    /** Puts empty files into the device's trees. */
    static void onDevice(String... paths) throws IOException {
        for (String path : paths) {
            File file = new File(TestHost.device().root(), path);
            file.getParentFile().mkdirs();
            // createNewFile leaves a file that already exists untouched, so repeated paths do no
            // harm.
            file.createNewFile();
        }
    }

    @Test
    public void phoneCountsComeFromThePhoneStores() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two image rows, one audio row and one SMS row are inserted, so the menu should show
        // photo "2", music "1" and SMS "1".
        insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/a.jpg");
        insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/b.jpg");
        insert(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Music/c.mp3");
        ContentValues sms = new ContentValues();
        sms.put("address", "10086");
        sms.put("body", "hi");
        resolver.insert(Uri.parse("content://sms/"), sms);

        Robolectric.buildActivity(PhoneMenuActivity.class).setup();
        Screens.await(() -> "2".equals(count(PhoneMenuActivity.menuItems, MenuItem.PHOTO_TAG))
                && "1".equals(count(PhoneMenuActivity.menuItems, MenuItem.SMS_TAG)));
        assertEquals("1", count(PhoneMenuActivity.menuItems, MenuItem.MUSIC_TAG));
    }

    private static void insert(ContentResolver resolver, Uri uri, String path) {
        ContentValues values = new ContentValues();
        // Only the DATA column, the file path, is filled in for each media row.
        values.put(MediaStore.MediaColumns.DATA, path);
        resolver.insert(uri, values);
    }

    @Test
    public void publicCountsComeFromTheDeviceAndStayCachedWhenItIsGone() throws Exception {
        // The two pictures under trip count together as photo "2", and the pdf and word folders
        // make file "2".
        onDevice("public/photo/trip/a.jpg", "public/photo/trip/b.png", "public/music/s.mp3",
                "public/video/v.mp4", "public/file/pdf/d.pdf", "public/file/word/w.doc");
        TestHost.login();
        PublicMenuActivity menu = Robolectric.buildActivity(PublicMenuActivity.class).setup().get();
        Screens.await(() -> "2".equals(count(PublicMenuActivity.menuItems, MenuItem.PHOTO_TAG))
                && "2".equals(count(PublicMenuActivity.menuItems, MenuItem.FILE_TAG)));
        assertEquals("1", count(PublicMenuActivity.menuItems, MenuItem.MUSIC_TAG));
        assertEquals("1", count(PublicMenuActivity.menuItems, MenuItem.VIDEO_TAG));
        menu.finish();

        // The device is unreachable: the menu shows the counts of the last scan.
        System.setProperty("vpan.PString", "1");
        Robolectric.buildActivity(PublicMenuActivity.class).setup();
        Screens.await(() -> "2".equals(count(PublicMenuActivity.menuItems, MenuItem.PHOTO_TAG)));
        // The sleep and settle give any late update time to arrive before video is checked, and it
        // must still read "1".
        Thread.sleep(1500);
        Screens.settle();
        assertEquals("1", count(PublicMenuActivity.menuItems, MenuItem.VIDEO_TAG));
    }

    @Test
    public void privateCountsWaitForTheLogin() throws Exception {
        onDevice("private/music/a.mp3", "private/music/b.wma", "private/sms/1.txt", "private/sms/2.txt");
        PrivateMenuActivity menu = Robolectric.buildActivity(PrivateMenuActivity.class).setup().get();
        // Before login the list is hidden behind the login view, and a click on position 2 starts
        // nothing.
        assertEquals(View.GONE, menu.listView.getVisibility());
        assertEquals(View.VISIBLE, menu.loginView.getVisibility());
        menu.listView.performItemClick(null, 2, 2);
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        ((EditText) menu.loginView.findViewById(R.id.dialog_login_input)).setText(TestHost.device().password());
        // Clicking the layout with the device password typed logs in, and then the counts load.
        menu.loginView.findViewById(R.id.login_view_layout).performClick();
        // a.mp3 and b.wma count as music "2", while the two files under private/sms are expected
        // to read as SMS "1".
        Screens.await(() -> "2".equals(count(PrivateMenuActivity.menuItems, MenuItem.MUSIC_TAG)));
        assertEquals(View.VISIBLE, menu.listView.getVisibility());
        assertEquals("1", count(PrivateMenuActivity.menuItems, MenuItem.SMS_TAG));
        // After login the same click on position 2 opens RemoteAudioListActivity.
        menu.listView.performItemClick(null, 2, 2);
        assertEquals(RemoteAudioListActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
