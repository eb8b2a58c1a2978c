/*
 * Connects an AppAllianceAlreadyCreateQrcodeActivity to views in its layout using Butter Knife.
 * The constructors find each required view by id and store it in the activity's fields. Clicks on
 * the close and download images go to the activity's onViewClicked. unbind undoes this by nulling
 * those fields and removing both click listeners, and it may run only once per binding.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class AppAllianceAlreadyCreateQrcodeActivity_ViewBinding implements Unbinder {
  private AppAllianceAlreadyCreateQrcodeActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's own field has been cleared.
   */
  private View closeView;

  private View downloadView;

  @UiThread
  public AppAllianceAlreadyCreateQrcodeActivity_ViewBinding(
      AppAllianceAlreadyCreateQrcodeActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppAllianceAlreadyCreateQrcodeActivity_ViewBinding(
      AppAllianceAlreadyCreateQrcodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the id is absent,
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.appalliance_alreadycealready_qrcode_close, "field 'appallianceAlreadycealreadyQrcodeClose' and method 'onViewClicked'");
    target.appallianceAlreadycealreadyQrcodeClose = Utils.castView(view, R.id.appalliance_alreadycealready_qrcode_close, "field 'appallianceAlreadycealreadyQrcodeClose'", ImageView.class);
    closeView = view;
    // Close and download share one handler, so onViewClicked must tell them apart by the view it
    // receives; the debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appallianceAlreadycealreadyQrcodeTitle = Utils.findRequiredViewAsType(source, R.id.appalliance_alreadycealready_qrcode_title, "field 'appallianceAlreadycealreadyQrcodeTitle'", ImageView.class);
    target.appallianceAlreadycealreadyQrcodeImage = Utils.findRequiredViewAsType(source, R.id.appalliance_alreadycealready_qrcode_image, "field 'appallianceAlreadycealreadyQrcodeImage'", ImageView.class);
    target.appallianceAlreadycealreadyQrcodeConstraintlayout = Utils.findRequiredViewAsType(source, R.id.appalliance_alreadycealready_qrcode_constraintlayout, "field 'appallianceAlreadycealreadyQrcodeConstraintlayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.appalliance_alreadycealready_qrcode_download, "field 'appallianceAlreadycealreadyQrcodeDownload' and method 'onViewClicked'");
    target.appallianceAlreadycealreadyQrcodeDownload = Utils.castView(view, R.id.appalliance_alreadycealready_qrcode_download, "field 'appallianceAlreadycealreadyQrcodeDownload'", ImageView.class);
    downloadView = view;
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
    AppAllianceAlreadyCreateQrcodeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appallianceAlreadycealreadyQrcodeClose = null;
    target.appallianceAlreadycealreadyQrcodeTitle = null;
    target.appallianceAlreadycealreadyQrcodeImage = null;
    target.appallianceAlreadycealreadyQrcodeConstraintlayout = null;
    target.appallianceAlreadycealreadyQrcodeDownload = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so views
    // that outlive it do not keep it reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
