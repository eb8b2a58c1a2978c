/*
 * Shows a looping vertical ticker of titles from an AdvertViewAdapter using only two child views,
 * each one row tall, inside a layout that is one row tall. setAdapter rebuilds the children.
 * startAutoScroll needs the adapter already set; it posts a task that slides both children up by
 * one row, then rebinds the top child with the next title and moves it to the bottom. A tap opens
 * WebviewPublicSecond with a URL from AppPreferences, and auto-scrolling stops when the view is
 * detached.
 */
package com.norraren.sousoudaojia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.norraren.sousoudaojia.res.Styleables;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.AdvertViewAdapter;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;

public class JDAdverView extends LinearLayout implements View.OnClickListener {

    /**
     * Count of steps taken so far; scrollToNext takes it modulo the adapter count to pick the
     * title for the recycled view.
     */
    private int currentIndex;//当前广告视图索引
    private View firstView, secondView; //两个广告视图

    private Paint paint;
    private AdvertViewAdapter adapter;//设置适配器
    /**
     * Pixel height of one row. initView sets it from fixedHeight in dp (60dp at density 2 is
     * 120px), and onMeasure may replace it with the laid-out height.
     */
    private float itemHeight = 0;//每条公告的高度
    /**
     * Read each time the task reposts itself, so a change made through setmGap takes effect from
     * the following step.
     */
    private int intervalMs = 2000;//轮播的时间 间隔
    private final int animDuration = 1000;
    private final float textStartX = 20;//文字开始的距离
    private final float fixedHeight = 60;//文字所在行的高度
    private boolean clickEnabled = true;
    /**
     * Guards startAutoScroll against posting a second copy of the task.
     */
    private boolean isScrolling;
    private Context context;

    /**
     * One shared Runnable, so removeCallbacks in stopAutoScroll can cancel whatever is pending.
     */
    private AutoScrollTask autoScrollTask = new AutoScrollTask();


    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Each run animates one step and then reposts itself, so the loop continues until
            // stopAutoScroll removes it.
            scrollToNext();
            postDelayed(this, intervalMs);
        }
    }

    public JDAdverView(Context context) {
        this(context, null);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 广告位是否点击事件
     */
    public void setClick(boolean click) {
        clickEnabled = click;
    }

    public JDAdverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The view is its own click listener, so the whole ticker is one tap target; when
        // clickEnabled is false the tap is still consumed but does nothing.
        setOnClickListener(this);
        setOrientation(VERTICAL);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.JDAdverView);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fixedHeight, getResources().getDisplayMetrics());
        // 读取的属性值并未使用
        ta.getInteger(1, intervalMs);
        ta.getInteger(0, animDuration);
        if (intervalMs <= animDuration) {
            int gap = intervalMs;
        }

        ta.recycle();
    }


    /**
     * 设置轮播时间间隔
     */
    public void setmGap(int mGap) {
        this.intervalMs = mGap;
    }

    /**
     * 设置滚动公告的适配器
     */
    public void setAdapter(AdvertViewAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    /**
     * 开始轮播
     */
    public void startAutoScroll() {
        // Needs a non-null adapter, and with one title or none nothing scrolls. The zero delay
        // makes the first step run on the next message-loop pass rather than after intervalMs.
        if (isScrolling || adapter.getCount() <= 1) return;
        isScrolling = true;
        postDelayed(autoScrollTask, 0);
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
        isScrolling = false;
    }

    /**
     * 刷新
     */
    private void refreshViews() {
        // Remembers the running state so that a new adapter keeps auto-scrolling if the old one
        // was scrolling.
        boolean wasScrolling = isScrolling;
        stopAutoScroll();
        removeAllViews();
        // A single title gets only firstView; startAutoScroll never starts for a count of 1, so
        // scrollToNext, which uses both views, is not reached.
        if (adapter.getCount() == 1) {
            firstView = adapter.createView(this);
            adapter.bindView(firstView, adapter.getTitle(0));
            addView(firstView);
        } else {
            // Otherwise the visible view shows title 0 and the one below it shows title 1, and
            // currentIndex 1 marks title 1 as the latest bound.
            firstView = adapter.createView(this);
            secondView = adapter.createView(this);
            adapter.bindView(firstView, adapter.getTitle(0));
            adapter.bindView(secondView, adapter.getTitle(1));
            addView(firstView);
            addView(secondView);
            currentIndex = 1;
            isScrolling = false;
        }
        if (wasScrolling) startAutoScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With wrap_content the layout is made exactly one row tall, so the second child sits
        // below the visible area; with a fixed height, the current height becomes the row height
        // instead.
        if (LinearLayout.LayoutParams.WRAP_CONTENT == getLayoutParams().height)
            getLayoutParams().height = (int) itemHeight;
        else
            itemHeight = getHeight();

        // Each child is made one row tall so that translating by itemHeight moves exactly one
        // title into view.
        if (null != firstView)
            firstView.getLayoutParams().height = (int) itemHeight;

        if (null != secondView)
            secondView.getLayoutParams().height = (int) itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawText("", textStartX, getHeight() * 2 / 3, paint);
    }

    /**
     * 滚动下一页公告
     */
    private void scrollToNext() {
        // Targets are relative to the current translation, which onAnimationEnd resets to 0, so
        // each step moves both views by -itemHeight.
        ObjectAnimator firstAni = ObjectAnimator.ofFloat(firstView, "translationY", firstView.getTranslationY() - itemHeight);
        ObjectAnimator secondAni = ObjectAnimator.ofFloat(secondView, "translationY", secondView.getTranslationY() - itemHeight);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstAni, secondAni);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting both translations and moving the top child to the end leaves the
                // former second child at the top with no visible jump. With titles A, B, C:
                // children [A, B] scroll, then A is rebound to title 2 (C), giving [B, C]; the
                // next step uses 3 % 3 = 0, giving [C, A].
                firstView.setTranslationY(0);
                secondView.setTranslationY(0);

                View view = getChildAt(0);
                currentIndex++;
                adapter.bindView(view, adapter.getTitle(currentIndex % adapter.getCount()));
                removeView(view);
                addView(view, 1);
            }
        });
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {

        if (clickEnabled) {
            Intent intent;
            intent = new Intent(context, WebviewPublicSecond.class);
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            String openid = appPrefs.getFansToken();

            // With a non-empty fans token the URL becomes the base URL + "/fans_token/" + token;
            // otherwise the base URL is used unchanged.
            if (!TextUtils.isEmpty(openid)) {
                intent.putExtra("url", AppPreferences.getInstance(context).getSetSouReadUrl() + "/fans_token/" + openid);
            } else {
                intent.putExtra("url", AppPreferences.getInstance(context).getSetSouReadUrl());
            }
            context.startActivity(intent);

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending task keeps it from reposting itself after the view leaves the
        // window.
        stopAutoScroll();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
