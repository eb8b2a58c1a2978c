package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The load-more footer of XListView. States: 0 tap or pull to load more, 1 release to load, 2 loading.
 * hide() hides it, show() shows it again; its bottom margin follows the pull up.
 */
public class XListViewFooter extends LinearLayout {

    private final TextView hintView;
    private int state = 0;

    public XListViewFooter(Context context) {
        super(context);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
        hintView.setText(state == 2 ? "正在加载..." : state == 1 ? "松开加载更多" : "查看更多");
    }

    public int getState() {
        return state;
    }

    public void setBottomMargin(int margin) {
        LayoutParams params = (LayoutParams) hintView.getLayoutParams();
        params.bottomMargin = Math.max(0, margin);
        hintView.setLayoutParams(params);
    }

    public int getBottomMargin() {
        return ((LayoutParams) hintView.getLayoutParams()).bottomMargin;
    }

    /** Hides the footer. */
    public void hide() {
        hintView.setVisibility(View.GONE);
    }

    /** Shows the footer. */
    public void show() {
        hintView.setVisibility(View.VISIBLE);
    }
}
