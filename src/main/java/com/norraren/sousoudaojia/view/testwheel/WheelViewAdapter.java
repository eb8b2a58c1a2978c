package com.norraren.sousoudaojia.view.testwheel;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a WheelViewTest its rows as text, with the text size (sp) and colour they are drawn in.
 */
public abstract class WheelViewAdapter {
    private final Context context;
    private int textSize = 16;
    private int textColor = Color.BLACK;
    private final List<WheelViewTest> wheels = new ArrayList<>();

    public WheelViewAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemCount();

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Takes a colour resource id. */
    public void setTextColor(int colorResId) {
        this.textColor = ContextCompat.getColor(context, colorResId);
    }

    /** Redraws the wheels showing this adapter after its items changed. */
    public void notifyDataChanged() {
        for (WheelViewTest wheel : wheels) {
            wheel.onDataChanged();
        }
    }

    CharSequence getText(int index) {
        return getItemText(index);
    }

    void attach(WheelViewTest wheel) {
        if (!wheels.contains(wheel)) {
            wheels.add(wheel);
        }
    }

    void detach(WheelViewTest wheel) {
        wheels.remove(wheel);
    }
}
