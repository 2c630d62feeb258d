/*
 * Orders FileInfo items by pinyin first letter alone, so items sharing a letter compare equal, and
 * the stable Collections.sort keeps them in the order queryFile returned.
 */
package cn.calletec.vpan.module.file;

import cn.calletec.vpan.entity.FileInfo;

import java.util.Comparator;

final class PinyinComparator implements Comparator {
    final FileListLoadThread owner;

    PinyinComparator(FileListLoadThread thread) {
        owner = thread;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        FileInfo f1 = (FileInfo) arg0;
        FileInfo f2 = (FileInfo) arg1;
        return f1.getPinyinFirstLetter().compareTo(f2.getPinyinFirstLetter());
    }
}
