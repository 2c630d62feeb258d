/*
 * Records the prompt time whenever Umeng's update dialog reports a button press. It stores
 * System.currentTimeMillis under version_update_date for any status value.
 */
package cn.calletec.vpan.module.main;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;

import com.umeng.update.UmengDialogButtonListener;

/**
 * 更新版本按钮监听
 * 
 */
final class UpdateDialogButtonListener implements UmengDialogButtonListener {

    final UmengUpdateReturnListener listener;
    private final SharedPreferencesUtil     preferences;

    UpdateDialogButtonListener(UmengUpdateReturnListener listener,
            SharedPreferencesUtil preferences) {
        super();
        this.listener = listener;
        this.preferences = preferences;
    }

    @Override
    public void onClick(int status) {
        // 记录本次提示更新的时间
        preferences.putLong2("version_update_date", System.currentTimeMillis());
    }
}
