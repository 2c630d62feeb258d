/*
 * Full-screen pager for browsing photos one at a time. The photo list comes from
 * GlobalState.photos and the start index from the "position" extra. A PhotoPagerAdapter fills the
 * HackyViewPager, and a PageChangeListener is registered for page changes. Page views are tracked
 * by position in pageViews. selectPage reloads the neighbouring thumbnails through loadBitmap,
 * which reads Universal Image Loader's memory and disk caches, and then trims the map to three
 * entries. The shared MemoryCache is shrunk on create and reset on destroy, and onDestroy shuts
 * down the executors that were created.
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.cache.CacheHolder;
import cn.calletec.vpan.common.cache.MemoryCache;
import cn.calletec.vpan.common.util.ShareHelper;
import cn.calletec.vpan.common.widget.imageview.HackyViewPager;
import cn.calletec.vpan.common.widget.imageview.PhotoView;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.module.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoViewActivity extends BaseActivity {

	List<PhotoBean> photos;
	/** 当前显示照片位置 */
	int currentIndex = -1;

	Bitmap currentBitmap;
	
	/** 返回箭头 */
	private ImageButton backButton;

	private HackyViewPager pager;

	String areaType;
	ExecutorService executor = null;
	ExecutorService secondaryExecutor = null;
	ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();

	boolean firstLoad = true;

	/**
	 * 图片加载类
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	BitmapFactory.Options decodeOptions;

	/**
	 * Maps a pager position to its PhotoView. selectPage trims it to the current page and its two
	 * neighbours, and some of those keys may map to null.
	 */
	Map<Integer, PhotoView> pageViews = new HashMap<Integer, PhotoView>();

	Handler handler = new PhotoViewHandler(this);
	
	private PhotoView leftPhoto;
	private PhotoView rightPhoto;
	
	private ImageButton menuButton;
	
	/**图片总数量*/
	private TextView totalCountText;
	/**当前的图片索引*/
	TextView currentIndexText;
	
	ShareHelper shareHelper;
	
	MemoryCache imageCache;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * Returns a bitmap only if one is already in the memory cache or, off the main thread, can be
	 * decoded synchronously from the disk cache file. Otherwise it starts an asynchronous load
	 * with displayOptions and returns null, so callers must accept null.
	 */
	Bitmap loadBitmap(String imagePath) {

		File img = imageLoader.getDiskCache().get(imagePath);
		String imgPath = img.getAbsolutePath();
		
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(imagePath, imageLoader.getMemoryCache());
		// Only the first match is used. Memory cache keys can hold several sizes of the same URI.
		Bitmap bitmap_ = cached.isEmpty() ? null : cached.get(0);
		
		if (bitmap_ == null) {
			if (new File(imgPath).exists()) {
				// Off the main thread the cached file is decoded at once; on it the load is queued.
				if (Looper.myLooper() != Looper.getMainLooper()) {
					bitmap_ = imageLoader.loadImageSync(imagePath);
				} else {
					// With a null listener the loaded bitmap only lands in the caches. This call
					// still returns null, and a later call finds the bitmap in memory.
					imageLoader.loadImage(imagePath, displayOptions, null);
				}

			} else {
				imageLoader.loadImage(imagePath, displayOptions, null);
			}
		}

		return bitmap_;
	}

	/**
	 * Called with the new pager position. Example: position 5 reloads the thumbnails of photos 4
	 * and 6 into their views if those views are in pageViews, then keeps only keys 4, 5 and 6. At
	 * position 0 the view under key -1 is normally absent, so photos.get(-1) is not reached.
	 */
	public final void selectPage(int position) {
		
		leftPhoto = pageViews.get(position - 1);
		rightPhoto = pageViews.get(position + 1);

		if (leftPhoto != null) {	
						
			// Local photos are wrapped as file URIs; other areas pass the thumbnail path as the
			// URI. A null result clears the view.
			Bitmap bitmap = areaType.equals("local") ? loadBitmap(Scheme.FILE
					.wrap(photos.get(position - 1).getThumbnailPath()))
					: loadBitmap(photos.get(position - 1).getThumbnailPath());
		
			leftPhoto.setImageBitmap(bitmap);
		}
		
		if (rightPhoto != null) {
			
			Bitmap bitmap = areaType.equals("local") ? loadBitmap(Scheme.FILE
					.wrap(photos.get(position + 1).getThumbnailPath()))
					: loadBitmap(photos.get(position + 1).getThumbnailPath());
		
			rightPhoto.setImageBitmap(bitmap);
		}
		
		// Frees the pixel memory of the previous full bitmap if it is still live, before the field
		// is set to null below.
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			
			currentBitmap.recycle();
		}
		
		PhotoView currentView = pageViews.get(position);

		// Clearing and re-adding limits the map to three entries. A neighbour missing before is
		// stored as null.
		pageViews.clear();

		pageViews.put(position, currentView);
		pageViews.put(position - 1, leftPhoto);
		pageViews.put(position + 1, rightPhoto);
		
		currentBitmap = null;
		// Requests a collection after the bitmaps are released; the VM may ignore the request.
		System.gc();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏

		this.setContentView(R.layout.photo_view);

		// Placeholders for loading, empty URI and failure are all black. RGB_565 uses 2 bytes per
		// pixel against 4 for ARGB_8888.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.black).showImageForEmptyUri(R.color.black)
				.showImageOnFail(R.color.black).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.shareHelper = new ShareHelper();

		Intent intent = getIntent();

		// The list is shared through GlobalState, not the intent, so the caller must set it before
		// starting this screen.
		this.photos = GlobalState.photos;
		this.currentIndex = intent.getIntExtra("position", 0);
		this.areaType = intent.getStringExtra("areaType");
		
		// Uses the shared cache from CacheHolder when it exists; otherwise a private cache is
		// made, so the shrink and reset calls always have a target.
		this.imageCache = CacheHolder.memoryCache;
		if(imageCache == null){
			
			this.imageCache = new MemoryCache();
		}
		
		// Paired with resetMaxSize in onDestroy.
		imageCache.shrinkMaxSize();

		this.pager = (HackyViewPager) findViewById(R.id.view_pager);

		this.pager.setAdapter(new PhotoPagerAdapter(this, photos));

		this.pager.setOnPageChangeListener(new PageChangeListener(this));
		// Jumps to the opened photo after the adapter and page listener are in place.
		this.pager.setCurrentItem(currentIndex);

		/** 解码器参数设置 */
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// An inSampleSize of 1 decodes at full resolution. The purgeable and input-shareable flags
		// are deprecated options.
		options.inSampleSize = 1;

		this.decodeOptions = options;
		this.backButton = (ImageButton) findViewById(R.id.ibt_back);
		backButton.setOnClickListener(new PhotoViewBackClickListener(this));
		this.menuButton = (ImageButton) findViewById(R.id.menu);
		
		// The menu button shows for local photos, and for other areas only when scaleFactor is
		// exactly 1.5.
		if(areaType.equals("local") || VpanApplication.scaleFactor == 1.5f){
			
			this.menuButton.setVisibility(View.VISIBLE);
		}else{
			
			this.menuButton.setVisibility(View.GONE);
		}
		
		
		this.menuButton.setOnClickListener(new OpenPhotoClickListener(this));
		
		this.currentIndexText = (TextView)findViewById(R.id.indexText);
		this.totalCountText = (TextView)findViewById(R.id.totalText);
		
		// The counter is one-based: index 0 shows as 1 out of photos.size().
		this.currentIndexText.setText(String.valueOf(currentIndex + 1));
		this.totalCountText.setText(String.valueOf(photos.size()));
	}

	/** 第一次加载: 只有打开的照片加载原图, 其余的由翻页加载 */
	final void showLoadingBar() {
		// Only clears firstLoad, so later pages are no longer treated as the first load.
		firstLoad = false;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		
		if(imageCache != null){
			
			// Restores the cache limit lowered in onCreate.
			imageCache.resetMaxSize();
		}
		
		if (executor != null) {

			executor.shutdownNow();
		}

		if (secondaryExecutor != null) {

			secondaryExecutor.shutdownNow();
		}

		if (progressDialog != null) {
			
			progressDialog.dismiss();
		}
		
		// -1 marks that no photo is current after destroy.
		currentIndex = -1;
		System.gc();
	}
	
	@Override
	protected void onPause() {

		super.onPause();
	}
}
