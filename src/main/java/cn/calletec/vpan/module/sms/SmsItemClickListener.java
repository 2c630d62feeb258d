/*
 * Item click handler for the conversation list. Outside selection mode it opens SmsDetailActivity
 * with the clicked SmsInfo, and in selection mode it toggles that item's selection.
 */
package cn.calletec.vpan.module.sms;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.entity.SmsInfo;

/**
 * 短信列表项点击监听器
 */
class SmsItemClickListener implements AdapterView.OnItemClickListener {

	final LocalSmsListActivity activity;
	SmsItemClickListener(LocalSmsListActivity activity) {this.activity = activity;}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SmsInfo si = (SmsInfo)parent.getItemAtPosition(position);
		// The item is passed under the "sms_info" key as a Serializable.
		if(!activity.adapter.isSelectionMode()){// 点击进入短信详情界面
			Bundle bundle = new Bundle();bundle.putSerializable("sms_info", si);
			activity.openActivity(SmsDetailActivity.class, bundle);
		}else{activity.adapter.toggleSelection(si);}
	}
}
