/*
 * Binds the views of RedPacketActivity to its @BindView fields and clears them again on unbind, in
 * the form ButterKnife's Unbinder uses. The one-argument constructor searches the activity's
 * window decor view, and the two-argument one looks up each of the five ids under the given root
 * and casts it to the field's type. unbind nulls the same five fields.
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

public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found under source; the quoted field name is
    // used in that error.
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.RedPacketXListView = Utils.findRequiredViewAsType(source, R.id.RedPacketXListView, "field 'RedPacketXListView'", XListView.class);
    target.RedPacketNoDataLl = Utils.findRequiredViewAsType(source, R.id.RedPacketNoDataLl, "field 'RedPacketNoDataLl'", LinearLayout.class);
    target.RedPacketLl = Utils.findRequiredViewAsType(source, R.id.RedPacketLl, "field 'RedPacketLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.RedPacketXListView = null;
    target.RedPacketNoDataLl = null;
    target.RedPacketLl = null;
  }
}
