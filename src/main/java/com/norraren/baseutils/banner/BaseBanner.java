/*
 * Shows a list of images in a pager it creates itself. The setters only store values; start()
 * builds a fresh adapter over the shared images list. When auto play is on and there is more than
 * one image, start() also posts the page-turning runnable on a main-thread Handler. That runnable
 * reposts itself after each turn, and detaching the view removes it.
 */
package com.norraren.baseutils.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.baseutils.banner.loader.ImageLoaderInterface;
import com.norraren.baseutils.banner.view.BaseBannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: set the images, the loader that draws them and the click listener, then
 * start(). With auto play on (the default) it turns to the next page every delay time, wrapping
 * after the last. The setters return the banner, so they chain.
 */
public class BaseBanner extends FrameLayout {
    private final BaseBannerViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The element type is left open; each element goes as is to the loader's displayImage for its
     * page.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private BannerClickListener bannerClickListener;
    /**
     * Milliseconds between turns. nextPage reads it on every repost, so a change made after
     * start() applies from the next scheduled turn.
     */
    private int delayTime = 2000;
    private boolean autoPlay = true;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps past the last page: with 3 images, page 2 goes to (2+1)%3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            // Reposts even when there is one image or none, so the loop keeps running until
            // start() or detaching removes it.
            handler.postDelayed(this, delayTime);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BaseBannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaseBanner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            // The list's contents are copied into images, and a null argument leaves it empty; the
            // pager sees the change once start() sets a new adapter.
            images.addAll(imageUrls);
        }
        return this;
    }

    public BaseBanner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public BaseBanner setOnBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    public BaseBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public BaseBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Adds rather than replaces, so listeners from earlier calls keep being called.
        viewPager.addOnPageChangeListener(listener);
    }

    /** Shows the images from the first and, with auto play, starts turning the pages. */
    public BaseBanner start() {
        viewPager.setAdapter(new ImagesAdapter());
        // Clears any pending turn first, so calling start() again does not run two loops at once;
        // autoPlay is read only here.
        handler.removeCallbacks(nextPage);
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(nextPage, delayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the handler would keep posting turns for a view that is no longer on
        // screen.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // With no loader set, each page is a blank View.
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        // position is the adapter index captured when the page was built, 0 for
                        // the first image.
                        bannerClickListener.onBannerClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
