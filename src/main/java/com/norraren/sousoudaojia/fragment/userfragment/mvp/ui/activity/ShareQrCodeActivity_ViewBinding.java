/*
 * Links ShareQrCodeActivity's annotated fields to views in its layout and routes clicks on the
 * close image and the download row to onViewClicked. The one-argument constructor searches from
 * the activity window's decor view. The two-argument one does the lookups and fails with the given
 * description if a required view is missing or has the wrong type. unbind reverses all of this and
 * may run only once per binding.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class ShareQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks this binding as already released.
   */
  private ShareQrCodeActivity target;

  /**
   * Kept so unbind can detach the click listener from the close image.
   */
  private View view2131297789;

  /**
   * Kept so unbind can detach the click listener from the download row.
   */
  private View view2131297792;

  @UiThread
  public ShareQrCodeActivity_ViewBinding(ShareQrCodeActivity target) {
    // The decor view is the root of the window, so every view in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareQrCodeActivity_ViewBinding(final ShareQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.apsmShareQrCodeCutOutBgImageView = Utils.findRequiredViewAsType(source, R.id.apsmShareQrCodeCutOutBgImageView, "field 'apsmShareQrCodeCutOutBgImageView'", ImageView.class);
    target.apsmShareQrCodeTopImageView = Utils.findRequiredViewAsType(source, R.id.apsmShareQrCodeTopImageView, "field 'apsmShareQrCodeTopImageView'", ImageView.class);
    target.apsmShareQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.apsmShareQrCodeImageView, "field 'apsmShareQrCodeImageView'", ImageView.class);
    target.apsmShareQrCodeCutOutBgConstraintLayout = Utils.findRequiredViewAsType(source, R.id.apsmShareQrCodeCutOutBgConstraintLayout, "field 'apsmShareQrCodeCutOutBgConstraintLayout'", RelativeLayout.class);
    target.apsmShareQrCodeShowBgImageView = Utils.findRequiredViewAsType(source, R.id.apsmShareQrCodeShowBgImageView, "field 'apsmShareQrCodeShowBgImageView'", ImageView.class);
    // A clickable view is first found as a plain View, then stored and given a listener, and only
    // then cast to its field type. Its description names both the field and the method so a lookup
    // error points at each.
    view = Utils.findRequiredView(source, R.id.apsmShareQrCodeCloseImageView, "field 'apsmShareQrCodeCloseImageView' and method 'onViewClicked'");
    target.apsmShareQrCodeCloseImageView = Utils.castView(view, R.id.apsmShareQrCodeCloseImageView, "field 'apsmShareQrCodeCloseImageView'", ImageView.class);
    view2131297789 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmShareQrCodeShowTopImageView = Utils.findRequiredViewAsType(source, R.id.apsmShareQrCodeShowTopImageView, "field 'apsmShareQrCodeShowTopImageView'", ImageView.class);
    target.apsmShareQrShowCodeImageView = Utils.findRequiredViewAsType(source, R.id.apsmShareQrShowCodeImageView, "field 'apsmShareQrShowCodeImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apsmShareQrCodeDownLoadLl, "field 'apsmShareQrCodeDownLoadLl' and method 'onViewClicked'");
    target.apsmShareQrCodeDownLoadLl = Utils.castView(view, R.id.apsmShareQrCodeDownLoadLl, "field 'apsmShareQrCodeDownLoadLl'", LinearLayout.class);
    view2131297792 = view;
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
    ShareQrCodeActivity target = this.target;
    // A second call throws instead of doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the binding is released.
    target.apsmShareQrCodeCutOutBgImageView = null;
    target.apsmShareQrCodeTopImageView = null;
    target.apsmShareQrCodeImageView = null;
    target.apsmShareQrCodeCutOutBgConstraintLayout = null;
    target.apsmShareQrCodeShowBgImageView = null;
    target.apsmShareQrCodeCloseImageView = null;
    target.apsmShareQrCodeShowTopImageView = null;
    target.apsmShareQrShowCodeImageView = null;
    target.apsmShareQrCodeDownLoadLl = null;

    // Removing the listeners breaks the link from each view back to the activity through its
    // anonymous listener.
    view2131297789.setOnClickListener(null);
    view2131297789 = null;
    view2131297792.setOnClickListener(null);
    view2131297792 = null;
  }
}
