/*
 * Mirrors DownloadRefreshReceiver for the upload list. While its fragment is visible, a
 * refresh_temp of 1 or a missing extra reloads FtpUploadService.mUuploadBeans, and any other value
 * updates only the bean carried in the intent.
 */
package cn.calletec.vpan.module.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class UploadRefreshReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// 是刷新广播的Action
		if ("cn.calletec.vpan.progressmanager.refresh.upload".equals(intent
				.getAction())
				&& this.owner.isVisible()) {
			// 从intent读取刷新的类型
			int refreshTemp = intent.getIntExtra("refresh_temp", 1);
			if (refreshTemp == 1) { // 全部替换
				this.owner.adapter.setItems(FtpUploadService.mUuploadBeans);
			} else {
				// 读取发出的进度bean
				try {
					// A failing cast or deserialization is caught and treated as no bean, so
					// nothing is updated.
					progressBean = (FtpManagerBean) intent
							.getSerializableExtra("progress_bean");
				} catch (Exception e) {
					System.out.println("intetn 获取 bean失败");
					progressBean = null;
				}
				if (progressBean != null) {
					// 更新进度
					this.owner.adapter.updateProgress(progressBean);
				}
			}
		}
	}

	final UploadProgressFragment owner;

	private UploadRefreshReceiver(UploadProgressFragment owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is never read; it only reaches the private constructor.
	 */
	UploadRefreshReceiver(UploadProgressFragment owner, byte ignored) {
		this(owner);
	}

	// 进度数据
	private FtpManagerBean progressBean = null;
}
