/*
 * Binds the annotated fields of LogoWeviewShowActivity to views found in a source view and wires
 * back_ll's click to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listener. The one-argument constructor uses the activity's decor view as the source.
 */
package com.norraren.sousoudaojia.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class LogoWeviewShowActivity_ViewBinding implements Unbinder {
  private LogoWeviewShowActivity target;

  private View backLlView;

  @UiThread
  public LogoWeviewShowActivity_ViewBinding(LogoWeviewShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoWeviewShowActivity_ViewBinding(final LogoWeviewShowActivity target, View source) {
    this.target = target;

    View view;
    target.logoshow_webview_service = Utils.findRequiredViewAsType(source, R.id.logoshow_webview_service, "field 'logoshow_webview_service'", WebView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // back_ll is looked up once and serves both the field and the click listener; the view is kept
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoWeviewShowActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoshow_webview_service = null;
    target.title_tv = null;
    target.backLl = null;

    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
