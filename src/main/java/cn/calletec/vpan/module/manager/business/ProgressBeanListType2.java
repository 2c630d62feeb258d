package cn.calletec.vpan.module.manager.business;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Subclassing captures List<FtpManagerBean>, so fastjson builds FtpManagerBean elements rather
 * than maps.
 */
final class ProgressBeanListType2 extends TypeReference<List<FtpManagerBean>> {
	final UploadRestoreThread thread;

	ProgressBeanListType2(final UploadRestoreThread thread) {
		this.thread = thread;
	}
}
