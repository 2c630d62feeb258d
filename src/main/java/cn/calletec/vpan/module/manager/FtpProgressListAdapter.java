/*
 * Adapts its own copy of a list of FtpManagerBean into transfer rows. getView builds a direction
 * label from progressType and whether the remote folder path starts with the separator plus
 * "public". It sets icons by file type, and shows either a progress bar or a status layout
 * depending on status. It also maps each bean id to the last holder bound for it, so
 * updateProgress can move a single bar without rebinding the list.
 */
package cn.calletec.vpan.module.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件传输进度条列表绑定器
 *
 */
public class FtpProgressListAdapter extends BaseAdapter {

    /**
     * 每个文件的ViewHolder
     *
     */
	private Map<Long, ProgressItemHolder> holders = new HashMap<Long,ProgressItemHolder>();
    private Context context;
    /**
     * Stays null until the first setItems, and getCount returns 0 until then.
     */
    private List<FtpManagerBean> items;
    public FtpProgressListAdapter(Context context) {
        this.context = context;
    }
   

    /**
     * 更新对应条目的进度条
     */
    public final void updateProgress(FtpManagerBean progress)
    {
    	
    
    	// A holder is reused when its view is recycled, so a map entry may now show a different
    	// bean. Comparing holder.itemId with the bean id updates only a row still showing this
    	// bean. For example, if the holder stored for id 7 now shows id 9, an update for 7 does
    	// nothing.
    	ProgressItemHolder holder = holders.get(progress.get_id());
    	if((holder != null) && (holder.itemId == progress.get_id())) {
    		holder.progressBar.setProgress(progress.getProgress());
    	}
    }
    /**
     * Clears and refills the same list, then redraws. A null argument throws from addAll.
     */
    public final void setItems(List<FtpManagerBean> items) {
             if (this.items == null)
                 this.items = new ArrayList<FtpManagerBean>();
             this.items.clear();
             this.items.addAll(items);
               
             notifyDataSetChanged();
       
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressItemHolder holder;
        // A new row inflates ftp_manager_list_item and caches its views in a ProgressItemHolder
        // kept as the view's tag.
        if (convertView == null) {
            holder = new ProgressItemHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ftp_manager_list_item, null);
            holder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.pm_type_icon);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.pm_status_icon);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.manager_remote_file_name_text);
            
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.pm_progress_status_layout);
            holder.progressBar = ((ProgressBar) convertView
                    .findViewById(R.id.progress_bar));
            holder.percentText = (TextView) convertView
                    .findViewById(R.id.remote_progress_text);
            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.manager_file_size);
            holder.speedText = (TextView) convertView
                    .findViewById(R.id.pm_speed_text);
            holder.deleteButton = (ImageButton) convertView
                    .findViewById(R.id.move_button);

            convertView.setTag(holder);
        } else {
            holder = (ProgressItemHolder) convertView.getTag();
        }

        String typePrefix;

        // Any exception ends binding for this row, and its views are cleared so nothing from the
        // recycled row is left showing.
        try {

            FtpManagerBean progress = items.get(position);
            // Recording the id on the holder and in holders lets updateProgress find and verify
            // this row later. The entry left for the bean this holder showed before stays in the
            // map but fails that check.
            holder.itemId = progress.get_id();
           holders.put(progress.get_id(), holder);
           
            // A progressType of 1 is labelled as a download and any other value as an upload. A
            // remote path starting with the separator and "public", such as "/public/photos",
            // picks the public label, and others the private one.
            if (progress.getProgressType() == 1) {
                if (progress.getRemoteFolderPath().startsWith(File.separator + "public")) {
                    typePrefix = context.getString(R.string.manager_public_download_text);
                } else {
                    typePrefix = context
                            .getString(R.string.manager_private_download_text);
                }

            } else {
                if (progress.getRemoteFolderPath().startsWith(File.separator + "public"))
                    typePrefix = context.getString(R.string.manager_public_upload_text);
                else {
                    typePrefix = context.getString(R.string.manager_private_upload_text);
                }
            }

            // A failed task appends the failure message to the direction label.
            if (progress.getStatus() == FtpManagerBean.STATUS_FAILUE) {
                holder.percentText.setText(typePrefix + context.getString(R.string.fail_message));
            } else {
                holder.percentText.setText(typePrefix);
            }

            // 添加对应的图标
            switch (progress.getFileType()) {
            // File types are FtpManagerBean's FILE_TYPE_*. Unknown types fall back to the photo icons.
            case FtpManagerBean.FILE_TYPE_PICTURE:
                holder.statusIcon
                        .setImageResource(R.drawable.ic_handle_photo_tile);
                holder.typeIcon.setImageResource(R.drawable.photo_icon);
                break;
            case FtpManagerBean.FILE_TYPE_VIDEO:
                holder.statusIcon
                        .setImageResource(R.drawable.ic_handle_video_tile);
                holder.typeIcon.setImageResource(R.drawable.video_icon);
                break;
            case FtpManagerBean.FILE_TYPE_AUDIO:
                holder.statusIcon
                        .setImageResource(R.drawable.ic_handle_audio_tile);
                holder.typeIcon.setImageResource(R.drawable.music_icon);
                break;
            case FtpManagerBean.FILE_TYPE_FILE:
                holder.statusIcon
                        .setImageResource(R.drawable.ic_handle_file_tile);
                holder.typeIcon.setImageResource(R.drawable.file_icon);
                break;
            default:
            	  holder.statusIcon
                  .setImageResource(R.drawable.ic_handle_photo_tile);
                  holder.typeIcon.setImageResource(R.drawable.photo_icon);
                break;
            } 

            holder.nameText.setText(progress.getFileName());
            
            // Status 3 shows the status layout with the local size and the modify date as
            // yyyy-MM-dd HH:mm:ss in grey. Status 4 shows the speed text in red. Any other status
            // shows the progress bar at the bean's progress.
            if (progress.getStatus() == 3
                    ) {
                
                holder.progressBar.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.sizeText.setText(FileSizeFormatter.formatSize(progress.getLocalFileSize()) + "");
                holder.speedText.setTextColor(context.getResources().getColor(R.color.gray));
                try{
                    SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The Date constructor reads the value as milliseconds since the epoch. Any
                    // exception while formatting leaves the date text empty.
                    Date module = new Date(progress.getModifyDate());
                    holder.speedText.setText(dateFormate.format(module));
                }catch(Exception e){
                    holder.speedText.setText("");
                }
            } else if (progress.getStatus() == 4) {
                holder.progressBar.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.speedText.setText(progress.getSpeed());
                holder.speedText.setTextColor(Color.RED);
            } else {
                holder.speedText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.progressBar.setProgress(progress.getProgress());
            }


            // This runs after the status branch, so it decides the size text in every case:
            // downloads show the local size and uploads the remote size, even for status 3.
            if (progress.getProgressType() == 1) {
                holder.sizeText.setText(FileSizeFormatter.formatSize(progress.getLocalFileSize()) + "");
            } else {
                holder.sizeText.setText(FileSizeFormatter.formatSize(progress.getRemoteFileSize()) + "");
            }
            // 默认隐藏删除按钮
            holder.deleteButton.setVisibility(View.GONE);
        } catch (Exception e) {
            // For example, a null remote folder path throws at startsWith, and the row ends up
            // blanked here.
            holder.nameText.setText("");
            holder.percentText.setText("");
            holder.sizeText.setText("");
            holder.speedText.setText("");
            holder.typeIcon.setImageDrawable(null);
            holder.statusIcon.setImageDrawable(null);
            holder.progressBar.setProgress(0);
        }

        return convertView;
    }
}
