/*
 * Connects MyQrCodeFragment to its layout. The constructor looks up each view by id and stores it
 * in the matching field. It also sends clicks on the image, the add-image icon and the button to
 * onViewClicked. unbind undoes both, clearing the fields and the listeners. The constructor must
 * run after the layout is inflated, and unbind may run only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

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

import com.norraren.sousoudaojia.R;

public class MyQrCodeFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a later unbind detects that.
   */
  private MyQrCodeFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View imageView;

  private View addImageView;

  private View buttonView;

  @UiThread
  public MyQrCodeFragment_ViewBinding(final MyQrCodeFragment target, View source) {
    this.target = target;

    // Reused for each of the three clickable lookups, because each view is needed both as a field
    // and as a listener host.
    View view;
    // findRequiredView reports a missing id using the description string. The description names
    // the field, and also the method for the clickable views.
    target.myQrCodeFragmentTopView = Utils.findRequiredView(source, R.id.myQrCodeFragmentTopView, "field 'myQrCodeFragmentTopView'");
    target.myQrCodeFragmentTopSecondView = Utils.findRequiredView(source, R.id.myQrCodeFragmentTopSecondView, "field 'myQrCodeFragmentTopSecondView'");
    target.myQrCodeFragmentPastDueLl = Utils.findRequiredViewAsType(source, R.id.myQrCodeFragmentPastDueLl, "field 'myQrCodeFragmentPastDueLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.myQrCodeFragmentImageView, "field 'myQrCodeFragmentImageView' and method 'onViewClicked'");
    target.myQrCodeFragmentImageView = Utils.castView(view, R.id.myQrCodeFragmentImageView, "field 'myQrCodeFragmentImageView'", ImageView.class);
    imageView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread re-enables
    // clicks, which stops a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQrCodeFragmentAddImageView, "field 'myQrCodeFragmentAddImageView' and method 'onViewClicked'");
    target.myQrCodeFragmentAddImageView = Utils.castView(view, R.id.myQrCodeFragmentAddImageView, "field 'myQrCodeFragmentAddImageView'", ImageView.class);
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myQrCodeFragmentHerdHintTv = Utils.findRequiredViewAsType(source, R.id.myQrCodeFragmentHerdHintTv, "field 'myQrCodeFragmentHerdHintTv'", TextView.class);
    target.myQrCodeFragmentHintTv = Utils.findRequiredViewAsType(source, R.id.myQrCodeFragmentHintTv, "field 'myQrCodeFragmentHintTv'", TextView.class);
    target.myQrCodeFragmentEd = Utils.findRequiredViewAsType(source, R.id.myQrCodeFragmentEd, "field 'myQrCodeFragmentEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.myQrCodeFragmentBtnTv, "field 'myQrCodeFragmentBtnTv' and method 'onViewClicked'");
    target.myQrCodeFragmentBtnTv = Utils.castView(view, R.id.myQrCodeFragmentBtnTv, "field 'myQrCodeFragmentBtnTv'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound last; the order of lookups has no effect, since each one reads only its own id.
    target.myQrCodeFragmentRl = Utils.findRequiredViewAsType(source, R.id.myQrCodeFragmentRl, "field 'myQrCodeFragmentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeFragment target = this.target;
    // A second unbind throws instead of running the null assignments again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment stops holding views after unbinding.
    target.myQrCodeFragmentTopView = null;
    target.myQrCodeFragmentTopSecondView = null;
    target.myQrCodeFragmentPastDueLl = null;
    target.myQrCodeFragmentImageView = null;
    target.myQrCodeFragmentAddImageView = null;
    target.myQrCodeFragmentHerdHintTv = null;
    target.myQrCodeFragmentHintTv = null;
    target.myQrCodeFragmentEd = null;
    target.myQrCodeFragmentBtnTv = null;
    target.myQrCodeFragmentRl = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    imageView.setOnClickListener(null);
    imageView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
