/*
 * Exercises uploads and downloads between the phone's files and the device tree. Tests click the
 * file screens' transfer buttons, run the service the app queued through startedService, and wait
 * for the files to land. They then drive the transfer manager's rows and popup buttons. setUp
 * borrows FileJobsTest's setup and logs in; each service built here is kept in services so
 * tearDown destroys it before FileJobsTest's teardown runs. The last two tests call UploadTask and
 * FtpDownloadThread directly on the test thread to check resuming from a partial temp file.
 */
package cn.calletec.vpan.module.manager;

import static cn.calletec.vpan.TestHost.await;
import cn.calletec.vpan.module.file.FileJobsTest;
import static cn.calletec.vpan.module.file.FileJobsTest.detail;
import static cn.calletec.vpan.module.file.FileJobsTest.device;
import static cn.calletec.vpan.module.file.FileJobsTest.put;
import static cn.calletec.vpan.module.file.FileJobsTest.read;
import static cn.calletec.vpan.module.file.FileJobsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.entity.FileCategoryBean;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.module.file.FileCategoryActivity;
import cn.calletec.vpan.module.file.FileDetailActivity;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpDownloadThread;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.manager.business.FtpManagerDbUtil;
import cn.calletec.vpan.module.manager.business.FtpUploadService;
import cn.calletec.vpan.module.manager.business.UploadTask;
import cn.calletec.vpan.sqlite.VpanDBUtil;

/** Queued transfers, the transfer services and the transfer manager against the stand-in device. */
@RunWith(VpanTestRunner.class)
public class TransferJobsTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        // Same setup as FileJobsTest, whose static helpers these tests borrow, followed by a
        // TestHost login.
        FileJobsTest.setUp();
        TestHost.login();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Controllers of the services that startedService built, destroyed after each test.
     */
    final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void tearDown() {
        for (ServiceController<?> service : services) service.destroy();
        FileJobsTest.tearDown();
    }

    /** Starts the service that the app asked for, as Android would. */
    <T extends Service> T startedService(Class<T> type) throws Exception {
        // The start can come after the click returns, so this polls. Peeking leaves the intent in
        // the queue for the next line to remove.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        // A start for any other service fails here rather than building the wrong type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ServiceController<T> service = Robolectric.buildService(type, intent);
        services.add(service);
        // create, then startCommand with flags 0 and start id 1, the calls Android makes for a
        // first start; the service instance is returned.
        return service.create().startCommand(0, 1).get();
    }

    static File phone(String path) {
        // Phone-side files live under FilePaths.fileDir, e.g. phone("pdf/up.pdf") is
        // fileDir/pdf/up.pdf.
        return new File(FilePaths.fileDir, path);
    }

    FtpManagerBean bean(String name, String local, String remote, int type) {
        FtpManagerBean bean = new FtpManagerBean();
        bean.setFileName(name);
        bean.setLocalFolderPath(local);
        bean.setRemoteFolderPath(remote);
        bean.setProgressType(type);
        bean.setServerPwd(TestHost.device().password());
        // The row id from insert is stored back so the task and its database row stay paired.
        bean.set_id(FtpManagerDbUtil.getInstance(app).insert(bean));
        return bean;
    }

    static String label(FtpProgressListAdapter rows, ViewGroup list) {
        // Builds row 0 afresh, with no convert view, and reads its progress caption.
        return ((TextView) rows.getView(0, null, list).findViewById(R.id.remote_progress_text)).getText().toString();
    }

    @Test
    public void uploadFromPhoneScreenLandsOnDeviceAndTapResumesAFailedTask() throws Exception {
        File doc = put(phone("pdf/up.pdf"), "upload me");
        FileInfo info = new FileInfo(doc.getPath(), doc.length(), "up.pdf", doc.lastModified(), doc.getParent());
        info.setFileType("pdf");
        // Recorded in the scanned-file table so the phone's pdf screen lists it.
        VpanDBUtil.getInstance(app).updateScanedFileInfo(info, 0);
        FileDetailActivity a = detail("local", "pdf");
        select(a, "up.pdf");
        // Moved away after selection, so the source is gone when the upload runs and the task is
        // expected to fail.
        doc.renameTo(phone("pdf/held.pdf"));
        a.findViewById(R.id.ibt_upload_public).performClick();
        startedService(FtpUploadService.class);
        await(() -> FtpUploadService.uploadedBeans.size() == 1);
        assertEquals(FtpManagerBean.STATUS_FAILUE, FtpUploadService.uploadedBeans.get(0).getStatus());

        // Restored so the retry below can read it.
        phone("pdf/held.pdf").renameTo(doc);
        // intent_flag 0 opens the upload tab, which the cast below expects; the download test uses
        // 1.
        Intent intent = new Intent(app, FtpProgressManagerFragmentActivity.class).putExtra("intent_flag", 0);
        FtpProgressManagerFragmentActivity m =
                Robolectric.buildActivity(FtpProgressManagerFragmentActivity.class, intent).setup().get();
        // Lets the fragment transaction run before findFragmentById looks the fragment up.
        shadowOf(Looper.getMainLooper()).idle();
        UploadProgressFragment tab = (UploadProgressFragment) m.getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_container);
        // The failed row says so; a paused one shows only its direction.
        String upload = app.getString(R.string.manager_public_upload_text);
        // A failed row shows the direction text followed by fail_message.
        assertEquals(upload + app.getString(R.string.fail_message), label(tab.adapter, tab.listView));
        FtpManagerBean paused = new FtpManagerBean();
        paused.setRemoteFolderPath("/public/file/pdf");
        paused.setStatus(FtpManagerBean.STATUS_PAUSE);
        // A separate adapter holding a paused bean checks the other label without touching the
        // service's list.
        FtpProgressListAdapter rows = new FtpProgressListAdapter(app);
        rows.setItems(Collections.singletonList(paused));
        assertEquals(upload, label(rows, tab.listView));
        // A tap on the failed row starts it again; the wait holds until the first entry of
        // uploadedBeans reports STATUS_DONE.
        tab.listView.performItemClick(null, 0, 0);
        await(() -> !FtpUploadService.uploadedBeans.isEmpty()
                && FtpUploadService.uploadedBeans.get(0).getStatus() == FtpManagerBean.STATUS_DONE);
        assertEquals("upload me", read(device("public/file/pdf/up.pdf")));

        // A swipe on the row shows its delete button, which removes the task.
        tab.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 10, 0));
        // Together with the press at x 2, a release near the right edge (width minus 2) at the
        // same height makes a horizontal swipe across row 0.
        tab.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tab.listView.getWidth() - 2, 10, 0));
        tab.listView.getChildAt(0).findViewById(R.id.move_button).performClick();
        // Removing the row empties the service's upload list and leaves no finished upload row in
        // the database.
        await(() -> FtpUploadService.mUuploadBeans.isEmpty());
        assertEquals(0, FtpManagerDbUtil.getInstance(app).queryFinishedProgressTask(FtpManagerBean.PROGRESS_UPLOAD).size());
    }

    @Test
    public void downloadFromDeviceScreenLandsOnPhoneAndManagerClearsFinished() throws Exception {
        // Written in the device's public pdf folder; the download is expected at phone
        // pdf/down.pdf.
        put(device("public/file/pdf/down.pdf"), "download me");
        FileDetailActivity a = detail("public", "pdf");
        select(a, "down.pdf");
        a.findViewById(R.id.ibt_download_local).performClick();
        startedService(FtpDownloadService.class);
        await(() -> phone("pdf/down.pdf").exists() && FtpDownloadService.downloadedBeans.size() == 1);
        assertEquals("download me", read(phone("pdf/down.pdf")));

        Intent intent = new Intent(app, FtpProgressManagerFragmentActivity.class).putExtra("intent_flag", 1);
        FtpProgressManagerFragmentActivity m =
                Robolectric.buildActivity(FtpProgressManagerFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final FtpProgressFragment tab = (FtpProgressFragment) m.getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_container);
        // One row: the finished download.
        assertEquals(1, tab.listView.getAdapter().getCount());
        // The manager popup's remove_button clears finished tasks from the service list and from
        // the database.
        m.popupWindow.getContentView().findViewById(R.id.remove_button).performClick();
        await(() -> FtpDownloadService.mDownloadBeans.isEmpty());
        assertEquals(0, FtpManagerDbUtil.getInstance(app).queryFinishedProgressTask(FtpManagerBean.PROGRESS_DOWNLOAD).size());
    }

    @Test
    public void downloadAllOfASelectedCategory() throws Exception {
        put(device("public/file/txt/one.txt"), "1");
        put(device("public/file/txt/two.txt"), "2");
        Intent intent = new Intent(app, FileCategoryActivity.class).putExtra("area_type", "public");
        FileCategoryActivity a = Robolectric.buildActivity(FileCategoryActivity.class, intent).setup().get();
        // Edit mode comes first; the loop then clicks each cell whose category type is txt.
        a.findViewById(R.id.common_topbar_edit).performClick();
        GridView grid = (GridView) a.findViewById(R.id.category_grid);
        for (int i = 0; i < grid.getCount(); i++)
            if ("txt".equals(((FileCategoryBean) grid.getItemAtPosition(i)).getCategoryType()))
                grid.performItemClick(null, i, 0);
        // One click downloads every file of the selected category, so two beans finish.
        a.findViewById(R.id.ibt_download_local).performClick();
        startedService(FtpDownloadService.class);
        await(() -> phone("txt/one.txt").exists() && phone("txt/two.txt").exists()
                && FtpDownloadService.downloadedBeans.size() == 2);
        assertEquals("2", read(phone("txt/two.txt")));
    }

    @Test
    public void managerClearsTheDevicesTempFiles() throws Exception {
        // Partial files in the .tmp folders of both areas, which the manager's cancel_button and
        // its confirm dialog are expected to delete.
        put(device("public/.tmp/abc"), "partial");
        put(device("private/.tmp/def"), "partial");
        FtpProgressManagerFragmentActivity m = Robolectric.buildActivity(FtpProgressManagerFragmentActivity.class,
                new Intent(app, FtpProgressManagerFragmentActivity.class)).setup().get();
        m.popupWindow.getContentView().findViewById(R.id.cancel_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        await(() -> !device("public/.tmp/abc").exists() && !device("private/.tmp/def").exists());
    }

    @Test
    public void uploadResumesFromThePartialTempFileAndRenamesItWhenComplete() throws Exception {
        put(phone("txt/big.txt"), "0123456789");
        String target = "/public/file/txt/big.txt";
        // The device keeps a partial upload under public/.tmp, named by HashUtil.hash of the full
        // remote path; here it holds 4 bytes.
        put(device("public/.tmp/" + HashUtil.hash(target)), "ABCD");
        FtpManagerBean bean = bean("big.txt", phone("txt").getPath(), "/public/file/txt", FtpManagerBean.PROGRESS_UPLOAD);
        bean.setLocalFileSize(-1);
        // Built by hand with the loopback host and the values of the vpan.PString and vpan.UString
        // properties.
        UploadTask task = new UploadTask(app, FtpManagerDbUtil.getInstance(app), "127.0.0.1",
                Integer.parseInt(System.getProperty("vpan.PString")), System.getProperty("vpan.UString"));
        task.setBean(bean);
        // run() on the test thread finishes before the asserts. The temp file holds 4 bytes, so
        // the upload starts at offset 4 of "0123456789" and adds "456789" after "ABCD".
        task.run();
        // Only the bytes after the temp file's length were sent.
        assertEquals("ABCD456789", read(device("public/file/txt/big.txt")));
        // Once complete, the temp file becomes big.txt, so no .tmp entry remains.
        assertFalse(device("public/.tmp/" + HashUtil.hash(target)).exists());
        assertEquals(FtpManagerBean.STATUS_DONE, bean.getStatus());
    }

    @Test
    public void downloadResumesFromThePartialTempFile() throws Exception {
        put(device("public/file/txt/big.txt"), "0123456789");
        // On the phone, the partial download sits beside the target, named by HashUtil.hash of the
        // file name alone; here it holds the 3 bytes "abc".
        put(phone("txt/" + HashUtil.hash("big.txt")), "abc");
        FtpManagerBean bean = bean("big.txt", phone("txt").getPath(), "/public/file/txt", FtpManagerBean.PROGRESS_DOWNLOAD);
        bean.setRemoteFileSize(-1);
        FtpDownloadThread thread = new FtpDownloadThread(app, FtpManagerDbUtil.getInstance(app), "127.0.0.1",
                Integer.parseInt(System.getProperty("vpan.PString")), System.getProperty("vpan.UString"));
        thread.setBean(bean);
        // Resumes at offset 3: the device's "3456789" follows "abc", giving "abc3456789", and the
        // temp file is gone afterwards.
        thread.run();
        assertEquals("abc3456789", read(phone("txt/big.txt")));
        assertFalse(phone("txt/" + HashUtil.hash("big.txt")).exists());
    }
}
