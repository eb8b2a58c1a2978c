/*
 * Wraps CycleViewPager behind older setter names and adapts its click callback. setData hands the
 * images to setImages and turns each tapped image position into an index into the data list before
 * calling the caller's listener, so the images and the data must be in the same order.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel;

import android.view.View;
import android.widget.ImageView;

import com.norraren.sousoudaojia.entity.CommonDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner carousel of CycleViewPager, given the banners' data along with their images: a tap
 * reports the tapped banner's data. In looping mode the images start and end with an extra copy,
 * so image 1 is banner 0.
 */
public class CycleViewPagerAdvence extends CycleViewPager {

    /**
     * This setter and the three after it only forward to the base class.
     */
    public void setCycle(boolean cycle) {
        setLooping(cycle);
    }

    public void setWheel(boolean wheel) {
        setAutoPlay(wheel);
    }

    public void setTime(int intervalMillis) {
        setInterval(intervalMillis);
    }

    public void hide() {
        hideContent();
    }

    public void setData(List<? extends ImageView> images, final List<CommonDataBean> data,
                        final OnBannerClickListener listener) {
        setImages(new ArrayList<ImageView>(images), new CycleViewPager.OnBannerClickListener() {
            @Override
            public void onItemClick(int position, View imageView) {
                // In looping mode the leading copy shifts positions by one, so tapping image 1
                // gives banner 0. An index outside the data list, such as -1 from the first copy
                // or data.size() from the last, reports nothing.
                int index = isLooping() ? position - 1 : position;
                if (index >= 0 && index < data.size()) {
                    listener.onBannerClick(data.get(index), index, imageView);
                }
            }

            @Override
            public void onPageChanged(int position) {
            }
        });
    }

    public void setOnPageChangeListener(final OnBannerPageChangeListener listener) {
        // Replaces the base class's pageListener field, so only the most recently set listener is
        // kept.
        pageListener = new OnBannerPageListener() {
            @Override
            public void onPageSelected2(int position) {
                listener.onPageSelected(position);
            }
        };
    }

    public interface OnBannerClickListener {
        void onBannerClick(CommonDataBean dataBean, int position, View view);
    }

    public interface OnBannerPageChangeListener {
        void onPageSelected(int position);
    }
}
