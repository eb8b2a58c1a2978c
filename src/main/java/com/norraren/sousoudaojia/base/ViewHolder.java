/*
 * Caches the child views of one list row and tags the row's root view with itself, so a recycled
 * row gives back its holder through getTag. obtain and MultiItemAdapter either inflate a layout
 * and wrap it in a new holder or fetch the holder from a recycled view. Callers then bind data
 * through findView or the chainable setters, each of which looks up a child by ID and returns
 * this.
 */
package com.norraren.sousoudaojia.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * ViewHolder
 */
public class ViewHolder {

    /**
     * 控件集合
     */
    private SparseArray<View> views;
    /**
     * Item的根View
     */
    private View rootView;
    /**
     * 当前ViewHolder所缓存的Item的下标
     */
    protected int position;

    /**
     * Set by obtain and by MultiItemAdapter after construction, not by the constructor, so it
     * stays 0 for holders built directly.
     */
    protected int layoutId;

    /**
     * 上下文内容context。
     */
    private Context context;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this.context = context;
        this.rootView = itemView;
        this.position = position;
        views = new SparseArray<>();
        //rootView关联View（ItemView），rootView.setTag(this)关联缓存ViewHolder(this)，getConvertView()返回ItemView
        this.rootView.setTag(this);
    }

    /**
     * Only works on a view that was created through this class, because the reused branch casts
     * the view's tag to ViewHolder; the stored position is overwritten either way, and layoutId is
     * set only when a new view is inflated.
     */
    public static ViewHolder obtain(Context context, View itemView, ViewGroup parent, int layoutId, int position) {
        //如果viewLayout不为null，直接获得viewLayout的ViewHolder即可。
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            //把convertView与ViewHolder绑定
            ViewHolder viewHolder = new ViewHolder(context, itemView, parent, position);
            viewHolder.layoutId = layoutId;
            return viewHolder;
        }
        ViewHolder viewHolder = (ViewHolder) itemView.getTag();
        viewHolder.position = position;
        return viewHolder;
    }

    /**
     * 通过ID查找对应的控件，如果没找到则从View中查找并存储进SparseArray中。
     *
     * @param viewId 控件ID 下标
     * @param <T>    泛型 强类型转换
     * @return View
     */
    public <T extends View> T findView(int viewId) {
        // The first lookup for an ID goes through findViewById and is cached, so calling findView
        // with the same ID twice walks the tree once; a null result is stored too, and since
        // views.get then returns null again, a missing ID is searched on every call.
        View view = views.get(viewId);
        if (view == null) {
            //如果没从views的SparseArray中找到对应的View，则通过findViewById从rootView中找到View
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller assigns the result.
        return (T) view;
    }

    /**
     * 获取ItemView（即convertView）
     */
    public View getConvertView() {
        return rootView;
    }

    /**
     * 获取布局ID
     */
    public int getLayoutId() {
        return layoutId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 获取当前ViewHolder所缓存的Item的下标
     */
    public int getPosition() {
        return this.position;
    }

    /********************** 功能函数 **************************/

    /**
     * 1.设置TextView的文本
     *
     * @param viewId 控件ID
     * @param value  内容
     * @return ViewHolder
     */
    public ViewHolder setText2(int viewId, String value) {
        ((TextView) findView(viewId)).setText(value);
        return this;
    }

    /**
     * 2.设置ImageView的图片
     *
     * @param viewId
     * @param resId
     * @return ViewHolder
     */
    public ViewHolder setImageResource2(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor2(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource2(int viewId, int resource) {
        View view = findView(viewId);
        view.setBackgroundResource(resource);
        return this;
    }

    /**
     * 设置TextView的字体颜色
     *
     * @param viewId
     * @param textColor
     * @return
     */
    public ViewHolder setTextColor2(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        // Takes a color resource ID and resolves it through the context's Resources, whereas
        // setTextColor2 takes a color value.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * 设置透明度
     *
     * @param viewId
     * @param value
     * @return
     */
    @SuppressLint("NewApi")
    public ViewHolder setAlpha2(int viewId, float value) {
        // From API 11 View.setAlpha exists; on older devices a zero-length AlphaAnimation with
        // fill-after keeps the view drawn at the given alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Hidden views are GONE, not INVISIBLE, so they give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder linkify(int viewId) {
        TextView view = findView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public ViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface to every listed ID; the subpixel flag is ORed in so flags
        // already set on the text stay.
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            //开启亚像素文本绘制
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置进度条的进度 Progress
     *
     * @param viewId   ID
     * @param progress 进度
     * @return ViewHolder
     */
    public ViewHolder setProgress2(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // the default max of 100, setting progress 150 first and max 200 afterwards would leave
        // the bar at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度条 的最大进度值
     *
     * @param viewId ID
     * @param max    最大进度值
     * @return ViewHolder
     */
    public ViewHolder setMax2(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder setRating2(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // Same order as setProgressAndMax, so the rating is not clamped by the old max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setTag2(int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder setKeyedTag(int viewId, int key, Object tag) {
        // View.setTag(int, Object) needs key to be an ID from resources and throws
        // IllegalArgumentException otherwise.
        findView(viewId).setTag(key, tag);
        return this;
    }

    public ViewHolder setChecked2(int viewId, boolean checked) {
        //Checkable接口声明了setChecked方法
        Checkable checkable = findView(viewId);
        checkable.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        // A View holds one click listener, so setting one on a recycled row replaces the listener
        // set for the previous item.
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }


}
