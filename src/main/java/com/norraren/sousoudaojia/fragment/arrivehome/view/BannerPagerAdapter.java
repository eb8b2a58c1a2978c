/*
 * Supplies pages for an endlessly scrolling banner. It reports a huge page count, maps each
 * requested position back onto its item list with a modulo, inflates the subclass layout and lets
 * the subclass fill it through bindItem. findView, setViewText and setImageUrl act on currentView,
 * the most recently inflated page, so they reach the right page only when called during bindItem.
 * A touch listener on every page turns presses, releases and short taps into calls on an optional
 * BannerItemListener.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    private List<T> items = new ArrayList<>();
    protected abstract int getLayoutId();
    protected abstract void bindItem(View view, T item);
    private Context context;
    private View currentView;
    /**
     * Shared by all pages, this holds the time of the last down or move event and is compared on
     * release.
     */
    private long touchDownTime;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    public BannerPagerAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Images get corners rounded by 10 and are cached on disk and in memory, so recreated
        // pages can reuse them.
        displayOptions = new DisplayImageOptions.Builder()
                //圆角
                .displayer(new RoundedBitmapDisplayer(10)) // 圆角整数就是圆角的弧度
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .build(); // 创建配置过得DisplayImageOption对象
    }

    @Override
    public int getCount() {
        // With any items, the pager sees Integer.MAX_VALUE pages and instantiateItem wraps each
        // position; an empty list gives zero pages.
        return items != null && items.size() != 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0== arg1;
    }
    public T getItem(int position){
        // Positions at or past the list size return the first item, so with three items getItem(5)
        // gives item 0.
        return position>=items.size()?items.get(0):items.get(position);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // A clickable view keeps receiving the move and up events of a gesture after the down
        // event, and the tap timing below depends on that.
        currentView.setClickable(true);
        if (items != null && items.size() != 0) {
            // Maps the virtual position onto the list; for example, position 7 with three items
            // becomes 1.
            position %= items.size();
        }
        if (items != null){
            bindItem(currentView, getItem(position));
        }
        final int itemPosition = position;
        currentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime=System.currentTimeMillis();
                        if(itemListener != null){
                            itemListener.onPress();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moving restarts the timer, so a tap is measured from the last movement
                        // rather than from the first touch.
                        touchDownTime=System.currentTimeMillis();
                        if(itemListener != null){
                            itemListener.onPress();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long current = System.currentTimeMillis();
                        if(itemListener != null){
                            itemListener.onRelease();
                        }
                        // Counts as a click only when fewer than 500 ms have passed since the last
                        // down or move event.
                        if(current-touchDownTime<500){
                            if(itemListener!=null && getItem(itemPosition) != null ){
                                itemListener.onItemClick(itemPosition, getItem(itemPosition));
                            }
                        }

                        break;
                    default://ACTION_CANCEL(v多指操作,事件被拦截),ACTION_OUTSIDE(item除外区域)
                        break;
                }
                // Returning false lets the view's own onTouchEvent handle the event as well.
                return false;
            }
        });
        container.addView(currentView);
        return currentView;
    }
    public void setItems(List<T> items) {
        if (items == null) return;
        // Copies the list so later changes to the caller's list do not reach the pages; a null
        // argument keeps the current items.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }
    /**
     * 通过id获得获得 View
     * @param viewId
     * @return
     */
    protected <K extends View> K findView(@IdRes int viewId) {
        return (K) currentView.findViewById(viewId);
    }
    /**
     * set text of TextView by viewId
     * @param viewId
     * @return
     */
    protected BannerPagerAdapter setViewText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }
    /**
     * 加载网络图片
     * @param viewId
     * @param imageUrl
     * @return
     */
    protected BannerPagerAdapter setImageUrl(int viewId, String imageUrl) {
        ImageView imageView = findView(viewId);
        imageLoader.displayImage(imageUrl,imageView,displayOptions);
        return this;
    }

    protected BannerPagerAdapter setImageBitmap3(int viewId, final Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    protected View getCurrentView() {
        return currentView;
    }

    public interface BannerItemListener<T>{
        public void onPress();
        public void onRelease();
        public void onItemClick(int position, T t);
    }

    private BannerItemListener itemListener;
    public void setBannerItemListener(BannerItemListener<T> l){
        this.itemListener = l;
    }
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private BannerView bannerView;
    public void setBannerView(BannerView bannerView){
        this.bannerView = bannerView;
    }

}
