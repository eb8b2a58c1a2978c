/*
 * Binds the share screen's three views into the activity's fields and hooks the download image and
 * the main area to the activity's onViewClicked. unbind clears those fields, removes both
 * listeners, and throws if called a second time.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class GasStationShareImageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private GasStationShareImageActivity target;

  /**
   * These two fields keep the clickable views only so unbind can detach their listeners.
   */
  private View viewDownload;

  private View viewMain;

  @UiThread
  public GasStationShareImageActivity_ViewBinding(GasStationShareImageActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasStationShareImageActivity_ViewBinding(final GasStationShareImageActivity target,
      View source) {
    this.target = target;

    View view;
    target.activityApsmGasstationShareimageCode = Utils.findRequiredViewAsType(source, R.id.activity_apsm_gasstation_shareimage_code, "field 'activityApsmGasstationShareimageCode'", ImageView.class);
    target.activityApsmGasstationShareimageCreateimage = Utils.findRequiredViewAsType(source, R.id.activity_apsm_gasstation_shareimage_createimage, "field 'activityApsmGasstationShareimageCreateimage'", RelativeLayout.class);
    // The download view is both a field and a click target, so it is looked up once, cast to
    // ImageView, and given a listener.
    view = Utils.findRequiredView(source, R.id.activity_apsm_gasstation_shareimage_download, "field 'activityApsmGasstationShareimageDownload' and method 'onViewClicked'");
    target.activityApsmGasstationShareimageDownload = Utils.castView(view, R.id.activity_apsm_gasstation_shareimage_download, "field 'activityApsmGasstationShareimageDownload'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The main view has a listener but no field, so it is only looked up to attach the listener
    // and is not cast.
    view = Utils.findRequiredView(source, R.id.activity_apsm_gasstation_shareimage_main, "method 'onViewClicked'");
    viewMain = view;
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
    GasStationShareImageActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityApsmGasstationShareimageCode = null;
    target.activityApsmGasstationShareimageCreateimage = null;
    target.activityApsmGasstationShareimageDownload = null;

    // Removing the listeners drops the references from the views back to the activity.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewMain.setOnClickListener(null);
    viewMain = null;
  }
}
