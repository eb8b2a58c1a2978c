/*
 * Fades the shop header and the toolbar views in opposite directions as the AppBarLayout scrolls.
 * onLayoutChild looks up the child views once per behavior instance. Each app bar change then
 * reaches onDependentViewChanged, which records the scroll range and starting geometry until a
 * positive image height is captured. After that, it turns the app bar's top into a value given to
 * the header and, negated, to the back, search, share and message views. The toolbar value is also
 * written to the static scale field of FastStoreHomeDetailsListContainer.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.behaviors;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsListContainer;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsShopInfoContainer;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class FastStoreHomeDetailsShopContainerBehavior extends CoordinatorLayout.Behavior<FastStoreHomeDetailsShopInfoContainer> {

    private Context context;
    private int totalScrollRange;
    private int initialHeight;
    private int initialWidth;
    private float scaleRatio;
    private float initialY;
    private float initialX;
    private float targetX;
    private float targetY;
    /**
     * Also serves as the flag that the child view lookups have already been done.
     */
    private WeakReference<FastStoreHomeDetailsShopInfoContainer> containerRef;
    private View container;
    private View imageBg;
    private View imageBgView;
    private View backView;
    private LinearLayout searchLayout;
    private LinearLayout shareLayout;
    private RelativeLayout messageLayout;
    private View storeImageLayout;
    private RelativeLayout searchBg;

    public FastStoreHomeDetailsShopContainerBehavior() {
    }

    public FastStoreHomeDetailsShopContainerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * 首次布局时获取各个子 View
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FastStoreHomeDetailsShopInfoContainer child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);

        if (containerRef == null) {
            containerRef = new WeakReference<>(child);
            container=child.findViewById(R.id.faststore_homedetails_container);
            storeImageLayout=child.findViewById(R.id.faststore_homedetails_store_image_rl);
            imageBg=child.findViewById(R.id.faststore_homedetails_imagebg);
            imageBgView=child.findViewById(R.id.faststore_homedetails_imagebg_view);
            backView=child.findViewById(R.id.faststore_homedetails_back);
            searchLayout=child.findViewById(R.id.faststore_homedetails_search);
            shareLayout=child.findViewById(R.id.faststore_homedetails_barshare);
            messageLayout=child.findViewById(R.id.faststore_homedetails_barmessage_rl);
            searchBg=child.findViewById(R.id.faststore_homedetails_search_bg);
        }
        return handled;
    }

    /**
     * 依赖于 AppBarLayout 的变化
     * */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FastStoreHomeDetailsShopInfoContainer child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * onDependentViewChanged 是最重要的一个方法；
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, FastStoreHomeDetailsShopInfoContainer child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            final AppBarLayout appBarLayout = (AppBarLayout) dependency;
            // initialHeight stays 0 until captureInitialLayout reads a positive image height, so
            // capture repeats on each change until that layout is measured.
            if (initialHeight > 0) {
                // appBarLayout 滚动的高度; 负数
                float offset = (float) dependency.getTop();
                if (!(offset >= 0)) {
                    int height = initialHeight;
                }
                // The offset runs from 0 to -totalScrollRange, mapping alpha linearly from 1 to
                // -1; with a range of 400, top -200 gives 0 and top -400 gives -1.
                float alpha = offset / totalScrollRange * 2 + 1;
                // 设置 header alpha start
                child.setWgAlpha(alpha);
                // The toolbar views get the negated value: -1 when the app bar is fully expanded,
                // up to 1 when it is fully collapsed.
                applyAlpha(-alpha);
            } else {
                totalScrollRange = appBarLayout.getTotalScrollRange();
                captureInitialLayout();
            }
        }
        return true;
    }
    private void applyAlpha(float scale) {
        FastStoreHomeDetailsListContainer.scale=scale;
        backView.setAlpha(scale);
        backView.setVisibility(View.VISIBLE);
        // Search visibility follows the container's showHeader flag before its alpha is set.
        if(getContainer().showHeader){
            searchLayout.setVisibility(View.VISIBLE);
        }else{
            searchLayout.setVisibility(View.GONE);
        }
        searchLayout.setAlpha(scale);
        shareLayout.setAlpha(scale);
        shareLayout.setVisibility(View.VISIBLE);
        messageLayout.setAlpha(scale);
        messageLayout.setVisibility(View.VISIBLE);
        searchBg.setAlpha(scale);
        searchBg.setVisibility(View.VISIBLE);
        // An exact -1 comes only from an app bar top of 0; every toolbar view shown above is then
        // hidden again.
        if(scale==-1){
            backView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            searchBg.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads views found in onLayoutChild and the scroll range stored just before, so both must
     * already be set.
     */
    private void captureInitialLayout() {
        initialX = container.getX();
        initialY = container.getY();
        int statusBarHeight=StatusBarUtil.getStatusBarHeight(context);
        int padding=ScreenUtil.dip2px(context,56);
        targetX = initialX - padding-8;
        // For example, status bar 72, padding 168, name height 40 and initialY 500 give -(72 + 84
        // - 20 - 500) = 364.
        targetY = -(statusBarHeight +padding/2- getContainer().shopNameView.getHeight()/2- initialY);
        initialHeight = storeImageLayout.getHeight();
        initialWidth = storeImageLayout.getWidth();
        // For example, a range of 400 and 56 dp converting to 168 px give (400 - 168) / 400 =
        // 0.58.
        scaleRatio = (float) (totalScrollRange-padding) / totalScrollRange;
    }
    private FastStoreHomeDetailsShopInfoContainer getContainer() {
        return containerRef.get();
    }
}
