/*
 * Pairs an Android View with a checked flag that starts false; holding the View keeps it, and its
 * Context, reachable for as long as this object is.
 */
package com.norraren.allpeoplesavemoney.findcoupon.model;

import android.view.View;

public class ViewState {
    private View view;
    private boolean checked = false;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
