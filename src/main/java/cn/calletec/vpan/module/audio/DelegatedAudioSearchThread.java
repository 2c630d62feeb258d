/*
 * Applies the same filter as AudioSearchThread, but is started from LongClickRenameCallback and
 * reaches the activity through holder.owner.activity. It scans filteredAudios and publishes into
 * audioList only while its thread id still equals lastPosition. Fields are lowercased while the
 * keyword is used as given, so the caller must pass it lowercased.
 */
package cn.calletec.vpan.module.audio;

import android.os.Message;

import cn.calletec.vpan.entity.AudioBean;

import java.util.ArrayList;
import java.util.List;

final class DelegatedAudioSearchThread extends Thread {
    private final String keyword;
    final LongClickRenameCallback holder;

    DelegatedAudioSearchThread(LongClickRenameCallback callback, String searchText) {
        this.holder = callback;
        this.keyword = searchText;
    }

    @Override
    public final void run() {
        List<AudioBean> filtered = new ArrayList<AudioBean>();
        // An empty keyword republishes the whole folder listing unchanged.
        if (this.keyword.length() > 0) {
            int itemCount = holder.owner.activity.filteredAudios.size();
            for (int idx = 0; idx < itemCount; idx++) {
                // a newer search has been started, drop this one
                if (getId() != holder.owner.activity.lastPosition) {
                    return;
                }
                AudioBean audioInfo = holder.owner.activity.filteredAudios.get(idx);
                try {
                    // An item is kept if any of title, artist or name contains the keyword.
                    // hasName is true when the name does not match, and a null field counts as no
                    // match. For example, keyword "rock" keeps an item whose artist is "Rock
                    // Band".
                    if ((audioInfo.getAudioTitle() == null || !audioInfo.getAudioTitle().toLowerCase().contains(keyword)) && (audioInfo.getAudioArtist() == null || !audioInfo.getAudioArtist().toLowerCase().contains(keyword))) {
                        boolean hasName = audioInfo.getAudioName() == null || !audioInfo.getAudioName().toLowerCase().contains(keyword);
                        if (hasName) {
                            continue;
                        }
                    }
                    filtered.add(holder.owner.activity.filteredAudios.get(idx));
                } catch (Exception e) {
                }
            }
        } else {
            filtered.addAll(holder.owner.activity.filteredAudios);
        }
        // A search started after the loop ended wins here too. Only the newest thread clears
        // audioList, refills it and posts message 4 with the list attached.
        if (getId() == holder.owner.activity.lastPosition) {
            holder.owner.activity.audioList.clear();
            holder.owner.activity.audioList.addAll(filtered);
            holder.owner.activity.hasLoaded = true;
            Message filteredMsg = holder.owner.activity.handler.obtainMessage(4);
            filteredMsg.obj = holder.owner.activity.audioList;
            holder.owner.activity.handler.sendMessage(filteredMsg);
        }
    }
}
