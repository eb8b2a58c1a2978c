/*
 * Wires the activity's @BindView fields and click handlers to its views, using ButterKnife's
 * helpers. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it on the target. The three clickable layouts also get listeners that forward to
 * onViewClicked, and those views are kept so unbind can detach the listeners. A missing id or a
 * wrong view type fails during construction, with the description string naming the field. unbind
 * undoes all of this and can run only once.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.R;

public class ApsmGiftCardApplicationActivity_ViewBinding implements Unbinder {
  private ApsmGiftCardApplicationActivity target;

  /**
   * These three view fields exist only so unbind can remove their click listeners.
   */
  private View apsTitleBackView;

  private View apsmNewApplyForView;

  private View apsmSubmittedView;

  @UiThread
  public ApsmGiftCardApplicationActivity_ViewBinding(ApsmGiftCardApplicationActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmGiftCardApplicationActivity_ViewBinding(final ApsmGiftCardApplicationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // LinearLayout. Either way the description string names the field and method.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    apsTitleBackView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmGiftCardApplicationCustomViewPager = Utils.findRequiredViewAsType(source, R.id.apsmGiftCardApplicationCustomViewPager, "field 'apsmGiftCardApplicationCustomViewPager'", CustomViewPager.class);
    target.apsmNewApplyForImageView = Utils.findRequiredViewAsType(source, R.id.apsmNewApplyForImageView, "field 'apsmNewApplyForImageView'", ImageView.class);
    target.apsmNewApplyForTv = Utils.findRequiredViewAsType(source, R.id.apsmNewApplyForTv, "field 'apsmNewApplyForTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsmNewApplyForLl, "field 'apsmNewApplyForLl' and method 'onViewClicked'");
    target.apsmNewApplyForLl = Utils.castView(view, R.id.apsmNewApplyForLl, "field 'apsmNewApplyForLl'", LinearLayout.class);
    apsmNewApplyForView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmSubmittedImageView = Utils.findRequiredViewAsType(source, R.id.apsmSubmittedImageView, "field 'apsmSubmittedImageView'", ImageView.class);
    target.apsmSubmittedTv = Utils.findRequiredViewAsType(source, R.id.apsmSubmittedTv, "field 'apsmSubmittedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsmSubmittedLl, "field 'apsmSubmittedLl' and method 'onViewClicked'");
    target.apsmSubmittedLl = Utils.castView(view, R.id.apsmSubmittedLl, "field 'apsmSubmittedLl'", LinearLayout.class);
    apsmSubmittedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmGiftCardApplicationBottomLl = Utils.findRequiredViewAsType(source, R.id.apsmGiftCardApplicationBottomLl, "field 'apsmGiftCardApplicationBottomLl'", LinearLayout.class);
    // This field is typed as a plain View, so it needs no cast.
    target.apsmGiftCardApplicationBottomView = Utils.findRequiredView(source, R.id.apsmGiftCardApplicationBottomView, "field 'apsmGiftCardApplicationBottomView'");
    target.apsmGiftCardApplicationBgRl = Utils.findRequiredViewAsType(source, R.id.apsmGiftCardApplicationBgRl, "field 'apsmGiftCardApplicationBgRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmGiftCardApplicationActivity target = this.target;
    // A second unbind hits this guard because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmGiftCardApplicationCustomViewPager = null;
    target.apsmNewApplyForImageView = null;
    target.apsmNewApplyForTv = null;
    target.apsmNewApplyForLl = null;
    target.apsmSubmittedImageView = null;
    target.apsmSubmittedTv = null;
    target.apsmSubmittedLl = null;
    target.apsmGiftCardApplicationBottomLl = null;
    target.apsmGiftCardApplicationBottomView = null;
    target.apsmGiftCardApplicationBgRl = null;

    // The anonymous listeners capture the final target. Clearing them stops the views from holding
    // the activity after unbind.
    apsTitleBackView.setOnClickListener(null);
    apsTitleBackView = null;
    apsmNewApplyForView.setOnClickListener(null);
    apsmNewApplyForView = null;
    apsmSubmittedView.setOnClickListener(null);
    apsmSubmittedView = null;
  }
}
