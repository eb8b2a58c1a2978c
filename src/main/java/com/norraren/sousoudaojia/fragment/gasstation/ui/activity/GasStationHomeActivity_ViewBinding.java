/*
 * Finds each view the gas station home screen needs under a root view, stores it in the matching
 * field of the activity, and gives six of them click listeners that all call the activity's single
 * onViewClicked method. Those six views are also kept in private fields, because unbind later uses
 * them to remove the listeners. The constructor runs once on the UI thread after the layout
 * exists. unbind reverses every binding and may run only once, since a second call throws.
 * Together they tie the activity's view fields to one layout for the life of that layout.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmTagFlowLayout;
import com.norraren.sousoudaojia.R;

public class GasStationHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null; that null is how a repeated
   * unbind is detected.
   */
  private GasStationHomeActivity target;

  /**
   * This and the next five fields hold the clickable views only so unbind can remove their
   * listeners after the activity's own fields are cleared.
   */
  private View viewApsTitleBackLl;

  private View viewApsRightTitleLl;

  private View viewDistanceClick;

  private View viewOiltypeClick;

  private View viewTypeRecycRl;

  private View viewListnullRl;

  /**
   * Searches from the window's decor view, so the content view must already be set, or the
   * required lookups below fail.
   */
  @UiThread
  public GasStationHomeActivity_ViewBinding(GasStationHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasStationHomeActivity_ViewBinding(final GasStationHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and its message uses this
    // description string to name the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsleBackLl' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and assigns it only if it matches.
    target.apsleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsleBackLl'", LinearLayout.class);
    viewApsTitleBackLl = view;
    // Every listener passes the clicked view through, so onViewClicked can tell the six views
    // apart by id. DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field and no listener use findRequiredViewAsType, which does the
    // lookup and the type check in one call.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsRightImageView = Utils.findRequiredViewAsType(source, R.id.apsRightImageView, "field 'apsRightImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apsRightTitleLl, "field 'apsRightTitleLl' and method 'onViewClicked'");
    target.apsRightTitleLl = Utils.castView(view, R.id.apsRightTitleLl, "field 'apsRightTitleLl'", LinearLayout.class);
    viewApsRightTitleLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmGasationHomeDistanceText = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_distance_text, "field 'apsmGasationHomeDistanceText'", TextView.class);
    target.apsmGasationHomeDistanceImage = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_distance_image, "field 'apsmGasationHomeDistanceImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apsm_gasation_home_distance_click, "field 'apsmGasationHomeDistanceClick' and method 'onViewClicked'");
    target.apsmGasationHomeDistanceClick = Utils.castView(view, R.id.apsm_gasation_home_distance_click, "field 'apsmGasationHomeDistanceClick'", LinearLayout.class);
    viewDistanceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmGasationHomeOiltypeText = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_oiltype_text, "field 'apsmGasationHomeOiltypeText'", TextView.class);
    target.apsmGasationHomeOiltypeImage = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_oiltype_image, "field 'apsmGasationHomeOiltypeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apsm_gasation_home_oiltype_click, "field 'apsmGasationHomeOiltypeClick' and method 'onViewClicked'");
    target.apsmGasationHomeOiltypeClick = Utils.castView(view, R.id.apsm_gasation_home_oiltype_click, "field 'apsmGasationHomeOiltypeClick'", LinearLayout.class);
    viewOiltypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This and the recycler view and swipe refresh layout after it get fields only; any handling
    // for them lives in the activity.
    target.apsmGasationHomeCllicklinear = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_cllicklinear, "field 'apsmGasationHomeCllicklinear'", LinearLayout.class);
    target.apsmGasationHomeRecyclerview = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_recyclerview, "field 'apsmGasationHomeRecyclerview'", RecyclerView.class);
    target.apsmGasationHomeSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_swiperefreshlayout, "field 'apsmGasationHomeSwiperefreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.apsm_gasation_home_type_recyc_rl, "field 'apsm_gasation_home_type_recyc_rl' and method 'onViewClicked'");
    target.apsm_gasation_home_type_recyc_rl = Utils.castView(view, R.id.apsm_gasation_home_type_recyc_rl, "field 'apsm_gasation_home_type_recyc_rl'", RelativeLayout.class);
    viewTypeRecycRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both flow layouts are cast to ApsmTagFlowLayout, so the layout must declare that type at
    // these ids.
    target.apsm_gasation_home_distancetype_flowlayout = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_distancetype_flowlayout, "field 'apsm_gasation_home_distancetype_flowlayout'", ApsmTagFlowLayout.class);
    target.apsm_gasation_home_oiltype_flowlayout = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_oiltype_flowlayout, "field 'apsm_gasation_home_oiltype_flowlayout'", ApsmTagFlowLayout.class);
    // Bound as a plain View with no type check, since the field needs nothing more specific.
    target.apsm_gasation_home_main_bg = Utils.findRequiredView(source, R.id.apsm_gasation_home_main_bg, "field 'apsm_gasation_home_main_bg'");
    target.apsmGasationHomeListnullTextone = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_listnull_textone, "field 'apsmGasationHomeListnullTextone'", TextView.class);
    target.apsmGasationHomeListnullTexttwo = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_listnull_texttwo, "field 'apsmGasationHomeListnullTexttwo'", TextView.class);
    target.apsm_gasation_home_listnull_textthree = Utils.findRequiredViewAsType(source, R.id.apsm_gasation_home_listnull_textthree, "field 'apsm_gasation_home_listnull_textthree'", TextView.class);
    // The empty-list container is the last clickable view and goes through the same onViewClicked
    // path as the other five.
    view = Utils.findRequiredView(source, R.id.apsm_gasation_home_listnull_rl, "field 'apsmGasationHomeListnullRl' and method 'onViewClicked'");
    target.apsmGasationHomeListnullRl = Utils.castView(view, R.id.apsm_gasation_home_listnull_rl, "field 'apsmGasationHomeListnullRl'", RelativeLayout.class);
    viewListnullRl = view;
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
    GasStationHomeActivity target = this.target;
    // Clearing this.target before anything else means a second unbind throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field means the activity no longer holds views from a layout that is
    // being discarded.
    target.apsleBackLl = null;
    target.apsTitleTv = null;
    target.apsRightImageView = null;
    target.apsRightTitleLl = null;
    target.apsmGasationHomeDistanceText = null;
    target.apsmGasationHomeDistanceImage = null;
    target.apsmGasationHomeDistanceClick = null;
    target.apsmGasationHomeOiltypeText = null;
    target.apsmGasationHomeOiltypeImage = null;
    target.apsmGasationHomeOiltypeClick = null;
    target.apsmGasationHomeCllicklinear = null;
    target.apsmGasationHomeRecyclerview = null;
    target.apsmGasationHomeSwiperefreshlayout = null;
    target.apsm_gasation_home_type_recyc_rl = null;
    target.apsm_gasation_home_distancetype_flowlayout = null;
    target.apsm_gasation_home_oiltype_flowlayout = null;
    target.apsm_gasation_home_main_bg = null;
    target.apsmGasationHomeListnullTextone = null;
    target.apsmGasationHomeListnullTexttwo = null;
    target.apsm_gasation_home_listnull_textthree = null;
    target.apsmGasationHomeListnullRl = null;

    // Each anonymous listener captures target, so removing it from the view means the view no
    // longer refers to the activity. The fields are then nulled too.
    viewApsTitleBackLl.setOnClickListener(null);
    viewApsTitleBackLl = null;
    viewApsRightTitleLl.setOnClickListener(null);
    viewApsRightTitleLl = null;
    viewDistanceClick.setOnClickListener(null);
    viewDistanceClick = null;
    viewOiltypeClick.setOnClickListener(null);
    viewOiltypeClick = null;
    viewTypeRecycRl.setOnClickListener(null);
    viewTypeRecycRl = null;
    viewListnullRl.setOnClickListener(null);
    viewListnullRl = null;
  }
}
