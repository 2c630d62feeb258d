/*
 * Background loader for one album's photos. It announces the start to the handler, deletes the
 * album's cached JSON file, queries the image store for the album's bucket newest first, and fills
 * the activity's photos list. When rows exist, the list is written back to the cache file named by
 * the hashed album name and message 1 is sent. An empty result clears photos and sends 3, any
 * exception sends 2, and the cursor is closed in every case.
 */
package cn.calletec.vpan.module.picture;

import android.database.Cursor;
import android.provider.MediaStore;

import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.entity.PhotoBean;

import com.alibaba.fastjson.JSON;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class PhotoListLoader implements Runnable {
	final PhonePhotoListActivity activity;

	private PhotoListLoader(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	PhotoListLoader(PhonePhotoListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		try {
			this.activity.handler.obtainMessage(0).sendToTarget();

			// The cache file is removed before querying, so a failed or empty query leaves no
			// outdated cache behind.
			this.activity.deleteFile(HashUtil.hash(this.activity.album.getAlbumName()));

			String[] projection = { "bucket_display_name", "_id", "_data",
					"_size", "date_added", "_display_name" };

			String selection = "bucket_id = ? ";
			String sortOrder = "date_modified DESC ";

			cursor = this.activity.getContentResolver()
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projection, selection,
							new String[] { this.activity.album.getAlbumId() }, sortOrder);

			List photos = new ArrayList();

			if ((cursor != null) && (cursor.getCount() > 0)) {
				// A fresh cursor sits before the first row, so the loop's first moveToNext lands
				// on row 0.
				cursor.moveToPrevious();
				while (cursor.moveToNext()) {
					PhotoBean photo = new PhotoBean();

					photo.setImageName(cursor.getString(cursor
							.getColumnIndex("_display_name")));
					photo.setAlbumName(cursor.getString(cursor
							.getColumnIndex("bucket_display_name")));
					photo.setImagePath(cursor.getString(cursor
							.getColumnIndex("_data")));

					photo.setThumbnailPath(photo.getImagePath());

					photo.setImageSize(cursor.getLong(cursor
							.getColumnIndex("_size")));
					// MediaStore date_added is in seconds; multiplying by 1000 gives milliseconds,
					// so 1600000000 becomes 1600000000000.
					photo.setDate(cursor.getLong(cursor
							.getColumnIndex("date_added")) * 1000L);

					photos.add(photo);
				}
				// Photos are collected locally first, so an exception while reading rows leaves
				// the activity's list as it was.
				this.activity.photos.clear();
				this.activity.photos.addAll(photos);

				// cache the album's photo list as JSON in a private file
				FileOutputStream fos = null;
				try {
					// Mode 0 is Context.MODE_PRIVATE, so an existing file of that name is
					// overwritten rather than appended to.
					fos = this.activity.openFileOutput(HashUtil.hash(this.activity.album.getAlbumName()), 0);
					String json = JSON.toJSONString(this.activity.photos);
					fos.write(json.getBytes());
				} catch (Exception e) {
					// A failed cache write is only logged; the load still reports success with
					// message 1.
					e.printStackTrace();
				} finally {
					if (fos != null)
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				
				this.activity.handler.obtainMessage(1).sendToTarget();
			} else {
				// An album left empty shows no photos.
				this.activity.photos.clear();
				this.activity.handler.obtainMessage(3).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.obtainMessage(2).sendToTarget();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
