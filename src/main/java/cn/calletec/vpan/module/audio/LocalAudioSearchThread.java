/*
 * Filters the full local audio set against a search keyword on its own thread. If it is still the
 * newest search, it replaces the contents of the shown audioList and posts message 4 for the
 * handler to redraw.
 */
package cn.calletec.vpan.module.audio;

import android.os.Message;

import cn.calletec.vpan.entity.AudioBean;

import java.util.ArrayList;
import java.util.List;

final class LocalAudioSearchThread extends Thread {
	final AudioSearchWatcher watcher;
	private final String keyWord;
	
	public final void run() {
		List<AudioBean> result = new ArrayList<AudioBean>();
		// An empty keyword restores every bean from filteredAudios.
		if (keyWord.length() > 0) {
			int count = watcher.activity.filteredAudios.size();
			for(int i=0; i<count; i++) {
				// a newer search thread has started, so this result is no longer needed
				if(this.getId() != watcher.activity.lastPosition)
					return;
				AudioBean audio = watcher.activity.filteredAudios.get(i);
				try {
					// A case-insensitive substring match on title, artist or name: the keyword
					// "lo" matches the title "Hello".
					if((audio.getAudioTitle() != null && 
							audio.getAudioTitle().toLowerCase().contains(keyWord))
							|| (audio.getAudioArtist() != null && 
							audio.getAudioArtist().toLowerCase().contains(keyWord))
							|| (audio.getAudioName() != null && 
							audio.getAudioName().toLowerCase().contains(keyWord))) {
						result.add(watcher.activity.filteredAudios.get(i));
					}
				} catch (Exception e) {}
			}
		} else {
			result.addAll(watcher.activity.filteredAudios);
		}
		if(this.getId() == watcher.activity.lastPosition) {
			watcher.activity.audioList.clear();
			watcher.activity.audioList.addAll(result);
			Message msg = watcher.activity.handler.obtainMessage(4);
			watcher.activity.handler.sendMessage(msg);
		}
	}

	LocalAudioSearchThread(AudioSearchWatcher watcher, String keyWord) {
		super();
		this.watcher = watcher;
		this.keyWord = keyWord;
	}

}
