package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** Hides the keyboard of the activity's focused view and of each of the given views. */
    public static void hideSoftInput(Activity activity, List<View> views) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            hideKeyboard(focused);
        }
        for (View view : views) {
            hideKeyboard(view);
        }
    }

    /** Whether the input method is currently serving this view. */
    public static boolean isSoftInputActive(View view) {
        return imm(view).isActive(view);
    }

    public static void hideKeyboardIfActive(View view) {
        if (isSoftInputActive(view)) {
            hideKeyboard(view);
        }
    }

    public static void showKeyboard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** "open" shows the keyboard on the view; anything else hides it. */
    public static void setSoftInput(View view, String state) {
        if ("open".equals(state)) {
            showKeyboard(view);
        } else {
            hideKeyboard(view);
        }
    }
}
