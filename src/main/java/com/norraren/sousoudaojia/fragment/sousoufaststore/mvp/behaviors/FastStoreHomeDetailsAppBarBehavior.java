/*
 * Moves a separate scroll container's translationY alongside an AppBarLayout in a
 * CoordinatorLayout. Whenever content scrolls up while the app bar sits at its top, the
 * container's offset is pushed back toward zero. Layout measures the shared cutHeight and finds
 * the container. The pre-scroll, scroll, touch and fling callbacks either shrink the offset or
 * hand off to the stock AppBarLayout behavior. When the nested scroll stops, settleTranslation
 * animates any leftover offset to 0 or to cutHeight, guided by the scrollingDown and flingUp flags
 * set earlier.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.behaviors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.florent37.viewanimator.ViewAnimator;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.ScreenUtil;

/**
 * Behavior 的第一个意义：就是如何响应其他组件的变化
 * 当我们希望某个组件能对另一个组件的变化进行监听并处理我们预期的需求时就可以自定义个 Behavior ；
 * Behavior 的第二个意义：就是嵌套滚动
 * 有一种特殊情况：当我们希望某个组件能对某个特定的嵌套滚动进行响应时，一般使用的就是 NestedScrollingParent / NestedScrollView 或 NestedScrollingChild 等系列组件
 * 但是，这些组件由于必须要被应用在特定的场合（并且需要与对应的角色相呼应），所以存在一定的局限性，并没有很灵活
 * 而 Behavior 则不存在这种局限性，它可以直接被使用在任何其他 View 上，并且直接在 Behavior 内部重写对应的方法或者是在嵌套滚动开始 / 结束时更改传递事件的实现，很灵活
 * */
public final class FastStoreHomeDetailsAppBarBehavior extends AppBarLayout.Behavior {

    /**
     * 平移高度
     */
    public static int cutHeight = -1;
    /**
     * 默认偏移大小
     */
    private static int maxOffset = -1;
    /**
     * Set from the sign of dy on each pre-scroll; onNestedFling reads it to decide whether to flip
     * the fling velocity.
     */
    private boolean scrollingDown;
    /**
     * Raised by any fling with positive velocity and cleared in settleTranslation; while it is
     * set, the settle always returns to 0.
     */
    private boolean flingUp;
    private Context context;
    /**
     * A downward RecyclerView fling is reported as consumed only when the first laid-out row's
     * adapter position is above this value.
     */
    private static final int  childPositionThreshold = 3;
    /**
     * Stays null until layout finds it; every callback that touches it checks for null first or
     * reads its offset as 0.
     */
    private View scrollContainer;


    /**
     * 当嵌套滚动结束时调用
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        settleTranslation(coordinatorLayout, child, target);
    }

    public FastStoreHomeDetailsAppBarBehavior() {
    }

    public  FastStoreHomeDetailsAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // A drag callback that always refuses, so touches on the app bar itself never drag it.
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }
    /**
     * 该方法可以用于重置 View 的大小、坐标等属性
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        // cutHeight is static, so once any instance stores a positive height, every later layout
        // of any instance skips this block, including the scrollContainer lookup.
        if (cutHeight <= 0) {
            cutHeight = parent.findViewById(R.id.faststore_homedetails_ll_cut).getHeight();
            // For example, with cutHeight 200 and 50 dp converting to 150 px, maxOffset becomes
            // 350.
            maxOffset = cutHeight + ScreenUtil.dpToPx(context, 50);
            scrollContainer = parent.findViewById(R.id.faststore_homedetails_scroll_container);
        }
        return handled;
    }
    /**
     * 该方法内我们就可以对特定的嵌套滚动 target 进行响应；
     * */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        float translationY = scrollContainer == null ? 0 : scrollContainer.getTranslationY();
        // Positive unconsumed dy with the app bar at top 0 first eats into the container offset,
        // clamped at 0; for example, offset 40 and dyUnconsumed 60 give 0. The stock handling
        // still receives the full amounts afterwards.
        if (dyUnconsumed > 0 && translationY > 0 && child.getTop() == 0) {
            translationY -= dyUnconsumed;
            if (translationY < 0) {
                translationY = 0;
            }
            scrollContainer.setTranslationY(translationY);
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

    }

    /**
     * 该方法内在触摸事件时根据 y 坐标对平移容器继续进行平移
     * */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        float translationY = scrollContainer == null ? 0 : scrollContainer.getTranslationY();
        float y = ev.getY();
        // The touch y coordinate itself, not a delta, is taken off the offset; for example, offset
        // 120 and y 80 leave 40.
        if (y > 0 && translationY > 0 && child.getTop() == 0) {
            translationY -= y;
            if (translationY < 0) {
                translationY = 0;
            }
            scrollContainer.setTranslationY(translationY);
        }
        return super.onTouchEvent(parent, child, ev);
    }

    /**
     * onNestedPreScroll 和 onNestedScroll 是 Behavior Child（即 AppBarLayout）针对 Target（即 RecyclerView）所发出的滚动事件的实时响应
     * 该方法内，我们向上滚动时就对 Child 进行平移，滚动事件的消费我们就不传递给原始 AppBarLayout
     * 注意：该方法中的 Target 是 Parent 优先接受到的滚动事件
     * */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        if (scrollContainer == null) {
            return;
        }
        if (target.getId() == R.id.faststore_homedetails_view_carlist_recyclerview) {
            return;
        }
        scrollingDown = dy > 0;
        float translationY = scrollContainer.getTranslationY();
        // Upward scroll goes entirely to the container while the app bar is expanded. With offset
        // 30 and dy 50 the offset ends at 0, yet consumed[1] gets the full 50, so the target does
        // not scroll this frame.
        if (dy > 0 && translationY > 0 && child.getTop() == 0) {
            translationY -= dy;
            if (translationY < 0) {
                translationY = 0;
            }
            scrollContainer.setTranslationY(translationY);
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    /**
     * 当 Target 被 Child 消费后，滚动剩余的距离就会回调到该方法
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (scrollContainer == null) {
            return;
        }
        if (target.getId() == R.id.faststore_homedetails_view_carlist_recyclerview) {
            return;
        }
        // 已在顶部时继续向下滚动，不交给父类处理
        if (dyConsumed == 0 && dyUnconsumed < 0 && child.getTop() == 0) {
            return;
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // A car list fling is reported as handled and never reaches the app bar.
        if (target.getId() == R.id.faststore_homedetails_view_carlist_recyclerview) {
            return true;
        }
        if (velocityY > 0) {
            flingUp = true;
        }
        // The velocity sign is made to match the last pre-scroll direction; for example, 800 after
        // a pre-scroll with dy ≤ 0 becomes -800.
        if (velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);

            // Replaces the incoming flag; for example, a first row at position 5 gives true and
            // one at position 2 gives false.
            consumed = childAdapterPosition > childPositionThreshold;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * 该方法就是 Behavior Parent 是否需要对这个滚动事件进行拦截操作；
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }


    /**
     * 针对 ACTION_UP 时候 Child 滚动距离过小的事件处理
     */
    public void settleTranslation(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        if (scrollContainer == null) {
            return;
        }
        float translationY = scrollContainer.getTranslationY();
        if (translationY > 0) {
            int end = 0;
            if (!flingUp) {
                // cutHeight / 4 uses integer division. With cutHeight 200 the threshold is 50, so
                // an offset of 60 animates to 200 and one of 40 animates to 0.
                if (translationY >= cutHeight / 4) {
                    end = cutHeight;
                }
            }
            flingUp = false;
            ViewAnimator.animate(scrollContainer)
                    .translationY(translationY, end)
                    .duration(200)
                    .start();
        }
    }

}
