/*
 * Orders AudioBean entries by their sort key using String.compareTo, ascending. FtpListingTask
 * fills that key with lowercased pinyin, so the listing comes out in pinyin order.
 */
package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.entity.AudioBean;

import java.util.Comparator;

final class AudioSortComparator implements Comparator {
    final FtpListingTask task;

    AudioSortComparator(FtpListingTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        AudioBean a1 = (AudioBean) obj1;
        AudioBean a2 = (AudioBean) obj2;
        return a1.getAudioSort().compareTo(a2.getAudioSort());
    }
}
