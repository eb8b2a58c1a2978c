/*
 * Binds the activity's annotated view fields to views found under a root view and sends clicks on
 * four of them to onViewClicked. The single-argument constructor uses the window's decor view as
 * the root. Each required lookup throws if its view is missing or has the wrong type. unbind nulls
 * the fields, clears the click listeners and may be called only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class ContactTheInstructorActivity_ViewBinding implements Unbinder {
  private ContactTheInstructorActivity target;

  /**
   * Click views are held here so unbind can remove their listeners after the target's fields have
   * been nulled.
   */
  private View apsTitleBackLlView;

  private View apsRightTitleTvView;

  private View topLeftLlView;

  private View topRightLlView;

  @UiThread
  public ContactTheInstructorActivity_ViewBinding(ContactTheInstructorActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactTheInstructorActivity_ViewBinding(final ContactTheInstructorActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the view is absent.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    apsTitleBackLlView = view;
    // DebouncingOnClickListener drops rapid repeated clicks; the handler forwards the view, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsRightTitleTv, "field 'apsRightTitleTv' and method 'onViewClicked'");
    target.apsRightTitleTv = Utils.castView(view, R.id.apsRightTitleTv, "field 'apsRightTitleTv'", TextView.class);
    apsRightTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contactTheInstructorTopTv = Utils.findRequiredViewAsType(source, R.id.contactTheInstructorTopTv, "field 'contactTheInstructorTopTv'", TextView.class);
    target.contactTheInstructorTopRightTv = Utils.findRequiredViewAsType(source, R.id.contactTheInstructorTopRightTv, "field 'contactTheInstructorTopRightTv'", TextView.class);
    // Fields typed as plain View need no cast, so findRequiredView alone is enough.
    target.contactTheInstructorTopView = Utils.findRequiredView(source, R.id.contactTheInstructorTopView, "field 'contactTheInstructorTopView'");
    target.contactTheInstructorTopLl = Utils.findRequiredViewAsType(source, R.id.contactTheInstructorTopLl, "field 'contactTheInstructorTopLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.contactTheInstructorTopLeftLl, "field 'contactTheInstructorTopLeftLl' and method 'onViewClicked'");
    target.contactTheInstructorTopLeftLl = Utils.castView(view, R.id.contactTheInstructorTopLeftLl, "field 'contactTheInstructorTopLeftLl'", LinearLayout.class);
    topLeftLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contactTheInstructorTopRightView = Utils.findRequiredView(source, R.id.contactTheInstructorTopRightView, "field 'contactTheInstructorTopRightView'");
    view = Utils.findRequiredView(source, R.id.contactTheInstructorTopRightLl, "field 'contactTheInstructorTopRightLl' and method 'onViewClicked'");
    target.contactTheInstructorTopRightLl = Utils.castView(view, R.id.contactTheInstructorTopRightLl, "field 'contactTheInstructorTopRightLl'", LinearLayout.class);
    topRightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contactTheInstructorViewPager = Utils.findRequiredViewAsType(source, R.id.contactTheInstructorViewPager, "field 'contactTheInstructorViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTheInstructorActivity target = this.target;
    // A second unbind throws. Nulling target first makes this guard trip on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsRightTitleTv = null;
    target.contactTheInstructorTopTv = null;
    target.contactTheInstructorTopRightTv = null;
    target.contactTheInstructorTopView = null;
    target.contactTheInstructorTopLl = null;
    target.contactTheInstructorTopLeftLl = null;
    target.contactTheInstructorTopRightView = null;
    target.contactTheInstructorTopRightLl = null;
    target.contactTheInstructorViewPager = null;

    // Clearing the listeners drops the anonymous handlers, which hold the activity through the
    // captured target.
    apsTitleBackLlView.setOnClickListener(null);
    apsTitleBackLlView = null;
    apsRightTitleTvView.setOnClickListener(null);
    apsRightTitleTvView = null;
    topLeftLlView.setOnClickListener(null);
    topLeftLlView = null;
    topRightLlView.setOnClickListener(null);
    topRightLlView = null;
  }
}
