package cn.calletec.vpan.common.ftp;

import java.util.List;

/**
 * 删除文件线程监听器
 */
public interface DeleteListener {
    /**
     * FTP 连接失败
     */
    void onConnectFailed();

    /**
     * 删除部分失败
     *
     * @param items 仍未删除的文件
     */
    void onPartialFailure(List<FtpDeleteItem> items);

    /**
     * 删除成功, 没有错误
     *
     * @param items 被成功删除的文件
     */
    void onDeleteSucceeded(List<FtpDeleteItem> items);
}
