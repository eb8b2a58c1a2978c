package com.norraren.allpeoplesavemoney.lifepay.view.ioswheel;

import android.content.Context;
import android.util.AttributeSet;

import com.norraren.sousoudaojia.view.testwheel.ArrayWheelAdapter;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel over a list of texts: the picker wheel of view.testwheel, given its texts with
 * setArrayList and shown once initItems has run.
 */
public class LoopView extends WheelViewTest {

    private List<String> items = new ArrayList<>();
    private ArrayWheelAdapter adapter;

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrayList(List<String> items) {
        this.items = items;
    }

    public void initItems() {
        adapter = new ArrayWheelAdapter(getContext(), items);
        setViewAdapter(adapter);
    }

    /** The text size (sp) of the rows; set after initItems. */
    public void setTextSize(int textSize) {
        adapter.setTextSize(textSize);
        invalidate();
    }
}
