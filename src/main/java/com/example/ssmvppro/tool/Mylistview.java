/*
 * A ListView whose height measurement is unbounded, so it reports the full height of all its rows.
 */
package com.example.ssmvppro.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class Mylistview extends ListView {
    public Mylistview(Context context) {
        this(context, null);
    }

    public Mylistview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mylistview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in the low 30 bits, so MAX_VALUE shifted right by 2 is the
        // largest size AT_MOST accepts.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
