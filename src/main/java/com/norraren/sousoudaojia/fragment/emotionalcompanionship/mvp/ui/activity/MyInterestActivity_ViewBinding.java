/*
 * Connects MyInterestActivity's back layout, list, dim background and empty-list hint to its
 * fields by id. Only the back layout gets a click listener, which is debounced and calls
 * onViewClicked to finish the activity. unbind clears the four fields and removes that listener,
 * and it throws if it is called a second time.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.XListView;

public class MyInterestActivity_ViewBinding implements Unbinder {
  private MyInterestActivity target;

  /**
   * Kept only so that unbind can remove the back layout's listener.
   */
  private View viewMyInterestBackLl;

  @UiThread
  public MyInterestActivity_ViewBinding(MyInterestActivity target) {
    // The decor view is the search root for every id in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInterestActivity_ViewBinding(final MyInterestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.myInterestBackLl, "field 'myInterestBackLl' and method 'onViewClicked'");
    target.myInterestBackLl = Utils.castView(view, R.id.myInterestBackLl, "field 'myInterestBackLl'", LinearLayout.class);
    viewMyInterestBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each required lookup throws if the id is missing or the view is not of the given type.
    target.myInterestXListView = Utils.findRequiredViewAsType(source, R.id.myInterestXListView, "field 'myInterestXListView'", XListView.class);
    target.myInterestBg = Utils.findRequiredViewAsType(source, R.id.myInterestBg, "field 'myInterestBg'", RelativeLayout.class);
    target.myInterestHintTv = Utils.findRequiredViewAsType(source, R.id.myInterestHintTv, "field 'myInterestHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInterestActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myInterestBackLl = null;
    target.myInterestXListView = null;
    target.myInterestBg = null;
    target.myInterestHintTv = null;

    viewMyInterestBackLl.setOnClickListener(null);
    viewMyInterestBackLl = null;
  }
}
