/*
 * Tests the phone contact list and the contact backups kept on the test device under
 * private/contact. Phone contacts are inserted through the contacts provider. Backups are written
 * directly as JSON files whose names join a label and a number with #. Screens are built with
 * Robolectric and polled with TestHost.await. A backup or restore started by a screen is taken
 * from the recorded service starts and run by hand, and the outcome is read back from the device
 * folder or the provider.
 */
package cn.calletec.vpan.module.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.ContactInfo;
import cn.calletec.vpan.module.contact.service.ContactBackupService;
import cn.calletec.vpan.module.contact.service.ContactRecoverService;

@RunWith(VpanTestRunner.class)
public class ContactTest {

    private Application app;
    private File dir;

    @Before
    public void setUp() {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        // Backup files are read and written here, in the device's private area.
        dir = new File(TestHost.device().root(), "private/contact");
        dir.mkdirs();
    }

    private void addContact(String name, String phone) {
        ContentResolver r = app.getContentResolver();
        // Each contact gets its own raw contact, then a name row and a phone row tied to that id.
        long id = ContentUris.parseId(r.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put(Data.RAW_CONTACT_ID, id);
        v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        r.insert(Data.CONTENT_URI, v);
        v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        // StructuredName.DISPLAY_NAME and Phone.NUMBER both map to the data1 column, so the reused
        // values now carry the number in place of the name.
        v.put(Phone.NUMBER, phone);
        r.insert(Data.CONTENT_URI, v);
    }

    /**
     * Lists every phone-number row as name:number, so the whole contact set can be compared at
     * once.
     */
    private List<String> phoneContacts() {
        List<String> names = new ArrayList<String>();
        Cursor c = app.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        while (c.moveToNext()) names.add(c.getString(0) + ":" + c.getString(1));
        c.close();
        return names;
    }

    private void putBackup(String file, String name, String phone) throws Exception {
        // One backed-up contact as a JSON array, with its number given both as phoneNum and as a
        // phones entry labelled phone.
        Files.write(new File(dir, file).toPath(), ("[{\"name\":\"" + name + "\",\"phoneNum\":\"" + phone
                + "\",\"phones\":[{\"label\":\"phone\",\"value\":\"" + phone + "\"}]}]")
                .getBytes(StandardCharsets.UTF_8));
    }

    private LocalContactActivity openLocal(final int count) throws Exception {
        final LocalContactActivity a = Robolectric.buildActivity(LocalContactActivity.class).setup().get();
        // The list is ready once the adapter holds the expected count and loading has ended.
        TestHost.await(() -> a.adapter.getCount() == count && !a.loading);
        return a;
    }

    private Intent startedService() throws Exception {
        final Intent[] started = new Intent[1];
        // Takes the next recorded start of any service, since Robolectric records starts without
        // running them.
        TestHost.await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return started[0];
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void phoneContactsListSearchAndDetail() throws Exception {
        addContact("张三", "13800000001");
        addContact("Bob", "13900000002");
        final LocalContactActivity a = openLocal(2);
        // The list order puts the Latin-named contact first.
        assertEquals("Bob", a.contactList.get(0).getName());

        // A pinyin spelling of the Chinese name finds it, and a number prefix finds the other
        // contact.
        a.searchEdit.setText("zhang");
        TestHost.await(() -> a.adapter.getCount() == 1 && ((ContactInfo) a.adapter.getItem(0)).getName().equals("张三"));
        a.searchEdit.setText("1390");
        TestHost.await(() -> a.adapter.getCount() == 1 && ((ContactInfo) a.adapter.getItem(0)).getName().equals("Bob"));

        android.widget.ListView list = a.listView.getWrappedList();
        // The position adds the header rows so that the click lands on the first contact.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The detail screen is built from the intent the list tried to start.
        final ContactDetailActivity d = Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
        TestHost.await(() -> d.adapter.getCount() == 1);
        // Tapping the number opens the dialer with a tel: URI; it does not place a call.
        d.listView.performItemClick(null, 0, 0);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void backupPutsPhoneContactsOnDevice() throws Exception {
        TestHost.login();
        addContact("张三", "13800000001");
        LocalContactActivity a = openLocal(1);
        a.findViewById(R.id.local_contact_left_btn).performClick();
        // The left button starts the backup service, which is built from that intent and run.
        Robolectric.buildService(ContactBackupService.class, startedService()).create().startCommand(0, 1);
        TestHost.await(() -> dir.list().length == 1 && new String(Files.readAllBytes(dir.listFiles()[0].toPath()),
                StandardCharsets.UTF_8).contains("13800000001"));
        String name = dir.list()[0];
        // Backup file names start with Build.MODEL followed by #.
        assertTrue(name, name.startsWith(android.os.Build.MODEL + "#"));
        assertTrue(new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8).contains("张三"));
    }

    @Test
    public void restoreReplacesPhoneContactsWithBackup() throws Exception {
        TestHost.login();
        addContact("张三", "13800000001");
        putBackup("Other#1", "王五", "13700000003");
        final LocalContactActivity a = openLocal(1);
        // The right button opens a chooser of backups, and its OK starts the restore service.
        a.findViewById(R.id.local_contact_right_btn).performClick();
        TestHost.await(() -> a.loadingDialog.isShowing());
        a.loadingDialog.findViewById(R.id.backup_chooser_btn_ok).performClick();
        Robolectric.buildService(ContactRecoverService.class, startedService()).create().startCommand(0, 1);
        // Restore replaces the contacts rather than merging: only the backed-up contact remains.
        TestHost.await(() -> phoneContacts().equals(java.util.Collections.singletonList("王五:13700000003")));
    }

    @Test
    public void restoreFromAnEmptyBackupKeepsPhoneContacts() throws Exception {
        TestHost.login();
        addContact("张三", "13800000001");
        // A zero-byte backup must fail with restore_fail and leave the phone's contacts as they
        // were.
        Files.write(new File(dir, "Other#1").toPath(), new byte[0]);
        final LocalContactActivity a = openLocal(1);
        a.findViewById(R.id.local_contact_right_btn).performClick();
        TestHost.await(() -> a.loadingDialog.isShowing());
        a.loadingDialog.findViewById(R.id.backup_chooser_btn_ok).performClick();
        Robolectric.buildService(ContactRecoverService.class, startedService()).create().startCommand(0, 1);
        TestHost.await(() -> app.getString(R.string.restore_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(java.util.Collections.singletonList("张三:13800000001"), phoneContacts());
    }

    @Test
    public void contactWithoutNameIsListed() throws Exception {
        // A contact with an empty name still counts as one of the two rows.
        addContact("", "13800000009");
        addContact("Bob", "13900000002");
        openLocal(2);
    }

    @Test
    public void remoteBackupsBrowseRenameDelete() throws Exception {
        TestHost.login();
        putBackup("Home#1", "王五", "13700000003");
        putBackup("Work#2", "赵六", "13600000004");
        final RemoteContactActivity a = Robolectric.buildActivity(RemoteContactActivity.class).setup().get();
        // The adapter shows the one contact of the current backup, and multi-select must be off.
        TestHost.await(() -> a.adapter.getCount() == 1 && !a.multiSelect);
        // Backup buttons show the label before #, so Home#1 appears as Home.
        assertEquals("Home", a.deleteButton.getText().toString());
        assertEquals("王五", a.contactList.get(0).getName());

        // Long-pressing the other backup's button opens a rename dialog; renaming to Office keeps
        // the #2 suffix, giving Office#2.
        a.renameButton.performLongClick();
        Dialog rename = a.nameChangeDialog;
        ((EditText) rename.findViewById(R.id.contact_dialog_change_name)).setText("Office");
        rename.findViewById(R.id.dialog_confirm_btn).performClick();
        TestHost.await(() -> new File(dir, "Office#2").exists() && !new File(dir, "Work#2").exists());

        // Delete asks for confirmation, then removes only the Home#1 file.
        a.findViewById(R.id.recover_delete_remote_button).performClick();
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        TestHost.await(() -> !new File(dir, "Home#1").exists());
        assertTrue(new File(dir, "Office#2").exists());
    }

    @Test
    public void atMostThreeBackupsAChooserOverwritesOne() throws Exception {
        TestHost.login();
        addContact("张三", "13800000001");
        putBackup("A#1", "a", "1");
        putBackup("B#2", "b", "2");
        putBackup("C#3", "c", "3");
        final LocalContactActivity a = openLocal(1);
        // With three backups already stored, a backup shows the backupContactTips2 toast and a
        // chooser of the three, and starts no service.
        a.findViewById(R.id.local_contact_left_btn).performClick();
        TestHost.await(() -> a.loadingDialog.isShowing());
        assertEquals(app.getString(R.string.backupContactTips2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(3, a.categoryAdapter.getCount());
    }

    @Test
    public void reminderAfterSevenDaysOnly() throws Exception {
        addContact("张三", "13800000001");
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(app);
        // 86400000 ms is one day: a backup one day old brings no reminder, and one eight days old
        // does.
        prefs.putBoolean2("contact_auto_backup", true);
        prefs.putLong2("contact_last_backup", System.currentTimeMillis() - 86400000L);
        openLocal(1);
        assertFalse(latestDialog() instanceof IAlertDialog);

        prefs.putLong2("contact_last_backup", System.currentTimeMillis() - 8 * 86400000L);
        openLocal(1);
        Dialog reminder = latestDialog();
        assertTrue(reminder.isShowing());
        assertEquals(app.getString(R.string.contact_first_backup_remind), ((TextView) reminder.findViewById(R.id.dialog_message)).getText().toString());
        // declining counts as a backup time, so the reminder waits seven more days
        reminder.findViewById(R.id.dialog_cancel_btn).performClick();
        // Declining stamps contact_last_backup with the current time, checked to within 60
        // seconds.
        assertTrue(System.currentTimeMillis() - prefs.getLong("contact_last_backup") < 60000L);
    }

    @Test
    public void backupNeedsLogin() throws Exception {
        addContact("张三", "13800000001");
        LocalContactActivity a = openLocal(1);
        a.findViewById(R.id.local_contact_left_btn).performClick();
        // Without login, the left button opens the login dialog and starts nothing, even after the
        // looper runs.
        assertTrue(a.loginDialog.isShowing());
        assertFalse(a.loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
