/*
 * Captures List<FtpManagerBean> as a runtime type so that fastjson can rebuild typed beans from
 * the saved JSON.
 */
package cn.calletec.vpan.module.manager.business;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class UploadProgressBeanListType extends TypeReference<List<FtpManagerBean>> {
	final UploadRestoreThread thread;

	UploadProgressBeanListType(final UploadRestoreThread thread) {
		this.thread = thread;
	}
}
