/*
 * Keeps the download progress list in step with refresh broadcasts. A full refresh reloads the
 * adapter from FtpDownloadService.mDownloadBeans, and any other refresh_temp value updates only
 * the one bean carried in the intent.
 */
package cn.calletec.vpan.module.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

final class DownloadRefreshReceiver extends BroadcastReceiver {
	final FtpProgressFragment owner;

	private DownloadRefreshReceiver(FtpProgressFragment owner) {
		this.owner = owner;
	}

	DownloadRefreshReceiver(FtpProgressFragment owner, byte ignored) {
		this(owner);
	}

	// 进度数据
	private FtpManagerBean progressBean = null;

	/**
	 * Broadcasts that arrive while the fragment is not visible are dropped, not queued.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// 是刷新广播的Action
		if ("cn.calletec.vpan.progressmanager.refresh.download".equals(intent
				.getAction())
				&& this.owner.isVisible()) {

			// 从intent读取刷新的类型
			int refreshTemp = intent.getIntExtra("refresh_temp", 1);
			// A missing refresh_temp extra defaults to 1, so it counts as a full replace.
			if (refreshTemp == 1) { // 全部替换
				this.owner.progressAdapter
						.setItems(FtpDownloadService.mDownloadBeans);
			} else {
				// 读取发出的进度bean
				try {
					progressBean = (FtpManagerBean) intent
							.getSerializableExtra("progress_bean");
				} catch (Exception e) {
					// A failed read leaves progressBean null, so no update happens.
					System.out.println("intetn 获取 bean失败");
					progressBean = null;
				}
				if (progressBean != null) {
					// 更新进度
					this.owner.progressAdapter.updateProgress(progressBean);
				}
			}
		}
	}
}
