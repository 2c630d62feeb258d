/*
 * Feeds a grid of thumbnails for one list of PhotoBean entries. setPhotos copies the list in its
 * given order, and a(...) inflates or reuses a square cell and loads its thumbnail through the
 * shared ImageLoader. A parallel selected list drives each cell's check mark. Thumbnails load as
 * file URIs when source is "local" and as plain paths otherwise.
 */
package cn.calletec.vpan.module.picture.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.PhotoBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends ListAsGridBaseAdapter {

	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private AbsListView listView;
	private List<PhotoBean> photos;
	/**
	 * Created in setPhotos alongside photos, so setPhotos must run before selection calls or
	 * binding. Lookups rely on PhotoBean equals.
	 */
	private List<PhotoBean> selected;
	private boolean selectMode = false;
	private String source;

	public PhotoGridAdapter(Context context, String source) {
		super(context);
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_photo)
                .showImageForEmptyUri(R.drawable.default_photo)
                .showImageOnFail(R.drawable.default_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.source = source;
		a(3);
	}

	@Override
	public int g() {
		return (photos != null) ? photos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (photos != null) ? photos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected View a(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_photo_grid_item, parent, false);
			holder = new PhotoViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.photo_album_photo_grid_item_photo);
			holder.checkMark = (LinearLayout) convertView.findViewById(R.id.photo_album_photo_grid_item_checkmark);
			// Requires setListView first. Each cell has 6 pixels of padding per side, and the
			// width subtracts 6 * 6 = 36, so a 1080-pixel list gives (1080 - 36) / 3 = 348-pixel
			// squares.
			int width = (listView.getMeasuredWidth() - 6 * 6) / 3;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.image.setLayoutParams(params);
			convertView.setPadding(6, 6, 6, 6);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// 显示每张照片
		try {
			// Any exception while binding is swallowed, leaving the recycled cell's earlier image
			// and check mark as they were.
			PhotoBean photo = photos.get(position);
			if (source.equals("local")) {
				imageLoader.displayImage(Scheme.FILE.wrap(photo.getThumbnailPath()), holder.image, displayOptions);
			} else {
				imageLoader.displayImage(photo.getThumbnailPath(), holder.image, displayOptions);
			}
			if (selected.contains(photo)) {
				holder.checkMark.setVisibility(View.VISIBLE);
			} else {
				holder.checkMark.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<PhotoBean> getSelected() {
		return selected;
	}

	public void setListView(AbsListView listView) {
		this.listView = listView;
		this.listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));
	}

	/**
	 * Toggles membership, then redraws so the cell's check mark updates.
	 */
	public void toggleSelection(PhotoBean photo) {
		if (selected.contains(photo)) {
			selected.remove(photo);
		} else {
			selected.add(photo);
		}
		notifyDataSetChanged();
	}

	/**
	 * The list is copied without sorting, so the caller's list keeps its order, and the selection
	 * is cleared.
	 */
	public void setPhotos(List<PhotoBean> photos) {
		if (this.photos == null) {
			this.photos = new ArrayList<PhotoBean>();
		}
		if (selected == null) {
			selected = new ArrayList<PhotoBean>();
		}
		this.photos.clear();
		selected.clear();
		if (photos != null) {
			this.photos.addAll(photos);
		}
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return selected.size();
	}

	public void enableSelectMode() {
		selectMode = true;
	}

	/**
	 * Leaving select mode also drops every selection, but no redraw is requested here.
	 */
	public void disableSelectMode() {
		selectMode = false;
		selected.clear();
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void toggleSelectAll() {
		// Compares sizes only: a partial selection becomes every photo, and a full one is emptied.
		if (selected.size() != photos.size()) {
			selected.clear();
			selected.addAll(photos);
		} else {
			selected.clear();
		}
		notifyDataSetChanged();
	}
	
	public void clearSelection() {
		if (selected != null) {
			selected.clear();
			notifyDataSetChanged();
		}
	}

}
