/*
 * Updates the long-pressed album row after the rename dialog reports a new name. The list view is
 * invalidated, and the row's TextView gets the new name as both text and tag.
 */
package cn.calletec.vpan.module.picture;

import android.widget.TextView;

import cn.calletec.vpan.common.widget.OnNameChangedListener;

/**
 * RemotePhotoAlbumListActivity 相册重命名回调
 *
 */
final class RenameCallback implements OnNameChangedListener {

    final ItemLongClickListener owner;


    private final TextView nameView;


    /**
     * OnNameChangedListener 监听器
     * @param blood
     * @param textview
	 */
     RenameCallback(ItemLongClickListener blood, TextView textview)
	{
        owner = blood;
        nameView = textview;
	}

	@Override
	public final void onNameChanged(String s) {
        owner.activity.albumListView.invalidate(); //刷新文件夹列表
        nameView.setText(s);
        nameView.setTag(s);
	}
}
