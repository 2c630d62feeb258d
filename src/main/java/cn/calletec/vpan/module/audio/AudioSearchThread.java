/*
 * Filters the current folder listing for the search box on a background thread and hands the
 * result to the activity's handler. Each thread compares its own id with activity.lastPosition,
 * which SearchTextWatcher sets to the newest thread, so only the latest search may publish.
 */
package cn.calletec.vpan.module.audio;

import android.os.Message;

import cn.calletec.vpan.entity.AudioBean;

import java.util.ArrayList;
import java.util.List;

final class AudioSearchThread extends Thread {
    private final String keyword;
    final SearchTextWatcher watcher;

    AudioSearchThread(SearchTextWatcher watcher, String searchText) {
        this.watcher = watcher;
        this.keyword = searchText;
    }

    @Override
    public final void run() {
        List<AudioBean> filtered = new ArrayList<AudioBean>();
        // An empty keyword copies the whole listing back, undoing any earlier narrowing.
        if (this.keyword.length() > 0) {
            int itemCount = watcher.activity.filteredAudios.size();
            for (int idx = 0; idx < itemCount; idx++) {
                // a newer search has been started, drop this one
                if (getId() != watcher.activity.lastPosition) {
                    return;
                }
                AudioBean audioInfo = watcher.activity.filteredAudios.get(idx);
                try {
                    // An item is kept when the keyword occurs in its lowercased title, artist or
                    // name; for example, keyword "lo" keeps title "Hello". hasName is true when
                    // the name does not match. A null field counts as no match, and an exception
                    // on one item just skips that item.
                    if ((audioInfo.getAudioTitle() == null || !audioInfo.getAudioTitle().toLowerCase().contains(keyword)) && (audioInfo.getAudioArtist() == null || !audioInfo.getAudioArtist().toLowerCase().contains(keyword))) {
                        boolean hasName = audioInfo.getAudioName() == null || !audioInfo.getAudioName().toLowerCase().contains(keyword);
                        if (hasName) {
                            continue;
                        }
                    }
                    filtered.add(watcher.activity.filteredAudios.get(idx));
                } catch (Exception e) {
                }
            }
        } else {
            filtered.addAll(watcher.activity.filteredAudios);
        }
        // The id is checked again because a newer search may have started after the loop ended.
        // audioList is replaced in place and sent as message 4.
        if (getId() == watcher.activity.lastPosition) {
            watcher.activity.audioList.clear();
            watcher.activity.audioList.addAll(filtered);
            watcher.activity.hasLoaded = true;
            Message filteredMsg = watcher.activity.handler.obtainMessage(4);
            filteredMsg.obj = watcher.activity.audioList;
            watcher.activity.handler.sendMessage(filteredMsg);
        }
    }
}
