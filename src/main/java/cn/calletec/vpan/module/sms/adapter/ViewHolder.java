/*
 * One instance is stored as the tag of each inflated row; localCheckBox is assigned only for the
 * local layout and is null in other rows.
 */
package cn.calletec.vpan.module.sms.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图持有者，缓存列表项中的所有视图引用，避免每次 getView 都调用 findViewById
 */
final class ViewHolder {

	/** 联系人头像 */
	ImageView avatar;
	/** 联系人姓名 */
	TextView nameText;
	/** 最新短信内容 */
	TextView messageText;
	/** 最新短信日期 */
	TextView dateText;
	/** 会话复选框（选择模式下使用） */
	CheckBox checkBox;
	/** 本地短信的自动备份复选框 */
	CheckBox localCheckBox;
	final SmsListAdapter adapter;

	ViewHolder(SmsListAdapter adapter) {
		this.adapter = adapter;
	}
}
