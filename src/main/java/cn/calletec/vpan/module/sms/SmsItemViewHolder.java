/*
 * Per-row cache of the date, received and sent text views that SmsDetailAdapter fills on creation
 * and reuses on recycled rows.
 */
package cn.calletec.vpan.module.sms;

import android.widget.TextView;

final class SmsItemViewHolder {
	final SmsDetailAdapter adapter;
	private SmsItemViewHolder(SmsDetailAdapter adapter){this.adapter = adapter;}
	SmsItemViewHolder(SmsDetailAdapter adapter, byte marker){this(adapter);}
	public TextView dateView;
	public TextView receivedView;
	public TextView sentView;
}
