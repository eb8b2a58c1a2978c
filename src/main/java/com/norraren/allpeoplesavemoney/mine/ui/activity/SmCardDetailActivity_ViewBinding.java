/*
 * Binds SmCardDetailActivity's annotated view fields and click handlers, then releases them. The
 * constructor looks up each required view under the source view, casts it to the field's type and
 * stores it on the activity. For the five clickable views it also keeps its own reference and
 * installs a debouncing listener that forwards to onViewClicked. unbind reverses this once: it
 * nulls the activity fields, clears those five listeners and drops its references, and a second
 * call throws.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.sousoudaojia.view.CustomViewPager;

public class SmCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private SmCardDetailActivity target;

  /**
   * This and the other view fields below are kept only so unbind can clear the listener this class
   * set on each view.
   */
  private View backView;

  private View haveRecordView;

  private View questionView;

  private View outRecordView;

  private View bottomBtnView;

  @UiThread
  public SmCardDetailActivity_ViewBinding(SmCardDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmCardDetailActivity_ViewBinding(final SmCardDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is missing,
    // so a layout lacking any of these views fails at bind time instead of later with a null
    // field.
    view = Utils.findRequiredView(source, AppResources.Id.sm_card_back_rl, "field 'smCardBackRl' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout, again naming the field in the
    // message.
    target.smCardBackRl = Utils.castView(view, AppResources.Id.sm_card_back_rl, "field 'smCardBackRl'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smCardTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_title_txt, "field 'smCardTitleTxt'", TextView.class);
    target.smCardTitleRl = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_title_rl, "field 'smCardTitleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.sm_card_question_rl, "field 'sm_card_question_rl' and method 'onViewClicked'");
    target.sm_card_question_rl = Utils.castView(view, AppResources.Id.sm_card_question_rl, "field 'sm_card_question_rl'", RelativeLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smCardHaveRecordTv = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_have_record_tv, "field 'smCardHaveRecordTv'", TextView.class);
    // The underline views are bound as plain View, so no type cast is involved.
    target.smCardHaveRecordLine = Utils.findRequiredView(source, AppResources.Id.sm_card_have_record_line, "field 'smCardHaveRecordLine'");
    view = Utils.findRequiredView(source, AppResources.Id.sm_card_have_record_ll, "field 'smCardHaveRecordLl' and method 'onViewClicked'");
    target.smCardHaveRecordLl = Utils.castView(view, AppResources.Id.sm_card_have_record_ll, "field 'smCardHaveRecordLl'", RelativeLayout.class);
    haveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smCardOutRecordTv = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_out_record_tv, "field 'smCardOutRecordTv'", TextView.class);
    target.smCardOutRecordLine = Utils.findRequiredView(source, AppResources.Id.sm_card_out_record_line, "field 'smCardOutRecordLine'");
    view = Utils.findRequiredView(source, AppResources.Id.sm_card_out_record_ll, "field 'smCardOutRecordLl' and method 'onViewClicked'");
    target.smCardOutRecordLl = Utils.castView(view, AppResources.Id.sm_card_out_record_ll, "field 'smCardOutRecordLl'", RelativeLayout.class);
    outRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager has no click handler, so it is only looked up and cast, with no listener or saved
    // reference.
    target.smCardDetailVp = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_detail_vp, "field 'smCardDetailVp'", CustomViewPager.class);
    view = Utils.findRequiredView(source, AppResources.Id.sm_card_detail_bottom_btn, "field 'sm_card_detail_bottom_btn' and method 'onViewClicked'");
    target.sm_card_detail_bottom_btn = Utils.castView(view, AppResources.Id.sm_card_detail_bottom_btn, "field 'sm_card_detail_bottom_btn'", TextView.class);
    bottomBtnView = view;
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
    SmCardDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so the state check above rejects any later call.
    this.target = null;

    target.smCardBackRl = null;
    target.smCardTitleTxt = null;
    target.smCardTitleRl = null;
    target.sm_card_question_rl = null;
    target.smCardHaveRecordTv = null;
    target.smCardHaveRecordLine = null;
    target.smCardHaveRecordLl = null;
    target.smCardOutRecordTv = null;
    target.smCardOutRecordLine = null;
    target.smCardOutRecordLl = null;
    target.smCardDetailVp = null;
    target.sm_card_detail_bottom_btn = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so views
    // outliving the binding no longer keep it reachable through them.
    backView.setOnClickListener(null);
    backView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    haveRecordView.setOnClickListener(null);
    haveRecordView = null;
    outRecordView.setOnClickListener(null);
    outRecordView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
