/*
 * Handles long presses on album list rows. In select mode it does nothing and returns false, so
 * the press is not consumed. A long-pressed album opens the rename dialog with its current name
 * and all albums in the list, unless its path contains the ]sys[ marker. A long-pressed photo
 * shows a dialog with its name and formatted size. RenameCallback reaches the activity through
 * this listener's activity field.
 */
package cn.calletec.vpan.module.picture;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;

import com.plattysoft.ui.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RemotePhotoAlbumListActivity 长按监听器：相册重命名，图片显示详情
 *
 */
final class ItemLongClickListener implements b {

    final RemotePhotoAlbumListActivity activity;

    ItemLongClickListener( RemotePhotoAlbumListActivity remotephotoalbumlistactivity) {
        activity = remotephotoalbumlistactivity;
    }

    /**
     * 列表项长按
     * @param view
     * @param i
     */
    @Override
    public final boolean a(View view, int i) {
        if (activity.albumAdapter.isSelectMode()) {
            return false;
        } else {
            Object obj = activity.albums.get(i);
            PhotoAlbumBean album;
            if (!(obj instanceof PhotoBean))  { // 相册：重命名
                album = (PhotoAlbumBean) obj;
                List list = new ArrayList();
                // The name shown on screen is read from the row view, and the same TextView is
                // handed to RenameCallback so it can display the new name.
                TextView textview = (TextView) view.findViewById(R.id.tv_photo_album_name);
                String s = textview.getText().toString();
                // rootPath is overwritten with the current password on every album long press,
                // before it is passed to the dialog.
                activity.rootPath = VpanApplication.getPassword();
                // Folders under the ]sys[ marker are refused with a toast; true is still returned
                // so the press counts as handled.
                if (album.getAlbumPath().contains("]sys[")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.sys_folder_not_renamable), Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Only PhotoAlbumBean rows go into the list given to the dialog; photo rows are
                // skipped.
                for (Iterator iterator = activity.albums.iterator(); iterator.hasNext(); ) { //去除非相册
                    Object obj1 = iterator.next();
                    if (obj1 instanceof PhotoAlbumBean)
                        list.add((PhotoAlbumBean) obj1);
                }

                activity.renameDialog.showWithAlbum(s, activity.rootPath, activity.areaType, list, new RenameCallback(this, textview));
            } else { // 图片：显示详情

                Object photoObj = (PhotoBean) obj;
                IAlertDialog ialertdialog = new IAlertDialog(activity);
                ialertdialog.setTitleText(activity.getString(R.string.photo_info_title));
                // The text is the name label, the name, a blank line, the size label and the
                // formatted size; the colour spans below are placed by splitting this text at
                // colons.
                StringBuffer buffer = new StringBuffer();
                buffer.append(activity.getString(R.string.photo_info_name)).append(((PhotoBean) photoObj).getImageName()).append("\n\n");
                buffer.append(activity.getString(R.string.photo_info_size)).append(FileSizeFormatter.formatSize(((PhotoBean) photoObj).getImageSize()));

                ialertdialog.setNegativeText(activity.getString(R.string.ok));
                ialertdialog.setNegativeListener(new DialogDismissListener(this, ialertdialog)); //关闭对话框
                ialertdialog.setMessageText(buffer.toString());

                TextView textview1 = ialertdialog.getMessageView();
                SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(buffer.toString());
                String as[] = buffer.toString().split(":");
                ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(0xff69a5d5);
                // The first span starts just after the first colon, at 1 plus the length of the
                // text before it.
                spannablestringbuilder.setSpan(foregroundcolorspan, 1 + as[0].length(), as[1].length(), 34);
                ForegroundColorSpan foregroundcolorspan1 = new ForegroundColorSpan(0xff69a5d5);
                // Indexing as[2] needs at least two colons in the text, otherwise
                // ArrayIndexOutOfBoundsException is thrown. This span starts after the second
                // colon, at 2 plus the first two segment lengths, and ends at the end of the third
                // segment.
                spannablestringbuilder.setSpan(foregroundcolorspan1, 2 + as[0].length() + as[1].length(), 2 + (as[0].length() + as[1].length() + as[2].length()), 33);
                textview1.setText(spannablestringbuilder);
                textview1.setTextSize(18F);
                ialertdialog.show();
            }
            // True marks the long press as handled for both albums and photos.
            return true;
        }
    }
}
