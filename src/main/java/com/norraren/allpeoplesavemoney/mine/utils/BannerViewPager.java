/*
 * A RelativeLayout that stacks a ViewPager of URL images, loaded through Universal Image Loader,
 * under a row of dot indicators, with optional timed auto-advance. One of the init methods must
 * run first, because they create the indicator container and the ViewPager. setAdapter or
 * setUrlsHideIndicators then supplies the URLs and builds the dots. For auto-play the view is its
 * own Runnable, posted on a Handler: run moves to the next item, and onPageSelected moves the dot
 * and restarts the delay. With auto-play and more than one page, the adapter reports
 * Integer.MAX_VALUE items and maps each position modulo pageCount, so scrolling forward never
 * ends.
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

import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends RelativeLayout implements
		ViewPager.OnPageChangeListener, Runnable {
	private Context context;
	private LinearLayout indicatorContainer;
	private ViewPager viewPager;
	private ImagePagerAdapter adapter;

	private int selectedResId;
	private int unselectedResId;
	/**
	 * In px once an init method has run. The init methods set it to 8dp.
	 */
	private int indicatorBottomMargin = 30;
	/**
	 * In dp; createIndicators converts it to px for the dot's width and height.
	 */
	private int indicatorSize = 6;
	/**
	 * Used as px in the dot margins. Only the one-argument constructor converts the default from
	 * dp.
	 */
	private int indicatorSpacing = 8;
	/**
	 * Delay in milliseconds between automatic page advances, passed to Handler.postDelayed.
	 */
	private int autoPlayInterval = 5000;
	/**
	 * The number of real images, used as the modulo when mapping endless adapter positions back to
	 * URLs and dots.
	 */
	private int pageCount;
	private List<String> imageUrls;
	private DisplayImageOptions displayOptions;
	
	/**
	 * Set only by initBannerWithFade and read by initDisplayOptions.
	 */
	private boolean fadeIn;
	private Handler handler = new Handler();
	private boolean autoPlay = false;
	private List<ImageView> indicators = new ArrayList<ImageView>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The selected dot in auto-play mode. createIndicators resets it to 0.
	 */
	private int currentPosition = 0;
	
	private OnPagerPositionListener listener;

	/**
	 * Converts the default spacing from dp to px and creates the adapter.
	 */
	public BannerViewPager(Context context) {
		super(context);
		this.context = context;
		this.indicatorSpacing = DensityUtil.dip2px(indicatorSpacing);
		adapter = new ImagePagerAdapter();
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		adapter = new ImagePagerAdapter();
	}

	@SuppressLint("NewApi")
	public void initBanner(int selectedResId, int unselectedResId) {
		initDisplayOptions();
		// Removing the old children lets a repeated init replace the container and pager instead
		// of stacking new ones.
		this.removeAllViews();
		this.selectedResId = selectedResId;
		this.unselectedResId = unselectedResId;
		this.indicatorBottomMargin = DensityUtil.dip2px(8);
		// indicatorContainer
		indicatorContainer = new LinearLayout(context);
		LayoutParams indicatorParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorParams.setMargins(0, 0, indicatorBottomMargin,
				indicatorBottomMargin);
		indicatorContainer.setLayoutParams(indicatorParams);
		this.addView(indicatorContainer);
		indicatorContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorContainer.setBottom(indicatorBottomMargin);
		// viewPager
		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		LayoutParams viewPagerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(viewPagerParams);
		this.addView(viewPager);
	}
	
	@SuppressLint("NewApi")
	public void initBannerWithFade(int selectedResId, int unselectedResId, boolean fadeIn) {
		this.fadeIn = fadeIn;
		initDisplayOptions();
		this.removeAllViews();
		this.selectedResId = selectedResId;
		this.unselectedResId = unselectedResId;
		this.indicatorBottomMargin = DensityUtil.dip2px(8);
		// indicatorContainer
		indicatorContainer = new LinearLayout(context);
		LayoutParams indicatorParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorParams.setMargins(0, 0, indicatorBottomMargin,
				indicatorBottomMargin);
		indicatorContainer.setLayoutParams(indicatorParams);
		this.addView(indicatorContainer);
		indicatorContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorContainer.setBottom(indicatorBottomMargin);
		// viewPager
		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		LayoutParams viewPagerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(viewPagerParams);
		this.addView(viewPager);
	}
	
	/**
	 * Unlike the other two init methods, this one does not call initDisplayOptions, so
	 * displayOptions stays as an earlier init left it. spacing and bottomMargin are used as px,
	 * and size as dp.
	 */
	public void initBannerWithLayout(int selectedResId, int unselectedResId, int size, int spacing, int gravity, int bottomMargin) {
		this.removeAllViews();
		this.selectedResId = selectedResId;
		this.unselectedResId = unselectedResId;
		this.indicatorSpacing = spacing;
		this.indicatorSize = size;
		this.indicatorBottomMargin = bottomMargin;
		// indicatorContainer
		indicatorContainer = new LinearLayout(context);
		LayoutParams indicatorParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 2 places the indicators at the bottom, any other value at the top
		if (gravity == 2) {
			indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			indicatorParams.setMargins(0, 0, 0, indicatorBottomMargin);
		} else {
			indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			indicatorParams.setMargins(0, indicatorBottomMargin, 0,0);
		}
		indicatorContainer.setLayoutParams(indicatorParams);
		this.addView(indicatorContainer);
		indicatorContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		indicatorContainer.setBottom(indicatorBottomMargin);
		// viewPager
		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(this);
		LayoutParams viewPagerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(viewPagerParams);
		this.addView(viewPager);
	}
	
	public void setOnViewPgerPositionListener(OnPagerPositionListener listener){
		this.listener = listener;
	}

	/**
	 * Both option sets cache on disk and in memory and decode as RGB_565 at EXACTLY scale.
	 */
	private void initDisplayOptions() {
		if (fadeIn) {
			displayOptions = new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.displayer(new RoundedBitmapDisplayer(20))
					.build();
		} else {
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

	public ImagePagerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * viewPager exists only after an init method, so this must follow one. With 0 or 1 URL, no
	 * dots are built and no timer starts. The timer starts here only if setAutoPlay(true, ...) was
	 * called beforehand.
	 */
	public void setAdapter(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		this.pageCount = imageUrls.size();
		viewPager.setAdapter(adapter);
		if (pageCount > 1) {
			createIndicators(pageCount);
			if (autoPlay) {
				handler.postDelayed(this, autoPlayInterval);
			}
		}
	}
	
	/**
	 * Builds the dots so that onPageSelected still works, but hides their container. No timer is
	 * posted here.
	 */
	public void setUrlsHideIndicators(List<String> imageUrls, int position) {
		this.imageUrls = imageUrls;
		this.pageCount = imageUrls.size();
		viewPager.setAdapter(adapter);
		if (pageCount > 1) {
			createIndicators(pageCount);
			indicatorContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps the earlier imageUrls list, so the new count must not exceed that list's size. Dots
	 * are rebuilt even for a count of 1.
	 */
	public void refreshPages(int pageCount){
		this.pageCount = pageCount;
		viewPager.getAdapter().notifyDataSetChanged();
		createIndicators(pageCount);
	}

	private void createIndicators(int pageCount) {
		indicatorContainer.removeAllViews();
		indicators.clear();
		currentPosition = 0;
		ImageView imageView;
		// All dots share one LayoutParams, sized as indicatorSize dp squared, with
		// indicatorSpacing px on each side.
		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(indicatorSize),
				DensityUtil.dip2px(indicatorSize));
		indicatorParams.setMargins(indicatorSpacing, 0, indicatorSpacing, 0);
		for (int i = 0; i < pageCount; i++) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(indicatorParams);
			if (i == 0) {
				imageView.setImageResource(selectedResId);
			} else {
				imageView.setImageResource(unselectedResId);
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			indicators.add(imageView);
			indicatorContainer.addView(imageView);
		}
		// The container was added before the ViewPager, so it would be drawn underneath the pager.
		// Bringing it to the front keeps the dots visible over the images.
		indicatorContainer.bringToFront();
	}

	public void setAutoPlay(boolean autoPlay, int autoPlayInterval) {
		this.autoPlay = autoPlay;
		this.autoPlayInterval = autoPlayInterval;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With fewer than two pages no dots exist, so there is nothing to repaint.
		if (indicators.isEmpty()) {
			return;
		}
		// Without auto-play the adapter position equals the dot index, so every dot is repainted
		// directly.
		if (!autoPlay) {
			for (int i = 0; i < indicators.size(); i++) {
				if (i == position) {
					indicators.get(position).setImageResource(selectedResId);
				} else {
					indicators.get(i).setImageResource(unselectedResId);
				}
			}
		} else {
			indicators.get(currentPosition).setImageResource(unselectedResId);
			// Auto-play positions run toward Integer.MAX_VALUE. Example: with pageCount 3,
			// position 7 maps to dot 1.
			currentPosition = position % pageCount;
			indicators.get(currentPosition).setImageResource(selectedResId);

			// Restarting the delay after a manual swipe means the next automatic advance waits a
			// full interval.
			handler.removeCallbacks(this);
			handler.postDelayed(this, autoPlayInterval);
		}
		if (listener != null) {
			// The listener receives the raw adapter position, which in auto-play can be larger
			// than pageCount.
			listener.onPageChanged(position);
		}
	}

	@Override
	public void run() {
		int currentItem = viewPager.getCurrentItem();
		// Advancing the item normally fires onPageSelected, which moves currentPosition. The loop
		// then repaints the dots from currentPosition.
		viewPager.setCurrentItem(currentItem + 1);
		for (int i = 0; i < indicators.size(); i++) {
			if (i == currentPosition) {
				indicators.get(currentPosition).setImageResource(selectedResId);
			} else {
				indicators.get(i).setImageResource(unselectedResId);
			}
		}
		// Removing before posting keeps at most one pending run, even if onPageSelected has
		// already posted one.
		handler.removeCallbacks(this);
		handler.postDelayed(this, autoPlayInterval);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// viewPager is null until an init method runs. Auto-play resumes when the view is attached
		// again.
		if (autoPlay && pageCount > 1 && viewPager != null) {
			handler.removeCallbacks(this);
			handler.postDelayed(this, autoPlayInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so the Handler no longer runs this view after it leaves the window.
		handler.removeCallbacks(this);
		super.onDetachedFromWindow();
	}
	
	public class ImagePagerAdapter extends PagerAdapter {
		
		private OnBannerClickListener itemClickListener;
		
		public void setItemClickListener(OnBannerClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		@Override
		public int getCount() {
			// The pager starts at item 0, so this endless count only works when scrolling forward.
			if (autoPlay && pageCount > 1) {
				return Integer.MAX_VALUE;
			}
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's ImageView is also its key object.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container,final int position) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Example: with pageCount 3, position 4 uses URL index 1. An empty URL leaves the page
			// blank.
			String imageUrl = imageUrls.get(position % pageCount);
			if (!TextUtils.isEmpty(imageUrl)) {
				imageLoader.displayImage(imageUrl, imageView, displayOptions);
			}
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is called without a null check, so setItemClickListener must be
					// called before any page can be clicked. The position passed is the raw
					// adapter position.
					itemClickListener.onItemClick(position,pageCount);
				}
			});
			container.addView(imageView);
			return imageView;
		}
		
	}
	
	public interface OnBannerClickListener {
		void onItemClick(int position, int count);
	}
	
	public interface OnPagerPositionListener {
		void onPageChanged(int position);
	}
}
