/*
 * Flips the auto-backup flag of one message thread when its checkbox is clicked, shows a toast for
 * the new state, saves the change on a background thread and redraws the list.
 */
package cn.calletec.vpan.module.sms.adapter;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.SmsInfo;

/**
 * 自动备份复选框点击监听器
 * 用户勾选/取消复选框时，更新内存中的数据并启动保存线程
 */
final class AutoBackupClickListener implements View.OnClickListener {

    private final int position;
    final SmsListAdapter adapter;

    /**
     * 构造函数
     * @param pos 对应短信项在列表中的位置
     */
    AutoBackupClickListener(SmsListAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // The position is the one captured when getView last bound this row; getView sets a fresh
        // listener on every bind, so it follows reused views.
        SmsInfo info = adapter.smsList.get(position);
        info.setbAutoBackup(!info.getbAutoBackup());
        if (info.getbAutoBackup()) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.auto_local_open_msg), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.auto_local_close_msg), Toast.LENGTH_SHORT).show();
        }
        AutoBackupThread thread = new AutoBackupThread(this, info);
        thread.start();
        adapter.notifyDataSetChanged();
    }
}
