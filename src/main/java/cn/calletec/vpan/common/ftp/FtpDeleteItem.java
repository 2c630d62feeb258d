/*
 * Delete request that adds two things to FtpControlItem: whether a thumbnail is removed too, and
 * optional extra info whose folder flag and paths decide how FtpControl.deleteItems deletes the
 * item.
 */
package cn.calletec.vpan.common.ftp;

import cn.calletec.vpan.entity.ExtraFileInfo;

/**
 * DeleteItem
 */
public class FtpDeleteItem extends FtpControlItem {

    private boolean withThumbnail;
    private ExtraFileInfo extraInfo;

    public FtpDeleteItem(String fileName, String localFolderPath,
                         String remoteFolderPath, boolean withThumbnail, ExtraFileInfo extraInfo) {
        super(fileName, localFolderPath, remoteFolderPath);
        this.withThumbnail = withThumbnail;
        this.extraInfo = extraInfo;
    }

    public final ExtraFileInfo getExtraInfo() {
        return extraInfo;
    }

    public final boolean getWithThumbnail() {
        return withThumbnail;
    }

}
