/*
 * Binds the views of a wallet screen layout into fields of MyNewWalletActivity and sends clicks on
 * nine row and title containers to the activity's onViewClicked. The constructor looks up each
 * view by resource id in a source view tree, casts it to the field's widget type and stores it on
 * the target. For each clickable view it also keeps its own reference, so that unbind can later
 * detach the listener. unbind reverses the work: it nulls every target field, then removes and
 * drops each listener. It may run only once per binding, after the constructor.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class MyNewWalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and a later unbind call
   * detects the repeat by finding it null.
   */
  private MyNewWalletActivity target;

  /**
   * Holds the clickable view even after unbind has nulled the matching field on the activity, so
   * the listener can still be removed. The other eight View fields below do the same for their own
   * rows.
   */
  private View apsTitleBackLlView;

  private View appBuyRedBagKitingRlView;

  private View appBuyRedBagRlView;

  private View appFansKitingRlView;

  private View appFansRlView;

  private View appQuavaNorWalletKitingRlView;

  private View appQuavaNorWalletRlView;

  private View appShopKeeperRlView;

  private View appShopKeeperKitingRlView;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the activity's window are
   * found. The activity's content view must therefore be set already, or the required lookups
   * below throw.
   */
  @UiThread
  public MyNewWalletActivity_ViewBinding(MyNewWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewWalletActivity_ViewBinding(final MyNewWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source tree, and the description string is
    // used in that error message. castView then throws if the found view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    apsTitleBackLlView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has run its queue once. A quick double tap on two rows therefore runs only the
    // first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine listeners call the same onViewClicked with the clicked view, so the activity
        // must tell the rows apart by that view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
    // step. No reference is kept here because there is no listener to remove later.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.appBuyRedBagResidueMoneyTv = Utils.findRequiredViewAsType(source, R.id.appBuyRedBagResidueMoneyTv, "field 'appBuyRedBagResidueMoneyTv'", TextView.class);
    target.appBuyRedBagKitingTv = Utils.findRequiredViewAsType(source, R.id.appBuyRedBagKitingTv, "field 'appBuyRedBagKitingTv'", TextView.class);
    target.appBuyRedBagKitingRightImageView = Utils.findRequiredViewAsType(source, R.id.appBuyRedBagKitingRightImageView, "field 'appBuyRedBagKitingRightImageView'", ImageView.class);
    // Each clickable row follows the same four steps: find, cast into the target field, keep the
    // view locally, then attach the listener. A new clickable row needs a matching View field and
    // matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.appBuyRedBagKitingRl, "field 'appBuyRedBagKitingRl' and method 'onViewClicked'");
    target.appBuyRedBagKitingRl = Utils.castView(view, R.id.appBuyRedBagKitingRl, "field 'appBuyRedBagKitingRl'", RelativeLayout.class);
    appBuyRedBagKitingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.appBuyRedBagMoneyTv = Utils.findRequiredViewAsType(source, R.id.appBuyRedBagMoneyTv, "field 'appBuyRedBagMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appBuyRedBagRl, "field 'appBuyRedBagRl' and method 'onViewClicked'");
    target.appBuyRedBagRl = Utils.castView(view, R.id.appBuyRedBagRl, "field 'appBuyRedBagRl'", RelativeLayout.class);
    appBuyRedBagRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The fans section binds its icon and text views before its two clickable rows. Order does not
    // matter, since each lookup is independent of the others.
    target.appFansImageView = Utils.findRequiredViewAsType(source, R.id.appFansImageView, "field 'appFansImageView'", ImageView.class);
    target.appFansTv = Utils.findRequiredViewAsType(source, R.id.appFansTv, "field 'appFansTv'", TextView.class);
    target.appFansResidueMoneyTv = Utils.findRequiredViewAsType(source, R.id.appFansResidueMoneyTv, "field 'appFansResidueMoneyTv'", TextView.class);
    target.appFansKitingTv = Utils.findRequiredViewAsType(source, R.id.appFansKitingTv, "field 'appFansKitingTv'", TextView.class);
    target.appFansKitingRightImageView = Utils.findRequiredViewAsType(source, R.id.appFansKitingRightImageView, "field 'appFansKitingRightImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.appFansKitingRl, "field 'appFansKitingRl' and method 'onViewClicked'");
    target.appFansKitingRl = Utils.castView(view, R.id.appFansKitingRl, "field 'appFansKitingRl'", RelativeLayout.class);
    appFansKitingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.appFansMoneyTv = Utils.findRequiredViewAsType(source, R.id.appFansMoneyTv, "field 'appFansMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appFansRl, "field 'appFansRl' and method 'onViewClicked'");
    target.appFansRl = Utils.castView(view, R.id.appFansRl, "field 'appFansRl'", RelativeLayout.class);
    appFansRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The QuavaNor wallet section has no residue-money text view bound, unlike the buy-red-bag,
    // fans and shop-keeper sections.
    target.appQuavaNorWalletImageView = Utils.findRequiredViewAsType(source, R.id.appQuavaNorWalletImageView, "field 'appQuavaNorWalletImageView'", ImageView.class);
    target.appQuavaNorWalletTv = Utils.findRequiredViewAsType(source, R.id.appQuavaNorWalletTv, "field 'appQuavaNorWalletTv'", TextView.class);
    target.appQuavaNorWalletKitingTv = Utils.findRequiredViewAsType(source, R.id.appQuavaNorWalletKitingTv, "field 'appQuavaNorWalletKitingTv'", TextView.class);
    target.appQuavaNorWalletKitingRightImageView = Utils.findRequiredViewAsType(source, R.id.appQuavaNorWalletKitingRightImageView, "field 'appQuavaNorWalletKitingRightImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.appQuavaNorWalletKitingRl, "field 'appQuavaNorWalletKitingRl' and method 'onViewClicked'");
    target.appQuavaNorWalletKitingRl = Utils.castView(view, R.id.appQuavaNorWalletKitingRl, "field 'appQuavaNorWalletKitingRl'", RelativeLayout.class);
    appQuavaNorWalletKitingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.appQuavaNorWalletMoneyTv = Utils.findRequiredViewAsType(source, R.id.appQuavaNorWalletMoneyTv, "field 'appQuavaNorWalletMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appQuavaNorWalletRl, "field 'appQuavaNorWalletRl' and method 'onViewClicked'");
    target.appQuavaNorWalletRl = Utils.castView(view, R.id.appQuavaNorWalletRl, "field 'appQuavaNorWalletRl'", RelativeLayout.class);
    appQuavaNorWalletRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The shop-keeper section binds its two clickable rows first and its text views last. Neither
    // row needs an icon or title view bound.
    view = Utils.findRequiredView(source, R.id.appShopKeeperRl, "field 'appShopKeeperRl' and method 'onViewClicked'");
    target.appShopKeeperRl = Utils.castView(view, R.id.appShopKeeperRl, "field 'appShopKeeperRl'", RelativeLayout.class);
    appShopKeeperRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.appShopKeeperKitingRl, "field 'appShopKeeperKitingRl' and method 'onViewClicked'");
    target.appShopKeeperKitingRl = Utils.castView(view, R.id.appShopKeeperKitingRl, "field 'appShopKeeperKitingRl'", RelativeLayout.class);
    appShopKeeperKitingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two text views are the last required lookups. A missing id here still makes the whole
    // constructor throw, even though the listeners above are already attached.
    target.appShopKeeperResidueMoneyTv = Utils.findRequiredViewAsType(source, R.id.appShopKeeperResidueMoneyTv, "field 'appShopKeeperResidueMoneyTv'", TextView.class);
    target.appShopKeeperMoneyTv = Utils.findRequiredViewAsType(source, R.id.appShopKeeperMoneyTv, "field 'appShopKeeperMoneyTv'", TextView.class);
  }

  /**
   * CallSuper requires any overriding unbind to call this one, so the fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyNewWalletActivity target = this.target;
    // A second call throws rather than silently doing nothing, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so a binding that fails partway still
    // counts as unbound.
    this.target = null;

    // Nulling every bound field lets the activity drop its references to views of a layout that is
    // being torn down. Any code that touches these fields afterwards sees null.
    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.appBuyRedBagResidueMoneyTv = null;
    target.appBuyRedBagKitingTv = null;
    target.appBuyRedBagKitingRightImageView = null;
    target.appBuyRedBagKitingRl = null;
    target.appBuyRedBagMoneyTv = null;
    target.appBuyRedBagRl = null;
    target.appFansImageView = null;
    target.appFansTv = null;
    target.appFansResidueMoneyTv = null;
    target.appFansKitingTv = null;
    target.appFansKitingRightImageView = null;
    target.appFansKitingRl = null;
    target.appFansMoneyTv = null;
    target.appFansRl = null;
    target.appQuavaNorWalletImageView = null;
    target.appQuavaNorWalletTv = null;
    target.appQuavaNorWalletKitingTv = null;
    target.appQuavaNorWalletKitingRightImageView = null;
    target.appQuavaNorWalletKitingRl = null;
    target.appQuavaNorWalletMoneyTv = null;
    target.appQuavaNorWalletRl = null;
    target.appShopKeeperRl = null;
    target.appShopKeeperKitingRl = null;
    target.appShopKeeperResidueMoneyTv = null;
    target.appShopKeeperMoneyTv = null;

    // Listeners are removed through the locally kept views, since the target's fields were just
    // nulled. Without this, the views would keep listeners that hold the activity through the
    // captured target.
    apsTitleBackLlView.setOnClickListener(null);
    apsTitleBackLlView = null;
    appBuyRedBagKitingRlView.setOnClickListener(null);
    appBuyRedBagKitingRlView = null;
    appBuyRedBagRlView.setOnClickListener(null);
    appBuyRedBagRlView = null;
    appFansKitingRlView.setOnClickListener(null);
    appFansKitingRlView = null;
    appFansRlView.setOnClickListener(null);
    appFansRlView = null;
    appQuavaNorWalletKitingRlView.setOnClickListener(null);
    appQuavaNorWalletKitingRlView = null;
    appQuavaNorWalletRlView.setOnClickListener(null);
    appQuavaNorWalletRlView = null;
    appShopKeeperRlView.setOnClickListener(null);
    appShopKeeperRlView = null;
    appShopKeeperKitingRlView.setOnClickListener(null);
    appShopKeeperKitingRlView = null;
  }
}
