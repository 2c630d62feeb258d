/*
 * Asks the viewer to load thumbnails around a position: the two before it, then the position
 * itself and the one after it. Local paths are wrapped as file URIs, and any exception ends the
 * task silently.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.entity.PhotoBean;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

final class ThumbnailPreloadTask implements Runnable {
	
	final PhotoViewActivity activity;
	
	private int position;

	public ThumbnailPreloadTask(PhotoViewActivity activity, int index) {
		this.activity = activity;
        position = index;
    }

	public final void run() {
		int j;
		int startIndex, endIndex;
		
		try {
			endIndex = position + 2;
			
			if (endIndex > activity.photos.size()) {
				endIndex = activity.photos.size();
			}
			
			startIndex = position - 2;
			
			if (startIndex < 0) {
				startIndex = 0;
			}
			
			// Example: position 5 of 10 photos loads 3 and 4 here and 5 and 6 below; at position
			// 0, both loops load 0 and 1. With a single photo, endIndex - 2 is -1, which the
			// second loop clamps to 0.
			for (j = startIndex; j < startIndex + 2; j++) {
				if (j >= activity.photos.size()) {
					break;
				}
				
				if (activity.areaType.equals("local")) {
					activity.loadBitmap(Scheme.FILE.wrap(((PhotoBean) activity.photos.get(j)).getThumbnailPath()));
				} else {
					activity.loadBitmap(((PhotoBean) activity.photos.get(j)).getThumbnailPath());
				}
			}
			
			for (j = endIndex - 2; j < endIndex; j++) {
				if (j < 0) {
					j = 0;
				}
				
				if (activity.areaType.equals("local")) {
					activity.loadBitmap(Scheme.FILE.wrap(((PhotoBean) activity.photos.get(j)).getThumbnailPath()));
				} else {
					activity.loadBitmap(((PhotoBean) activity.photos.get(j)).getThumbnailPath());
				}
			}
		} catch (Exception e) {
		}
	}
}
