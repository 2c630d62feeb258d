/*
 * Captures List<FtpManagerBean> as a generic type so fastjson can parse the saved download list.
 */
package cn.calletec.vpan.module.manager.business;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/*
 * 解析下载列表时使用的类型
 */
final class ProgressBeanListType extends TypeReference<List<FtpManagerBean>> {
	final ProgressLoadThread owner;

	ProgressBeanListType(ProgressLoadThread owner) {
		this.owner = owner;
	}
}
