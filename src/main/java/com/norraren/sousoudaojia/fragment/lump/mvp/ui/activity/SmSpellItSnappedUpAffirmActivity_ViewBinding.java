/*
 * Binds the views of an activity's layout to that activity's fields and routes clicks on ten of
 * them to the activity's single onViewClicked handler. Construction looks up each view by resource
 * id under a root view, checks its type, stores it in the activity's field and, for clickable
 * views, keeps a private reference and attaches a debouncing click listener. unbind reverses this
 * by clearing the activity's fields and detaching every listener, and it may run only once per
 * binding. The activity is expected to create the binding after its content view is set and to
 * call unbind when it is torn down.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * Implements the library's Unbinder contract, so the owner can hold this object through that
 * interface and release all bindings with one unbind call without knowing the concrete view
 * fields.
 */
public class SmSpellItSnappedUpAffirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; non-null from construction until unbind, which sets
   * it to null and so marks the binding as cleared.
   */
  private SmSpellItSnappedUpAffirmActivity target;

  /**
   * Each of the ten private View fields below holds a view that received a click listener, kept
   * only so unbind can remove that listener later, because the activity's own field for it is
   * cleared first and one of these views has no activity field at all.
   */
  private View backView;

  private View cutTakeView;

  private View addPostAddressView;

  private View haveAddressView;

  private View cutPostView;

  private View subtractGoodsNumberView;

  private View addGoodsNumberView;

  private View payView;

  private View notSinceTheMentionHaveAddressView;

  private View notSinceTheMentionAddPostAddressView;

  /**
   * Convenience form that binds against the whole window: the decor view is the root of the
   * activity's hierarchy, so every id set by setContentView can be found under it, but only after
   * that call has happened.
   */
  @UiThread
  public SmSpellItSnappedUpAffirmActivity_ViewBinding(SmSpellItSnappedUpAffirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the binding under an explicit root; target is final because each anonymous listener
   * captures it and calls back into it on every click.
   */
  @UiThread
  public SmSpellItSnappedUpAffirmActivity_ViewBinding(final SmSpellItSnappedUpAffirmActivity target,
      View source) {
    // Stored before any lookup, so the binding refers to its activity even if a later lookup
    // throws part way through.
    this.target = target;

    // Reused scratch variable: each clickable view is fetched here, cast into the activity's
    // field, saved to its private field and given a listener before the next lookup overwrites it.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the quoted
    // description names both the field and the method, so the message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmBackImageView, "field 'appSpellItSnappedUpAffirmBackImageView' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout whose element type
    // differs from the field type fails here at bind time rather than at first use.
    target.appSpellItSnappedUpAffirmBackImageView = Utils.castView(view, R.id.appSpellItSnappedUpAffirmBackImageView, "field 'appSpellItSnappedUpAffirmBackImageView'", ImageView.class);
    // Kept separately because unbind nulls the activity's field before it detaches listeners and
    // still needs this reference to do so.
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which stops a quick double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same method with the clicked view, so the activity
        // must tell the ten sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views that are only read or shown get the one-step findRequiredViewAsType, which does the
    // lookup and the type check together and keeps no private reference, because no listener is
    // attached to them.
    target.appSpellItSnappedUpAffirmTopTitleRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTitleRl, "field 'appSpellItSnappedUpAffirmTopTitleRl'", RelativeLayout.class);
    target.appSpellItSnappedUpAffirmTopPostBgImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostBgImageView, "field 'appSpellItSnappedUpAffirmTopPostBgImageView'", ImageView.class);
    // Same four-step pattern as the first clickable view: required lookup, checked cast into the
    // activity field, private reference, then the debouncing listener that forwards to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopCutTakeLl, "field 'appSpellItSnappedUpAffirmTopCutTakeLl' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmTopCutTakeLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopCutTakeLl, "field 'appSpellItSnappedUpAffirmTopCutTakeLl'", LinearLayout.class);
    cutTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appSpellItSnappedUpAffirmTopPostTopLl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostTopLl, "field 'appSpellItSnappedUpAffirmTopPostTopLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostAddressLl' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmTopAddPostAddressLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostAddressLl'", LinearLayout.class);
    addPostAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fields in this run and the run ending in Not are bound separately, so the layout must
    // contain every one of these ids even if some are hidden at run time, or binding fails.
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView'", ImageView.class);
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv'", TextView.class);
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv'", TextView.class);
    target.appSpellItSnappedUpAffirmTopPostAddressTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostAddressTv, "field 'appSpellItSnappedUpAffirmTopPostAddressTv'", TextView.class);
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView'", ImageView.class);
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot'", ImageView.class);
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot'", TextView.class);
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot'", TextView.class);
    target.appSpellItSnappedUpAffirmTopPostAddressTvNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostAddressTvNot, "field 'appSpellItSnappedUpAffirmTopPostAddressTvNot'", TextView.class);
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot'", ImageView.class);
    // The cast type here is RelativeLayout while similar rows use LinearLayout; the field type and
    // the layout element must match, or castView throws.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressLl' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressLl'", RelativeLayout.class);
    haveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appSpellItSnappedUpAffirmTopPostConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostConstraintLayout, "field 'appSpellItSnappedUpAffirmTopPostConstraintLayout'", ConstraintLayout.class);
    target.appSpellItSnappedUpAffirmTopTakeBgImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeBgImageView, "field 'appSpellItSnappedUpAffirmTopTakeBgImageView'", ImageView.class);
    // Clickable row handled like the ones above; its clicks also arrive in onViewClicked and are
    // told apart by id.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopCutPostLl, "field 'appSpellItSnappedUpAffirmTopCutPostLl' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmTopCutPostLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopCutPostLl, "field 'appSpellItSnappedUpAffirmTopCutPostLl'", LinearLayout.class);
    cutPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appSpellItSnappedUpAffirmTopTakeHintImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeHintImageView, "field 'appSpellItSnappedUpAffirmTopTakeHintImageView'", ImageView.class);
    target.appSpellItSnappedUpAffirmTopTakeConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeConstraintLayout, "field 'appSpellItSnappedUpAffirmTopTakeConstraintLayout'", ConstraintLayout.class);
    target.appSpellItSnappedUpAffirmTopRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopRl, "field 'appSpellItSnappedUpAffirmTopRl'", RelativeLayout.class);
    target.appSpellItSnappedUpAffirmGoodsImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmGoodsImageView, "field 'appSpellItSnappedUpAffirmGoodsImageView'", ImageView.class);
    target.appSpellItSnappedUpAffirmGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmGoodsNameTv, "field 'appSpellItSnappedUpAffirmGoodsNameTv'", TextView.class);
    target.appSpellItSnappedUpAffirmTopGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopGoodsPriceTv, "field 'appSpellItSnappedUpAffirmTopGoodsPriceTv'", TextView.class);
    target.appSpellItSnappedUpAffirmGoodsNumberTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmGoodsNumberTv, "field 'appSpellItSnappedUpAffirmGoodsNumberTv'", TextView.class);
    // The decrease and increase controls for the goods count are two separate clickable views, so
    // both clicks go through the shared handler, which must distinguish them by id.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmSubtractGoodsNumberImageView' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView = Utils.castView(view, R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmSubtractGoodsNumberImageView'", ImageView.class);
    subtractGoodsNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so this view only displays a value and its clicks are not routed
    // to onViewClicked.
    target.appSpellItSnappedUpAffirmEditGoodsNumberTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmEditGoodsNumberTv, "field 'appSpellItSnappedUpAffirmEditGoodsNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmAddGoodsNumberImageView' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmAddGoodsNumberImageView = Utils.castView(view, R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmAddGoodsNumberImageView'", ImageView.class);
    addGoodsNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appSpellItSnappedUpAffirmBottomGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmBottomGoodsPriceTv, "field 'appSpellItSnappedUpAffirmBottomGoodsPriceTv'", TextView.class);
    target.appSpellItSnappedUpAffirmFreightTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFreightTv, "field 'appSpellItSnappedUpAffirmFreightTv'", TextView.class);
    target.appSpellItSnappedUpAffirmAggregateTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmAggregateTv, "field 'appSpellItSnappedUpAffirmAggregateTv'", TextView.class);
    target.appSpellItSnappedUpAffirmFanImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanImageView, "field 'appSpellItSnappedUpAffirmFanImageView'", ImageView.class);
    target.appSpellItSnappedUpAffirmFanHintTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanHintTv, "field 'appSpellItSnappedUpAffirmFanHintTv'", TextView.class);
    target.appSpellItSnappedUpAffirmFanPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanPriceTv, "field 'appSpellItSnappedUpAffirmFanPriceTv'", TextView.class);
    target.appSpellItSnappedUpAffirmFanRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanRl, "field 'appSpellItSnappedUpAffirmFanRl'", RelativeLayout.class);
    target.appSpellItSnappedUpAffirmBottomHintPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmBottomHintPriceTv, "field 'appSpellItSnappedUpAffirmBottomHintPriceTv'", TextView.class);
    target.appSpellItSnappedUpAffirmBottomPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmBottomPriceTv, "field 'appSpellItSnappedUpAffirmBottomPriceTv'", TextView.class);
    // The pay control is debounced like the other clickable views, so a rapid second tap before
    // the first is handled does not invoke the handler a second time.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmBottomPayTv, "field 'appSpellItSnappedUpAffirmBottomPayTv' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmBottomPayTv = Utils.castView(view, R.id.appSpellItSnappedUpAffirmBottomPayTv, "field 'appSpellItSnappedUpAffirmBottomPayTv'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appSpellItSnappedUpAffirmBottomRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmBottomRl, "field 'appSpellItSnappedUpAffirmBottomRl'", RelativeLayout.class);
    // Another clickable row, cast to RelativeLayout, whose reference is kept for listener removal
    // in unbind.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl' and method 'onViewClicked'");
    target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl'", RelativeLayout.class);
    notSinceTheMentionHaveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl'", RelativeLayout.class);
    target.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout, "field 'appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout'", ConstraintLayout.class);
    // Unlike the other clickable views, this one is not stored in any activity field: the
    // description names only the method, so the view is reached only through the private field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopNotSinceTheMentionAddPostAddressLl, "method 'onViewClicked'");
    notSinceTheMentionAddPostAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, because only this
   * version clears the fields and removes the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because this.target is nulled next, while the local is still needed
    // for clearing the activity's fields below.
    SmSpellItSnappedUpAffirmActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released exactly
    // once; callers must not call unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so even if a later step throws, the binding already counts as
    // released and a retry fails at the check above.
    this.target = null;

    // Nulling each bound field lets the activity drop its references to the view hierarchy; code
    // in the activity that reads these fields after unbind will see null.
    target.appSpellItSnappedUpAffirmBackImageView = null;
    target.appSpellItSnappedUpAffirmTopTitleRl = null;
    target.appSpellItSnappedUpAffirmTopPostBgImageView = null;
    target.appSpellItSnappedUpAffirmTopCutTakeLl = null;
    target.appSpellItSnappedUpAffirmTopPostTopLl = null;
    target.appSpellItSnappedUpAffirmTopAddPostAddressLl = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv = null;
    target.appSpellItSnappedUpAffirmTopPostAddressTv = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot = null;
    target.appSpellItSnappedUpAffirmTopPostAddressTvNot = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot = null;
    target.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl = null;
    target.appSpellItSnappedUpAffirmTopPostConstraintLayout = null;
    target.appSpellItSnappedUpAffirmTopTakeBgImageView = null;
    target.appSpellItSnappedUpAffirmTopCutPostLl = null;
    target.appSpellItSnappedUpAffirmTopTakeHintImageView = null;
    target.appSpellItSnappedUpAffirmTopTakeConstraintLayout = null;
    target.appSpellItSnappedUpAffirmTopRl = null;
    target.appSpellItSnappedUpAffirmGoodsImageView = null;
    target.appSpellItSnappedUpAffirmGoodsNameTv = null;
    target.appSpellItSnappedUpAffirmTopGoodsPriceTv = null;
    target.appSpellItSnappedUpAffirmGoodsNumberTv = null;
    target.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView = null;
    target.appSpellItSnappedUpAffirmEditGoodsNumberTv = null;
    target.appSpellItSnappedUpAffirmAddGoodsNumberImageView = null;
    target.appSpellItSnappedUpAffirmBottomGoodsPriceTv = null;
    target.appSpellItSnappedUpAffirmFreightTv = null;
    target.appSpellItSnappedUpAffirmAggregateTv = null;
    target.appSpellItSnappedUpAffirmFanImageView = null;
    target.appSpellItSnappedUpAffirmFanHintTv = null;
    target.appSpellItSnappedUpAffirmFanPriceTv = null;
    target.appSpellItSnappedUpAffirmFanRl = null;
    target.appSpellItSnappedUpAffirmBottomHintPriceTv = null;
    target.appSpellItSnappedUpAffirmBottomPriceTv = null;
    target.appSpellItSnappedUpAffirmBottomPayTv = null;
    target.appSpellItSnappedUpAffirmBottomRl = null;
    target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl = null;
    target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl = null;
    target.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout = null;

    // Each listener captures the activity, so detaching it stops a late click from calling
    // onViewClicked on an unbound activity and lets the view release its reference to the
    // activity; the private field is nulled after its listener is removed.
    backView.setOnClickListener(null);
    backView = null;
    cutTakeView.setOnClickListener(null);
    cutTakeView = null;
    addPostAddressView.setOnClickListener(null);
    addPostAddressView = null;
    haveAddressView.setOnClickListener(null);
    haveAddressView = null;
    cutPostView.setOnClickListener(null);
    cutPostView = null;
    subtractGoodsNumberView.setOnClickListener(null);
    subtractGoodsNumberView = null;
    addGoodsNumberView.setOnClickListener(null);
    addGoodsNumberView = null;
    payView.setOnClickListener(null);
    payView = null;
    notSinceTheMentionHaveAddressView.setOnClickListener(null);
    notSinceTheMentionHaveAddressView = null;
    notSinceTheMentionAddPostAddressView.setOnClickListener(null);
    notSinceTheMentionAddPostAddressView = null;
  }
}
