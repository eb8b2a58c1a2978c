/*
 * Image carousel built in code. One of the init*Indicators methods must run first, since it clears
 * the layout and creates the ViewPager and the dot row that the other methods use. setAdapter or
 * setImageUrlsAndIndex then stores the URL list, attaches the inner ImagePagerAdapter and draws
 * one dot per image; the adapter loads each page's image with Universal Image Loader. With
 * auto-play on and more than one image, the adapter reports Integer.MAX_VALUE pages and maps
 * positions back with modulo, while run() advances one page per interval through the shared
 * Handler. onPageSelected moves the selected dot and restarts the timer, and window attach and
 * detach restart and stop it.
 */
package com.norraren.baseutils.view;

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
import com.norraren.baseutils.R;
import com.norraren.baseutils.b.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseMyImageViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener, Runnable {

    /**
     * Replaced by each init*Indicators call; setAdapter, setImageUrlsAndIndex and run all need it
     * non-null.
     */
    private ViewPager viewPager;
    /**
     * Row of dot ImageViews, rebuilt by createIndicators.
     */
    private LinearLayout indicatorLayout;

    //圆点大小偏正方形
    private int indicatorSize = 6;
    /**
     * The one-argument constructor turns this 8 into pixels, the two-argument one leaves it as 8
     * px, and initCustomIndicators overwrites it with a pixel value.
     */
    private int indicatorMargin = 8;
    // 距离底部 距离右边的距离
    private int indicatorOffset = 30;

    /**
     * Drawable resource id for the active dot; unselectedIndicator holds the one for the other
     * dots.
     */
    private int selectedIndicator;
    private int unselectedIndicator;

    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private int intervalMillis = 5000;
    /**
     * Created on the constructing thread's looper, so run() executes on that thread.
     */
    private Handler handler = new Handler();
    private boolean autoPlay = false;
    /**
     * Number of real images; it is the divisor in every position % itemCount.
     */
    private int itemCount;
    /**
     * One ImageView per image, in page order; an empty list means no dots were created.
     */
    private List<ImageView> indicators = new ArrayList<>();
    // 显示上传图片默认配置
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImagePagerAdapter adapter;
    private List<String> imageUrls;

    /**
     * Index of the dot shown as selected in auto-play mode, always kept in 0..itemCount-1 by the
     * modulo in onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Chooses the rounded display options in initOptions; only initRoundedIndicators sets it.
     */
    private boolean roundedCorners = false;
    private Context context;

    private PositionListener positionListener;

    public BaseMyImageViewPager(Context context) {
        super(context);
        this.context = context;
        indicatorMargin = ScreenUtils.dp2px(getContext(), indicatorMargin);
        adapter = new ImagePagerAdapter();
    }

    public BaseMyImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Both constructors create the adapter.
        adapter = new ImagePagerAdapter();
    }


    /*
    创建圆点指示器
    */
    @SuppressLint("NewApi")
    public void initIndicators(int selectedIndicator, int unselectedIndicator) {
        // Uses the current roundedCorners value, which stays false unless initRoundedIndicators
        // set it on an earlier call.
        initOptions();
        // Clears any earlier pager and dot row, so calling this again rebuilds the carousel from
        // scratch.
        removeAllViews();
        this.selectedIndicator = selectedIndicator;
        this.unselectedIndicator = unselectedIndicator;
        // 距离右侧的距离(主要参数)
        indicatorOffset = ScreenUtils.dp2px(getContext(), 8);
        indicatorLayout = new LinearLayout(context);
        LayoutParams layoutParamsIndicatorLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsIndicatorLayout.addRule(CENTER_HORIZONTAL);
        layoutParamsIndicatorLayout.addRule(ALIGN_PARENT_BOTTOM);
        // Right and bottom margins of indicatorOffset; with the RIGHT|BOTTOM gravity below, the
        // dots sit toward the bottom edge.
        layoutParamsIndicatorLayout.setMargins(0, 0, indicatorOffset, indicatorOffset);
        indicatorLayout.setLayoutParams(layoutParamsIndicatorLayout);
        addView(indicatorLayout);
        indicatorLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        indicatorLayout.setBottom(indicatorOffset);
        viewPager = new ViewPager(context);
        // This view receives onPageSelected, which drives the dot updates and the auto-play timer.
        viewPager.setOnPageChangeListener(this);
        LayoutParams layoutParamsViewPager = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParamsViewPager);
        // Added after the dot row, so it would cover the dots; createIndicators calls bringToFront
        // to put them back on top.
        addView(viewPager);
    }

    @SuppressLint("NewApi")
    /* 创建圆点指示器
     */
    public void initRoundedIndicators(int selectedIndicator, int unselectedIndicator, boolean roundedCorners) {
        // Set before initOptions so the rounded variant of the display options is the one built.
        this.roundedCorners = roundedCorners;
        initOptions();
        removeAllViews();
        this.selectedIndicator = selectedIndicator;
        this.unselectedIndicator = unselectedIndicator;
        // 距离右侧的距离(主要参数)
        indicatorOffset = ScreenUtils.dp2px(getContext(), 8);
        indicatorLayout = new LinearLayout(context);
        LayoutParams layoutParamsIndicatorLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsIndicatorLayout.addRule(CENTER_HORIZONTAL);
        layoutParamsIndicatorLayout.addRule(ALIGN_PARENT_BOTTOM);
        layoutParamsIndicatorLayout.setMargins(0, 0, indicatorOffset, indicatorOffset);
        indicatorLayout.setLayoutParams(layoutParamsIndicatorLayout);
        addView(indicatorLayout);
        indicatorLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        indicatorLayout.setBottom(indicatorOffset);
        viewPager = new ViewPager(context);
        viewPager.setOnPageChangeListener(this);
        LayoutParams layoutParamsViewPager = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParamsViewPager);
        addView(viewPager);

    }

    // 设置自定义' - - - -' 指示器
    public void initCustomIndicators(int selectedIndicator, int unselectedIndicator, int selectorSize, int selectorMargin, int bottom, int offset) {
        // Unlike the other two init methods, this one never calls initOptions and keeps whatever
        // options were built before. selectorSize is in dp (converted in createIndicators), while
        // selectorMargin and offset are used as pixels.
        removeAllViews();
        this.selectedIndicator = selectedIndicator;
        this.unselectedIndicator = unselectedIndicator;
        indicatorMargin = selectorMargin;
        indicatorSize = selectorSize;
        // 距离底部 距离右边的距离
        indicatorOffset = offset;
        indicatorLayout = new LinearLayout(context);
        LayoutParams layoutParamsIndicatorLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsIndicatorLayout.addRule(CENTER_HORIZONTAL);
        // bottom == 2 anchors the dots to the bottom with a bottom margin; any other value anchors
        // them to the top with a top margin.
        if (bottom == 2) {
            layoutParamsIndicatorLayout.addRule(ALIGN_PARENT_BOTTOM);
            layoutParamsIndicatorLayout.setMargins(0, 0, 0, indicatorOffset);
        } else {
            layoutParamsIndicatorLayout.addRule(ALIGN_PARENT_TOP);
            layoutParamsIndicatorLayout.setMargins(0, indicatorOffset, 0, 0);
        }
        indicatorLayout.setLayoutParams(layoutParamsIndicatorLayout);
        addView(indicatorLayout);
        indicatorLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        indicatorLayout.setBottom(indicatorOffset);
        viewPager = new ViewPager(context);
        viewPager.setOnPageChangeListener(this);
        LayoutParams layoutParamsViewPager = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParamsViewPager);
        addView(viewPager);
    }

    public void setOnViewPgerPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Both variants show the no_banner drawable while loading, for an empty URI and on failure,
     * and they cache in memory and on disk with RGB_565 bitmaps.
     */
    private void initOptions() {
        if (roundedCorners) {
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.no_banner)
                    .showImageOnFail(R.drawable.no_banner)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .showImageOnLoading(R.drawable.no_banner)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .displayer(new RoundedBitmapDisplayer(20))
                    .build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.no_banner)
                    .showImageOnFail(R.drawable.no_banner)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .showImageOnLoading(R.drawable.no_banner)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

    }

    public ImagePagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * imageUrls must be non-null and an init*Indicators method must have run first. setAutoPlay
     * must also come before this call for the timer to start here. With one image, no dots are
     * drawn and no timer is started.
     */
    public void setAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.itemCount = imageUrls.size();
        // getCount reads itemCount, so it is set just above, before the adapter is attached.
        viewPager.setAdapter(adapter);
        if (itemCount > 1) {
            createIndicators(itemCount);
            if (autoPlay) {
                handler.postDelayed(this, intervalMillis);
            }
        }
    }

    /**
     * Shows the list without dots and without starting the timer; index is the page to open on.
     */
    public void setImageUrlsAndIndex(List<String> imageUrls, int index) {
        this.imageUrls = imageUrls;
        this.itemCount = imageUrls.size();
        viewPager.setAdapter(adapter);
        if (itemCount > 1) {
            createIndicators(itemCount);
            // 需要隐藏小圆点
            indicatorLayout.setVisibility(GONE);
        }
        // Applied after the dots exist, so the onPageSelected it may trigger can find the dots.
        viewPager.setCurrentItem(index);
    }

    /**
     * The argument is the new image count, not a page index. currentIndex goes back to 0 and the
     * dots are rebuilt for that count, while imageUrls must already hold that many entries.
     */
    public void notifyPageChanged(int position) {
        itemCount = position;
        currentIndex = 0;
        viewPager.getAdapter().notifyDataSetChanged();
        createIndicators(position);
    }

    private void createIndicators(int count) {
        indicatorLayout.removeAllViews();
        indicators.clear();
        // One LayoutParams object serves all dots; indicatorSize is converted from dp, so 6dp at
        // density 2 gives 12x12 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), indicatorSize), ScreenUtils.dp2px(getContext(), indicatorSize));
        params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            // The first dot starts out selected, matching page 0.
            if (i == 0)
                imageView.setImageResource(selectedIndicator);
            else
                imageView.setImageResource(unselectedIndicator);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            indicators.add(imageView);
            indicatorLayout.addView(imageView);
        }
        // The ViewPager was added after the dot row, so this lifts the dots back above the pages.
        indicatorLayout.bringToFront();
    }

    /*
    设置自动播放
    */
    public void setAutoPlay(boolean autoPlay, int intervalMillis) {
        // autoPlay is read by getCount and onPageSelected from now on. The timer only starts at
        // the next setAdapter or onAttachedToWindow.
        this.autoPlay = autoPlay;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // No dots (a single image, or no list set yet) means no update, and the position listener
        // is not called either.
        if (indicators.isEmpty()) {
            return;
        }
        // Without auto-play getCount equals itemCount, so position is already a valid dot index.
        if (!autoPlay) {
            for (int i = 0; i < indicators.size(); i++) {
                if (i == position) { // 下标相等
                    indicators.get(position).setImageResource(selectedIndicator);
                } else {
                    indicators.get(i).setImageResource(unselectedIndicator);
                }
            }
        } else {
            indicators.get(currentIndex).setImageResource(unselectedIndicator); // 先取消之前选中的
            // Example: with itemCount 3, virtual position 7 gives dot 1.
            currentIndex = position % itemCount;
            indicators.get(currentIndex).setImageResource(selectedIndicator); // 最后选上选中的
            // Removing first keeps only one run() pending, and a manual swipe restarts the full
            // interval.
            handler.removeCallbacks(this);
            handler.postDelayed(this, intervalMillis);
        }
        if (positionListener != null) {
            positionListener.onPositionChanged(position);
        }
    }

    // 重写run方法
    @Override
    public void run() {
        int position = viewPager.getCurrentItem();
        // setCurrentItem fires onPageSelected, which updates currentIndex and reposts the timer
        // before the loop below repaints the dots.
        viewPager.setCurrentItem(position + 1);
        for (int i = 0; i < indicators.size(); i++) {
            if (i == currentIndex) {
                indicators.get(currentIndex).setImageResource(selectedIndicator);
            } else {
                indicators.get(i).setImageResource(unselectedIndicator);
            }
        }
        // Remove then repost keeps exactly one pending callback, replacing the one onPageSelected
        // just posted.
        handler.removeCallbacks(this);
        handler.postDelayed(this, intervalMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the carousel after reattaching; the removeCallbacks stops a second callback
        // from being queued.
        if (autoPlay && itemCount > 1) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, intervalMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the Handler no longer turns pages on a detached view.
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public class ImagePagerAdapter extends PagerAdapter {
        private ItemClickListener clickListener;

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置铺满全屏的显示 拉伸
            // Maps the virtual position back to a real image: itemCount 3 and position 10 give
            // image 1. getCount is 0 for an empty list, so itemCount is non-zero whenever this
            // runs.
            String imageUrl = imageUrls.get(position % itemCount); // 根据下标显示网络图片
            // An empty URL leaves the page blank, because the loader and its placeholder are
            // skipped.
            if (!TextUtils.isEmpty(imageUrl))
                imageLoader.displayImage(imageUrl, imageView, options);
            container.addView(imageView);

            return imageView; // 直接返回imageView
        }

        // 获取长度
        @Override
        public int getCount() {
            if (autoPlay && itemCount > 1) {
                // A practically endless count, so the timer and the user can keep moving forward
                // past the last image.
                return Integer.MAX_VALUE;
            } else {
                return itemCount;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // 判断isViewFromObject
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }
    }

    /**
     * Receives the raw pager position, which in auto-play mode can exceed the image count; take it
     * modulo the number of images for a real index.
     */
    public interface PositionListener {
        void onPositionChanged(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position, int flag);
    }
}
