/*
 * Checks VpanDBUtil's scanned-file table directly: rows stored through updateScanedFileInfo with
 * an active or inactive flag are read back by category.
 */
package cn.calletec.vpan.sqlite;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.FileType;
import cn.calletec.vpan.service.FileScanService;

@RunWith(VpanTestRunner.class)
public class ScannedFileStoreTest {

    private static FileInfo scanned(String folder, String name, FileType type, long size) {
        // The path is folder/name, and the modification time is always 1000.
        FileInfo info = new FileInfo(folder + "/" + name, size, name, 1000L, folder);
        info.setFileType(type.fileCategory);
        return info;
    }

    @Test
    public void documentsAreStoredAndQueriedByCategory() {
        VpanDBUtil db = VpanDBUtil.getInstance(RuntimeEnvironment.getApplication());
        db.updateScanedFileInfo(scanned("/sdcard/docs", "报告.docx", FileType.WORD, 10), FileScanService.FILE_ACTIVE);
        db.updateScanedFileInfo(scanned("/sdcard/docs", "plan.pdf", FileType.PDF, 20), FileScanService.FILE_ACTIVE);
        // A rescan of the same path updates the row instead of adding one.
        db.updateScanedFileInfo(scanned("/sdcard/docs", "报告.docx", FileType.WORD, 30), FileScanService.FILE_ACTIVE);
        db.updateScanedFileInfo(scanned("/sdcard/old", "gone.docx", FileType.WORD, 5), FileScanService.FILE_INACTIVE);

        List<FileInfo> words = db.queryFile(FileType.WORD.fileCategory, true);
        assertEquals(1, words.size());
        assertEquals("报告.docx", words.get(0).getFileName());
        assertEquals(30, words.get(0).getFileSize());
        assertEquals("/sdcard/docs", words.get(0).getParentFolder());
        // The first letter is taken from the pinyin of the Chinese name: 报告 gives B.
        assertEquals("B", words.get(0).getPinyinFirstLetter());
        // queryFile with true returns only the active report; false adds the inactive gone.docx,
        // giving 2.
        assertEquals(2, db.queryFile(FileType.WORD.fileCategory, false).size());
        assertEquals(1, db.getFileCount(FileType.PDF.fileCategory));
        assertEquals(0, db.getFileCount(FileType.APK.fileCategory));
    }
}
