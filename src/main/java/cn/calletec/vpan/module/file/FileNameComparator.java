/*
 * Orders FileInfo items by the pinyin form of their full file names, comparing the converted
 * strings with the case-sensitive String.compareTo. Any argument that is not a FileInfo throws
 * ClassCastException.
 */
package cn.calletec.vpan.module.file;

import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.FileInfo;

import java.util.Comparator;

final class FileNameComparator implements Comparator {
    final FileListLoadThread owner;

    FileNameComparator(FileListLoadThread thread) {

        owner = thread;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        FileInfo f1 = (FileInfo) arg0;
        FileInfo f2 = (FileInfo) arg1;
        String str1 = PinyinUtil.toPinyin(f1.getFileName());
        String str2 = PinyinUtil.toPinyin(f2.getFileName());
        return str1.compareTo(str2);
    }
}
