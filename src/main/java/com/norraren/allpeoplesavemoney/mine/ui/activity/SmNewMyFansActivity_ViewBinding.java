/*
 * Connects SmNewMyFansActivity's view fields to its layout's widgets and sends clicks on six of
 * them to the activity's onViewClicked; unbind reverses both steps. Each field is found by id
 * under the source view, checked against the expected class, and assigned straight into the
 * activity. The clickable widgets are also stored locally so their listeners can be removed later.
 * The layout must be in place before the constructor runs, and unbind may be called once only.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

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

import com.norraren.allpeoplesavemoney.AppResources;

public class SmNewMyFansActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks bindings as already cleared.
   */
  private SmNewMyFansActivity target;

  /**
   * This and the five fields after it keep the clickable widgets reachable so unbind can clear
   * their listeners without going through the activity's fields.
   */
  private View goBackView;

  private View fansFirstView;

  private View fansSecondView;

  private View fansThirdView;

  private View bottomBtnView;

  private View fansZeroView;

  @UiThread
  public SmNewMyFansActivity_ViewBinding(SmNewMyFansActivity target) {
    // Uses the window's decor view as root, which holds the activity's content only after it has
    // been set; calling this earlier makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmNewMyFansActivity_ViewBinding(final SmNewMyFansActivity target, View source) {
    // A required lookup that finds no view for its id, or finds one of another class, throws
    // IllegalStateException with the quoted field text in its message, so the binding stops at the
    // first widget the layout lacks.
    this.target = target;

    // Shared by the six clickable lookups; each is fetched untyped so the same reference can be
    // cast into the activity and given the listener.
    View view;
    target.apsmNewMyFansRecyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMyFansRecyclerView, "field 'apsmNewMyFansRecyclerView'", RecyclerView.class);
    target.apsmNewMyFansSwipeRefreshLayout = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMyFansSwipeRefreshLayout, "field 'apsmNewMyFansSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmMyRedBagGoBackImageView, "field 'apsmMyRedBagGoBackImageView' and method 'onViewClicked'");
    // The go-back widget is checked as a LinearLayout, so the layout must keep a LinearLayout or
    // subclass under this id.
    target.apsmMyRedBagGoBackImageView = Utils.castView(view, AppResources.Id.apsmMyRedBagGoBackImageView, "field 'apsmMyRedBagGoBackImageView'", LinearLayout.class);
    goBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable step has run on
    // the main thread, so a quick double tap calls onViewClicked once. All six clickable widgets
    // send their clicks to that one method, which has to distinguish them by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmMyRedBagTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyRedBagTitleTv, "field 'apsmMyRedBagTitleTv'", TextView.class);
    target.apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView'", ImageView.class);
    // The first, second and third row widgets below follow one pattern: an image and a text bound
    // by type, plus a clickable LinearLayout whose listener goes to the shared handler.
    view = Utils.findRequiredView(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl' and method 'onViewClicked'");
    target.apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl = Utils.castView(view, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl'", LinearLayout.class);
    fansFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv'", TextView.class);
    target.apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView'", ImageView.class);
    // Kept in fansSecondView so unbind can clear its listener; lookup order follows the three rows
    // in turn.
    view = Utils.findRequiredView(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl' and method 'onViewClicked'");
    target.apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl = Utils.castView(view, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl'", LinearLayout.class);
    fansSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv'", TextView.class);
    target.apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl' and method 'onViewClicked'");
    target.apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl = Utils.castView(view, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl'", LinearLayout.class);
    fansThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv'", TextView.class);
    target.apsmAdapterSuspensionHeaderSecondNewMyFansLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansLl'", LinearLayout.class);
    target.apsmSuspensionBottomHintRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmSuspensionBottomHintRl, "field 'apsmSuspensionBottomHintRl'", RelativeLayout.class);
    target.apsmNewMyFansPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMyFansPopupWindowRlBg, "field 'apsmNewMyFansPopupWindowRlBg'", RelativeLayout.class);
    target.apsmSuspensionBottomHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmSuspensionBottomHintTv, "field 'apsmSuspensionBottomHintTv'", TextView.class);
    // The bottom button is cast to TextView; its listener calls the same onViewClicked as the row
    // widgets.
    view = Utils.findRequiredView(source, AppResources.Id.apsmSuspensionBottomBtnTv, "field 'apsmSuspensionBottomBtnTv' and method 'onViewClicked'");
    target.apsmSuspensionBottomBtnTv = Utils.castView(view, AppResources.Id.apsmSuspensionBottomBtnTv, "field 'apsmSuspensionBottomBtnTv'", TextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv'", TextView.class);
    target.apsmAdapterSuspensionHeaderSecondNewMyFansZeroImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroImageView, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansZeroImageView'", ImageView.class);
    // Clickable widget for the zero row; it is bound after the bottom widgets, yet unbind clears
    // it in the same way as the other row widgets.
    view = Utils.findRequiredView(source, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl' and method 'onViewClicked'");
    target.apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl = Utils.castView(view, AppResources.Id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl, "field 'apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl'", LinearLayout.class);
    fansZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If any earlier lookup has thrown, this line is never reached and the listeners after that
    // lookup are never attached.
    target.apsmMyFansMainView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyFansMainView, "field 'apsmMyFansMainView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target and nulling the field first means a second call finds null and throws;
    // @CallSuper requires any overriding subclass to call this method.
    SmNewMyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's widget fields lets the views be released with the layout; code in
    // the activity that reads them after unbind sees null.
    target.apsmNewMyFansRecyclerView = null;
    target.apsmNewMyFansSwipeRefreshLayout = null;
    target.apsmMyRedBagGoBackImageView = null;
    target.apsmMyRedBagTitleTv = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansLl = null;
    target.apsmSuspensionBottomHintRl = null;
    target.apsmNewMyFansPopupWindowRlBg = null;
    target.apsmSuspensionBottomHintTv = null;
    target.apsmSuspensionBottomBtnTv = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansZeroImageView = null;
    target.apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl = null;
    target.apsmMyFansMainView = null;

    // Each listener holds the activity, so it is removed before the stored view is dropped;
    // otherwise a widget living longer than the activity would keep it reachable.
    goBackView.setOnClickListener(null);
    goBackView = null;
    fansFirstView.setOnClickListener(null);
    fansFirstView = null;
    fansSecondView.setOnClickListener(null);
    fansSecondView = null;
    fansThirdView.setOnClickListener(null);
    fansThirdView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    fansZeroView.setOnClickListener(null);
    fansZeroView = null;
  }
}
