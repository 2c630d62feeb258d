/*
 * Adds the same pull-down refresh header and state machine as PullPushRefreshListView to a
 * StickyListHeadersListView. The difference is that gestures arrive through onTouch, which
 * initView attaches to the wrapped inner list, and not through onTouchEvent. The header is hidden
 * by a top padding of -headerHeight and revealed by half the finger's travel. updateState draws
 * states 0, 1, 2, 3, 5 and 6 and starts padding timers. A refresh calls onLoadMore on the listener
 * from setRefreshListener, and finishRefresh or setLoaded shows the result. Scroll events pass
 * through this view to any listener stored by setOnScrollListener.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

import cn.calletec.vpan.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 自定义刷新列表，封装StickyHeaderListView为listview添加HeaderView
 * 
 * 
 */
public class PullPushRefreshStickyHeaderListView extends StickyListHeadersListView implements
		View.OnTouchListener, AbsListView.OnScrollListener {

	private View footerView;
	/**
	 * The handler runs on the thread that builds the view; state 2 posts MSG_REQUEST_REFRESH to
	 * it.
	 */
	Handler uiHandler = new Handler(new StickyScrollHandler(this));
	private boolean hasMore;

	/**
	 * 列前表顶部视图
	 */

	/** 头部摘要信息文本 */
	private TextView statusText;
	/** 头部标志图片 */
	private ImageView arrowImage;
	/** 头部刷新加载条 */
	private ProgressBar progressBar;
	/** 头部刷新结果图片 */
	private ImageView resultImage;
	/** 头部的高度 */
	protected int headerHeight;
	/** 头部视图 */
	View headerView;

	/** 开始触屏的Y坐标 */
	private int startY;
	/** 当前滚动状态 */
	int state;

	/** 翻转动画 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private LayoutInflater inflater;
	/**
	 * refreshing, set by notifyRefresh and cleared by clearRefreshing or finishRefresh, blocks
	 * both touch pulls and load-more checks while it is true.
	 */
	boolean refreshing;
	private boolean loaded;
	private boolean flipped;
	private boolean refreshEnabled;
	/**
	 * updateState creates these as daemon timers and cancels the old one of the same kind before
	 * each new one.
	 */
	Timer loadingTimer;
	private Timer collapseTimer;
	OnLoadMoreListener refreshListener;
	private int lastVisibleItem;
	private boolean loadingMore;
	private PullPushStickyListener loadMoreListener;
	private boolean pulling;
	/**
	 * This padding is recorded when states 2 and 3 begin. It is package-private, so same-package
	 * tasks built with this view can reach it.
	 */
	int savedPaddingTop;
	private int firstVisibleItem;
	private AbsListView.OnScrollListener userScrollListener;

	public PullPushRefreshStickyHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public PullPushRefreshStickyHeaderListView(Context context) {
		super(context);
		initView(context);
	}

	public PullPushRefreshStickyHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context ctx) {
		this.inflater = LayoutInflater.from(ctx);
		headerView = inflater.inflate(R.layout.cmp_listview_refresh_head, null);
		footerView = inflater.inflate(R.layout.cmp_listview_loadmore_foot, null);
		footerView.setClickable(false);
		arrowImage = (ImageView) headerView.findViewById(R.id.header_arrow_img);
		progressBar = (ProgressBar) headerView.findViewById(R.id.header_progress_bar);
		statusText = (TextView) headerView.findViewById(R.id.header_status_text);
		resultImage = (ImageView) headerView.findViewById(R.id.header_indicator);
		// 测量header视图
		measureView(headerView);
		// Measuring before layout gives the real header height, so the negative padding hides
		// exactly that much: 96 px tall means -96 padding.
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		this.addHeaderView(headerView, null, false);
		// super registers this view for scroll events, because the override below only stores a
		// caller's listener.
		super.setOnScrollListener(this);
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		// Pulls stay ignored until setRefreshListener sets refreshEnabled.
		state = 3;
		this.refreshEnabled = false;
		// Touches on the inner list reach onTouch before that list's own onTouchEvent.
		this.getWrappedList().setOnTouchListener(this);
	}

	final void updateState() {
		switch (state) {
		case 0: // 线性降低头部
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			resultImage.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			statusText.setText(R.string.release_to_refresh);
			break;
		case 1: // 线性调整头部
			progressBar.setVisibility(View.GONE);
			resultImage.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// flipped is true only after the 1-to-0 transition, so the arrow rotates back only if
			// it had been rotated up.
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				statusText.setText(R.string.pull_to_refresh);
			} else {
				statusText.setText(R.string.pull_to_refresh);
			}
			break;
		case 2: // 刷新
			progressBar.setVisibility(View.VISIBLE);
			resultImage.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText.setText(R.string.sticky_refreshing);
			// The current padding is saved, any running loading timer is cancelled, and a 1 ms
			// repeating task starts before the refresh message is posted.
			savedPaddingTop = headerView.getPaddingTop();
			if (loadingTimer != null) {
				loadingTimer.cancel();
			}
			loadingTimer = new Timer(true);
			loadingTimer.scheduleAtFixedRate(new StickyHeaderPaddingTask(this), 0, 1);
			uiHandler.sendEmptyMessage(MSG_REQUEST_REFRESH);
			break;
		case 3: // 恢复到空闲状态
			savedPaddingTop = headerView.getPaddingTop();
			if (collapseTimer != null) {
				collapseTimer.cancel();
			}
			collapseTimer = new Timer(true);
			// A 2 ms repeating task starts after any earlier collapse timer has been cancelled.
			collapseTimer.scheduleAtFixedRate(new StickyHeaderReboundTask(this), 0, 2);
			break;
		case 5: // 显示刷新完成
			resultImage.setImageResource(R.drawable.refresh_success);
			progressBar.setVisibility(View.GONE);
			resultImage.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText.setText(R.string.refresh_succeeded);
			Timer timer = new Timer();
			// A plain Timer fires StickyRefreshTask once, 300 ms after the success result appears.
			timer.schedule(new StickyRefreshTask(this), 300);
			break;
		case 6: // 显示刷新失败
			resultImage.setImageResource(R.drawable.refresh_fail);
			resultImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText.setText(R.string.refresh_failed);
			Timer timer2 = new Timer();
			// After 300 ms the failure result is followed by StickyRefreshDelayTask.
			timer2.schedule(new StickyRefreshDelayTask(this), 300);
			break;
		}
	}

	private void requestLoadMore() {
		// When a load-more listener exists and no load is in progress, this only sets loadingMore,
		// which also blocks touch pulls.
		if (this.loadMoreListener != null && !loadingMore) {
			loadingMore = true;
		}
	}

	static void clearRefreshing(PullPushRefreshStickyHeaderListView view) {
		view.refreshing = false;
	}

	// 通知刷新监听器开始刷新
	static void notifyRefresh(PullPushRefreshStickyHeaderListView view) {
		// The refreshing check keeps onLoadMore from being called twice for one refresh.
		if (view.refreshListener != null && !view.refreshing) {
			view.refreshListener.onLoadMore();
			view.refreshing = true;
		}
	}

	static void resetState(PullPushRefreshStickyHeaderListView view) {
		view.state = 3;
	}

	public final void setRefreshListener(OnLoadMoreListener listener) {
		this.refreshListener = listener;
		// Setting the listener also turns pull handling on.
		this.refreshEnabled = true;
	}

	public final void finishRefresh(boolean success) {
		if (success) {
			state = 5;
		} else {
			state = 6;
		}
		// Clearing refreshing first lets touches resume. States 5 and 6 react to neither moves nor
		// releases.
		refreshing = false;
		updateState();
	}

	/**
	 * A view inflated with no root has no layout params, so MATCH_PARENT by WRAP_CONTENT stands
	 * in. A positive height is measured exactly, and anything else is measured unspecified, giving
	 * the natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	public final boolean isRefreshing() {
		return this.refreshing;
	}

	/** Whether the last load succeeded; screens show their blocking progress only before that. */
	public final boolean isLoaded() {
		return this.loaded;
	}

	/** Ends a load: records whether it succeeded and closes the header with that result. */
	public final void setLoaded(boolean ok) {
		this.loaded = ok;
		finishRefresh(ok);
	}

	static final int MSG_REQUEST_REFRESH = 2;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// 一个终点的到来，意味着另一个起点的到来
		if (!refreshing && hasMore && !loadingMore) {
			// The value is one past the last visible row: 5 visible from row 20 gives 25, which
			// matches an adapter count of 25 at the bottom.
			this.lastVisibleItem = firstVisibleItem + visibleItemCount;
			// 当用户滑到最低端是最后一个可见项等于adapter的项
			if (lastVisibleItem == this.getAdapter().getCount()) {
				requestLoadMore();
			}
		}
		// 处理用户重写事件
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 静止或者惯性滑动时调用 requestLoadMore
		if (!refreshing && hasMore && !loadingMore) {
			// Besides onScroll, settling or flinging at the bottom also triggers the check, using
			// the last stored lastVisibleItem.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				// 当用户滑到最低端是最后一个可见项等于adapter的项
				if (lastVisibleItem == this.getAdapter().getCount()) {
					requestLoadMore();
				}
			}
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	// for extend OnScrollListener
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Only touches coming from a ListView, meaning the wrapped list this listener was attached
		// to, drive the pull.
		if (v instanceof ListView) {
			if (refreshEnabled && !loadingMore && !refreshing) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 触屏时列表第一项可视
					if (firstVisibleItem == 0 && !pulling) {
						pulling = true;
						startY = (int) ev.getY();
					}
					break;

				case MotionEvent.ACTION_MOVE:
					int moveY = (int) ev.getY();
					// A gesture that began mid-list becomes a pull once the top scrolls into view,
					// with its origin at the Y of that move.
					if (!pulling) {
						if (firstVisibleItem == 0) {
							pulling = true;
							startY = moveY;
						}
					}
					// 状态没有改变或者属于触屏模式
					if (state == 2 || !pulling || state == 4) {
						break;
					}
					// 不是刷新状态也不是加载状态，移动和恢复到正常状态和更新刷新状态
					if (state == 0) {
						this.setSelection(0);
						// 线性隐藏到刚好不显示列表项
						if ((moveY - startY) / 2 < headerHeight && (moveY - startY) > 0) {
							state = 1;
							updateState();
						}
						// 回到正常状态
						else if (moveY - startY <= 0) {
							state = 3;
							updateState();
						}
					}

					if (state == 1) {
						this.setSelection(0);
						// With headerHeight 96, a travel of 192 halves to exactly 96 and switches
						// to release-to-refresh.
						if ((moveY - startY) / 2 >= headerHeight) {
							state = 0;
							flipped = true;
							updateState();
						} else if (moveY - startY <= 0) {
							state = 3;
							updateState();
						}
					}

					if (state == 3) {
						if (moveY - startY > 0) {
							state = 1;
							updateState();
						}
					}

					if (state == 1) {
						// headerHeight 96 and travel 60 give -66, so 30 px of header shows.
						headerView
								.setPadding(0, -1 * headerHeight + (moveY - startY) / 2, 0, 0);
					}

					if (state == 0) {
						// In state 0 the padding passes zero, so the header stretches beyond its
						// measured height as the finger keeps moving.
						headerView.setPadding(0, (moveY - startY) / 2 - headerHeight, 0, 0);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture collapses a partial or full pull without starting a
					// refresh.
					if (state == 0 || state == 1) {
						state = 3;
						updateState();
					}
					pulling = false;
					flipped = false;
					break;

				case MotionEvent.ACTION_UP:
					// A release in state 1 collapses, and a release in state 0 refreshes. The
					// second check sees state 3 after a collapse and does nothing.
					if (state != 2 && state != 4) {
						if (state == 1) {
							state = 3;
							updateState();
						}
						if (state == 0) {
							state = 2;
							updateState();
						}
					}
					pulling = false;
					flipped = false;
					break;
				}
			}
		}
		// This returns the outer view's own onTouchEvent result as the listener's consumed flag.
		// If it is true, the inner list's onTouchEvent is skipped for this event.
		return super.onTouchEvent(ev);
	}
}
