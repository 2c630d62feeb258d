/*
 * Orders audio beans by the lowercased pinyin sort key that AudioLoadTask sets, using plain string
 * comparison.
 */
package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.entity.AudioBean;

import java.util.Comparator;

final class LocalAudioSortComparator implements Comparator<AudioBean> {
	final AudioLoadTask task;

	@Override
	public final int compare(AudioBean bean1, AudioBean bean2) {
		return  bean1.getAudioSort().compareTo(bean2.getAudioSort());
	}
	
	LocalAudioSortComparator(AudioLoadTask task) {
		this.task = task;
	}

}
