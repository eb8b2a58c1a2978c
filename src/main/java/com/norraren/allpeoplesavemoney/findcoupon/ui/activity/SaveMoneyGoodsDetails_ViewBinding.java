/*
 * Binds the views of the goods details screen into fields of a SaveMoneyGoodsDetails activity and
 * routes taps on nine of them to the activity's single onViewClicked handler. The constructor
 * looks up each view by resource id, checks its type, stores it on the activity and keeps its own
 * reference to every clickable view. unbind undoes this in reverse: it nulls the activity's view
 * fields and detaches every click listener. Construction must come after the activity's layout is
 * in place, and unbind may run only once per instance.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SaveMoneyGoodsDetails_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: non-null from construction until unbind, which sets it to
   * null and refuses a second call.
   */
  private SaveMoneyGoodsDetails target;

  /**
   * This and the other private View fields keep each clickable view so unbind can remove its
   * listener after the activity's own fields have been nulled.
   */
  private View backRlView;

  private View shareRlView;

  private View backRlRedView;

  private View shareRlRedView;

  private View collectionImgView;

  private View collectionTextView;

  private View bottomButtonOneRlView;

  private View bottomButtonTwoRlView;

  private View hintCloseView;

  @UiThread
  public SaveMoneyGoodsDetails_ViewBinding(SaveMoneyGoodsDetails target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found. If the layout has not been set yet, the first required lookup fails with an
    // exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveMoneyGoodsDetails_ViewBinding(SaveMoneyGoodsDetails target, View source) {
    // Stored before any lookup so that unbind has its target even if it is called right after
    // construction.
    this.target = target;

    // findRequiredView throws instead of returning null when the id is absent under source; the
    // quoted description is only used to name the field in that error.
    target.apsmSavemoneyGoodsdetailsTopview = Utils.findRequiredView(source, AppResources.id.apsm_savemoney_goodsdetails_topview, "field 'apsmSavemoneyGoodsdetailsTopview'");
    View view;
    // The shared local view is reused for each clickable item: first looked up, then cast, then
    // kept and given a listener.
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_back_rl, "field 'activityApsmGoodsdetailsBackRl' and method 'onViewClicked'");
    // castView checks that the found view really is a RelativeLayout and fails with the field
    // description if it is not, so a layout change to another widget type surfaces here.
    target.activityApsmGoodsdetailsBackRl = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_back_rl, "field 'activityApsmGoodsdetailsBackRl'", RelativeLayout.class);
    backRlView = view;
    // Every clickable view gets a DebouncingOnClickListener that forwards to the same
    // target.onViewClicked, so that method must branch on clickedView's id. The debouncing drops a
    // tap that arrives before the listener has re-enabled itself on the main thread, which stops
    // double taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Refers to the constructor's target parameter, not the field, so clearing the field in
        // unbind alone would not stop clicks from reaching the activity.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_share_rl, "field 'activityApsmGoodsdetailsShareRl' and method 'onViewClicked'");
    target.activityApsmGoodsdetailsShareRl = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_share_rl, "field 'activityApsmGoodsdetailsShareRl'", RelativeLayout.class);
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; it is used for views
    // that get no click handler.
    target.activityApsmGoodsdetailsTitle = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_title, "field 'activityApsmGoodsdetailsTitle'", RelativeLayout.class);
    target.activityApsmGoodsdetailsRecyclerview = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_recyclerview, "field 'activityApsmGoodsdetailsRecyclerview'", RecyclerView.class);
    // A second set of top bar views with the _red suffix is bound alongside the first; both back
    // and both share buttons call the same handler, so the handler cannot tell them apart by
    // method, only by id.
    target.apsmSavemoneyGoodsdetailsTopviewRed = Utils.findRequiredView(source, AppResources.id.apsm_savemoney_goodsdetails_topview_red, "field 'apsmSavemoneyGoodsdetailsTopviewRed'");
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_back_rl_red, "field 'activityApsmGoodsdetailsBackRlRed' and method 'onViewClicked'");
    target.activityApsmGoodsdetailsBackRlRed = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_back_rl_red, "field 'activityApsmGoodsdetailsBackRlRed'", RelativeLayout.class);
    backRlRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_share_rl_red, "field 'activityApsmGoodsdetailsShareRlRed' and method 'onViewClicked'");
    target.activityApsmGoodsdetailsShareRlRed = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_share_rl_red, "field 'activityApsmGoodsdetailsShareRlRed'", RelativeLayout.class);
    shareRlRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.activityApsmGoodsdetailsTitleRed = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_title_red, "field 'activityApsmGoodsdetailsTitleRed'", RelativeLayout.class);
    // The collection image and the collection text are bound as two separate clickable views, each
    // with its own listener, both forwarding to onViewClicked.
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_collectionimg, "field 'activityApsmGoodsdetailsCollectionimg' and method 'onViewClicked'");
    target.activityApsmGoodsdetailsCollectionimg = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_collectionimg, "field 'activityApsmGoodsdetailsCollectionimg'", ImageView.class);
    collectionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_collectiontext, "field 'activityApsmGoodsdetailsCollectiontext' and method 'onViewClicked'");
    target.activityApsmGoodsdetailsCollectiontext = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_collectiontext, "field 'activityApsmGoodsdetailsCollectiontext'", TextView.class);
    collectionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These bottom bar fields keep snake_case names. unbind nulls them by the same names, so
    // renaming one means updating both places.
    target.activity_apsm_goodsdetails_bottom_rl = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_bottom_rl, "field 'activity_apsm_goodsdetails_bottom_rl'", RelativeLayout.class);
    target.activity_apsm_goodsdetails_bottom_one = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_bottom_one, "field 'activity_apsm_goodsdetails_bottom_one'", TextView.class);
    target.activity_apsm_goodsdetails_bottom_one_zuigao = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_bottom_one_zuigao, "field 'activity_apsm_goodsdetails_bottom_one_zuigao'", TextView.class);
    target.activity_apsm_goodsdetails_bottom_two = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_bottom_two, "field 'activity_apsm_goodsdetails_bottom_two'", TextView.class);
    target.activity_apsm_goodsdetails_bottom_two_zuigao = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_bottom_two_zuigao, "field 'activity_apsm_goodsdetails_bottom_two_zuigao'", TextView.class);
    // The two bottom buttons are ConstraintLayouts. The cast fails at bind time if the layout
    // declares another type for these ids.
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_bottombutton_onerl, "field 'activity_apsm_goodsdetails_bottombutton_onerl' and method 'onViewClicked'");
    target.activity_apsm_goodsdetails_bottombutton_onerl = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_bottombutton_onerl, "field 'activity_apsm_goodsdetails_bottombutton_onerl'", ConstraintLayout.class);
    bottomButtonOneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_bottombutton_tworl, "field 'activity_apsm_goodsdetails_bottombutton_tworl' and method 'onViewClicked'");
    target.activity_apsm_goodsdetails_bottombutton_tworl = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_bottombutton_tworl, "field 'activity_apsm_goodsdetails_bottombutton_tworl'", ConstraintLayout.class);
    bottomButtonTwoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The hint popup container and its text are bound without listeners; only the close image
    // below receives taps.
    target.activity_apsm_goodsdetails_hint_tanchuang = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_hint_tanchuang, "field 'activity_apsm_goodsdetails_hint_tanchuang'", RelativeLayout.class);
    target.activity_apsm_goodsdetails_hint_text = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_goodsdetails_hint_text, "field 'activity_apsm_goodsdetails_hint_text'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_goodsdetails_hint_close, "field 'activity_apsm_goodsdetails_hint_close' and method 'onViewClicked'");
    target.activity_apsm_goodsdetails_hint_close = Utils.castView(view, AppResources.id.activity_apsm_goodsdetails_hint_close, "field 'activity_apsm_goodsdetails_hint_close'", ImageView.class);
    hintCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyGoodsDetails target = this.target;
    // A second unbind, or unbind on an instance whose target was never set, throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that any repeated call hits the check above.
    this.target = null;

    // After these assignments every bound view field on the activity is null, so activity code
    // that runs after unbind must not touch them.
    target.apsmSavemoneyGoodsdetailsTopview = null;
    target.activityApsmGoodsdetailsBackRl = null;
    target.activityApsmGoodsdetailsShareRl = null;
    target.activityApsmGoodsdetailsTitle = null;
    target.activityApsmGoodsdetailsRecyclerview = null;
    target.apsmSavemoneyGoodsdetailsTopviewRed = null;
    target.activityApsmGoodsdetailsBackRlRed = null;
    target.activityApsmGoodsdetailsShareRlRed = null;
    target.activityApsmGoodsdetailsTitleRed = null;
    target.activityApsmGoodsdetailsCollectionimg = null;
    target.activityApsmGoodsdetailsCollectiontext = null;
    target.activity_apsm_goodsdetails_bottom_rl = null;
    target.activity_apsm_goodsdetails_bottom_one = null;
    target.activity_apsm_goodsdetails_bottom_one_zuigao = null;
    target.activity_apsm_goodsdetails_bottom_two = null;
    target.activity_apsm_goodsdetails_bottom_two_zuigao = null;
    target.activity_apsm_goodsdetails_bottombutton_onerl = null;
    target.activity_apsm_goodsdetails_bottombutton_tworl = null;
    target.activity_apsm_goodsdetails_hint_tanchuang = null;
    target.activity_apsm_goodsdetails_hint_text = null;
    target.activity_apsm_goodsdetails_hint_close = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity,
    // which the views would otherwise keep alive. It is done before the stored view reference is
    // dropped, since that reference is the only way back to the view.
    backRlView.setOnClickListener(null);
    backRlView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    backRlRedView.setOnClickListener(null);
    backRlRedView = null;
    shareRlRedView.setOnClickListener(null);
    shareRlRedView = null;
    collectionImgView.setOnClickListener(null);
    collectionImgView = null;
    collectionTextView.setOnClickListener(null);
    collectionTextView = null;
    bottomButtonOneRlView.setOnClickListener(null);
    bottomButtonOneRlView = null;
    bottomButtonTwoRlView.setOnClickListener(null);
    bottomButtonTwoRlView = null;
    hintCloseView.setOnClickListener(null);
    hintCloseView = null;
  }
}
