/*
 * Binds the confirm-order screen's views into the fields of a SmConfirmAnOrderActivity and routes
 * taps on eight of them to its onViewClicked(View) method. The constructor looks up each view by
 * id under a root view, casts it to the field's type and stores it on the activity. For the eight
 * clickable views it also keeps the view in a private field so the listener can be removed later.
 * unbind() undoes all of this exactly once: it clears the activity's fields, detaches every
 * listener and drops the stored views, so it must run after the constructor and cannot be
 * repeated.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmConfirmAnOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null in unbind(), which is how a second
   * unbind() call is detected.
   */
  private SmConfirmAnOrderActivity target;

  /**
   * The clickable views are held here as well as on the activity because unbind() nulls the
   * activity's fields before it detaches the listeners and still needs these references to do so.
   */
  private View viewGoBack;

  private View viewNoAddressAdd;

  private View viewNumMinus;

  private View viewNumAdd;

  private View viewBottomSubmit;

  private View viewAddressAdd;

  private View viewWeChat;

  private View viewAliPay;

  /**
   * Uses the activity window's decor view as the root, so ids are searched across the whole
   * window; the content view must already be set, because any required view that is missing makes
   * the lookup throw.
   */
  @UiThread
  public SmConfirmAnOrderActivity_ViewBinding(SmConfirmAnOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. A required lookup throws IllegalStateException naming the field
   * when its id is absent under source, and the cast throws when the found view has another type,
   * so a layout change that drops or retypes a view fails here at bind time.
   */
  @UiThread
  public SmConfirmAnOrderActivity_ViewBinding(final SmConfirmAnOrderActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain Views first so the same instance can be cast into the
    // activity field, kept for unbind() and given a listener.
    view = Utils.findRequiredView(source, AppResources.Id.apsmConfirmOrderGoBackRl, "field 'apsmConfirmOrderGoBackRl' and method 'onViewClicked'");
    target.apsmConfirmOrderGoBackRl = Utils.castView(view, AppResources.Id.apsmConfirmOrderGoBackRl, "field 'apsmConfirmOrderGoBackRl'", RelativeLayout.class);
    viewGoBack = view;
    // The debouncing listener ignores a click that comes right after another debounced click,
    // before the main thread re-enables it, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, so the activity's single handler learns which of the
        // eight views was tapped.
        target.onViewClicked(v);
      }
    });
    // Display-only views use the one-step find-and-cast lookup and get no listener.
    target.apsmNoAddressAddImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNoAddressAddImageView, "field 'apsmNoAddressAddImageView'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmNoAddressAddRl, "field 'apsmNoAddressAddRl' and method 'onViewClicked'");
    target.apsmNoAddressAddRl = Utils.castView(view, AppResources.Id.apsmNoAddressAddRl, "field 'apsmNoAddressAddRl'", RelativeLayout.class);
    viewNoAddressAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmConfirmAnOrderImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderImageView, "field 'apsmConfirmAnOrderImageView'", ImageView.class);
    target.apsmConfirmAnOrderContentTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderContentTv, "field 'apsmConfirmAnOrderContentTv'", TextView.class);
    target.apsmConfirmAnOrderPriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderPriceTv, "field 'apsmConfirmAnOrderPriceTv'", TextView.class);
    // The quantity minus and plus images both get listeners that call the same handler; the number
    // text bound between them has none.
    view = Utils.findRequiredView(source, AppResources.Id.apsmConfirmAnOrderNumMinusImageView, "field 'apsmConfirmAnOrderNumMinusImageView' and method 'onViewClicked'");
    target.apsmConfirmAnOrderNumMinusImageView = Utils.castView(view, AppResources.Id.apsmConfirmAnOrderNumMinusImageView, "field 'apsmConfirmAnOrderNumMinusImageView'", ImageView.class);
    viewNumMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmConfirmAnOrderNumberTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderNumberTv, "field 'apsmConfirmAnOrderNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmConfirmAnOrderNumAddImageView, "field 'apsmConfirmAnOrderNumAddImageView' and method 'onViewClicked'");
    target.apsmConfirmAnOrderNumAddImageView = Utils.castView(view, AppResources.Id.apsmConfirmAnOrderNumAddImageView, "field 'apsmConfirmAnOrderNumAddImageView'", ImageView.class);
    viewNumAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The payment icons and their right-hand indicator images get no listener here; of the payment
    // views, only the WeChat and Alipay rows bound further down forward taps.
    target.apsmConfirmAnOrderWeChatImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderWeChatImageView, "field 'apsmConfirmAnOrderWeChatImageView'", ImageView.class);
    target.apsmConfirmAnOrderWeChatRightImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderWeChatRightImageView, "field 'apsmConfirmAnOrderWeChatRightImageView'", ImageView.class);
    target.apsmConfirmAnOrderAliPayImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderAliPayImageView, "field 'apsmConfirmAnOrderAliPayImageView'", ImageView.class);
    target.apsmConfirmAnOrderAliPayRightImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderAliPayRightImageView, "field 'apsmConfirmAnOrderAliPayRightImageView'", ImageView.class);
    target.apsmConfirmAnOrderHintPriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderHintPriceTv, "field 'apsmConfirmAnOrderHintPriceTv'", TextView.class);
    target.apsmConfirmAnOrderBottomPriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderBottomPriceTv, "field 'apsmConfirmAnOrderBottomPriceTv'", TextView.class);
    // Submit taps are debounced like the others, which guards this button against a double tap
    // sending two calls to the handler.
    view = Utils.findRequiredView(source, AppResources.Id.apsmConfirmAnOrderBottomSubmitTv, "field 'apsmConfirmAnOrderBottomSubmitTv' and method 'onViewClicked'");
    target.apsmConfirmAnOrderBottomSubmitTv = Utils.castView(view, AppResources.Id.apsmConfirmAnOrderBottomSubmitTv, "field 'apsmConfirmAnOrderBottomSubmitTv'", TextView.class);
    viewBottomSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmAddressNameTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAddressNameTv, "field 'apsmAddressNameTv'", TextView.class);
    target.apsmAddressMobileTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAddressMobileTv, "field 'apsmAddressMobileTv'", TextView.class);
    target.apsmAddressTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAddressTv, "field 'apsmAddressTv'", TextView.class);
    target.apsmNoAddressAddTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNoAddressAddTv, "field 'apsmNoAddressAddTv'", TextView.class);
    target.apsmConfirmAnOrderFreightTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderFreightTv, "field 'apsmConfirmAnOrderFreightTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmAddressAddRl, "field 'apsmAddressAddRl' and method 'onViewClicked'");
    target.apsmAddressAddRl = Utils.castView(view, AppResources.Id.apsmAddressAddRl, "field 'apsmAddressAddRl'", RelativeLayout.class);
    viewAddressAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.apsmConfirmAnOrderWeChatRl, "field 'apsmConfirmAnOrderWeChatRl' and method 'onViewClicked'");
    target.apsmConfirmAnOrderWeChatRl = Utils.castView(view, AppResources.Id.apsmConfirmAnOrderWeChatRl, "field 'apsmConfirmAnOrderWeChatRl'", RelativeLayout.class);
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.apsmConfirmAnOrderAliPayRl, "field 'apsmConfirmAnOrderAliPayRl' and method 'onViewClicked'");
    target.apsmConfirmAnOrderAliPayRl = Utils.castView(view, AppResources.Id.apsmConfirmAnOrderAliPayRl, "field 'apsmConfirmAnOrderAliPayRl'", RelativeLayout.class);
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The freight row is bound without a listener, so taps on it never reach onViewClicked.
    target.apsmConfirmAnOrderFreightRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmConfirmAnOrderFreightRl, "field 'apsmConfirmAnOrderFreightRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmConfirmAnOrderActivity target = this.target;
    // Clearing target before anything else makes a second call throw here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not held past unbinding.
    target.apsmConfirmOrderGoBackRl = null;
    target.apsmNoAddressAddImageView = null;
    target.apsmNoAddressAddRl = null;
    target.apsmConfirmAnOrderImageView = null;
    target.apsmConfirmAnOrderContentTv = null;
    target.apsmConfirmAnOrderPriceTv = null;
    target.apsmConfirmAnOrderNumMinusImageView = null;
    target.apsmConfirmAnOrderNumberTv = null;
    target.apsmConfirmAnOrderNumAddImageView = null;
    target.apsmConfirmAnOrderWeChatImageView = null;
    target.apsmConfirmAnOrderWeChatRightImageView = null;
    target.apsmConfirmAnOrderAliPayImageView = null;
    target.apsmConfirmAnOrderAliPayRightImageView = null;
    target.apsmConfirmAnOrderHintPriceTv = null;
    target.apsmConfirmAnOrderBottomPriceTv = null;
    target.apsmConfirmAnOrderBottomSubmitTv = null;
    target.apsmAddressNameTv = null;
    target.apsmAddressMobileTv = null;
    target.apsmAddressTv = null;
    target.apsmNoAddressAddTv = null;
    target.apsmConfirmAnOrderFreightTv = null;
    target.apsmAddressAddRl = null;
    target.apsmConfirmAnOrderWeChatRl = null;
    target.apsmConfirmAnOrderAliPayRl = null;
    target.apsmConfirmAnOrderFreightRl = null;

    // Listeners are removed through the stored views because the activity fields above are already
    // null; removing them also releases each anonymous listener's reference to the activity.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewNoAddressAdd.setOnClickListener(null);
    viewNoAddressAdd = null;
    viewNumMinus.setOnClickListener(null);
    viewNumMinus = null;
    viewNumAdd.setOnClickListener(null);
    viewNumAdd = null;
    viewBottomSubmit.setOnClickListener(null);
    viewBottomSubmit = null;
    viewAddressAdd.setOnClickListener(null);
    viewAddressAdd = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
  }
}
