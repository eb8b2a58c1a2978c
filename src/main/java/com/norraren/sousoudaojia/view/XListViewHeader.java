/*
 * Builds in code the pull-to-refresh header: an outer layout holding a container whose height
 * starts at zero, with a fixed-height content row holding the hint text. The list changes the
 * container height through setVisiableHeight as the user pulls, and sets the state to change the
 * hint. setRefreshTime appends a time line to whichever hint the current state shows.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

/**
 * The pull-to-refresh header of XListView: a content row (R.id.xlistview_header_content) whose visible
 * height follows the pull. States: 0 pull to refresh, 1 release to refresh, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {

    private final LinearLayout container;
    private final TextView hintView;
    private String refreshTime = "";
    private int state = 0;

    public XListViewHeader(Context context) {
        super(context);
        container = new LinearLayout(context);
        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.xlistview_header_content);
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        content.addView(hintView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The container starts at height zero, so the header takes no space until a pull sets a
        // visible height.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
        // Checks run from state 2 down, so any value other than 1 or 2 shows the pull hint.
        hintView.setText((state == 2 ? "正在刷新..." : state == 1 ? "松开刷新" : "下拉刷新") + refreshTime);
    }

    /** Shows the given time of the last refresh under the hint. */
    public void setRefreshTime(String time) {
        // The leading newline puts the time on its own line. Re-applying the current state
        // rebuilds the text straight away.
        refreshTime = "\n" + time;
        setState(state);
    }

    public int getState() {
        return state;
    }

    public void setVisiableHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // A negative height, for example from an upward drag, is clamped to 0.
        params.height = Math.max(0, height);
        container.setLayoutParams(params);
    }

    public int getVisiableHeight() {
        return container.getLayoutParams().height;
    }
}
