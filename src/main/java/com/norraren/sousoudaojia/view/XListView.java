/*
 * A ListView with three touch features: pulling the first row down reveals a header that starts a
 * refresh, pulling past the last row stretches a footer that starts loading more, and a horizontal
 * drag on an item scrolls it to show a menu. onTouchEvent handles the header and footer from raw
 * vertical deltas, then hands every event to handleSwipeTouch and returns its result. The header
 * and footer share headerScroller, and scrollingFooter tells computeScroll which of them to move;
 * swipeScroller moves the pressed item. Refresh and load-more are reported through
 * XListViewListener, and callers end them with stopRefresh and stopLoadMore.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.norraren.sousoudaojia.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	//左右滑动menu布局
	public static int MODE_NONE = 0;
	public static int MODE_LEFT = 1;
	public static int MODE_RIGHT = 2;
	public static int MODE_BOTH = 3;
	/** List mode: pull to refresh, with the time of the last refresh shown in the header. */
	public static int MODE_REFRESH = 4;
	/** List mode: pull to refresh, with no refresh time shown. */
	public static int MODE_DEFAULT = 5;
	public boolean refreshTimeEnabled;

	/**
	 * Static, so one value is shared by every XListView; finishSwipe and openRightMenu read it as
	 * the right menu's width in pixels.
	 */
	public static int rightMenuWidth;
	private int pressedPosition;
	private int downY, downX;
	private int swipeMode = MODE_NONE;
	private boolean swiping;
	private int leftMenuWidth=0;
	private LinearLayout pressedItemView;
	private Scroller swipeScroller;
	
	/**
	 * -1 marks that no vertical reference point is held; it is reset on every event other than
	 * down or move.
	 */
	private float lastRawY = -1;

	private Scroller headerScroller;

	private AbsListView.OnScrollListener scrollListener;

	private XListViewListener listViewListener;

	private XListViewHeader headerView;

	private RelativeLayout headerContent;

	private XListViewFooter footerView;

	/**
	 * Height of the header's content area, read once after the first layout. It is 0 until then,
	 * and it is the visible header height beyond which a release starts a refresh.
	 */
	private int headerContentHeight;

	/**
	 * Selects what headerScroller animates: STATE_NORMAL drives the header height and STATE_READY
	 * drives the footer bottom margin.
	 */
	private int scrollingFooter;

	private boolean pullLoadEnable;

	private boolean pullRefreshEnable = true;

	private boolean refreshing = false;

	private boolean loadingMore;

	private int totalItemCount;

	private ScrollBackListener scrollBackListener;	

	private boolean footerAdded = false;
	/**
	 * Set when a menu opens or scrollContentBy runs, and cleared only by closeMenu. It therefore
	 * stays true while a menu is open, and the next press closes the menu.
	 */
	public boolean swipeAnimating=false;

    private static final int STATE_NORMAL = 0;

    private static final int STATE_READY = 1;

    private static final int SCROLL_DURATION = 400;

    private static final int LOAD_MORE_THRESHOLD = 50;

    private static final float PULL_RESISTANCE = 1.8f;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		swipeScroller = new Scroller(context, new DecelerateInterpolator());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setMode(int mode) {
		refreshTimeEnabled = mode == MODE_REFRESH;
	}

	public void updateRefreshTime() {
		headerView.setRefreshTime(new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new java.util.Date()));
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	private void initView(Context context) {
		headerScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView, null, false);
		footerView = new XListViewFooter(context);
		// The header height is unknown until layout, so a one-shot layout listener records it and
		// then unregisters itself.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						headerContentHeight = headerContent.getHeight();
						getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added on the first call only, before the adapter is handed on, and it
		// starts hidden unless pull loading is already enabled.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
			if (!pullLoadEnable)
				footerView.hide();
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!pullRefreshEnable) {
			headerContent.setVisibility(INVISIBLE);
		} else {
			headerContent.setVisibility(VISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!pullLoadEnable) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			loadingMore = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(0);
		}
		footerView.setEnabled(true);
	}

	private void notifyHeaderScroll() {
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScroll(this);
		}
	}

	private void updateHeaderOffset(float deltaY) {
		// Deltas add to the current height, so successive moves accumulate. Unless a refresh is
		// running, the header state becomes 1 above headerContentHeight and 0 at or below it.
		headerView.setVisiableHeight((int) deltaY
				+ headerView.getVisiableHeight());
		if (pullRefreshEnable && !refreshing) {
			if (headerView.getVisiableHeight() > headerContentHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		setSelection(0);
	}

	private void resetHeader() {
		int visiableHeight = headerView.getVisiableHeight();
		if (visiableHeight == 0)
			return;
		// While refreshing, the header rests at headerContentHeight, so a height at or below that
		// needs no animation.
		if (refreshing && visiableHeight <= headerContentHeight)
			return;

		int endHeight = 0;
		// For example, while refreshing with height 150 and content height 100, it scrolls from
		// 150 by -50 over 400 ms; when not refreshing, it scrolls to 0.
		if (refreshing && visiableHeight > headerContentHeight) {
			endHeight = headerContentHeight;
		}
		scrollingFooter = STATE_NORMAL;
		headerScroller.startScroll(0, visiableHeight, 0, endHeight
				- visiableHeight, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterOffset(float deltaY) {
		int bottomMargin = footerView.getBottomMargin() + (int) deltaY;
		if (pullLoadEnable && !loadingMore) {
			if (bottomMargin > LOAD_MORE_THRESHOLD) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(bottomMargin);
		setSelection(totalItemCount - 1);
	}

	private void resetFooter() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollingFooter = STATE_READY;
			headerScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	/**
	 * Each call sets footer state 2 and calls onLoadMore; stopLoadMore clears loadingMore and
	 * returns the footer to state 0.
	 */
	public void startLoadMore() {
		loadingMore = true;
		footerView.setState(2);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	/**
	 * Ignored while a refresh is running. Otherwise it animates the header to headerContentHeight
	 * without calling onRefresh, which only a release in onTouchEvent reports.
	 */
	public void startRefresh() {
		if (!refreshing) {
			refreshing = true;
			headerView.setState(2);
			int visiableHeight = headerView.getVisiableHeight();
			int endHeight = headerContentHeight;
			scrollingFooter = STATE_NORMAL;
			headerScroller.startScroll(0, visiableHeight, 0, endHeight
					- visiableHeight, SCROLL_DURATION);
			invalidate();
			setSelection(0);
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastRawY == -1) {
			lastRawY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				if (pullRefreshEnable) {
					// Movement is divided by PULL_RESISTANCE, so a 90-pixel drag grows the header
					// by 50 pixels.
					updateHeaderOffset(deltaY / PULL_RESISTANCE);
					notifyHeaderScroll();
				}
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				if (pullLoadEnable)
					updateFooterOffset(-deltaY / PULL_RESISTANCE);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the pull. A header taller than
			// headerContentHeight starts a refresh, and onRefresh is called only if the header was
			// not already in state 2.
			lastRawY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnable
						&& headerView.getVisiableHeight() > headerContentHeight) {
					refreshing = true;
					if (listViewListener != null
							&& headerView.getState() != 2) {
						listViewListener.onRefresh();
					}
					headerView.setState(2);
				}
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// Past the 50-pixel threshold, a release starts a load unless the footer is
				// already in state 2; the margin then animates back to 0.
				if (pullLoadEnable == true
						&& footerView.getBottomMargin() > LOAD_MORE_THRESHOLD
						&& footerView.getState() != 2) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}


		// Swipe handling runs after the vertical logic on every event, and its return value
		// decides whether the event is consumed.
		return handleSwipeTouch(ev);
	}
	private int touchSlop;

	public boolean handleSwipeTouch(MotionEvent event){
		int action = event.getAction();
		int x = (int) event.getX();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if(swipeMode==MODE_NONE)
					return super.onTouchEvent(event);
				// A press while a menu is open only closes the menu and returns false, so the rest
				// of this gesture is not delivered to the list.
				if(swipeAnimating){
					closeMenu();
					return false;
				}
				if(!swipeScroller.isFinished())
					return false;// 当前的swiping已经结束才可以interrup
				downX = (int) event.getX();
				downY = (int) event.getY();
				pressedPosition =pointToPosition(downX, downY);
				if (pressedPosition == AdapterView.INVALID_POSITION)
					return super.onTouchEvent(event);

				// Child views are indexed from the first visible row, so the adapter position is
				// offset by getFirstVisiblePosition().
				pressedItemView = (LinearLayout) getChildAt(pressedPosition -getFirstVisiblePosition());
				if (pressedItemView != null) {
					if(swipeMode==MODE_BOTH){
						// Menus are hidden by negative padding, so each width is the negated
						// padding; for example, paddingRight -200 gives rightMenuWidth 200.
						leftMenuWidth=-(pressedItemView.getPaddingLeft());
						rightMenuWidth=-(pressedItemView.getPaddingRight());
					}else if(swipeMode==MODE_LEFT){
						leftMenuWidth=-(pressedItemView.getPaddingLeft());
					}else if(swipeMode==MODE_RIGHT){
						if(pressedItemView.getChildAt(1)!=null){
							rightMenuWidth=pressedItemView.getChildAt(1).getWidth();
						}
					}
				} else {
					return super.onTouchEvent(event);// 点击在了listview的padding上需要交给父类
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!swiping && pressedPosition != AdapterView.INVALID_POSITION) {
					// A swipe starts only when the horizontal movement exceeds touchSlop while the
					// vertical movement stays below it, and only toward a side the mode allows. A
					// positive a means the finger moved left, which reveals the right menu.
					if (Math.abs(event.getX() - downX) > touchSlop
							&& Math.abs(event.getY() - downY) < touchSlop) {
						int a = downX - (int) x;
						if (a > 0 && (swipeMode == MODE_BOTH || swipeMode == MODE_RIGHT)) // 向左滑
							swiping = true;
						else if (a < 0 && (swipeMode == MODE_BOTH || swipeMode == MODE_LEFT)) {
							swiping = true;
						} else {
							swiping = false;
						}
						if (swiping) {
							// A cancel copy of the event is fed through onTouchEvent so the list
							// drops its own press and scroll handling for this gesture.
							MotionEvent eve = MotionEvent.obtain(event);
							eve.setAction(MotionEvent.ACTION_CANCEL
									| (event.getActionIndex()<< MotionEvent.ACTION_POINTER_INDEX_SHIFT));
							onTouchEvent(eve);
							eve.recycle();
						}
					}

				}
				if (swiping) {
					requestDisallowInterceptTouchEvent(true);
					int a = downX - (int) x;
					if (a < 0 && (swipeMode == MODE_BOTH || swipeMode == MODE_LEFT)) {
						pressedItemView.scrollTo(a, 0);
					} else if (a > 0 && (swipeMode == MODE_BOTH || swipeMode == MODE_RIGHT)) {
						pressedItemView.scrollTo(a, 0);
					} else {
						pressedItemView.scrollTo(0, 0);
					}
					return true;
				}
				// 未进入滑动时继续执行抬起的处理
			case MotionEvent.ACTION_UP:
				// When not swiping, ACTION_MOVE falls through to here, and with swiping false only
				// the log line runs.
				System.out.println("touch-->up");
//				手法抬起
				if(swiping){
					swiping=false;
					finishSwipe();;
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	private void finishSwipe() {
		if(swipeMode == MODE_NONE)
			return;

		// Releasing past half a menu's width opens that menu; otherwise it closes. For example,
		// with rightMenuWidth 200, scrollX 120 opens the menu and scrollX 80 closes it.
		if (pressedItemView.getScrollX() > 0
				&& (swipeMode == MODE_BOTH || swipeMode == MODE_RIGHT)) {
			// 如果滑动的距离大于menu的二分之一则展开menu
			if (pressedItemView.getScrollX() >= rightMenuWidth / 2) {
				openRightMenu();
			} else
				closeMenu();
		} else if (pressedItemView.getScrollX() < 0
				&& (swipeMode == MODE_BOTH || swipeMode == MODE_LEFT)) {
			if (pressedItemView.getScrollX() <= -leftMenuWidth / 2) {
				openLeftMenu();
			} else
				closeMenu();
		} else {
			closeMenu();
		}
	}

	private void openLeftMenu() {
		swipeAnimating=true;
		// dx is the remaining distance to -leftMenuWidth. For example, width 200 at scrollX -130
		// gives dx 70, animated over 70 ms at one millisecond per pixel.
		int dx = leftMenuWidth+pressedItemView.getScrollX();
		swipeScroller.startScroll(pressedItemView.getScrollX(), 0,-dx,0, Math
				.abs(dx));
		postInvalidate();
	}

	private void openRightMenu() {
		swipeAnimating=true;
		int dx = rightMenuWidth - pressedItemView.getScrollX();
		swipeScroller.startScroll(
				pressedItemView.getScrollX(), 0, dx, 0, Math
						.abs(dx));
		postInvalidate();
	}

	/**
	 * 以动画方式将当前按下的item内容滑动dx
	 * @param dx
	 */
	public void scrollContentBy(int dx){
		swipeAnimating=true;
		swipeScroller.startScroll(pressedItemView.getScrollX(), 0, dx,0, Math.abs(dx));
		postInvalidate();
	}

	public void closeMenu() {
		swipeAnimating=false;
		// Animates back to scroll 0 from wherever the item is, and notifies scrollBackListener
		// straight away, before the animation ends.
		swipeScroller.startScroll(pressedItemView.getScrollX(), 0,
				-pressedItemView.getScrollX(), 0, Math.abs(pressedItemView.getScrollX()));
		postInvalidate();

		if (scrollBackListener != null) {
			scrollBackListener.onScrollBack();
		}
	}

	public void computeSwipeScroll() {
		// Called from computeScroll on each frame; it moves the pressed item to the scroller's
		// current position and requests another frame until the scroll finishes.
		if (swipeScroller.computeScrollOffset()) {
			pressedItemView.scrollTo(swipeScroller.getCurrX(),
					swipeScroller.getCurrY());
			postInvalidate();
		}
	}
	public void resetSwipe() {
		closeMenu();
	}

	public void setScrollToBack(ScrollBackListener scrollBackListener) {
		this.scrollBackListener = scrollBackListener;
	}

	@Override
	public void computeScroll() {
		// One scroller serves both ends, and scrollingFooter, set when each animation started,
		// decides whether the value is a header height or a footer margin.
		if (headerScroller.computeScrollOffset()) {
			if (scrollingFooter == STATE_NORMAL) {
				headerView.setVisiableHeight(headerScroller.getCurrY());
			} else {
				footerView.setBottomMargin(headerScroller.getCurrY());
			}
			postInvalidate();
			notifyHeaderScroll();
		}
		computeSwipeScroll();

		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener l) {
		listViewListener = l;
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onHeaderScroll while the header is pulled or header/footer scrolls back.
	 */
	public interface HeaderScrollListener extends AbsListView.OnScrollListener {
		public void onHeaderScroll(View view);
	}

	public interface ScrollBackListener {
		public void onScrollBack();
	}

	public interface XListViewListener {
		public void onRefresh();
		public void onLoadMore();
	}
}
