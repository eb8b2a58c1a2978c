/*
 * Looks up the three views LookBigPhotoActivity needs by id, stores them in its fields, and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window decor
 * view. Each lookup throws an exception naming the field if the view is missing or has the wrong
 * type. A second unbind throws because target was set to null on the first call, which is how a
 * repeated call is detected.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.CustomViewPager;

public class LookBigPhotoActivity_ViewBinding implements Unbinder {
  private LookBigPhotoActivity target;

  @UiThread
  public LookBigPhotoActivity_ViewBinding(LookBigPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookBigPhotoActivity_ViewBinding(LookBigPhotoActivity target, View source) {
    this.target = target;

    target.backLinear = Utils.findRequiredViewAsType(source, R.id.backLinear, "field 'backLinear'", LinearLayout.class);
    target.currentPositionTv = Utils.findRequiredViewAsType(source, R.id.currentPositionTv, "field 'currentPositionTv'", TextView.class);
    target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.mCustomViewPager, "field 'mCustomViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBigPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLinear = null;
    target.currentPositionTv = null;
    target.mCustomViewPager = null;
  }
}
