/*
 * Binds the views of the search result screen into fields of a SaveMoneySearchResultActivity and
 * sends taps on eight of them to its onViewClicked handler. The constructor covers a search bar, a
 * sort header row with price and sales volume indicators, the result list and a share bar. Each
 * view is looked up by id and type-checked, then assigned to the activity, and each clickable view
 * is also kept here. unbind clears all of those fields and removes the listeners, and it may run
 * only once.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SaveMoneySearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a later unbind call sees that and throws.
   */
  private SaveMoneySearchResultActivity target;

  /**
   * Each of these eight View fields holds one clickable view so unbind can detach its listener
   * even after the activity's matching field is gone.
   */
  private View backRlView;

  private View topCloseView;

  private View finishView;

  private View includeSynthesizeView;

  private View priceRlView;

  private View salesvolumeRlView;

  private View shareLlView;

  private View shareButtonView;

  @UiThread
  public SaveMoneySearchResultActivity_ViewBinding(SaveMoneySearchResultActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveMoneySearchResultActivity_ViewBinding(SaveMoneySearchResultActivity target,
      View source) {
    // Assigned first so unbind has a target even if every later step only partially ran.
    this.target = target;

    View view;
    // findRequiredView raises an exception naming the quoted field if the id is missing, so a
    // removed or renamed layout id fails at bind time rather than later with a null.
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_searchresult_back_rl, "field 'activityApsmSearchresultBackRl' and method 'onViewClicked'");
    target.activityApsmSearchresultBackRl = Utils.castView(view, AppResources.id.activity_apsm_searchresult_back_rl, "field 'activityApsmSearchresultBackRl'", RelativeLayout.class);
    backRlView = view;
    // Forwards the tap to onViewClicked through a debouncing listener, which ignores a tap
    // arriving before it has re-enabled itself on the main thread. All eight clickable views share
    // this one handler, so it must switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Captures the constructor parameter target, not the field, so the listener keeps the
        // activity reachable until it is removed in unbind.
        target.onViewClicked(clickedView);
      }
    });
    // The search EditText is bound for field access only; no listener is attached here.
    target.activityApsmSearchresultTopeditText = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_searchresult_topeditText, "field 'activityApsmSearchresultTopeditText'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_searchresult_topclose, "field 'activityApsmSearchresultTopclose' and method 'onViewClicked'");
    target.activityApsmSearchresultTopclose = Utils.castView(view, AppResources.id.activity_apsm_searchresult_topclose, "field 'activityApsmSearchresultTopclose'", ImageView.class);
    topCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_searchresult_finish, "field 'activityApsmSearchresultFinish' and method 'onViewClicked'");
    target.activityApsmSearchresultFinish = Utils.castView(view, AppResources.id.activity_apsm_searchresult_finish, "field 'activityApsmSearchresultFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.activityApsmSearchresultTitleRl = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_searchresult_title_rl, "field 'activityApsmSearchresultTitleRl'", RelativeLayout.class);
    target.activityApsmSearchresultSearchHeaderlist = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_searchresult_search_headerlist, "field 'activityApsmSearchresultSearchHeaderlist'", RecyclerView.class);
    // The synthesize sort label is clickable itself, unlike the price and sales volume labels,
    // whose taps are taken by their surrounding layouts.
    view = Utils.findRequiredView(source, AppResources.id.include_headersetting_synthesize, "field 'includeHeadersettingSynthesize' and method 'onViewClicked'");
    target.includeHeadersettingSynthesize = Utils.castView(view, AppResources.id.include_headersetting_synthesize, "field 'includeHeadersettingSynthesize'", TextView.class);
    includeSynthesizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Price text plus ascending and descending images are bound as plain fields; the activity can
    // read or change them, but taps land on the price layout bound below.
    target.includeHeadersettingPrice = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_price, "field 'includeHeadersettingPrice'", TextView.class);
    target.includeHeadersettingPriceAscendingimg = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_price_ascendingimg, "field 'includeHeadersettingPriceAscendingimg'", ImageView.class);
    target.includeHeadersettingPriceDescendingorder = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_price_descendingorder, "field 'includeHeadersettingPriceDescendingorder'", ImageView.class);
    // The price layout's type is checked as RelativeLayout; a layout change to another container
    // type fails here.
    view = Utils.findRequiredView(source, AppResources.id.include_headersetting_price_rl, "field 'includeHeadersettingPriceRl' and method 'onViewClicked'");
    target.includeHeadersettingPriceRl = Utils.castView(view, AppResources.id.include_headersetting_price_rl, "field 'includeHeadersettingPriceRl'", RelativeLayout.class);
    priceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.includeHeadersettingSalesvolume = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_salesvolume, "field 'includeHeadersettingSalesvolume'", TextView.class);
    target.includeHeadersettingSalesvolumeAscendingimg = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_salesvolume_ascendingimg, "field 'includeHeadersettingSalesvolumeAscendingimg'", ImageView.class);
    target.includeHeadersettingSalesvolumeDescendingorder = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_salesvolume_descendingorder, "field 'includeHeadersettingSalesvolumeDescendingorder'", ImageView.class);
    // Sales volume follows the same pattern as price: label and two direction images are plain
    // fields, and the enclosing RelativeLayout carries the listener.
    view = Utils.findRequiredView(source, AppResources.id.include_headersetting_salesvolume_rl, "field 'includeHeadersettingSalesvolumeRl' and method 'onViewClicked'");
    target.includeHeadersettingSalesvolumeRl = Utils.castView(view, AppResources.id.include_headersetting_salesvolume_rl, "field 'includeHeadersettingSalesvolumeRl'", RelativeLayout.class);
    salesvolumeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The share image and text are bound without listeners; the enclosing LinearLayout below
    // receives the tap for both.
    target.includeHeadersettingShareimg = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_shareimg, "field 'includeHeadersettingShareimg'", ImageView.class);
    target.includeHeadersettingSharetext = Utils.findRequiredViewAsType(source, AppResources.id.include_headersetting_sharetext, "field 'includeHeadersettingSharetext'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.id.include_headersetting_share_ll, "field 'includeHeadersettingShareLl' and method 'onViewClicked'");
    target.includeHeadersettingShareLl = Utils.castView(view, AppResources.id.include_headersetting_share_ll, "field 'includeHeadersettingShareLl'", LinearLayout.class);
    shareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The header row container and the result list are bound for access only.
    target.includeApsmHeadersettingCl = Utils.findRequiredViewAsType(source, AppResources.id.include_apsm_headersetting_cl, "field 'includeApsmHeadersettingCl'", ConstraintLayout.class);
    target.activityApsmSearchresultSearchList = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_searchresult_search_list, "field 'activityApsmSearchresultSearchList'", RecyclerView.class);
    // The share bar fields keep snake_case names; unbind clears them by the same names, so a
    // rename must change both places.
    target.activity_apsm_searchresult_search_sharerl = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_searchresult_search_sharerl, "field 'activity_apsm_searchresult_search_sharerl'", RelativeLayout.class);
    target.activity_apsm_searchresult_search_sharetext = Utils.findRequiredViewAsType(source, AppResources.id.activity_apsm_searchresult_search_sharetext, "field 'activity_apsm_searchresult_search_sharetext'", TextView.class);
    // The share button is a TextView and the last clickable view; its listener is the eighth one
    // unbind must remove.
    view = Utils.findRequiredView(source, AppResources.id.activity_apsm_searchresult_search_sharebutton, "field 'activity_apsm_searchresult_search_sharebutton' and method 'onViewClicked'");
    target.activity_apsm_searchresult_search_sharebutton = Utils.castView(view, AppResources.id.activity_apsm_searchresult_search_sharebutton, "field 'activity_apsm_searchresult_search_sharebutton'", TextView.class);
    shareButtonView = view;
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
    SaveMoneySearchResultActivity target = this.target;
    // Guards against a second unbind; with the field already null there is nothing left to
    // release, so it throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other clearing so a repeated call fails at the check above.
    this.target = null;

    // Once these run, every bound field on the activity is null; any callback that still fires and
    // reads them must tolerate that.
    target.activityApsmSearchresultBackRl = null;
    target.activityApsmSearchresultTopeditText = null;
    target.activityApsmSearchresultTopclose = null;
    target.activityApsmSearchresultFinish = null;
    target.activityApsmSearchresultTitleRl = null;
    target.activityApsmSearchresultSearchHeaderlist = null;
    target.includeHeadersettingSynthesize = null;
    target.includeHeadersettingPrice = null;
    target.includeHeadersettingPriceAscendingimg = null;
    target.includeHeadersettingPriceDescendingorder = null;
    target.includeHeadersettingPriceRl = null;
    target.includeHeadersettingSalesvolume = null;
    target.includeHeadersettingSalesvolumeAscendingimg = null;
    target.includeHeadersettingSalesvolumeDescendingorder = null;
    target.includeHeadersettingSalesvolumeRl = null;
    target.includeHeadersettingShareimg = null;
    target.includeHeadersettingSharetext = null;
    target.includeHeadersettingShareLl = null;
    target.includeApsmHeadersettingCl = null;
    target.activityApsmSearchresultSearchList = null;
    target.activity_apsm_searchresult_search_sharerl = null;
    target.activity_apsm_searchresult_search_sharetext = null;
    target.activity_apsm_searchresult_search_sharebutton = null;

    // Setting each listener to null breaks the view-to-listener-to-activity chain; this must
    // happen while the stored view reference is still set, which is why each field is nulled only
    // after its listener is removed.
    backRlView.setOnClickListener(null);
    backRlView = null;
    topCloseView.setOnClickListener(null);
    topCloseView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    includeSynthesizeView.setOnClickListener(null);
    includeSynthesizeView = null;
    priceRlView.setOnClickListener(null);
    priceRlView = null;
    salesvolumeRlView.setOnClickListener(null);
    salesvolumeRlView = null;
    shareLlView.setOnClickListener(null);
    shareLlView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
