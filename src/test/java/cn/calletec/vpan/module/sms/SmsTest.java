package cn.calletec.vpan.module.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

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
import java.util.List;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.SmsInfo;

@RunWith(VpanTestRunner.class)
public class SmsTest {

    private Application app;
    /**
     * The device's SMS backup folder, under the stub's root.
     */
    private File dir;

    @Before
    public void setUp() {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        dir = new File(TestHost.device().root(), "private/sms");
        // Created up front so putBackup can write files and tests can test for files that do not
        // yet exist.
        dir.mkdirs();
    }

    /**
     * type follows Android's SMS convention: 1 is a received message and 2 a sent one.
     */
    private void addSms(String address, long date, String body, int type) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("date", date);
        v.put("body", body);
        v.put("type", type);
        app.getContentResolver().insert(Uri.parse("content://sms"), v);
    }

    /**
     * Counts the phone's messages from one address; used to see whether a restore wrote them.
     */
    private int phoneMessages(String address) {
        Cursor c = app.getContentResolver().query(Uri.parse("content://sms"), new String[]{"body"},
                "address = ?", new String[]{address}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private String deviceFile(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** A backup as the device holds it: the index and one file a number. */
    private void putBackup(String... numbers) throws Exception {
        StringBuilder index = new StringBuilder("[");
        for (int i = 0; i < numbers.length; i++) {
            String n = numbers[i];
            // Entry i gets thread_id i + 1 and lastestDate "200" + i, so a second number gets
            // thread_id 2 and date "2001".
            index.append(i > 0 ? "," : "").append("{\"phoneNum\":\"").append(n).append("\",\"name\":\"").append(n)
                    .append("\",\"thread_id\":\"").append(i + 1).append("\",\"lastestDate\":\"200").append(i)
                    .append("\",\"lastestMessage\":\"last ").append(n).append("\",\"messageType\":\"1\"}");
            // Each number's file holds two messages: "hi" received at 1000 and "last n" sent at
            // 2000, matching the index's lastestMessage.
            Files.write(new File(dir, n).toPath(), ("[{\"phoneNum\":\"" + n + "\",\"lastestDate\":\"1000\",\"lastestMessage\":\"hi\",\"messageType\":\"1\"},"
                    + "{\"phoneNum\":\"" + n + "\",\"lastestDate\":\"2000\",\"lastestMessage\":\"last " + n + "\",\"messageType\":\"2\"}]")
                    .getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(dir, "sms").toPath(), index.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    private LocalSmsListActivity openLocal(final int count) throws Exception {
        final LocalSmsListActivity a = Robolectric.buildActivity(LocalSmsListActivity.class).setup().get();
        // The count alone is not enough: loading or filtering may still be running while busy is
        // set.
        TestHost.await(() -> a.adapter.getCount() == count && !a.busy);
        return a;
    }

    private RemoteSmsListActivity openRemote(final int count) throws Exception {
        // The remote list reads the device, so a login must come first.
        TestHost.login();
        final RemoteSmsListActivity a = Robolectric.buildActivity(RemoteSmsListActivity.class).setup().get();
        // The progress dialog must also be closed before the list counts as loaded.
        TestHost.await(() -> a.adapter.getCount() == count && !a.busy && !a.progressDialog.isShowing());
        return a;
    }

    @Test
    public void phoneConversationsListSearchAndRead() throws Exception {
        addSms("10086", 1000, "hello", 1);
        addSms("10086", 3000, "bye", 2);
        addSms("10010", 2000, "news", 1);
        // Three messages from two addresses give two conversation rows.
        final LocalSmsListActivity a = openLocal(2);
        SmsInfo first = (SmsInfo) a.adapter.getItem(0);
        assertEquals("10086", first.getPhoneNum());
        // 10086's two messages fold into one row showing its newest body, "bye" at 3000.
        assertEquals("bye", first.getLastestMessage());

        // The search matches message text, leaving only 10010's conversation.
        a.searchEdit.setText("news");
        TestHost.await(() -> a.adapter.getCount() == 1 && "10010".equals(a.localSmsList.get(0).getPhoneNum()));

        // The click position skips the list's header views so that it lands on the first
        // conversation row.
        a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
        final SmsDetailActivity d = Robolectric.buildActivity(SmsDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TestHost.await(() -> d.detailAdapter.getCount() == 1);
        // A conversation read from the phone has nothing to restore, so delete stays hidden.
        assertEquals(View.GONE, d.deleteButton.getVisibility());
    }

    @Test
    public void backupPutsChosenConversationsOnDevice() throws Exception {
        // Backup writes to the device, so this test logs in.
        TestHost.login();
        addSms("10086", 1000, "hello", 1);
        addSms("10086", 3000, "bye", 2);
        addSms("10010", 2000, "news", 1);
        final LocalSmsListActivity a = openLocal(2);
        a.findViewById(R.id.mode_select).performClick();
        // Only 10086's row is selected; the assertions check that 10010 is left out.
        a.adapter.toggleSelection((SmsInfo) a.adapter.getItem(0));
        a.findViewById(R.id.upload).performClick();
        // The index file is written once the upload has finished.
        TestHost.await(() -> !a.busy && new File(dir, "sms").exists());

        List<SmsInfo> index = JSON.parseArray(deviceFile("sms"), SmsInfo.class);
        assertEquals(1, index.size());
        assertEquals("10086", index.get(0).getPhoneNum());
        List<SmsInfo> messages = JSON.parseArray(deviceFile("10086"), SmsInfo.class);
        assertEquals(2, messages.size());
        // Messages are stored in order, so the later sent "bye" is second.
        assertEquals("bye", messages.get(1).getLastestMessage());
        assertFalse(new File(dir, "10010").exists());
        // A completed backup records its time for the seven-day reminder.
        assertTrue(new SharedPreferencesUtil(app).getLong("sms_last_backup") > 0);
    }

    @Test
    public void backedUpConversationReadAndRestoredIntoPhone() throws Exception {
        putBackup("10086");
        // The phone has no messages for 10086 before this test.
        RemoteSmsListActivity a = openRemote(1);
        a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
        final SmsDetailActivity d = Robolectric.buildActivity(SmsDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TestHost.await(() -> d.detailAdapter.getCount() == 2 && d.deleteButton.getVisibility() == View.VISIBLE);
        // the second message was sent: it shows on the sent side
        assertEquals(View.VISIBLE, d.detailAdapter.getView(1, null, null).findViewById(R.id.sms_sent).getVisibility());
        // messageType 1 shows on the received side.
        assertEquals(View.VISIBLE, d.detailAdapter.getView(0, null, null).findViewById(R.id.sms_received).getVisibility());

        d.deleteButton.performClick();
        // Confirming the dialog starts the restore into the phone.
        d.deleteDialog.findViewById(R.id.dialog_confirm_btn).performClick();
        TestHost.await(() -> !d.deleting);
        assertEquals(app.getString(R.string.bakcup_small_space), ShadowToast.getTextOfLatestToast());
        // Two rows for 10086 show both backed-up messages reached the phone, even though the
        // bakcup_small_space toast was shown.
        assertEquals(2, phoneMessages("10086"));
    }

    @Test
    public void deleteRemovesFilesAndIndexEntries() throws Exception {
        putBackup("10086", "10010");
        final RemoteSmsListActivity a = openRemote(2);
        a.findViewById(R.id.mode_select).performClick();
        final SmsInfo gone = (SmsInfo) a.adapter.getItem(0);
        a.adapter.toggleSelection(gone);
        a.findViewById(R.id.delete2).performClick();
        a.confirmDialog2.findViewById(R.id.dialog_confirm_btn).performClick();
        // Waits both for the list to drop the row and for that number's file to be deleted.
        TestHost.await(() -> a.adapter.getCount() == 1 && !new File(dir, gone.getPhoneNum()).exists());

        List<SmsInfo> index = JSON.parseArray(deviceFile("sms"), SmsInfo.class);
        assertEquals(1, index.size());
        assertFalse(gone.getPhoneNum().equals(index.get(0).getPhoneNum()));
        // The remaining number keeps its index entry and its file.
        assertTrue(new File(dir, index.get(0).getPhoneNum()).exists());
    }

    @Test
    public void emptySelectionBacksUpNothing() throws Exception {
        TestHost.login();
        addSms("10086", 1000, "hello", 1);
        LocalSmsListActivity a = openLocal(1);
        a.findViewById(R.id.mode_select).performClick();
        // With nothing selected, upload only shows a hint and starts no work.
        a.findViewById(R.id.upload).performClick();
        assertEquals(app.getString(R.string.hint_select_at_least_one_to_restore_backup), ShadowToast.getTextOfLatestToast());
        assertFalse(a.busy);
        // Gives any background write time to happen before checking that no index was created.
        Thread.sleep(300);
        assertFalse(new File(dir, "sms").exists());
    }

    @Test
    public void reminderOffersAutoBackupConversationsAfterSevenDays() throws Exception {
        addSms("10086", 1000, "hello", 1);
        addSms("10010", 2000, "news", 1);
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(app);
        // The stored auto-backup list names one conversation.
        prefs.putString2("sms_auto_backup_list", "[\"1\"]");
        // 86400000 ms is one day; one day since the last backup is too soon for a reminder.
        prefs.putLong2("sms_last_backup", System.currentTimeMillis() - 86400000L);
        openLocal(2);
        assertFalse(ShadowDialog.getLatestDialog() instanceof IAlertDialog);

        // Eight days back passes the seven-day limit.
        prefs.putLong2("sms_last_backup", System.currentTimeMillis() - 8 * 86400000L);
        LocalSmsListActivity a = openLocal(2);
        // Only the conversation named in the stored list, 10086, is queued for backup.
        assertEquals(1, a.cachedList.size());
        assertEquals("10086", a.cachedList.get(0).getPhoneNum());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sms_backup_remind), ((TextView) reminder.findViewById(R.id.dialog_message)).getText().toString());
        reminder.findViewById(R.id.dialog_cancel_btn).performClick();
        // Cancelling the reminder resets the last-backup time to now, checked within 60 s.
        assertTrue(System.currentTimeMillis() - prefs.getLong("sms_last_backup") < 60000L);
    }

    @Test
    public void deviceWithoutBackupsShowsEmptyList() throws Exception {
        TestHost.login();
        final RemoteSmsListActivity a = Robolectric.buildActivity(RemoteSmsListActivity.class).setup().get();
        // The search icon appears once the device has answered, even with no backups.
        TestHost.await(() -> a.searchIcon.getVisibility() == View.VISIBLE);
        assertEquals(0, a.adapter.getCount());
        // With no conversations there is nothing to select, so select mode is hidden.
        assertEquals(View.GONE, a.selectModeButton.getVisibility());
    }
}
