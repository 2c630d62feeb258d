/*
 * Lists one folder under an area's music directory on the FTP server and turns it into the
 * activity's item lists. It runs on the activity's executor and first checks login state and
 * connects. It then reads the folder and builds an AudioBean for each sub-folder and for each file
 * with an audio extension. The entries are sorted by a pinyin key and copied from filteredAudios
 * into audioList. Every outcome is reported by posting a numbered message to activity.handler, and
 * once listing begins a finally block closes the connection.
 */
package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.entity.ExtraFileInfo;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.Collections;

final class FtpListingTask implements Runnable {

    private String sessionKey;
    private String folderPath;
    private String areaType;
    final RemoteAudioListActivity activity;

    public FtpListingTask(RemoteAudioListActivity activity, String areaType, String subFolder, String sessionKey) {
        this.activity = activity;
        this.sessionKey = sessionKey;
        this.areaType = areaType;
        this.folderPath = subFolder;
    }

    @Override
    public final void run() {
        try {
            String token = VpanApplication.getPassword();
            // This is the login gate. The private area also needs VpanApplication.isReady, else
            // message 1023 is sent. Every area needs a stored password, else 1024 is sent. The
            // gate reads activity.areaType, while the path below uses the areaType given to this
            // task.
            if ("private".equals(activity.areaType)) {
                if (!VpanApplication.isReady) {
                    activity.handler.obtainMessage(1023).sendToTarget();
                    return;
                } else if (token == null) {
                    activity.handler.obtainMessage(1024).sendToTarget();
                    return;
                }
            } else if (token == null) {
                activity.handler.obtainMessage(1024).sendToTarget();
                return;
            }

            // Message 0 goes out before any network work. The 200 ms sleep throws
            // InterruptedException if shutdownNow interrupts the thread, and the outer catch turns
            // that into message 2.
            activity.handler.obtainMessage(0).sendToTarget();
            Thread.sleep(200L);

            String area = this.areaType;
            String dirPath = this.folderPath;
            // The connection arguments come from NativeClass calls on VpanApplication.scaleFactor.
            // The second is parsed as an int, and a NumberFormatException falls to the outer catch
            // as message 2.
            FtpControl control = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),
                    Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                    NativeClass.UString(VpanApplication.scaleFactor), sessionKey);
            try {
                control.connect();
            } catch (Exception e) {
                e.printStackTrace();
                activity.handler.obtainMessage(2).sendToTarget();
                control.disconnect();
                return;
            }

            String musicDir = FilePaths.buildPath(area, "music");
            // For example, subFolder "rock/live" appends "/rock/live" to the area's music
            // directory, and null lists the directory itself. This matches pathStack entries,
            // which hold the full sub-path.
            if (dirPath != null) {
                musicDir = musicDir + "/" + dirPath;
            }

            // Both lists are cleared before listing, so a failure leaves them empty rather than
            // holding the previous folder.
            activity.audioList.clear();
            activity.filteredAudios.clear();
            try {
                FTPFile[] remoteFiles = control.listFilesCreatingDirs(musicDir);
                if (remoteFiles == null || remoteFiles.length <= 0) {
                    activity.handler.obtainMessage(3).sendToTarget();
                    return;
                }
                for (FTPFile remoteFile : remoteFiles) {
                    // A shut-down executor means the listing was cancelled. The loop stops, but
                    // the entries gathered so far are still sorted and published.
                    if (activity.executor.isShutdown()) {
                        break;
                    }
                    if (remoteFile.getType() == FTPFile.TYPE_DIRECTORY) {
                        // the device's system folder is not listed
                        if (!remoteFile.getName().equals("]sys[")) {
                            AudioBean folderInfo = new AudioBean();
                            // Only folder entries get an ExtraFileInfo. The click listeners treat
                            // a null extra info as a playable file.
                            folderInfo.setExtraInfo(new ExtraFileInfo());
                            folderInfo.getExtraInfo().setIsFolder(true);
                            folderInfo.setAudioName(remoteFile.getName());
                            folderInfo.setAudioTitle(remoteFile.getName());
                            folderInfo.setAudioPath(NativeClass.MediaHead(VpanApplication.scaleFactor) + musicDir + File.separator + folderInfo.getAudioTitle());
                            folderInfo.setAudioSize(remoteFile.getSize());
                            folderInfo.setAudioSort(PinyinUtil.toPinyin(remoteFile.getName()).toLowerCase());
                            activity.filteredAudios.add(folderInfo);
                        }
                    } else if (remoteFile.getName().indexOf(".") != -1) {
                        String fileName = remoteFile.getName();
                        String ext = PathUtil.getExtension(fileName).toUpperCase();
                        if (FilePaths.audioExtensions.contains(ext.toLowerCase())) {
                            AudioBean audioInfo = new AudioBean();
                            audioInfo.setAudioName(remoteFile.getName());
                            audioInfo.setAudioTitle(remoteFile.getName());
                            audioInfo.setAudioPath(NativeClass.MediaHead(VpanApplication.scaleFactor) + musicDir + File.separator + audioInfo.getAudioTitle());
                            audioInfo.setMimeType(ext);
                            audioInfo.setAudioSize(remoteFile.getSize());
                            audioInfo.setAudioSort(PinyinUtil.toPinyin(fileName).toLowerCase());
                            activity.filteredAudios.add(audioInfo);
                        }
                    }
                }
                // filteredAudios is sorted first so that audioList, the copy the adapters show,
                // has the same order. Message 1 reports items; message 3 reports an empty result,
                // including a folder whose entries were all skipped.
                Collections.sort(activity.filteredAudios, new AudioSortComparator(this));
                activity.audioList.clear();
                activity.audioList.addAll(activity.filteredAudios);
                if (activity.audioList.size() > 0) {
                    activity.handler.obtainMessage(1).sendToTarget();
                } else {
                    activity.handler.obtainMessage(3).sendToTarget();
                }
            } catch (FtpControl.FtpTransferException e) {
                e.printStackTrace();
                activity.handler.obtainMessage(2).sendToTarget();
            } finally {
                control.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.obtainMessage(2).sendToTarget();
        }
    }
}
