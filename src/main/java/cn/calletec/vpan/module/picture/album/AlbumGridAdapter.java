/*
 * Feeds a grid that mixes albums and single photos. setItems copies and sorts the entries, and
 * a(...) inflates or reuses one cell per entry, filling its title, count, cover image and check
 * mark. A separate selected list tracks which entries are checked. Images load through the shared
 * ImageLoader with memory and disk caching, as file URIs when source is "local" and as plain paths
 * otherwise.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumGridAdapter extends ListAsGridBaseAdapter {
	
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private AbsListView listView;
	/**
	 * Holds PhotoAlbumBean and PhotoBean entries. It stays null until the first setItems, and
	 * until then g() reports 0.
	 */
	private List items;
	/**
	 * Created in setItems, so setItems must run before any selection method or cell binding.
	 * Entries are matched with contains and remove, which rely on equals.
	 */
	private List selected;//已经选择
	/**
	 * Read only through isSelectMode; cell binding here does not consult it.
	 */
	private boolean selectMode = false;
	/**
	 * Compared with "local" to choose between file URIs and raw thumbnail paths.
	 */
	private String source;
	
	
	
	public AlbumGridAdapter(Context context, String source) {
		super(context);
		this.context = context;
		// RGB_565 uses half the memory per pixel of ARGB_8888. default_photo is shown while
		// loading, for an empty URI and on failure.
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
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	protected View a(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_grid_item, parent, false);
			holder = new AlbumViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.photo_album_grid_item_cover);
			holder.title = (TextView) convertView.findViewById(R.id.tv_photo_album_name);
			holder.count = (TextView) convertView.findViewById(R.id.photo_album_grid_item_count);
			holder.checkMark = (LinearLayout) convertView.findViewById(R.id.photo_album_grid_item_checkmark);
			holder.overlay = (RelativeLayout) convertView.findViewById(R.id.photo_album_grid_item_overlay);
			// setListView must have been called first. The width subtracts 6 * 24 = 144 pixels and
			// splits the rest three ways, so a list 1080 pixels wide gives (1080 - 144) / 3 =
			// 312-pixel square covers.
			int width = (listView.getMeasuredWidth() - 6 * 24) / 3;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.image.setLayoutParams(params);
			// setPadding takes raw pixels, not density-scaled units.
			convertView.setPadding(12, 24, 12, 24);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		//显示照片封面
		try {
			Object item = items.get(position);
			// Anything that is not a PhotoBean is cast to PhotoAlbumBean. A failed cast or lookup
			// is printed by the catch, and the cell is returned as bound so far.
			if (item instanceof PhotoBean) {
				PhotoBean photo = (PhotoBean) item;
				holder.title.setText(photo.getImageName());
				holder.count.setText("");
				if (source.equals("local")) {
					imageLoader.displayImage(Scheme.FILE.wrap(photo.getThumbnailPath()), holder.image, displayOptions);
				} else {
					imageLoader.displayImage(photo.getThumbnailPath(), holder.image, displayOptions);
				}
				// Photo cells hide the overlay; album cells leave it as the reused view had it.
				holder.overlay.setVisibility(View.GONE);
				if (selected.contains(photo)) {
					holder.checkMark.setVisibility(View.VISIBLE);
				} else {
					holder.checkMark.setVisibility(View.GONE);
				}
			} else {
				PhotoAlbumBean album = (PhotoAlbumBean) item;
				holder.title.setText(album.getAlbumName());
				// The count text is shown only for albums.
				holder.count.setText(album.getPhotoCount() + "张");
				List<PhotoBean> covers = album.getCovers();
				// An album without covers shows the default drawable directly, bypassing the
				// loader.
				if (covers != null && covers.size() > 0) {
					if (source.equals("local")) {
						imageLoader.displayImage(Scheme.FILE.wrap(covers.get(0).getThumbnailPath()), holder.image, displayOptions);
					} else {
						imageLoader.displayImage(covers.get(0).getThumbnailPath(), holder.image, displayOptions);
					}
				} else {
					holder.image.setImageResource(R.drawable.default_photo);
				}
				if (selected.contains(album)) {
					holder.checkMark.setVisibility(View.VISIBLE);
				} else {
					holder.checkMark.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	
	
	/**
	 * Returns the live list, so any change the caller makes alters the adapter's selection.
	 */
	public List getSelected() {
		return selected;
	}
	
	/**
	 * The scroll listener pauses image loading during a fling but not during a touch scroll.
	 */
	public void setListView(AbsListView listView) {
		this.listView = listView;
		this.listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));
	}
	
	/**
	 * Adds the object when it is absent and removes it when it is present, then redraws so the
	 * check marks follow.
	 */
	public void toggleSelection(Object object) {
		if (selected.contains(object)) {
			selected.remove(object);
		} else {
			selected.add(object);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the entries and clears the selection. Collections.sort reorders the caller's own
	 * list in place before it is copied. A null argument leaves the grid empty.
	 */
	public void setItems(List objects) {
		if (items == null) {
			items = new ArrayList();
		}
		if (selected == null) {
			selected = new ArrayList();
		}
		items.clear();
		selected.clear();
		items.removeAll(items);
		if (objects != null) {
			Collections.sort(objects, new AlbumComparator(this));
			items.addAll(objects);
		}
		notifyDataSetChanged();
	}
	
	public int getSelectedCount() {
		return selected.size();
	}
	
	public void enableSelectMode() {
		selectMode = true;
	}
	
	public void disableSelectMode() {
		selectMode = false;
		selected.clear();
	}
	
	public boolean isSelectMode() {
		return selectMode;
	}
	
	public void toggleSelectAll() {
		// Compares sizes only: with 5 entries and 2 selected it selects all 5, and with all 5
		// selected it clears the selection.
		if (selected.size() != items.size()) {
			selected.clear();
			selected.addAll(items);
		} else {
			selected.clear();
		}
		notifyDataSetChanged();
	}
	
	public void clearSelection() {
		// The null check lets this run before setItems without failing.
		if (selected != null) {
			selected.clear();
			notifyDataSetChanged();
		}
	}
	
	
}
