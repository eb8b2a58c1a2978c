/*
 * Connects fourteen fields of ApsmPaymentAccountActivity to views under a root view. Click
 * listeners on five of them forward to its onViewClicked, which must tell them apart by view id.
 * The constructor assigns the fields straight into the activity, so those fields cannot be
 * private. unbind nulls every field and detaches every listener, and may run only once.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class ApsmPaymentAccountActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity stays set from construction until unbind, which resets it to null to mark
   * the bindings as cleared.
   */
  private ApsmPaymentAccountActivity target;

  /**
   * One saved view per clickable id: back area, right title, agreement text, agreement row and
   * next button. unbind uses them to remove listeners without reading the activity's fields.
   */
  private View viewApsTitleBackLl;

  private View viewApsRightTitleTv;

  private View viewApsmLookAgreementTv;

  private View viewApsmLookLookSeeAgreementLl;

  private View viewApsmPaymentAccountNextTv;

  @UiThread
  public ApsmPaymentAccountActivity_ViewBinding(ApsmPaymentAccountActivity target) {
    // Uses the window's decor view as the search root. Building this before the content view is
    // set makes every required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmPaymentAccountActivity_ViewBinding(final ApsmPaymentAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // The message string names the field and the click method, so a layout without this id fails
    // with a readable exception.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    viewApsTitleBackLl = view;
    // Every listener calls the same onViewClicked with the clicked view, so adding a clickable id
    // here also needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title text is bound for display only, so it gets no listener.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    // The right title both holds a field and takes clicks, so the untyped view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.apsRightTitleTv, "field 'apsRightTitleTv' and method 'onViewClicked'");
    target.apsRightTitleTv = Utils.castView(view, R.id.apsRightTitleTv, "field 'apsRightTitleTv'", TextView.class);
    viewApsRightTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views have no click handling. A wrong view type under any of their ids throws
    // during the cast.
    target.apsmPaymentAccountTopImageView = Utils.findRequiredViewAsType(source, R.id.apsmPaymentAccountTopImageView, "field 'apsmPaymentAccountTopImageView'", ImageView.class);
    target.apsmPaymentAccountTopTv = Utils.findRequiredViewAsType(source, R.id.apsmPaymentAccountTopTv, "field 'apsmPaymentAccountTopTv'", TextView.class);
    target.apsmPaymentAccountFirstRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmPaymentAccountFirstRecyclerView, "field 'apsmPaymentAccountFirstRecyclerView'", RecyclerView.class);
    target.apsmPaymentAccountSecondRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmPaymentAccountSecondRecyclerView, "field 'apsmPaymentAccountSecondRecyclerView'", RecyclerView.class);
    target.ApsmLookAgreementImageView = Utils.findRequiredViewAsType(source, R.id.ApsmLookAgreementImageView, "field 'ApsmLookAgreementImageView'", ImageView.class);
    target.ApsmLookLookSeeAgreementTv = Utils.findRequiredViewAsType(source, R.id.ApsmLookLookSeeAgreementTv, "field 'ApsmLookLookSeeAgreementTv'", TextView.class);
    // The agreement text and the agreement row are separate clickable targets, each with its own
    // saved view and listener.
    view = Utils.findRequiredView(source, R.id.ApsmLookAgreementTv, "field 'ApsmLookAgreementTv' and method 'onViewClicked'");
    target.ApsmLookAgreementTv = Utils.castView(view, R.id.ApsmLookAgreementTv, "field 'ApsmLookAgreementTv'", TextView.class);
    viewApsmLookAgreementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ApsmLookLookSeeAgreementLl, "field 'ApsmLookLookSeeAgreementLl' and method 'onViewClicked'");
    target.ApsmLookLookSeeAgreementLl = Utils.castView(view, R.id.ApsmLookLookSeeAgreementLl, "field 'ApsmLookLookSeeAgreementLl'", LinearLayout.class);
    viewApsmLookLookSeeAgreementLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The main container and the popup background are bound as RelativeLayout. A layout that uses
    // another view type for these ids fails here.
    target.apsmMPaymentAccountMainView = Utils.findRequiredViewAsType(source, R.id.apsmMPaymentAccountMainView, "field 'apsmMPaymentAccountMainView'", RelativeLayout.class);
    target.apsmPaymentAccountPopupWindowRlBg = Utils.findRequiredViewAsType(source, R.id.apsmPaymentAccountPopupWindowRlBg, "field 'apsmPaymentAccountPopupWindowRlBg'", RelativeLayout.class);
    // The next button is bound last. Its listener is set after all fields are assigned, so a click
    // never sees an unset field.
    view = Utils.findRequiredView(source, R.id.ApsmPaymentAccountNextTv, "field 'ApsmPaymentAccountNextTv' and method 'onViewClicked'");
    target.ApsmPaymentAccountNextTv = Utils.castView(view, R.id.ApsmPaymentAccountNextTv, "field 'ApsmPaymentAccountNextTv'", TextView.class);
    viewApsmPaymentAccountNextTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmPaymentAccountActivity target = this.target;
    // A second unbind throws IllegalStateException instead of dereferencing the nulled saved views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled, in the same order they were assigned.
    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsRightTitleTv = null;
    target.apsmPaymentAccountTopImageView = null;
    target.apsmPaymentAccountTopTv = null;
    target.apsmPaymentAccountFirstRecyclerView = null;
    target.apsmPaymentAccountSecondRecyclerView = null;
    target.ApsmLookAgreementImageView = null;
    target.ApsmLookLookSeeAgreementTv = null;
    target.ApsmLookAgreementTv = null;
    target.ApsmLookLookSeeAgreementLl = null;
    target.apsmMPaymentAccountMainView = null;
    target.apsmPaymentAccountPopupWindowRlBg = null;
    target.ApsmPaymentAccountNextTv = null;

    // Each saved view has its listener removed and is then dropped. This must follow the field
    // clearing so no field is missed if a listener call fails.
    viewApsTitleBackLl.setOnClickListener(null);
    viewApsTitleBackLl = null;
    viewApsRightTitleTv.setOnClickListener(null);
    viewApsRightTitleTv = null;
    viewApsmLookAgreementTv.setOnClickListener(null);
    viewApsmLookAgreementTv = null;
    viewApsmLookLookSeeAgreementLl.setOnClickListener(null);
    viewApsmLookLookSeeAgreementLl = null;
    viewApsmPaymentAccountNextTv.setOnClickListener(null);
    viewApsmPaymentAccountNextTv = null;
  }
}
