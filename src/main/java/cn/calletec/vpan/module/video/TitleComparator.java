/*
 * Orders videos by comparing the lowercased strings that PinyinUtil.toPinyin returns for their
 * titles. The loader sorts the local listing with it, so titles are compared by that converted
 * form and not by raw characters.
 */
package cn.calletec.vpan.module.video;

import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.VideoBean;

import java.util.Comparator;

final class TitleComparator implements Comparator<VideoBean> {

    final VideoLoadTask owner;

    TitleComparator(VideoLoadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int compare(VideoBean lhs, VideoBean rhs)
    {
        return PinyinUtil.toPinyin(lhs.getVideoTitle())
                .toLowerCase()
                .compareTo(PinyinUtil.toPinyin(rhs.getVideoTitle()).toLowerCase());
    }

}
