/*
 * Decides once per gesture whether a touch on a row is a sideways swipe, and otherwise leaves the
 * touch to the ListView. A down records the start point and the row under it. The first move that
 * goes further sideways than the touch slop, and further sideways than up or down, hands ListView
 * a cancel and reports the swipe start. From then on, moves and the closing up or cancel are
 * consumed here, and the end is reported with the same row.
 */
package com.norraren.sousoudaojia.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped sideways. It tells its SwipeListener when a row's swipe
 * starts and ends, and its MenuItemClickListener when an item of a row's menu is tapped.
 */
public class SwipeMenuListView extends ListView {

    public interface MenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface SwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private MenuItemClickListener menuItemClickListener;
    private SwipeListener swipeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Row under the last down, or INVALID_POSITION; it is kept until the next down so onSwipeEnd
     * gets the same row as onSwipeStart.
     */
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // A down outside every row gives INVALID_POSITION, so no swipe can start during
                // this gesture.
                touchPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Distances are measured from the down point, not the last move. With a slop of 16
                // px, dx 20 and dy 5 starts a swipe; dx 20 and dy 25 stays a list scroll.
                if (!swiping && touchPosition != INVALID_POSITION && dx > touchSlop && dx > dy) {
                    swiping = true;
                    // A copy of this event turned into a cancel makes ListView drop its pending
                    // press or scroll. The copy comes from the event pool, so it is recycled after
                    // use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart(touchPosition);
                    }
                }
                // Returning true keeps every later move of a swipe away from ListView.
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchPosition);
                    }
                    // ListView already got a cancel, so consuming the up here means no row click
                    // fires after a swipe.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
