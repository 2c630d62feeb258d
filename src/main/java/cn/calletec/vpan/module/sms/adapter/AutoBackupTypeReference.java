/*
 * Subclassing TypeReference captures List<String>, so fastjson can parse the stored auto-backup id
 * list with its element type.
 */
package cn.calletec.vpan.module.sms.adapter;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * JSON 类型引用，用于从 JSON 反序列化 List<String> 类型的自动备份列表
 */
final class AutoBackupTypeReference extends TypeReference<List<String>> {
	final AutoBackupThread owner;

	AutoBackupTypeReference(AutoBackupThread owner) {
		this.owner = owner;
	}
}
