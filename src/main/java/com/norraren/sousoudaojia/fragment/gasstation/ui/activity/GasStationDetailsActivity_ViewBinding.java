/*
 * Looks up each view of the gas station details screen by id within a root view and assigns it to
 * the activity's fields. It also attaches a separate debouncing listener to the back view and the
 * confirm view. Those two views are also held here so unbind() can detach their listeners after
 * clearing the activity's fields. After unbind() every bound field on the activity is null, and a
 * second call throws.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * Binds the station details by id and routes the back and confirm buttons to onViewClicked. unbind clears them all.
 */
public class GasStationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(). That null is the guard against unbinding twice.
   */
  private GasStationDetailsActivity target;

  /**
   * Held apart from the activity's fields because unbind() nulls those fields first and still
   * needs these views to remove the listeners.
   */
  private View apsTitleBackLlView;
  private View okView;

  @UiThread
  public GasStationDetailsActivity_ViewBinding(GasStationDetailsActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    // Otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasStationDetailsActivity_ViewBinding(final GasStationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. It throws
    // IllegalStateException, quoting the description string, if the id is missing or the view's
    // type differs.
    target.apsmTitleLinear = Utils.findRequiredViewAsType(source, R.id.apsmTitleLinear, "field 'apsmTitleLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    apsTitleBackLlView = view;
    // Each clickable view gets its own anonymous listener that captures target. The debouncing
    // base class filters rapid repeated taps, and onViewClicked tells the two views apart by the
    // view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.actvityApsmGasstationDetailsInfoImage = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_info_image, "field 'actvityApsmGasstationDetailsInfoImage'", ImageView.class);
    target.actvityApsmGasstationDetailsInfoLoactionimage = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_info_loactionimage, "field 'actvityApsmGasstationDetailsInfoLoactionimage'", ImageView.class);
    target.actvityApsmGasstationDetailsInfoAddress = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_info_address, "field 'actvityApsmGasstationDetailsInfoAddress'", TextView.class);
    target.actvityApsmGasstationDetailsInfoName = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_info_name, "field 'actvityApsmGasstationDetailsInfoName'", TextView.class);
    // The two flow-layout fields are bound as RecyclerViews, so the cast fails if the layout
    // declares another view type for these ids.
    target.actvityApsmGasstationDetailsOilnumberFlowlayout = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_oilnumber_flowlayout, "field 'actvityApsmGasstationDetailsOilnumberFlowlayout'", RecyclerView.class);
    target.actvityApsmGasstationDetailsViewTwo = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_view_two, "field 'actvityApsmGasstationDetailsViewTwo'", TextView.class);
    target.actvityApsmGasstationDetailsOilrobFlowlayout = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_oilrob_flowlayout, "field 'actvityApsmGasstationDetailsOilrobFlowlayout'", RecyclerView.class);
    target.actvityApsmGasstationDetailsImportantnoteTv = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_importantnote_tv, "field 'actvityApsmGasstationDetailsImportantnoteTv'", TextView.class);
    target.actvityApsmGasstationDetailsViewThree = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_view_three, "field 'actvityApsmGasstationDetailsViewThree'", TextView.class);
    // The confirm control is a TextView that acts as a button, and it gets the same kind of
    // listener as the back view.
    view = Utils.findRequiredView(source, R.id.actvity_apsm_gasstation_details_ok, "field 'actvityApsmGasstationDetailsOk' and method 'onViewClicked'");
    target.actvityApsmGasstationDetailsOk = Utils.castView(view, R.id.actvity_apsm_gasstation_details_ok, "field 'actvityApsmGasstationDetailsOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasStationDetailsActivity target = this.target;
    // Copying to a local and nulling the field before anything else makes any later unbind() fail
    // immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsmTitleLinear = null;
    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.actvityApsmGasstationDetailsInfoImage = null;
    target.actvityApsmGasstationDetailsInfoLoactionimage = null;
    target.actvityApsmGasstationDetailsInfoAddress = null;
    target.actvityApsmGasstationDetailsInfoName = null;
    target.actvityApsmGasstationDetailsOilnumberFlowlayout = null;
    target.actvityApsmGasstationDetailsViewTwo = null;
    target.actvityApsmGasstationDetailsOilrobFlowlayout = null;
    target.actvityApsmGasstationDetailsImportantnoteTv = null;
    target.actvityApsmGasstationDetailsViewThree = null;
    target.actvityApsmGasstationDetailsOk = null;

    // Detaching the listeners drops the views' reference to the activity, which the listeners held
    // through the captured target.
    apsTitleBackLlView.setOnClickListener(null);
    apsTitleBackLlView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
