/*
 * Shows a horizontal strip of URL-loaded images with a row of indicator dots and optional timed
 * auto-advance. A setup method must run first to build the ViewPager and dot row, and setAutoPlay
 * must come before setAdapter so the adapter reports an endless count and the first tick is
 * scheduled. The view is itself the page-change listener and the Runnable posted to its Handler:
 * run moves one page forward, onPageSelected moves the highlighted dot and reposts the next tick,
 * and detaching from the window cancels the pending tick.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.allpeoplesavemoney.R;
import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *轮播图
 */
public class MyViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener, Runnable {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;

	/**
	 * Adapter positions map into this list modulo pageCount.
	 */
	private List<String> imageUrls;
	/**
	 * Number of real pages; under auto-play it differs from the adapter's count, which becomes
	 * Integer.MAX_VALUE.
	 */
	private int pageCount;
	private int selectedImageRes;
	private int unselectedImageRes;
	/**
	 * Dot edge length in dp, converted when dots are built; spacing and margin are applied as
	 * pixels.
	 */
	private int indicatorSize = 6;
	private int indicatorSpacing = 8;
	private int indicatorMargin =30;
	private int autoPlayInterval = 5 * 1000;
	/**
	 * Bound to the looper of the thread that creates the view; this view is the only Runnable ever
	 * posted to it.
	 */
	private Handler handler = new Handler();
	private boolean autoPlay = false;
	private List<ImageView> indicatorViews = new ArrayList<ImageView>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Highlighted dot under auto-play, kept modulo pageCount so it stays a valid index into
	 * indicatorViews.
	 */
	private int currentIndicator = 0;
	private boolean simpleDisplay = false;
	private DisplayImageOptions displayOptions;
	private CarouselAdapter adapter;
	private PageSelectedListener pageListener;

	private Context context;

	public MyViewPager(Context context) {
		super(context);
		this.context = context;
		 // Only this constructor converts the default spacing to pixels; with the attribute-set
		 // constructor it stays 8 raw pixels.
		 indicatorSpacing = DensityUtil.dip2px(indicatorSpacing);
		adapter = new CarouselAdapter();
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		adapter = new CarouselAdapter();
	}

	/**
	 * removeAllViews discards any earlier pager and dots. The dot row is added before the
	 * full-size pager, so the pager covers it until buildIndicators brings the dots to the front.
	 * Five pages on each side are kept alive, so the narrow neighbouring pages are already
	 * inflated.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setupIndicator(int selectedImageRes, int unselectedImageRes) {

		buildDisplayOptions();

		removeAllViews();
		this.selectedImageRes = selectedImageRes;
		this.unselectedImageRes = unselectedImageRes;

		indicatorMargin = DensityUtil.dip2px(8.0F);

		indicatorLayout = new LinearLayout(context);
		LayoutParams indicatorLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorLayoutParams.addRule(CENTER_HORIZONTAL);
		indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		indicatorLayoutParams.setMargins(0,0,indicatorMargin,indicatorMargin);
		
		indicatorLayout.setLayoutParams(indicatorLayoutParams);
		addView(indicatorLayout);

		indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorLayout.setBottom(indicatorMargin);

		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOffscreenPageLimit(5);
		viewPager.setPageTransformer(false, new ScalePageTransformer(true));
		LayoutParams viewPagerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(viewPagerLayoutParams);
		addView(viewPager);
	}

	/**
	 * simpleDisplay is stored before buildDisplayOptions runs, so the rounded, non-caching options
	 * are chosen when it is true.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setupIndicatorSimple(int selectedImageRes, int unselectedImageRes, boolean simpleDisplay) {

		this.simpleDisplay = simpleDisplay;
		buildDisplayOptions();

		removeAllViews();
		this.selectedImageRes = selectedImageRes;
		this.unselectedImageRes = unselectedImageRes;

		indicatorMargin = DensityUtil.dip2px(8.0F);

		indicatorLayout = new LinearLayout(context);
		LayoutParams indicatorLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorLayoutParams.addRule(CENTER_HORIZONTAL);
		indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		indicatorLayoutParams.setMargins(0,0,indicatorMargin,indicatorMargin);
		indicatorLayout.setLayoutParams(indicatorLayoutParams);
		addView(indicatorLayout);

		indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorLayout.setBottom(indicatorMargin);

		viewPager = new ViewPager(context);
		viewPager.setOffscreenPageLimit(5);
		viewPager.setPageTransformer(false, new ScalePageTransformer(true));
		viewPager.setOnPageChangeListener(this);
		LayoutParams viewPagerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(viewPagerLayoutParams);
		addView(viewPager);
	}
	
	/**
	 * indicatorPosition 2 pins the dots to the bottom and any other value pins them to the top. No
	 * transformer or offscreen limit is set, and displayOptions stays as an earlier setup call
	 * built it.
	 */
	public void setupIndicatorLayout(int selectedImageRes, int unselectedImageRes,
									 int indicatorSize, int indicatorSpacing, int indicatorPosition, int indicatorMargin){

		removeAllViews();
		this.selectedImageRes = selectedImageRes;
		this.unselectedImageRes = unselectedImageRes;
		this.indicatorSpacing = indicatorSpacing;
		this.indicatorSize = indicatorSize;
		this.indicatorMargin = indicatorMargin;

		indicatorLayout = new LinearLayout(context);
		LayoutParams indicatorLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorLayoutParams.addRule(CENTER_HORIZONTAL);
		if (indicatorPosition == 2) {
			indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
			indicatorLayoutParams.setMargins(0, 0, 0, this.indicatorMargin);
		} else {
			indicatorLayoutParams.addRule(ALIGN_PARENT_TOP);
			indicatorLayoutParams.setMargins(0, this.indicatorMargin, 0, 0);
		}
		indicatorLayout.setLayoutParams(indicatorLayoutParams);
		addView(indicatorLayout);

		indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorLayout.setBottom(this.indicatorMargin);

		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		LayoutParams viewPagerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(viewPagerLayoutParams);
		addView(viewPager);
	}

	public void setOnViewPgerPositionListener(PageSelectedListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Simple mode loads 32-bit bitmaps through RoundedDisplayer(0); otherwise images are cached in
	 * memory and on disk, scaled exactly, decoded as RGB_565 with EXIF orientation applied, and
	 * faded in over 300 ms.
	 */
	private void buildDisplayOptions() {
		if(simpleDisplay){
			displayOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new com.norraren.allpeoplesavemoney.mine.utils.RoundedDisplayer(0))
					.build();
		}else{
			displayOptions = new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
		}
	}

	public CarouselAdapter getAdapter(){
		return adapter;
	}

	/**
	 * Needs a prior setup call and a non-null list. One page gets no dots and no auto-play, and an
	 * empty list gives a count of zero.
	 */
	public void setAdapter(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		pageCount = imageUrls.size();
		viewPager.setAdapter(adapter);
		if (pageCount > 1) {
			buildIndicators(pageCount);
			if (autoPlay) {
				handler.postDelayed(this, autoPlayInterval);
			}
		}

	}

	/**
	 * Builds the dots but hides their row, and never schedules auto-play.
	 */
	public void setImageUrls(List<String> imageUrls , int indicatorVisiby) {
		this.imageUrls = imageUrls;
		pageCount = imageUrls.size();
		viewPager.setAdapter(adapter);
		if (pageCount > 1) {
			buildIndicators(pageCount);
			indicatorLayout.setVisibility(View.GONE);
		}

	}
	/**
	 * Keeps the existing imageUrls, so count must not exceed that list's size or instantiateItem
	 * indexes past it.
	 */
	public void refreshPages(int count){
		pageCount = count;
		viewPager.getAdapter().notifyDataSetChanged();
		buildIndicators(count);
	}

	/**
	 * Resets currentIndicator to 0 and marks the first dot selected. The margin on both sides
	 * doubles the gap, so a spacing of 8 px leaves 16 px between dots.
	 */
	private void buildIndicators(int pageCount) {
		indicatorLayout.removeAllViews();
		indicatorViews.clear();
		currentIndicator = 0;
		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(indicatorSize),
				DensityUtil.dip2px(indicatorSize));
		indicatorParams.setMargins(indicatorSpacing, 0, indicatorSpacing, 0);
		for (int i = 0; i < pageCount; i++) {
			ImageView indicatorView = new ImageView(context);
			indicatorView.setLayoutParams(indicatorParams);
			if (i == 0) {
				indicatorView.setImageResource(selectedImageRes);
			} else {
				indicatorView.setImageResource(unselectedImageRes);
			}
			indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
			indicatorViews.add(indicatorView);
			indicatorLayout.addView(indicatorView);
		}
		indicatorLayout.bringToFront();
	}
	
	

	/**
	 * Schedules nothing itself; setAdapter and onAttachedToWindow read these values to start
	 * ticking.
	 */
	public void setAutoPlay(boolean autoPlay , int autoPlayInterval ) {
		this.autoPlay = autoPlay;
		this.autoPlayInterval = autoPlayInterval;
	}
	
	public class CarouselAdapter extends PagerAdapter{
		
		private ItemsChangedListener itemListener;
		
		public void  setItemListener(ItemsChangedListener itemListener) {
			this.itemListener = itemListener;
		}
		/**
		 * Integer.MAX_VALUE lets run keep adding one while positions wrap via modulo; the pager
		 * still begins at item 0.
		 */
		@Override
		public int getCount() {
			if (autoPlay && pageCount > 1) {
				return Integer.MAX_VALUE;
			} else {
				return pageCount;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Each page takes a third of the pager's width, so about three are visible.
		 */
		@Override
		public float getPageWidth(int position) {
			return 0.33f;
		}

		/**
		 * Position 7 with 3 pages loads URL index 1. An empty URL skips loading. The ImageView is
		 * both added and returned, and destroyItem removes it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_apsm_member_center_header, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.apsmMemberCenterCarouselHeaderImageView);
			String url = imageUrls.get(position % pageCount);
			if (!TextUtils.isEmpty(url)) {
				imageLoader.displayImage(url, imageView, displayOptions);
			}
			container.addView(imageView);

			return imageView;
		}
		
	}
	
	public interface ItemsChangedListener {
		void onItemsChanged(int onLineItemCount, int toChargeItemCount);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Without auto-play the position is the dot index. With auto-play the old dot is cleared, the
	 * new one is found modulo pageCount, and the tick is reposted, so a manual swipe gets a full
	 * interval. The listener receives the unwrapped position.
	 */
	@Override
	public void onPageSelected(int position) {
		if (indicatorViews.isEmpty()) {
			return;
		}
		if (!autoPlay) {
			for (int i = 0; i < indicatorViews.size(); i++) {
				if (i == position) {
					indicatorViews.get(position).setImageResource(selectedImageRes);
				} else {
					indicatorViews.get(i).setImageResource(unselectedImageRes);
				}
			}
		} else {
			indicatorViews.get(currentIndicator).setImageResource(unselectedImageRes);
			currentIndicator = position % pageCount;
			indicatorViews.get(currentIndicator).setImageResource(selectedImageRes);
            handler.removeCallbacks(this);
			handler.postDelayed(this, autoPlayInterval);
		}
		if(pageListener!=null) {
			pageListener.onPositionSelected(position);
		}
	}

	/**
	 * Repaints the dots from currentIndicator as onPageSelected left it. Removing before posting
	 * keeps a single tick queued.
	 */
	@Override
	public void run() {
		int currentItem = viewPager.getCurrentItem();
		viewPager.setCurrentItem(currentItem + 1);
		for (int i = 0; i < indicatorViews.size(); i++) {
			if (i == currentIndicator) {
				indicatorViews.get(currentIndicator).setImageResource(selectedImageRes);
			} else {
				indicatorViews.get(i).setImageResource(unselectedImageRes);
			}
		}
		handler.removeCallbacks(this);
		handler.postDelayed(this, autoPlayInterval);
	}

	/**
	 * Resumes only when pages and their dots already exist.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoPlay && pageCount > 1 && viewPager != null && !indicatorViews.isEmpty()) {
			handler.removeCallbacks(this);
			handler.postDelayed(this, autoPlayInterval);
		}
	}

	/**
	 * Stops the handler from advancing a detached view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	public interface PageSelectedListener{
		void onPositionSelected(int position);
	}
}
