/*
 * Holds references to one progress row's views together with its task id; every field is public
 * and mutable.
 */
package cn.calletec.vpan.module.manager;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ProgressItemHolder {
	/**
	 * The adapter reference is set once and is not read anywhere in this class.
	 */
	final FtpProgressListAdapter adapter;
	public ProgressItemHolder(FtpProgressListAdapter adapter){
		this.adapter = adapter;
	}
	// 任务的ID
	public long itemId;
	// 任务的类型的ImageView
	public ImageView typeIcon;
	// 任务的名称的TextView
	public TextView nameText;
	// 任务的状态ImageView
	public ImageView statusIcon;
	// 任务的大小TextView
	public TextView sizeText;
	// 任务上传的百分比TextView
	public TextView percentText;
	// 任务的进度的ProgressBar
	public ProgressBar progressBar;
	// 任务的上传的速度TextView
	public TextView speedText;
	// 内容容器
	public RelativeLayout contentLayout;
	// 任务的删除按钮
	public ImageButton deleteButton;
}
