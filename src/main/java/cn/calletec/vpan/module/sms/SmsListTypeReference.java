/*
 * Captures the generic type List<SmsInfo> so fastjson can parse the downloaded index into SmsInfo
 * objects.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.entity.SmsInfo;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class SmsListTypeReference extends TypeReference<List<SmsInfo>> {
	final SmsDownloadThread owner;

	SmsListTypeReference(SmsDownloadThread SmsDownloadThread) {
		this.owner = SmsDownloadThread;
	}
}
