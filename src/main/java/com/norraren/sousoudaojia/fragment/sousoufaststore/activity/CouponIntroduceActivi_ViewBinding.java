/*
 * Fills CouponIntroduceActivi's two bound fields by finding their views under a source view, which
 * the one-argument constructor takes from the activity window's decor view, and nulls them again
 * in unbind.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class CouponIntroduceActivi_ViewBinding implements Unbinder {
  private CouponIntroduceActivi target;

  @UiThread
  public CouponIntroduceActivi_ViewBinding(CouponIntroduceActivi target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponIntroduceActivi_ViewBinding(CouponIntroduceActivi target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, and the error message
    // names the field.
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'centerTitle'", TextView.class);
    target.backLinear = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponIntroduceActivi target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTitle = null;
    target.backLinear = null;
  }
}
