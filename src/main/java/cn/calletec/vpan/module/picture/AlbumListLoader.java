/*
 * Background loader for the album list. It tells the activity's handler that loading started,
 * queries the device image store for one row per bucket, then runs a second query per bucket to
 * count its images and collect the newest ones as covers. Albums are built in a local list and
 * copied into the activity's photoAlbums only after every bucket is read, followed by message 1.
 * No buckets gives message 3, and any exception gives message 2.
 */
package cn.calletec.vpan.module.picture;

import android.database.Cursor;
import android.provider.MediaStore;

import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;

import java.util.ArrayList;
import java.util.List;

final class AlbumListLoader implements Runnable {
	final PhonePhotoAlbumListActivity activity;

	private AlbumListLoader(PhonePhotoAlbumListActivity activity) {
		this.activity = activity;
	}

	AlbumListLoader(PhonePhotoAlbumListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void run() {
		try {
			// Message 0 goes out before any query, so the handler always sees a start before the
			// matching 1, 2 or 3.
			this.activity.handler.obtainMessage(0).sendToTarget();

			// The loader pauses 200 ms after announcing the start and before the first query.
			Thread.sleep(200L);

			String[] ALBUM_PROJECTION = { "bucket_display_name", "bucket_id" };

			String ALBUM_SORT_ORDER = "_id DESC ";

			// closes the WHERE clause early to group the rows by bucket
			String S_EMPTY_SELECTION = " 1 = 1 ) group by ( bucket_id) , (bucket_display_name";

			Cursor cursor = this.activity.getContentResolver()
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							ALBUM_PROJECTION, S_EMPTY_SELECTION, null,
							ALBUM_SORT_ORDER);

			List albums = new ArrayList();

			try {
			if ((cursor != null) && (cursor.getCount() > 0)) {
				// A fresh cursor sits before the first row, so the loop's first moveToNext lands
				// on row 0.
				cursor.moveToPrevious();

				while (cursor.moveToNext()) {
					PhotoAlbumBean album = new PhotoAlbumBean();
					album.setAlbumName(cursor.getString(cursor
							.getColumnIndex("bucket_display_name")));

					album.setAlbumId(cursor.getString(cursor
							.getColumnIndex("bucket_id")));

					String[] IMAGE_PROJECTION = { "_data", "_size",
							"_display_name", "bucket_display_name",
							"date_modified" };

					String IMAGE_SELECTION = "bucket_id = ?";

					String IMAGE_ORDER = "date_modified DESC ";

					// This query runs once per bucket, ordered by date_modified newest first, so
					// the covers collected below are the bucket's most recently modified images.
					Cursor coverCursor = this.activity
							.getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									IMAGE_PROJECTION, IMAGE_SELECTION,
									new String[] { album.getAlbumId() },
									IMAGE_ORDER);

					if (coverCursor != null) {
						try {
						coverCursor.moveToPrevious();
						// photoCount is the bucket's full image count, not the number of covers
						// kept.
						album.setPhotoCount(coverCursor.getCount());
						while (coverCursor.moveToNext()) {
							// The size check runs before a cover is added, so at most three are
							// kept. For example, a bucket of 10 images gets photoCount 10 and its
							// 3 most recently modified images as covers.
							if (album.getCoverSize() >= 3) {
								break;
							}
							PhotoBean photoBean = new PhotoBean();
							photoBean.setImagePath(coverCursor.getString(coverCursor
									.getColumnIndex("_data")));

							photoBean.setThumbnailPath(photoBean.getImagePath());

							photoBean.setAlbumName(coverCursor.getString(coverCursor
									.getColumnIndex("bucket_display_name")));

							photoBean.setDate(coverCursor.getLong(coverCursor
									.getColumnIndex("date_modified")));

							photoBean.setImageName(coverCursor.getString(coverCursor
									.getColumnIndex("_display_name")));

							photoBean.setImageSize(coverCursor
									.getLong(coverCursor.getColumnIndex("_size")));

							album.addCover(photoBean);
						}
						} finally {
							// The cover cursor is closed in finally even if reading a column
							// throws.
							coverCursor.close();
						}
					}

					albums.add(album);
				}

				// The list is swapped in only after the loop, so an exception part way through
				// leaves the previous album list untouched.
				this.activity.photoAlbums.clear();
				this.activity.photoAlbums.addAll(albums);
				this.activity.handler.obtainMessage(1).sendToTarget();
			} else {
				this.activity.handler.obtainMessage(3).sendToTarget();
			}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.obtainMessage(2).sendToTarget();
		}
	}
}
