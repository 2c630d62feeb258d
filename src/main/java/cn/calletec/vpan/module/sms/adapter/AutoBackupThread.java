/*
 * Keeps the stored list of thread ids with auto-backup on in step with one SmsInfo. It reads the
 * JSON string array from preferences, adds or removes the id, and writes the whole list back.
 */
package cn.calletec.vpan.module.sms.adapter;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.entity.SmsInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存自动备份状态到 SharedPreferences 的线程
 */
final class AutoBackupThread extends Thread {

    /** 待保存状态的短信会话信息 */
    private final SmsInfo info;
    final AutoBackupClickListener listener;

    /**
     * 构造函数
     * @param info 待保存的短信会话信息
     */
    AutoBackupThread(AutoBackupClickListener listener, SmsInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public final void run() {
        List<String> backupList = new ArrayList<String>();
        SharedPreferencesUtil util = new SharedPreferencesUtil(listener.adapter.context);
        String jsonStr = util.getString("sms_auto_backup_list", "");
        // With no stored list yet, the id is added regardless of the flag, so the first save
        // always records it.
        if (jsonStr.equals("")) {
            backupList.add(info.getThread_id());
        } else {
            AutoBackupTypeReference typeRef = new AutoBackupTypeReference(this);
            // The type reference carries List<String>, so fastjson yields a list of strings rather
            // than an untyped JSON array.
            backupList = (List<String>) JSON.parseObject(jsonStr, typeRef.getType());
            if (info.getbAutoBackup()) {
                if (!backupList.contains(info.getThread_id())) {
                    backupList.add(info.getThread_id());
                }
            } else {
                backupList.remove(info.getThread_id());
            }
        }
        util.putString2("sms_auto_backup_list", JSON.toJSONString(backupList));
    }
}
