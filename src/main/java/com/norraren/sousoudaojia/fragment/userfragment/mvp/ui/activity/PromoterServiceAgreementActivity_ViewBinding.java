/*
 * Binds the agreement screen's six views into the activity's fields and attaches debounced click
 * listeners to four of them. Those four are the back row, the two toggle images and the confirm
 * text, and all of them call the activity's onViewClicked. unbind clears the fields and then the
 * listeners, and it can run only once.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class PromoterServiceAgreementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees null and throws.
   */
  private PromoterServiceAgreementActivity target;

  /**
   * This field and the three below keep the clicked views so unbind can remove their listeners
   * after the activity's fields are nulled.
   */
  private View backLlView;

  private View agreeImageView;

  private View noAgreeImageView;

  private View confirmView;

  @UiThread
  public PromoterServiceAgreementActivity_ViewBinding(PromoterServiceAgreementActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoterServiceAgreementActivity_ViewBinding(final PromoterServiceAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an exception naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The WebView and the title are bound without listeners; the activity configures the WebView
    // itself in initViews.
    target.promoterServiceAgreementWebView = Utils.findRequiredViewAsType(source, R.id.promoterServiceAgreementWebView, "field 'promoterServiceAgreementWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.agreePromoterServiceAgreementImage, "field 'agreePromoterServiceAgreementImage' and method 'onViewClicked'");
    target.agreePromoterServiceAgreementImage = Utils.castView(view, R.id.agreePromoterServiceAgreementImage, "field 'agreePromoterServiceAgreementImage'", ImageView.class);
    agreeImageView = view;
    // Every listener forwards the clicked view, and onViewClicked switches on its id to pick the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noAgreePromoterServiceAgreementImage, "field 'noAgreePromoterServiceAgreementImage' and method 'onViewClicked'");
    target.noAgreePromoterServiceAgreementImage = Utils.castView(view, R.id.noAgreePromoterServiceAgreementImage, "field 'noAgreePromoterServiceAgreementImage'", ImageView.class);
    noAgreeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.promoterServiceAgreementCofinTv, "field 'promoterServiceAgreementCofinTv' and method 'onViewClicked'");
    target.promoterServiceAgreementCofinTv = Utils.castView(view, R.id.promoterServiceAgreementCofinTv, "field 'promoterServiceAgreementCofinTv'", TextView.class);
    confirmView = view;
    // The confirm text is clickable too. Whether a tap sends a request depends on the activity's
    // agreed flag, not on anything here.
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
    PromoterServiceAgreementActivity target = this.target;
    // The check runs before anything is cleared, so a second call leaves the state untouched and
    // only throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.promoterServiceAgreementWebView = null;
    target.agreePromoterServiceAgreementImage = null;
    target.noAgreePromoterServiceAgreementImage = null;
    target.promoterServiceAgreementCofinTv = null;

    // Listeners are removed through the stored views because the activity's fields were set to
    // null just above.
    backLlView.setOnClickListener(null);
    backLlView = null;
    agreeImageView.setOnClickListener(null);
    agreeImageView = null;
    noAgreeImageView.setOnClickListener(null);
    noAgreeImageView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
