/*
 * Robolectric tests that drive the file category and file detail screens against a device tree
 * rooted at TestHost.device().root(). The tests write files into that tree with put and device,
 * then check on disk what each screen action did. Every test runs between setUp, which starts the
 * host and empties the phone's document folder, and tearDown, which deletes the transfer rows kept
 * by the database helper. Helpers open a detail screen and wait until it stops loading, tap rows
 * past the list's header views, select rows by name, and wait for an alert by its message before
 * clicking its buttons. Results arrive later, so each action is followed by TestHost.await on the
 * condition it should bring about.
 */
package cn.calletec.vpan.module.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;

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
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.entity.FileCategoryBean;
import cn.calletec.vpan.common.util.StorageUtil;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.service.FileScanService;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.manager.business.FtpManagerDbUtil;

/** The document screens against the stand-in device. */
@RunWith(VpanTestRunner.class)
public class FileJobsTest {

    /**
     * The path is relative to the device root and follows area/file/type, so
     * device("public/file/pdf/a.pdf") is a file that detail("public", "pdf") lists.
     */
    public static File device(String path) {
        return new File(TestHost.device().root(), path);
    }

    public static File put(File f, String text) throws Exception {
        // Parent folders are made first so nested paths such as ".../sub/b.pdf" can be written;
        // Files.write replaces any existing content.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    public static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so the caller sees its effects before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The area and type travel as the "area_type" and "fileType" extras; the method returns only
     * after the loading flag clears and the progress dialog hides, so the list is already filled.
     */
    public static FileDetailActivity detail(String area, String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra("area_type", area).putExtra("fileType", type);
        final FileDetailActivity a = Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
        TestHost.await(() -> !a.loading && !a.progressDialog.isShowing());
        return a;
    }

    /** Taps row i of the list (the refresh header comes first). */
    static void tap(FileDetailActivity a, int i) {
        // The header count is added so that i indexes adapter rows: with one header, tap(a, 0)
        // clicks list position 1.
        a.listView.performItemClick(null, i + a.listView.getHeaderViewsCount(), 0);
    }

    public static void select(FileDetailActivity a, String name) {
        // The more button is pressed only when pendingRefresh is false; then every row whose name
        // equals the given one is tapped, and a name with no row taps nothing.
        if (!a.pendingRefresh) a.moreButton.performClick();
        for (int i = 0; i < a.listAdapter.getCount(); i++)
            if (((FileInfo) a.listAdapter.getItem(i)).getFileName().equals(name)) tap(a, i);
    }

    /**
     * The JUnit hooks only call the public static setUp and tearDown, which hold the work.
     */
    @Before
    public void before() throws Exception {
        setUp();
    }

    @After
    public void after() {
        tearDown();
    }

    /** Leaves no transfer rows behind for the next test (the database helper outlives a test). */
    public static void tearDown() {
        FtpManagerDbUtil db = FtpManagerDbUtil.getInstance(RuntimeEnvironment.getApplication());
        // Download and upload tasks are each deleted by their "_id" column, and finished tasks are
        // deleted after them; an "_id" that is not a number throws NumberFormatException.
        for (int type : new int[] {FtpManagerBean.PROGRESS_DOWNLOAD, FtpManagerBean.PROGRESS_UPLOAD})
            for (Map<String, String> row : db.queryProgressTask(type)) db.deleteProgressTask(Long.parseLong(row.get("_id")));
        db.deleteFinishedProgressTask();
    }

    /** Starts the host and empties the phone's document folder. */
    public static void setUp() throws Exception {
        // The test stops here, with the message, when the phone's storage path is null.
        assertNotNull("the phone's storage: set EXTERNAL_STORAGE", StorageUtil.externalStoragePath);
        TestHost.start();
        File docs = new File(FilePaths.fileDir);
        // Walking in reverse order puts children before their parents, so each folder is already
        // empty when File.delete reaches it; the folder itself goes last.
        if (docs.exists())
            Files.walk(docs.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }

    @Test
    public void categoriesShowRemoteCounts() throws Exception {
        put(device("public/file/pdf/a.pdf"), "a");
        put(device("public/file/pdf/sub/b.pdf"), "b");
        put(device("public/file/word/c.docx"), "c");
        TestHost.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileCategoryActivity.class)
                .putExtra("area_type", "public");
        final FileCategoryActivity a = Robolectric.buildActivity(FileCategoryActivity.class, intent).setup().get();
        // Counts include subfolders: a.pdf and sub/b.pdf make pdf "2", while c.docx alone makes
        // word "1".
        TestHost.await(() -> "2".equals(FileCategoryBean.getCategory(a.categories, "pdf").getFileCount()));
        assertEquals("1", FileCategoryBean.getCategory(a.categories, "word").getFileCount());
    }

    @Test
    public void rescanFindsPhoneDocumentsAndCountsThem() throws Exception {
        put(new File(StorageUtil.externalStoragePath, "Documents/plan.pdf"), "p");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileCategoryActivity.class)
                .putExtra("area_type", "local");
        final FileCategoryActivity a = Robolectric.buildActivity(FileCategoryActivity.class, intent).setup().get();
        // The scan button only asks for a service. Robolectric does not run it, so the test takes
        // the service's intent and runs FileScanService itself with start id 1.
        a.findViewById(R.id.common_topbar_scan).performClick();
        Intent scan = null;
        // The loop drains every started service and keeps the last one; if none was started, scan
        // stays null.
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) scan = i;
        Robolectric.buildService(FileScanService.class, scan).create().startCommand(0, 1);
        TestHost.await(() -> "1".equals(FileCategoryBean.getCategory(a.categories, "pdf").getFileCount()));
        // the scan's last message is its toast; it is shown here, not in the next test's start
        TestHost.await(() -> ShadowToast.showedToast(a.getString(R.string.str_scan_success)));
        // The phone file is removed so that later tests do not count it.
        new File(StorageUtil.externalStoragePath, "Documents/plan.pdf").delete();
    }

    @Test
    public void browseFoldersGoBackAndFilter() throws Exception {
        put(device("public/file/pdf/report.pdf"), "r");
        put(device("public/file/pdf/notes.pdf"), "n");
        put(device("public/file/pdf/sub/inner.pdf"), "i");
        put(device("public/file/pdf/skip.txt"), "not a pdf");
        TestHost.login();
        final FileDetailActivity a = detail("public", "pdf");
        // Three rows are expected: sub, report.pdf and notes.pdf. skip.txt does not appear in the
        // pdf list, and the folder is row 0.
        assertEquals(3, a.listAdapter.getCount());
        assertEquals("sub", ((FileInfo) a.listAdapter.getItem(0)).getFileName());

        tap(a, 0);
        // Entering sub leaves one row; waiting until the dialog is also hidden makes sure that row
        // belongs to the new folder.
        TestHost.await(() -> a.listAdapter.getCount() == 1 && !a.progressDialog.isShowing());
        assertEquals("inner.pdf", ((FileInfo) a.listAdapter.getItem(0)).getFileName());

        // Back leads to the parent folder, so the three rows return.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestHost.await(() -> a.listAdapter.getCount() == 3);

        ((EditText) a.findViewById(R.id.detail_topbar_keyword)).setText("rep");
        // The keyword text filters the rows: "rep" leaves only report.pdf.
        TestHost.await(() -> a.listAdapter.getCount() == 1);
        assertEquals("report.pdf", ((FileInfo) a.listAdapter.getItem(0)).getFileName());

        // The grid button shows the grid and hides the list.
        a.findViewById(R.id.gridModeButton).performClick();
        assertEquals(View.VISIBLE, a.gridView.getVisibility());
        assertEquals(View.GONE, a.listView.getVisibility());
    }

    @Test
    public void openRemoteDocumentFetchesItOverHttp() throws Exception {
        put(device("public/file/txt/readme.txt"), "hello");
        TestHost.login();
        final FileDetailActivity a = detail("public", "txt");
        a.progressDialog.show(); // the download writes while it shows
        tap(a, 0);
        // Tapping a remote file asks whether to download it; confirming starts the fetch.
        click(alert(R.string.tip_string_download), R.id.dialog_confirm_btn);
        // The download lands at FilePaths.fileDir + "/<type>/<name>", here ".../txt/readme.txt".
        final File local = new File(FilePaths.fileDir + "/txt/readme.txt");
        // The viewer intent is started only after the download, so its arrival is the sign that
        // the local copy can be read.
        TestHost.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("hello", read(local));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The .txt file opens with MIME type "text/plain".
        assertEquals("text/plain", view.getType());

        // a reload the device refuses leaves the grid as it was, and its cells still open
        VpanApplication.setPassword("wrong");
        new FileDetailGridRefreshListener(a).onRefresh();
        TestHost.await(() -> ShadowToast.showedToast(a.getString(R.string.file_detail_load_error)));
        // A grid row is built from the adapter; its first child's first child is the cell for item
        // 0, and clicking it must still open the viewer.
        ViewGroup row = (ViewGroup) a.gridAdapter.getView(0, null, a.gridView);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void deleteSelectedRemoteFileInSubfolder() throws Exception {
        put(device("public/file/pdf/sub/gone.pdf"), "g");
        put(device("public/file/pdf/sub/kept.pdf"), "k");
        TestHost.login();
        final FileDetailActivity a = detail("public", "pdf");
        // Row 0 is the folder sub; entering it lists gone.pdf and kept.pdf.
        tap(a, 0);
        TestHost.await(() -> a.listAdapter.getCount() == 2 && !a.progressDialog.isShowing());
        select(a, "gone.pdf");
        // Delete first shows its confirmation, which is answered only after the copy press.
        a.findViewById(R.id.ibt_delete).performClick();
        // a button that takes no lock leaves the one the delete holds
        a.findViewById(R.id.ibt_copy).performClick();
        assertTrue(a.loading);
        click(alert(R.string.dialog_msg_confirm_delete), R.id.dialog_confirm_btn);
        // The wait covers both the removal on the device and the list refreshing down to kept.pdf.
        TestHost.await(() -> !device("public/file/pdf/sub/gone.pdf").exists() && a.listAdapter.getCount() == 1);
        assertTrue(device("public/file/pdf/sub/kept.pdf").exists());
    }

    @Test
    public void copyThenPasteIntoSubfolder() throws Exception {
        put(device("public/file/pdf/a.pdf"), "copied");
        device("public/file/pdf/sub").mkdirs();
        TestHost.login();
        final FileDetailActivity a = detail("public", "pdf");
        // a.pdf is selected and copied; the second press on more leaves selection mode so that the
        // tap on row 0 enters sub.
        select(a, "a.pdf");
        a.findViewById(R.id.ibt_copy).performClick();
        a.moreButton.performClick();
        tap(a, 0);
        // pathStack holds one entry once the screen is inside sub.
        TestHost.await(() -> a.pathStack.size() == 1 && !a.progressDialog.isShowing());
        a.findViewById(R.id.ibt_paste).performClick();
        TestHost.await(() -> device("public/file/pdf/sub/a.pdf").exists() && a.listAdapter.getCount() == 1);
        assertEquals("copied", read(device("public/file/pdf/sub/a.pdf")));
        // The source remains after the paste, so pasting copies rather than moves.
        assertTrue(device("public/file/pdf/a.pdf").exists());
    }

    /** Waits for the alert whose message is the given string. */
    static Dialog alert(final int message) throws Exception {
        final String text = RuntimeEnvironment.getApplication().getString(message);
        // The poll succeeds only when the latest dialog is showing and its dialog_message view
        // holds exactly the looked-up string; a dialog with no such view does not match.
        TestHost.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView v = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_message);
            return v != null && v.getText().toString().equals(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void partialDeleteFailureRetriesTheFailedItemsThenSkips() throws Exception {
        put(device("public/file/pdf/a.pdf"), "a");
        put(device("public/file/pdf/b.pdf"), "b");
        put(device("public/file/pdf/c.pdf"), "c");
        TestHost.login();
        final FileDetailActivity a = detail("public", "pdf");
        select(a, "a.pdf");
        select(a, "b.pdf");
        // b.pdf is selected while still listed, so only a.pdf can be deleted and the
        // partial-failure alert follows.
        device("public/file/pdf/b.pdf").delete(); // gone meanwhile: its delete fails
        a.findViewById(R.id.ibt_delete).performClick();
        click(alert(R.string.dialog_msg_confirm_delete), R.id.dialog_confirm_btn);
        Dialog retry = alert(R.string.dialog_msg_delete_partial_failed);
        assertFalse(device("public/file/pdf/a.pdf").exists());

        // b.pdf is written again so that the retry, which covers only the failed item, can
        // succeed.
        put(device("public/file/pdf/b.pdf"), "b");
        click(retry, R.id.dialog_confirm_btn);
        TestHost.await(() -> !device("public/file/pdf/b.pdf").exists());
        assertEquals(a.getString(R.string.delete_successful), ShadowToast.getTextOfLatestToast());

        // c.pdf is then removed before the delete, so that delete fails.
        select(a, "c.pdf");
        device("public/file/pdf/c.pdf").delete();
        a.findViewById(R.id.ibt_delete).performClick();
        click(alert(R.string.dialog_msg_confirm_delete), R.id.dialog_confirm_btn);
        // Declining the retry ends with the delete_failed toast.
        click(alert(R.string.dialog_msg_delete_partial_failed), R.id.dialog_cancel_btn);
        assertEquals(a.getString(R.string.delete_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameRemoteFileByLongPress() throws Exception {
        put(device("public/file/pdf/sub/old.pdf"), "o");
        TestHost.login();
        final FileDetailActivity a = detail("public", "pdf");
        tap(a, 0);
        TestHost.await(() -> "old.pdf".equals(((FileInfo) a.listAdapter.getItem(0)).getFileName())
                && !a.progressDialog.isShowing());
        // Item 0 sits after the header views, so its list position equals the header count.
        int row = a.listView.getHeaderViewsCount();
        // The long-click listener is called directly, with a row view built from the adapter.
        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView,
                a.listAdapter.getView(0, null, a.listView), row, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_change_file_name)).setText("new");
        click(dialog, R.id.dialog_confirm_btn);
        // The typed name "new" keeps the ".pdf" extension, giving new.pdf on the device and in
        // fileInfos.
        TestHost.await(() -> device("public/file/pdf/sub/new.pdf").exists()
                && "new.pdf".equals(a.fileInfos.get(0).getFileName()));
        assertFalse(device("public/file/pdf/sub/old.pdf").exists());
        // the renamed entry keeps its folder in its path
        assertEquals(NativeClass.MediaHead(VpanApplication.scaleFactor) + "/public/file/pdf/sub/new.pdf",
                a.fileInfos.get(0).getFilePath());
    }

    @Test
    public void newRemoteFolder() throws Exception {
        TestHost.login();
        FileDetailActivity a = detail("public", "word");
        // The add button opens a dialog; the text in its rename field becomes a folder under
        // public/file/word when enter is pressed.
        a.findViewById(R.id.common_topbar_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename)).setText("plans");
        click(dialog, R.id.enter);
        TestHost.await(() -> device("public/file/word/plans").isDirectory());
    }

    @Test
    public void areaGates() throws Exception {
        put(device("private/file/pdf/p.pdf"), "p");
        put(device("public/file/pdf/q.pdf"), "q");
        // A password is set but no login is made, so a download from the private area shows the
        // login dialog.
        VpanApplication.setPassword(TestHost.device().password());
        FileDetailActivity priv = detail("private", "pdf");
        select(priv, "p.pdf");
        priv.findViewById(R.id.ibt_download_local).performClick();
        assertTrue(priv.loginDialog.isShowing());

        FileDetailActivity pub = detail("public", "pdf");
        select(pub, "q.pdf");
        // With no password, a download from the public area shows the network dialog and does not
        // set the loading flag.
        VpanApplication.setPassword(null);
        pub.findViewById(R.id.ibt_download_local).performClick();
        assertTrue(pub.networkDialog.isShowing());
        assertFalse(pub.loading);
    }
}
