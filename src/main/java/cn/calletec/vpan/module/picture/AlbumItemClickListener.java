/*
 * Handles taps on the album list, whose rows mix PhotoAlbumBean folders and PhotoBean photos. In
 * select mode a tap toggles the row's selection. Otherwise a photo opens PhotoViewActivity over
 * every photo in the list, and an album is stored in activity.selectedAlbum and opened in
 * RemotePhotoListActivity for a result.
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;
import android.os.Bundle;

import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;

import com.plattysoft.ui.a;

import java.util.ArrayList;

/**
 * 相册列表点击事件：打开图片列表 RemotePhotoListActivity 或图片查看 PhotoViewActivity
 *
 */
final class AlbumItemClickListener implements a {

     final RemotePhotoAlbumListActivity activity;

     AlbumItemClickListener( RemotePhotoAlbumListActivity remotephotoalbumlistactivity) {
		activity = remotephotoalbumlistactivity;
	}

	/**
     * 列表项点击
     * @param i
     */
	@Override
	public final void a(int i) {
        PhotoAlbumBean album;
        Object obj = activity.albums.get(i);
        if ((activity.albumAdapter.isSelectMode())) {
            if (obj instanceof PhotoBean)
                activity.albumAdapter.toggleSelection((PhotoBean) obj);
            else {
                album = (PhotoAlbumBean) obj;
                activity.albumAdapter.toggleSelection(album);
            }
        } else {
            //图片查看
            if ((obj instanceof PhotoBean)) {
                ArrayList arraylist = new ArrayList();
                // passNum counts the albums at or before the tapped row, which turns the row index
                // into an index within the photo-only list. Example: rows [album, album, photo,
                // photo] and tap i=3: both albums have loop <= 3, so passNum=2 and position=1, the
                // second photo.
                int passNum = 0;

                // 获取所有的图片，排除相册
                for (int loop = 0; loop < activity.albums.size(); loop++) {
                    Object obj1 = activity.albums.get(loop);
                    if (obj1 instanceof PhotoBean)
                        arraylist.add((PhotoBean) obj1);
                    else if (loop <= i)
                      passNum++;
                }

                Intent intent = new Intent(activity, PhotoViewActivity.class);
                intent.putStringArrayListExtra("mPhotos", arraylist);
                intent.putExtra("position", i - passNum);
                intent.putExtra("areaType", activity.areaType);
                activity.startActivity(intent);

            } else { // 打开图片列表 RemotePhotoListActivity
                album = (PhotoAlbumBean) obj;
                // Stored on the activity before the child activity starts; the album also travels
                // in the bundle.
                activity.selectedAlbum = album;
                Bundle bundle = new Bundle();
                bundle.putSerializable("album", album);
                bundle.putSerializable("areaType", activity.areaType);
                activity.openActivityForResult(RemotePhotoListActivity.class, bundle);
            }
        }
	}
}
