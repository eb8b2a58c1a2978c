/*
 * Looks up each view RunAdActivity needs under a given root, stores it in the activity's fields,
 * and gives the clickable ones a listener that forwards to the activity's onViewClicked. Clickable
 * views are also kept in this object's own fields so unbind can detach their listeners later. The
 * constructor must run after the activity's layout is set, because lookup fails on missing ids.
 * unbind may be called only once, and after it the activity's view fields are null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * Binds RunAdActivity's views by id and routes its nine clickable views to onViewClicked.
 */
public class RunAdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * undone.
   */
  private RunAdActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below do the
   * same for their views.
   */
  private View backLlView;

  private View runAdBannerLlView;

  private View runAdBannerBottomLlView;

  private View runAdBannerCloseImageViewView;

  private View runAdBannerBgLlView;

  private View runAdBannerBgBottomLlView;

  private View runAdBannerBgCloseImageViewView;

  private View runAdBannerLinkCloseImageViewView;

  private View runAdBannerSaveTvView;

  @UiThread
  public RunAdActivity_ViewBinding(RunAdActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunAdActivity_ViewBinding(final RunAdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent
    // from source, so a layout without back_ll fails here rather than later with a
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    // castView checks the type and throws, with a message built the same way, if the found view is
    // not a LinearLayout.
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a double tap reaches onViewClicked once. Every listener in this constructor
    // forwards the tapped view, so onViewClicked must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and keeps no reference here, since there is no listener to remove.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.runAdBannerLl, "field 'runAdBannerLl' and method 'onViewClicked'");
    target.runAdBannerLl = Utils.castView(view, R.id.runAdBannerLl, "field 'runAdBannerLl'", LinearLayout.class);
    runAdBannerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.runAdBannerBottomLl, "field 'runAdBannerBottomLl' and method 'onViewClicked'");
    target.runAdBannerBottomLl = Utils.castView(view, R.id.runAdBannerBottomLl, "field 'runAdBannerBottomLl'", LinearLayout.class);
    runAdBannerBottomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runAdBannerImageView = Utils.findRequiredViewAsType(source, R.id.runAdBannerImageView, "field 'runAdBannerImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.runAdBannerCloseImageView, "field 'runAdBannerCloseImageView' and method 'onViewClicked'");
    target.runAdBannerCloseImageView = Utils.castView(view, R.id.runAdBannerCloseImageView, "field 'runAdBannerCloseImageView'", ImageView.class);
    runAdBannerCloseImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runAdBannerRl = Utils.findRequiredViewAsType(source, R.id.runAdBannerRl, "field 'runAdBannerRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.runAdBannerBgLl, "field 'runAdBannerBgLl' and method 'onViewClicked'");
    target.runAdBannerBgLl = Utils.castView(view, R.id.runAdBannerBgLl, "field 'runAdBannerBgLl'", LinearLayout.class);
    runAdBannerBgLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.runAdBannerBgBottomLl, "field 'runAdBannerBgBottomLl' and method 'onViewClicked'");
    target.runAdBannerBgBottomLl = Utils.castView(view, R.id.runAdBannerBgBottomLl, "field 'runAdBannerBgBottomLl'", LinearLayout.class);
    runAdBannerBgBottomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runAdBannerBgImageView = Utils.findRequiredViewAsType(source, R.id.runAdBannerBgImageView, "field 'runAdBannerBgImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.runAdBannerBgCloseImageView, "field 'runAdBannerBgCloseImageView' and method 'onViewClicked'");
    target.runAdBannerBgCloseImageView = Utils.castView(view, R.id.runAdBannerBgCloseImageView, "field 'runAdBannerBgCloseImageView'", ImageView.class);
    runAdBannerBgCloseImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runAdBannerBgRl = Utils.findRequiredViewAsType(source, R.id.runAdBannerBgRl, "field 'runAdBannerBgRl'", RelativeLayout.class);
    target.runAdBannerLinkEd = Utils.findRequiredViewAsType(source, R.id.runAdBannerLinkEd, "field 'runAdBannerLinkEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.runAdBannerLinkCloseImageView, "field 'runAdBannerLinkCloseImageView' and method 'onViewClicked'");
    target.runAdBannerLinkCloseImageView = Utils.castView(view, R.id.runAdBannerLinkCloseImageView, "field 'runAdBannerLinkCloseImageView'", ImageView.class);
    runAdBannerLinkCloseImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.runAdBannerSaveTv, "field 'runAdBannerSaveTv' and method 'onViewClicked'");
    target.runAdBannerSaveTv = Utils.castView(view, R.id.runAdBannerSaveTv, "field 'runAdBannerSaveTv'", TextView.class);
    runAdBannerSaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These last two containers are required too; a missing id aborts the constructor, which
    // leaves the fields set so far on the activity but never produces a binding object.
    target.runAdMainView = Utils.findRequiredViewAsType(source, R.id.runAdMainView, "field 'runAdMainView'", RelativeLayout.class);
    target.runAllAdBannerBgRl = Utils.findRequiredViewAsType(source, R.id.runAllAdBannerBgRl, "field 'runAllAdBannerBgRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the steps below can still reach the
    // activity.
    RunAdActivity target = this.target;
    // A second call finds null and throws, so unbind must be called exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; using any of them after
    // unbind gives a NullPointerException.
    target.backLl = null;
    target.titleTv = null;
    target.runAdBannerLl = null;
    target.runAdBannerBottomLl = null;
    target.runAdBannerImageView = null;
    target.runAdBannerCloseImageView = null;
    target.runAdBannerRl = null;
    target.runAdBannerBgLl = null;
    target.runAdBannerBgBottomLl = null;
    target.runAdBannerBgImageView = null;
    target.runAdBannerBgCloseImageView = null;
    target.runAdBannerBgRl = null;
    target.runAdBannerLinkEd = null;
    target.runAdBannerLinkCloseImageView = null;
    target.runAdBannerSaveTv = null;
    target.runAdMainView = null;
    target.runAllAdBannerBgRl = null;

    // Each kept view loses its listener, which holds the activity, and then the reference here is
    // cleared.
    backLlView.setOnClickListener(null);
    backLlView = null;
    runAdBannerLlView.setOnClickListener(null);
    runAdBannerLlView = null;
    runAdBannerBottomLlView.setOnClickListener(null);
    runAdBannerBottomLlView = null;
    runAdBannerCloseImageViewView.setOnClickListener(null);
    runAdBannerCloseImageViewView = null;
    runAdBannerBgLlView.setOnClickListener(null);
    runAdBannerBgLlView = null;
    runAdBannerBgBottomLlView.setOnClickListener(null);
    runAdBannerBgBottomLlView = null;
    runAdBannerBgCloseImageViewView.setOnClickListener(null);
    runAdBannerBgCloseImageViewView = null;
    runAdBannerLinkCloseImageViewView.setOnClickListener(null);
    runAdBannerLinkCloseImageViewView = null;
    runAdBannerSaveTvView.setOnClickListener(null);
    runAdBannerSaveTvView = null;
  }
}
