/*
 * Connects SearchGoodsActivity's search bar, history area and result list to its fields. Four of
 * these views forward clicks to onViewClicked through debouncing listeners, and those four are
 * also held here so unbind can strip their listeners. The binding must be created after the layout
 * is inflated and unbound at most once; unbind clears the held activity first so that a repeat
 * call is detected.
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

import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

/**
 * Binds the search screen's views and sends clicks on back, clear history, clear text and the
 * search/cancel label to onViewClicked. unbind undoes all of this.
 */
public class SearchGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Called activity here but holds the same object the constructor calls target; it is null after
   * unbind.
   */
  private SearchGoodsActivity activity;

  /**
   * Views whose listeners unbind must clear; the constructor assigns all four, so unbind uses them
   * without null checks.
   */
  private View goBackView;
  private View historyDeleteView;
  private View titleCloseView;
  private View titleRightView;

  @UiThread
  public SearchGoodsActivity_ViewBinding(SearchGoodsActivity activity) {
    // Searches the whole window's decor view, so the ids may sit anywhere in the activity's
    // content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.activity = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this description, so a
    // layout change that drops a view fails at bind time.
    view = Utils.findRequiredView(source, R.id.SearchGoodsActivityGoBackLl, "field 'SearchGoodsActivityGoBackLl' and method 'onViewClicked'");
    target.SearchGoodsActivityGoBackLl = Utils.castView(view, R.id.SearchGoodsActivityGoBackLl, "field 'SearchGoodsActivityGoBackLl'", LinearLayout.class);
    goBackView = view;
    // Rapid repeat taps are dropped by the debouncing listener; the view itself is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are fetched and type-checked in one call and not kept here.
    target.SearchGoodsActivityTitleItemLl = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityTitleItemLl, "field 'SearchGoodsActivityTitleItemLl'", RelativeLayout.class);
    target.SearchGoodsActivityTitleLl = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityTitleLl, "field 'SearchGoodsActivityTitleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.SearchGoodsActivityTitleCloseImageView, "field 'SearchGoodsActivityTitleCloseImageView' and method 'onViewClicked'");
    target.SearchGoodsActivityTitleCloseImageView = Utils.castView(view, R.id.SearchGoodsActivityTitleCloseImageView, "field 'SearchGoodsActivityTitleCloseImageView'", ImageView.class);
    titleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.SearchGoodsActivityTitleEd = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityTitleEd, "field 'SearchGoodsActivityTitleEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.SearchGoodsActivityTitleRightTv, "field 'SearchGoodsActivityTitleRightTv' and method 'onViewClicked'");
    target.SearchGoodsActivityTitleRightTv = Utils.castView(view, R.id.SearchGoodsActivityTitleRightTv, "field 'SearchGoodsActivityTitleRightTv'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.SearchGoodsActivityNoLl = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityNoLl, "field 'SearchGoodsActivityNoLl'", LinearLayout.class);
    // The result list must be this project's PullLoadMoreRecyclerView; a plain RecyclerView under
    // the same id would fail the type check.
    target.SearchGoodsActivityRecyclerView = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityRecyclerView, "field 'SearchGoodsActivityRecyclerView'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.SearchGoodsActivityHistoryDeleteImageView, "field 'SearchGoodsActivityHistoryDeleteImageView' and method 'onViewClicked'");
    target.SearchGoodsActivityHistoryDeleteImageView = Utils.castView(view, R.id.SearchGoodsActivityHistoryDeleteImageView, "field 'SearchGoodsActivityHistoryDeleteImageView'", ImageView.class);
    historyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These history views use project classes, so their ids must point to a MediumBoldTextView and
    // a TagFlowLayout in the layout, or binding throws.
    target.SearchGoodsActivityHistoryTv = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityHistoryTv, "field 'SearchGoodsActivityHistoryTv'", MediumBoldTextView.class);
    target.SearchGoodsActivityHistoryTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityHistoryTagFlowLayout, "field 'SearchGoodsActivityHistoryTagFlowLayout'", TagFlowLayout.class);
    target.SearchGoodsActivityHistoryRl = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityHistoryRl, "field 'SearchGoodsActivityHistoryRl'", RelativeLayout.class);
    target.SearchGoodsActivityHistoryRlBg = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityHistoryRlBg, "field 'SearchGoodsActivityHistoryRlBg'", RelativeLayout.class);
    target.SearchGoodsActivityHistoryPopupWindowRlBg = Utils.findRequiredViewAsType(source, R.id.SearchGoodsActivityHistoryPopupWindowRlBg, "field 'SearchGoodsActivityHistoryPopupWindowRlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The held reference is read into a local, checked and cleared before any field is nulled, so
    // a repeat call is rejected before it touches the activity.
    SearchGoodsActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // After this the activity's view fields are null, and any code that runs later must not use
    // them.
    target.SearchGoodsActivityGoBackLl = null;
    target.SearchGoodsActivityTitleItemLl = null;
    target.SearchGoodsActivityTitleLl = null;
    target.SearchGoodsActivityTitleCloseImageView = null;
    target.SearchGoodsActivityTitleEd = null;
    target.SearchGoodsActivityTitleRightTv = null;
    target.SearchGoodsActivityNoLl = null;
    target.SearchGoodsActivityRecyclerView = null;
    target.SearchGoodsActivityHistoryDeleteImageView = null;
    target.SearchGoodsActivityHistoryTv = null;
    target.SearchGoodsActivityHistoryTagFlowLayout = null;
    target.SearchGoodsActivityHistoryRl = null;
    target.SearchGoodsActivityHistoryRlBg = null;
    target.SearchGoodsActivityHistoryPopupWindowRlBg = null;

    // Removing the listeners breaks the link from each view back to the activity through its
    // anonymous listener.
    goBackView.setOnClickListener(null);
    goBackView = null;
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    historyDeleteView.setOnClickListener(null);
    historyDeleteView = null;
  }
}
