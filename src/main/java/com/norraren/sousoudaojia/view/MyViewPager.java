/*
 * Builds a banner of image pages with a row of indicator dots that can advance automatically. One
 * of the three init methods must run first, because each clears the layout and creates the
 * indicator row and the ViewPager. After that, setAdapter, setImages or refresh give the shared
 * ImagePagerAdapter its URLs and page count. Page changes arrive in onPageSelected, which moves
 * the selected dot and restarts the timer. The Handler posts this view as a Runnable, and run()
 * moves the pager one page forward. With auto-scroll on, the adapter reports Integer.MAX_VALUE
 * pages and maps each position back onto the URL list with a modulo, so the banner loops.
 */
package com.norraren.sousoudaojia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现一个带指示点的viewpager
 * 
 */
public class MyViewPager extends RelativeLayout implements
		ViewPager.OnPageChangeListener, Runnable {

	private List<String> imageUrls;
	private ViewPager viewPager;
	/**
	 * The size is given in dp; createDots converts it to pixels.
	 */
	private int dotSize = 6;// dot大小
	/**
	 * This value is applied to the dots as raw pixels. Only the single-argument constructor
	 * converts the default from dp.
	 */
	private int dotMargin = 8;// dot距离
	private List<ImageView> dots = new ArrayList<ImageView>();
	private int bottomMargin = 30;// dot离底端距离
	/**
	 * Used only to post and cancel this view's run(). That lets run(), onPageSelected and the
	 * window callbacks all cancel a pending advance by removing this Runnable.
	 */
	private Handler handler = new Handler();
	/**
	 * The adapter reads this on every getCount() call. setAutoScroll must therefore run before
	 * setAdapter, both for the looping count and for the first timed advance.
	 */
	private boolean autoScroll = false;// 开启自动循环
	private int autoScrollInterval = 5000;
	private int selectedDotRes;
	private int unselectedDotRes;
	private OnViewPagerPositionListener positionListener;
	private LinearLayout indicatorLayout;
	/**
	 * Index of the selected dot, always between 0 and pageCount - 1. In auto-scroll mode it is the
	 * raw pager position taken modulo pageCount.
	 */
	private int currentIndex = 0;
	/**
	 * The adapter returns this as its count, and instantiateItem uses it as the modulo divisor. It
	 * must be above zero before the pager asks for pages.
	 */
	private int pageCount;
	private Context context;
	private ImagePagerAdapter adapter;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean rounded = false;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		adapter = new ImagePagerAdapter();

	}

	public MyViewPager(Context context) {
		super(context);
		this.context = context;
		// dotMargin is converted from dp only here. The two-argument constructor keeps the raw
		// value.
		dotMargin = ScreenUtil.dp2px(getContext(), dotMargin);
		adapter = new ImagePagerAdapter();
	}

	/**
	 * 初始化图像容器
	 */
	@SuppressLint("NewApi")
	public void init(int selectedDotRes, int unselectedDotRes) {
		buildDisplayOptions();
		// Removing all children makes repeated calls replace the old indicator and pager instead
		// of stacking new ones.
		removeAllViews();
		this.selectedDotRes = selectedDotRes;
		this.unselectedDotRes = unselectedDotRes;

		bottomMargin = ScreenUtil.dp2px(getContext(), 8.0F);

		// 设置底部指示器容器
		indicatorLayout = new LinearLayout(context);
		LayoutParams indicatorParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(CENTER_HORIZONTAL);
		indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
		indicatorParams.setMargins(0, 0, bottomMargin, bottomMargin);
		indicatorLayout.setLayoutParams(indicatorParams);
		// The indicator is added before the pager, so the pager sits on top until createDots calls
		// bringToFront on the indicator row.
		this.addView(indicatorLayout);
		indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorLayout.setBottom(bottomMargin);

		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		viewPager.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(viewPager);
	}

	/**
	 * 初始化图像容器
	 */
	@SuppressLint("NewApi")
	public void initRounded(int selectedDotRes, int unselectedDotRes,
			boolean rounded) {
		// This must be set before buildDisplayOptions, which reads it to decide whether to round
		// the corners.
		this.rounded = rounded;
		buildDisplayOptions();
		removeAllViews();
		this.selectedDotRes = selectedDotRes;
		this.unselectedDotRes = unselectedDotRes;

		bottomMargin = ScreenUtil.dp2px(getContext(), 8.0F);

		// 设置底部指示器容器
		indicatorLayout = new LinearLayout(context);
		LayoutParams indicatorParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(CENTER_HORIZONTAL);
		indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
		indicatorParams.setMargins(0, 0, bottomMargin, bottomMargin);
		indicatorLayout.setLayoutParams(indicatorParams);
		this.addView(indicatorLayout);
		indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorLayout.setBottom(bottomMargin);

		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		viewPager.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(viewPager);
	}

	/**
	 * 初始化图像容器
	 * 
	 * @param dotSize --dot大小；默认6
	 * @param dotMargin --dot间距；默认8
	 * @param gravity --dot添加的位置，2为底部，其他为顶部
	 */
	public void initWithIndicator(int selectedDotRes, int unselectedDotRes,
			int dotSize, int dotMargin, int gravity, int bottomMargin) {
		// Unlike the other two init methods, this one does not rebuild displayOptions. It keeps
		// whatever options an earlier call built.
		removeAllViews();
		this.selectedDotRes = selectedDotRes;
		this.unselectedDotRes = unselectedDotRes;

		this.dotMargin = dotMargin;
		this.dotSize = dotSize;
		this.bottomMargin = bottomMargin;

		// 设置底部指示器容器
		indicatorLayout = new LinearLayout(context);
		LayoutParams indicatorParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(CENTER_HORIZONTAL);
		// A gravity of 2 pins the dots to the bottom. Any other value pins them to the top, and
		// bottomMargin then becomes the top margin.
		if (gravity == 2) {
			indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
			indicatorParams.setMargins(0, 0, 0, this.bottomMargin);
		} else {
			indicatorParams.addRule(ALIGN_PARENT_TOP);
			indicatorParams.setMargins(0, this.bottomMargin, 0, 0);
		}

		indicatorLayout.setLayoutParams(indicatorParams);
		this.addView(indicatorLayout);
		indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorLayout.setBottom(this.bottomMargin);
		
		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		viewPager.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(viewPager);
	}

	
	public interface OnViewPagerPositionListener {
		void onPositionChanged(int position);
	}

	public void setOnViewPgerPositionListener(
			OnViewPagerPositionListener lis) {
		this.positionListener = lis;
	}

	@SuppressWarnings("deprecation")
	private void buildDisplayOptions() {
		// In the rounded branch a second displayer() call follows the fade-in, so the
		// RoundedBitmapDisplayer with radius 20 is the one used.
		if (rounded) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.activedefault)
					.showImageOnFail(R.drawable.activedefault)
					.cacheOnDisk(true).cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.showImageOnLoading(R.drawable.activedefault)
					.displayer(new FadeInBitmapDisplayer(300))// 淡入
					.displayer(new RoundedBitmapDisplayer(20)).build();
		} else {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.activedefault)
					.showImageOnFail(R.drawable.activedefault)
					.cacheOnDisk(true).cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.showImageOnLoading(R.drawable.activedefault)
					.displayer(new FadeInBitmapDisplayer(300))// 淡入
					.build();
		}

	}

	public ImagePagerAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		// A list of size 0 or 1 gets no dots and no timer. An empty list would also leave
		// pageCount at 0, which instantiateItem uses as a divisor.
		pageCount = imageUrls.size();

		viewPager.setAdapter(adapter);
		if (pageCount > 1) {
			createDots(pageCount);
			if (autoScroll) {
				// Only the first advance is posted here. After that, run() and onPageSelected post
				// each next one.
				handler.postDelayed(this, autoScrollInterval);
			}
		}
	}

	public void setImages(List<String> imageUrls, int defaultPageNum) {
		this.imageUrls = imageUrls;
		pageCount = imageUrls.size();

		viewPager.setAdapter(adapter);
		if (pageCount > 1) {
			createDots(pageCount);
			// The dots are still created, so onPageSelected keeps updating them, but the row stays
			// hidden. No timer is posted here.
			indicatorLayout.setVisibility(View.GONE);
		}

	}

	public void refresh(int index) {
		// The number passed in becomes the page count, not the list size. imageUrls must hold at
		// least that many entries.
		pageCount = index;
		viewPager.getAdapter().notifyDataSetChanged();
		createDots(index);
	}

	/**
	 * Rebuilds the dots from nothing and resets currentIndex to 0 to match the first dot, which is
	 * drawn as selected.
	 */
	private void createDots(int size) {
		indicatorLayout.removeAllViews();
		dots.clear();
		currentIndex = 0;
		// All dots share one LayoutParams instance, so they all get the same size and margins.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ScreenUtil.dp2px(getContext(), dotSize),
				ScreenUtil.dp2px(getContext(), dotSize));
		layoutParams.setMargins(dotMargin, 0, dotMargin, 0);

		for (int i = 0; i < size; i++) {

			ImageView dot = new ImageView(context);
			dot.setLayoutParams(layoutParams);
			if (i == 0) {
				dot.setImageResource(selectedDotRes);
			} else {
				dot.setImageResource(unselectedDotRes);
			}

			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			dots.add(dot);
			indicatorLayout.addView(dot);
		}
		// Raises the dot row above the pager so the pages do not cover it.
		indicatorLayout.bringToFront();
	}

	public void setAutoScroll(boolean autoScroll, int autoScrollInterval) {
		this.autoScroll = autoScroll;
		this.autoScrollInterval = autoScrollInterval;
	}

	@Override
	public void onPageSelected(int i) {
		// With one page or fewer no dots exist, so there is nothing to repaint and the listener is
		// not told either.
		if (dots.isEmpty()) {
			return;
		}
		if (!autoScroll) {

			// i must be less than dots.size() here. Without auto-scroll the count equals
			// pageCount, so each position has its own dot.
			for (int j = 0; j < dots.size(); j++) {
				if (j == i) {
					dots.get(i).setImageResource(selectedDotRes);
				} else {
					dots.get(j).setImageResource(unselectedDotRes);
				}
			}
		} else {
			// For example, with 3 pages and pager position 5, the old dot is cleared and
			// currentIndex becomes 5 % 3 = 2.
			dots.get(currentIndex).setImageResource(unselectedDotRes);
			currentIndex = i % pageCount;
			dots.get(currentIndex).setImageResource(selectedDotRes);
			// Restarting the timer means a manual swipe delays the next automatic advance by a
			// full interval.
			handler.removeCallbacks(this);
			handler.postDelayed(this, autoScrollInterval);
		}
		if (positionListener != null) {
			// The listener gets the raw pager position. In auto-scroll mode this can go far past
			// the number of images.
			positionListener.onPositionChanged(i);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}



	public class ImagePagerAdapter extends PagerAdapter {
		private OnItemClickListener itemListener;

		public void setItemListener(OnItemClickListener itemListener) {
			this.itemListener = itemListener;
		}

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The modulo turns a large looping position into a list index. With 3 URLs, position 7
			// shows imageUrls[1].
			String imageUrl = imageUrls.get(position % pageCount);
			// Empty or null URLs get no load request, so the ImageView stays blank.
			if (!TextUtils.isEmpty(imageUrl)) {
				imageLoader
						.displayImage(imageUrl, imageView, displayOptions);
			}

			container.addView(imageView);

			return imageView;
		}

		@Override
		public int getCount() {
			if (autoScroll && pageCount > 1) {
				// Reporting Integer.MAX_VALUE pages lets the pager keep moving forward, which
				// makes the banner loop.
				return Integer.MAX_VALUE;
			}
			return pageCount;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	/**
	 * OnItemClickListener is only stored by the adapter. This class never calls it.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position, int pos);
	}
	@Override
	public void run() {
		// Changing the current item fires onPageSelected, which updates currentIndex before the
		// loop below repaints the dots from it.
		int index = viewPager.getCurrentItem();
		viewPager.setCurrentItem(index + 1);
		for (int j = 0; j < dots.size(); j++) {
			if (j == currentIndex) {
				dots.get(currentIndex).setImageResource(selectedDotRes);
			} else {
				dots.get(j).setImageResource(unselectedDotRes);
			}
		}
		handler.removeCallbacks(this);
		handler.postDelayed(this, autoScrollInterval);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching restarts the timer, because onDetachedFromWindow cancelled it.
		if (autoScroll && pageCount > 1 && viewPager != null) {
			handler.removeCallbacks(this);
			handler.postDelayed(this, autoScrollInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling here stops run() from firing after the view has left the window.
		handler.removeCallbacks(this);
		super.onDetachedFromWindow();
	}

}
