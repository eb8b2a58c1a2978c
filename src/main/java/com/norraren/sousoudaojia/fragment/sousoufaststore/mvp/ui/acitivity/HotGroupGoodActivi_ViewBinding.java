/*
 * Butter Knife binding that fills HotGroupGoodActivi's three @BindView fields from a view tree and
 * sets them back to null in unbind.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.XListView;

public class HotGroupGoodActivi_ViewBinding implements Unbinder {
  private HotGroupGoodActivi target;

  @UiThread
  public HotGroupGoodActivi_ViewBinding(HotGroupGoodActivi target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotGroupGoodActivi_ViewBinding(HotGroupGoodActivi target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.backLinear = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLinear'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotGroupGoodActivi target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLinear = null;
    target.titleTv = null;
    target.listView = null;
  }
}
