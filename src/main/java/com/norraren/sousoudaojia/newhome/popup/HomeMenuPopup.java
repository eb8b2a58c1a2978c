/*
 * Wraps one PopupWindow built from popup_home_menu. It can be shown either pinned to the top end
 * of a parent view or dropped below an anchor, and both getters hand out that same window.
 */
package com.norraren.sousoudaojia.newhome.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norraren.sousoudaojia.R;

/**
 * The menu that drops from a home title bar's plus icon. restore() (alias dismissPopup) closes it.
 */
public class HomeMenuPopup {
    private final PopupWindow popupWindow;

    public HomeMenuPopup(Activity activity) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_home_menu, null);
        // The last argument makes the window focusable, and with outside touches allowed, a tap
        // outside the menu closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * The anchor is ignored here; pass it to showPopup to drop the menu below it.
     */
    public HomeMenuPopup(Activity activity, View anchor) {
        this(activity);
    }

    public void showAt(View parent) {
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.END, 0, 0);
    }

    public void showPopup(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public PopupWindow getPopup() {
        return popupWindow;
    }

    /**
     * Checking isShowing lets restore be called any number of times, even when the menu is already
     * closed.
     */
    public void restore() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissPopup() {
        restore();
    }
}
