/*
 * Runs on the activity's executor and turns MediaStore audio rows into AudioBean objects for the
 * list screen, using the activity's handler as its only way back to the UI thread. filteredAudios
 * keeps the full sorted set that searches read from. audioList is the copy the adapters show and
 * that searches narrow.
 */
package cn.calletec.vpan.module.audio;

import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.AudioBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads local audio into filteredAudios, sorts it and copies it to audioList. It sends 0 on start,
 * then 1 when loaded, 3 when empty or 2 on any exception. A "local" load fills new lists and hands
 * them to the screen only when complete, so taps during the load read the old, whole lists.
 */
final class AudioLoadTask implements Runnable {
	final AudioListActivity activity;
	/**
	 * Holds the area type passed in; only the value "local" triggers a media query.
	 */
	public String query;
	
	@Override
	public final void run() {
		Cursor cursor = null;
		List<AudioBean> audioList = activity.audioList;
		List<AudioBean> filteredAudios = activity.filteredAudios;
		try {
			activity.handler.obtainMessage(0).sendToTarget();
			Thread.sleep(200);
			if(query.equals("local")) {
				String columns[] = new String[] { Media._ID, Media.TITLE,
						Media.MIME_TYPE, Media.DATA, Media.DURATION, Media.SIZE, Media.DISPLAY_NAME,
						Media.ARTIST, Media.ALBUM, Media.ALBUM_ID };
	            String orderBy = Media.TITLE + " ASC ";
	            cursor = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
	            audioList = new ArrayList<AudioBean>();
				filteredAudios = new ArrayList<AudioBean>();
				if(cursor != null) {
					cursor.moveToPrevious();
					// The scan stops early once the executor is shut down, and the rows read so
					// far are still sorted and published.
					while(cursor.moveToNext() && !activity.executor.isShutdown()) {
						AudioBean bean = new AudioBean();
						bean.setAudioPath(cursor.getString(cursor.getColumnIndex(Media.DATA)));
						// Title and name both come from the file name in the path, not from the
						// MediaStore title column.
						bean.setAudioTitle(PathUtil.getFileName(bean.getAudioPath()));
						bean.setAudioName(PathUtil.getFileName(bean.getAudioPath()));
						bean.setAudioSize(cursor.getLong(cursor.getColumnIndex(Media.SIZE)));
						bean.setDuration(cursor.getLong(cursor.getColumnIndex(Media.DURATION)));
						bean.setAudioArtist(cursor.getString(cursor.getColumnIndex(Media.ARTIST)));
						bean.setAudioAlbum(cursor.getString(cursor.getColumnIndex(Media.ALBUM)));
						// The lowercased pinyin of the title is the key that
						// LocalAudioSortComparator orders by.
						bean.setAudioSort(PinyinUtil.toPinyin(bean.getAudioTitle()).toLowerCase());
						filteredAudios.add(bean);
					}
					cursor.close();
				}
			}
			if(filteredAudios.size() == 0) {
				activity.audioList = audioList;
				activity.filteredAudios = filteredAudios;
				activity.handler.obtainMessage(3).sendToTarget();
			} else {
				Collections.sort(filteredAudios, new LocalAudioSortComparator(this));
				// Both lists end up holding the same beans in the same sorted order.
				audioList.addAll(filteredAudios);
				activity.audioList = audioList;
				activity.filteredAudios = filteredAudios;
				activity.handler.obtainMessage(1).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(2).sendToTarget();
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	public AudioLoadTask(AudioListActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

}
