/*
 * Orders VideoBean items by the lower-cased pinyin of their titles for FtpListRunnable's sort. The
 * runnable reference it holds is never read in compare.
 */
package cn.calletec.vpan.module.video;

import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.VideoBean;

import java.util.Comparator;

final class VideoTitleComparator implements Comparator {

	final FtpListRunnable listRunnable;

	public VideoTitleComparator(FtpListRunnable listRunnable) {
		super();
		this.listRunnable = listRunnable;
	}

	@Override
	public int compare(Object object1, Object object2) {
		VideoBean p1 = (VideoBean) object1;
		VideoBean p2 = (VideoBean) object2;
		// Both titles pass through PinyinUtil.toPinyin first, so items compare by the converted
		// text rather than by raw characters.
		return PinyinUtil.toPinyin(p1.getVideoTitle()).toLowerCase().compareTo(PinyinUtil.toPinyin(p2.getVideoTitle()).toLowerCase());
	}
}
