/*
 * Orders the album grid's entries. PhotoAlbumBean items are sorted by album name and placed ahead
 * of everything else, and all other pairs are treated as equal.
 */
package cn.calletec.vpan.module.picture.album;

import cn.calletec.vpan.entity.PhotoAlbumBean;

import java.util.Comparator;

final class AlbumComparator implements Comparator {
	
	final AlbumGridAdapter owner;
	
	AlbumComparator(AlbumGridAdapter owner) {
	    this.owner = owner;
	}
	
    @Override
    public int compare(Object arg0, Object arg1) {
        int ret = 0;
        // String.compareTo is case-sensitive, so "Zoo" sorts before "beach".
        if (arg0 instanceof PhotoAlbumBean && arg1 instanceof PhotoAlbumBean) {
            PhotoAlbumBean dir0 = (PhotoAlbumBean) arg0;
            PhotoAlbumBean dir1 = (PhotoAlbumBean) arg1;
            ret = dir0.getAlbumName().compareTo(dir1.getAlbumName());
        } else {
            // Mixed pairs put the album first: compare(album, photo) returns -1 and compare(photo,
            // album) returns 1.
            if (arg0 instanceof PhotoAlbumBean) {
                ret = -1;
            } else if (arg1 instanceof PhotoAlbumBean) {
                ret = 1;
            } else {
                ret = 0;
            }
        }

        return ret;
    }
	
}
