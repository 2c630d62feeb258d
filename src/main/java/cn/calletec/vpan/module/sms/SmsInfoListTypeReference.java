/*
 * Subclass of fastjson's TypeReference that keeps the full List<SmsInfo> type for
 * SmsFtpRestoreThread's JSON parsing. It also holds a reference to the thread that created it.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.entity.SmsInfo;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

@SuppressWarnings("serial")
class SmsInfoListTypeReference extends TypeReference<List<SmsInfo>> {

	final SmsFtpRestoreThread loader;
	SmsInfoListTypeReference(SmsFtpRestoreThread loader) {this.loader = loader;}
}
