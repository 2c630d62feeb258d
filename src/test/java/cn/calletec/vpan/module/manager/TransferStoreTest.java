/*
 * Checks FtpManagerDbUtil's task table directly. One unfinished and one finished upload are
 * inserted, and the queries are expected to split them by status and by direction. Deleting the
 * finished tasks and then the other task by id leaves no progressing task.
 */
package cn.calletec.vpan.module.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.manager.business.FtpManagerDbUtil;

@RunWith(VpanTestRunner.class)
public class TransferStoreTest {

    /**
     * An upload task row with fixed paths and password; only the name and status vary.
     */
    private static FtpManagerBean task(String name, int status) {
        FtpManagerBean bean = new FtpManagerBean();
        bean.setFileName(name);
        bean.setLocalFolderPath("/sdcard/vpan/file/pdf");
        bean.setRemoteFolderPath("/public/file/pdf");
        bean.setProgressType(FtpManagerBean.PROGRESS_UPLOAD);
        bean.setStatus(status);
        bean.setServerPwd("pw");
        return bean;
    }

    @Test
    public void tasksPersistAndFinishedOnesAreCleared() {
        FtpManagerDbUtil db = FtpManagerDbUtil.getInstance(RuntimeEnvironment.getApplication());
        // The id is kept for deleting this task by id at the end.
        long id = db.insert(task("a.pdf", FtpManagerBean.STATUS_DOING));
        db.insert(task("b.pdf", FtpManagerBean.STATUS_DONE));

        List<Map<String, String>> progressing = db.queryProgressTask(FtpManagerBean.PROGRESS_UPLOAD);
        assertEquals(1, progressing.size());
        assertEquals("a.pdf", progressing.get(0).get("fileName"));
        assertEquals(1, db.queryFinishedProgressTask(FtpManagerBean.PROGRESS_UPLOAD).size());
        // No download rows, since both tasks are uploads.
        assertEquals(0, db.queryProgressTask(FtpManagerBean.PROGRESS_DOWNLOAD).size());

        db.deleteFinishedProgressTask();
        db.deleteProgressTask(id);
        assertEquals(0, db.getProgressingTaskCount());
    }
}
