/*
 * Runs an image banner inside a fragment: setImagesAt loads caller-supplied ImageViews into a
 * BaseViewPager through the inner adapter and builds a row of indicator dots. In looping mode the
 * list is expected to start with a copy of the last image and end with a copy of the first.
 * onPageSelected maps those edge pages to the matching real page, and onPageScrollStateChanged
 * jumps there without animation once scrolling stops. Auto-play posts autoScrollTask, which makes
 * autoScrollHandler either advance a page or wait, and each handled message reposts the task.
 * onCreateView must run before anything that touches the views or the handler.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norraren.sousoudaojia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * One dot per real page; in looping mode there are two fewer dots than views, since the edge
     * copies get none.
     */
    private ImageView[] indicatorImages;
    /**
     * Pager index of the shown page; after any selection in looping mode it sits on a real page,
     * from 1 to size-2, one above the dot index.
     */
    private int currentPosition = 0; // 当前图片的索引号
    /**
     * This is not the repost delay, which is fixed at 4000 ms; it only sets how long after the
     * last scroll autoScrollTask waits before switching (intervalMillis - 500).
     */
    private int intervalMillis = 5000; // 轮播间隔时间
    private boolean isDragging = false; // 是否正在拖动
    private boolean isAutoPlaying = false; // 是否轮播
    private boolean isLooping = false; // 是否循环模式
    /**
     * Both ids are compared in the handler: switchMessage advances a page, idleMessage only
     * reschedules.
     */
    private int switchMessage = 100; // 自动轮播的消息ID
    private int idleMessage = 101; // 空闲消息ID
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private OnBannerClickListener itemListener; // 图片点击事件
    public OnBannerPageListener pageListener; // 页卡切换滑动监听事件
    private ImagePagerAdapter pagerAdapter;
    private BaseViewPager viewPager; // 展示图片的viewpager
    /**
     * Re-enabled whenever this pager settles, if one is set.
     */
    private BaseViewPager secondaryPager;
    private LinearLayout indicatorLayout; // 圆点指示器的容器
    private FrameLayout contentLayout; // 内容区域
    private AutoScrollHandler autoScrollHandler;
    private long lastScrollTime = 0;// 最后一次滑动时间

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_cycle_viewpager_contet, null);
        viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view
                .findViewById(R.id.layout_viewpager_indicator);
        contentLayout = (FrameLayout) view
                .findViewById(R.id.layout_viewager_content);

        // The handler is created here, so setAutoPlay and autoScrollTask depend on onCreateView
        // having run.
        autoScrollHandler = new AutoScrollHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == switchMessage) {
                    if (imageViews.size() != 0) {
                        if (!isDragging) {
                            int indicatorCount = imageViews.size() + 1;
                            // Wraps modulo the view count: with 7 views and currentPosition 6,
                            // nextIndex is 0. While the user drags, the page is left alone but the
                            // task is still rescheduled.
                            int nextIndex = (currentPosition + 1)
                                    % imageViews.size();
                            viewPager.setCurrentItem(nextIndex, true);
                            if (nextIndex == indicatorCount) {
                                viewPager.setCurrentItem(1, false);
                            }
                        }
                        // With the 4000 ms repost and the default 4500 ms threshold, the run right
                        // after a switch finds under 4500 ms elapsed and only idles, so pages
                        // advance about every 8000 ms.
                        lastScrollTime = System.currentTimeMillis();
                        // Drops a pending copy of the task before queueing the next, so repeated
                        // messages don't stack up runs.
                        autoScrollHandler.removeCallbacks(autoScrollTask);
                        autoScrollHandler.postDelayed(autoScrollTask, 4000); // 再次执行
                        // switchMessage
                    }
                } else if (msg.what == idleMessage) {
                    // 空闲消息过来的时候，重新延时执行轮播任务
                    if (imageViews.size() != 0) {
                        autoScrollHandler.removeCallbacks(autoScrollTask);
                        autoScrollHandler.postDelayed(autoScrollTask, 4000);
                    }
                }
            }
        };

        return view;
    }

    public void setImages(List<ImageView> imageViews,
                          OnBannerClickListener itemListener) {
        // Null images or a null listener leave the banner untouched; setImagesAt itself does not
        // check.
        if (imageViews == null || itemListener == null)
            return;
        setImagesAt(imageViews, itemListener, 0);
    }

    public void setImagesAt(List<ImageView> imageViews,
                            OnBannerClickListener itemListener, int position) {
        this.itemListener = itemListener;
        // The internal list is refilled from the caller's list; the ImageView objects themselves
        // are shared, not copied.
        this.imageViews.clear();
        if (imageViews.size() == 0) {
            // An empty list hides the banner and returns before the dots, adapter or pager are
            // rebuilt.
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // 以下序列结构：[5][1][2][3][4][5][1]
        for (ImageView iv : imageViews)
            this.imageViews.add(iv);

        int indicatorCount = imageViews.size();
        // Looping mode takes two off this count and so needs at least two views; for example, 7
        // views give 5 dots.
        indicatorImages = new ImageView[indicatorCount];

        // 增加了两张特殊页，循环播放图片需另加处理
        if (isLooping)
            indicatorImages = new ImageView[indicatorCount - 2];

        indicatorLayout.removeAllViews();

        for (int i = 0; i < indicatorImages.length; i++) {

            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_cycle_viewpager_indicator, null);

            indicatorImages[i] = (ImageView) view
                    .findViewById(R.id.image_indicator);
            indicatorLayout.addView(view);
        }

        pagerAdapter = new ImagePagerAdapter();
        updateIndicator(0);

        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);

        int item;
        // A position outside the full view list falls back to 0; looping then adds 1 to skip the
        // leading copy, so position 2 becomes pager item 3.
        if (position < 0 || position >= imageViews.size())
            item = 0;
        else
            item = position;

        if (isLooping)
            item = item + 1;

        viewPager.setCurrentItem(item);
    }

    /**
     * 定位指示器位置（底部居中）
     */
    public void alignIndicatorBottom() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * 隐藏指示器
     */
    public void hideIndicator() {
        indicatorLayout.setVisibility(View.GONE);
    }

    /**
     * 循环模式（首尾各有一张特殊页）
     */
    public void setLooping(boolean looping) {
        this.isLooping = looping;
    }

    public boolean isLooping() {
        return isLooping;
    }

    /**
     * 自动轮播
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlaying = isAutoPlay;
        // Auto-play turns looping on even when passed false, and this only affects the dots and
        // start item built by a later setImagesAt.
        isLooping = true; // 循环视图展示
        if (isAutoPlay) {
            // Starts the chain 4000 ms later; each run then schedules the next one through the
            // handler.
            autoScrollHandler.postDelayed(autoScrollTask, 4000);
        }
    }

    /**
     * 是否自动轮播
     */
    public boolean isAutoPlaying() {
        return isAutoPlaying;
    }

    /**
     * 让轮播视图高度填满父布局
     */
    public void fillParent() {
        // Needs the fragment's view to exist; it edits the existing layout params in place.
        getView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        notifyDataChanged();
    }

    /**
     * 图片切换间隔时间 ，默认间隔5000ms
     */
    public void setInterval(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * 通知图片内容改变
     */
    public void notifyDataChanged() {
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏内容区域
     */
    public void hideContent() {
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 获取图片轮播viewPager
     */
    public BaseViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // viewpager的状态：0表示空闲，1表示正在拖动，2表示正在自动归位
        if (state == 1) {
            // State 1 is a user drag: the flag is set and the method returns without clearing it.
            isDragging = true;
            return;
        } else if (state == 0) {
            // 滑动结束，即切换完毕或者加载完毕
            if (secondaryPager != null) {
                secondaryPager.setScrollable(true);
            }
            lastScrollTime = System.currentTimeMillis();
            // Once idle, the pager jumps without animation to currentPosition, which moves it off
            // an edge copy: landing on pager index 6 of 7 puts real page 1 in its place.
            viewPager.setCurrentItem(currentPosition, false);

        }
        // Reached for idle and for state 2 (settling), both of which end the drag.
        isDragging = false;
    }

    @Override
    public void onPageSelected(int position) {
        final int max = imageViews.size() - 1;
        currentPosition = position;
        if (isLooping) {
            // With 7 views (max 6), index 0 becomes 5 and index 6 becomes 1. The dot index is then
            // currentPosition - 1, so index 0 shows dot 4, index 6 shows dot 0 and index 3 shows
            // dot 2.
            if (position == 0)
                currentPosition = max - 1;
            else if (position == max)
                currentPosition = 1;
            position = currentPosition - 1;
        }
        updateIndicator(position);

        // The Handler binds to the calling thread's looper. pageListener is used without a null
        // check, so it must be set before any page is selected.
        final int page;
        page = position;
        // 延迟350毫秒通知页卡选中
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageListener.onPageSelected2(page);
                // 页卡切换回调
                if (itemListener != null) {
                    itemListener.onPageChanged(page);
                }

            }
        }, 350);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 图片轮播视图加载
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = createPageView(container, position);
            return view;
        }

        public View createPageView(ViewGroup container, int position) {
            // Uses the caller's own ImageView, so each entry must be a distinct instance not
            // attached elsewhere; destroyItem detaches it before it can be added again.
            ImageView imageView = imageViews.get(position);
            if (itemListener != null)
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reports currentPosition at click time rather than this page's index; in
                        // looping mode that is the dot index plus one.
                        itemListener.onItemClick(currentPosition, v);
                    }
                });
            container.addView(imageView);
            return imageView;
        }
    }

    /*
     * 添加图片点击,页卡滑动监听事件
     */
    public interface OnBannerClickListener {
        void onItemClick(int position, View imageView);

        void onPageChanged(int position);
    }

    public interface OnBannerPageListener {
        /*
         * 页卡选中
         */
        void onPageSelected2(int position);
    }

    // 自动轮播任务
    final Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            // A missing or finishing activity ends the chain, since nothing is reposted; auto-play
            // being off ends it the same way.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (isAutoPlaying) {
                // 如果最后滑动的时间与现在的时间大于切换时间（-一些阀值）。则发切换消息，否则发空闲消息。
                if ((System.currentTimeMillis() - lastScrollTime) > intervalMillis - 500) {
                    autoScrollHandler.sendEmptyMessage(switchMessage);
                } else {
                    autoScrollHandler.sendEmptyMessage(idleMessage);
                }
            }
        }
    };

    /**
     * 给viewPage设置是否可以滚动
     */
    public void setScrollable(boolean b) {
        viewPager.setScrollable(b);
    }

    /**
     * 获取当前页的索引
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    // 这是图片圆点指示器。
    private void updateIndicator(int index) {
        for (int i = 0; i < indicatorImages.length; i++) {
            indicatorImages[i]
                    .setBackgroundResource(R.drawable.icon_point_pre);
        }
        // An index past the last dot leaves all dots unselected.
        if (indicatorImages.length > index) {
            indicatorImages[index].setBackgroundResource(R.drawable.icon_point);
        }
    }

    /*
     * 禁止指定viewpager滚动
     * @param pager
     */
    public void lockPager(BaseViewPager pager) {
        // Disables any pager passed in, which need not be this banner's own; setScrollable is the
        // method that targets the banner's pager.
        if (pager != null) {
            pager.setScrollable(false);
        }
    }

    /*
     * 隐藏指示圆点
     */
    public void hideIndicatorDots() {
        // Hides each dot but leaves the container visible, unlike hideIndicator.
        for (int i = 0; i < indicatorImages.length; i++) {
            indicatorImages[i].setVisibility(View.GONE);
        }
    }

}
