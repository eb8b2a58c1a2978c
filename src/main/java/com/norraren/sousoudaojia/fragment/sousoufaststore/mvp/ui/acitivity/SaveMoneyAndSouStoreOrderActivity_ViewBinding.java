/*
 * Connects the activity's view fields to views in its layout and routes clicks on the back row to
 * onViewClicked; unbind undoes both. The one-argument constructor binds against the window's decor
 * view, and the two-argument one against any root view it is given. Every lookup is required, so a
 * layout that lacks one of these ids, or holds a view of the wrong type, fails at bind time with a
 * message naming the field.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.CustomViewPager;

public class SaveMoneyAndSouStoreOrderActivity_ViewBinding implements Unbinder {
  private SaveMoneyAndSouStoreOrderActivity target;

  /**
   * Kept so that unbind can remove the click listener installed in the constructor.
   */
  private View clickView;

  @UiThread
  public SaveMoneyAndSouStoreOrderActivity_ViewBinding(SaveMoneyAndSouStoreOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveMoneyAndSouStoreOrderActivity_ViewBinding(final SaveMoneyAndSouStoreOrderActivity target,
      View source) {
    this.target = target;

    target.fragment_new_all_worktype_rv = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_worktype_rv, "field 'fragment_new_all_worktype_rv'", RecyclerView.class);
    target.fragment_new_all_allordertype_rv = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_allordertype_rv, "field 'fragment_new_all_allordertype_rv'", RecyclerView.class);
    target.fragment_new_all_orderviewpager = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_orderviewpager, "field 'fragment_new_all_orderviewpager'", CustomViewPager.class);
    target.fragment_new_all_title_rl = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_title_rl, "field 'fragment_new_all_title_rl'", RelativeLayout.class);
    View view;
    // The back row is fetched as a plain View because it serves both as a field and as a click
    // source. castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.fragment_new_all_title_backll, "field 'fragmentNewAllTitleBackll' and method 'onViewClicked'");
    target.fragmentNewAllTitleBackll = Utils.castView(view, R.id.fragment_new_all_title_backll, "field 'fragmentNewAllTitleBackll'", LinearLayout.class);
    clickView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragment_new_all_title = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_title, "field 'fragment_new_all_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyAndSouStoreOrderActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.fragment_new_all_worktype_rv = null;
    target.fragment_new_all_allordertype_rv = null;
    target.fragment_new_all_orderviewpager = null;
    target.fragment_new_all_title_rl = null;
    target.fragmentNewAllTitleBackll = null;
    target.fragment_new_all_title = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
