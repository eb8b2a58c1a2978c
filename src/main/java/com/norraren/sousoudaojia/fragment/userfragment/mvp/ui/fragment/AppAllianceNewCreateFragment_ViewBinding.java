/*
 * Binds the views of the store-creation fragment's layout to the fragment's fields and routes the
 * taps on six of them to one handler. The constructor looks up each required id in the given root
 * view, checks its type and stores it in the target. It also remembers each clickable view in this
 * object and attaches a debounced listener that calls target.onViewClicked. unbind() later nulls
 * every bound field, detaches those listeners and drops this object's references, so it must run
 * once, after the constructor and not again.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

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

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and call unbind() when
 * its view is torn down, without knowing which fields were bound.
 */
public class AppAllianceNewCreateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(). Its null value after unbinding is what marks this
   * binding as cleared and makes a second unbind() fail.
   */
  private AppAllianceNewCreateFragment target;

  /**
   * The six clickable views are kept here as well as in the fragment, because unbind() nulls the
   * fragment's fields first and still needs these references to remove the listeners.
   */
  private View topOpenAShopThatView;
  private View addressLlView;
  private View submitView;
  private View headerLlView;
  private View classLlView;
  private View natureRlView;

  /**
   * Must be called on the main thread with a source view whose tree holds every id below. A
   * missing id, or a view of the wrong class, makes Utils throw IllegalStateException, using the
   * quoted field description in the message. Any fields and listeners set before that point stay
   * in place.
   */
  @UiThread
  public AppAllianceNewCreateFragment_ViewBinding(final AppAllianceNewCreateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast. The string argument only names the
    // field in the error message and has no effect on binding.
    target.appAllianceNewCreateTopHintTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateTopHintTv, "field 'appAllianceNewCreateTopHintTv'", TextView.class);
    target.appAllianceNewCreateTopTwoNumberTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateTopTwoNumberTv, "field 'appAllianceNewCreateTopTwoNumberTv'", TextView.class);
    target.appAllianceNewCreateTopHintTwoTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateTopHintTwoTv, "field 'appAllianceNewCreateTopHintTwoTv'", TextView.class);
    target.appAllianceNewCreateTopNumberTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateTopNumberTv, "field 'appAllianceNewCreateTopNumberTv'", TextView.class);
    // Clickable views are bound in two steps: a plain lookup first, then castView. This way the
    // same untyped View can be stored and given a listener. The description mentions both the
    // field and the handler, so an error points at either.
    View view = Utils.findRequiredView(source, R.id.appAllianceNewCreateTopOpenAShopThatTv, "field 'appAllianceNewCreateTopOpenAShopThatTv' and method 'onViewClicked'");
    target.appAllianceNewCreateTopOpenAShopThatTv = Utils.castView(view, R.id.appAllianceNewCreateTopOpenAShopThatTv, "field 'appAllianceNewCreateTopOpenAShopThatTv'", TextView.class);
    // Kept so unbind() can clear this listener after the fragment's field has been nulled.
    topOpenAShopThatView = view;
    // DebouncingOnClickListener ignores a tap that arrives before its previously posted re-enable
    // has run on the main thread. A fast double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views call the same method with the view that was tapped. The fragment
        // must tell them apart by its id, so a new clickable id needs a matching branch there.
        target.onViewClicked(clickedView);
      }
    });
    target.appAllianceNewCreateTopRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateTopRl, "field 'appAllianceNewCreateTopRl'", RelativeLayout.class);
    target.appAllianceNewCreateStoreNameEd = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreNameEd, "field 'appAllianceNewCreateStoreNameEd'", EditText.class);
    target.appAllianceNewCreateCityAddressTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateCityAddressTv, "field 'appAllianceNewCreateCityAddressTv'", TextView.class);
    target.appAllianceNewCreateProvinceAddressTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateProvinceAddressTv, "field 'appAllianceNewCreateProvinceAddressTv'", TextView.class);
    target.appAllianceNewCreateAddressTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateAddressTv, "field 'appAllianceNewCreateAddressTv'", TextView.class);
    // The local variable is reused for each clickable view. Each anonymous listener captures only
    // the final target and reads the tapped view from its own argument, so reassigning it does not
    // affect earlier listeners.
    view = Utils.findRequiredView(source, R.id.appAllianceNewCreateAddressLl, "field 'appAllianceNewCreateAddressLl' and method 'onViewClicked'");
    target.appAllianceNewCreateAddressLl = Utils.castView(view, R.id.appAllianceNewCreateAddressLl, "field 'appAllianceNewCreateAddressLl'", LinearLayout.class);
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Field names such as this one spell the resource id exactly. Renaming either side alone
    // breaks the R.id reference or the assignment.
    target.appAllianceNewCreatDetialsAddressEd = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreatDetialsAddressEd, "field 'appAllianceNewCreatDetialsAddressEd'", EditText.class);
    target.appAllianceNewCreateStorekeeperNameEd = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStorekeeperNameEd, "field 'appAllianceNewCreateStorekeeperNameEd'", EditText.class);
    target.appAllianceNewCreatePhoneNumberEd = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreatePhoneNumberEd, "field 'appAllianceNewCreatePhoneNumberEd'", EditText.class);
    target.appAllianceNewCreatePhoneNumberHintTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreatePhoneNumberHintTv, "field 'appAllianceNewCreatePhoneNumberHintTv'", TextView.class);
    target.appAllianceNewCreateStorePriceEd = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStorePriceEd, "field 'appAllianceNewCreateStorePriceEd'", EditText.class);
    // The submit control is bound like the others. Any form checks happen in the fragment's
    // handler, not here.
    view = Utils.findRequiredView(source, R.id.appAllianceNewCreateSubmitTv, "field 'appAllianceNewCreateSubmitTv' and method 'onViewClicked'");
    target.appAllianceNewCreateSubmitTv = Utils.castView(view, R.id.appAllianceNewCreateSubmitTv, "field 'appAllianceNewCreateSubmitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The image and text views of the header row are bound without listeners. Only the enclosing
    // header layout below receives taps.
    target.appAllianceNewCreateHeaderImageView = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateHeaderImageView, "field 'appAllianceNewCreateHeaderImageView'", ImageView.class);
    target.appAllianceNewCreateHeaderTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateHeaderTv, "field 'appAllianceNewCreateHeaderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appAllianceNewCreateHeaderLl, "field 'appAllianceNewCreateHeaderLl' and method 'onViewClicked'");
    target.appAllianceNewCreateHeaderLl = Utils.castView(view, R.id.appAllianceNewCreateHeaderLl, "field 'appAllianceNewCreateHeaderLl'", LinearLayout.class);
    headerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.appAllianceNewCreateHeaderRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateHeaderRl, "field 'appAllianceNewCreateHeaderRl'", RelativeLayout.class);
    target.appAllianceNewCreateClassTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateClassTv, "field 'appAllianceNewCreateClassTv'", TextView.class);
    // The class row's LinearLayout is what receives taps, while the class TextView above is only
    // bound for display.
    view = Utils.findRequiredView(source, R.id.appAllianceNewCreateClassLl, "field 'appAllianceNewCreateClassLl' and method 'onViewClicked'");
    target.appAllianceNewCreateClassLl = Utils.castView(view, R.id.appAllianceNewCreateClassLl, "field 'appAllianceNewCreateClassLl'", LinearLayout.class);
    classLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.appAllianceNewCreateClassRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateClassRl, "field 'appAllianceNewCreateClassRl'", RelativeLayout.class);
    target.appAllianceNewCreateAddressRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateAddressRl, "field 'appAllianceNewCreateAddressRl'", RelativeLayout.class);
    target.appAllianceNewCreatDetialsAddressRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreatDetialsAddressRl, "field 'appAllianceNewCreatDetialsAddressRl'", RelativeLayout.class);
    target.appAllianceNewCreateStorePriceRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStorePriceRl, "field 'appAllianceNewCreateStorePriceRl'", RelativeLayout.class);
    target.appAllianceNewCreateFragmentBg = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateFragmentBg, "field 'appAllianceNewCreateFragmentBg'", RelativeLayout.class);
    target.appAllianceNewCreateNatureTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateNatureTv, "field 'appAllianceNewCreateNatureTv'", TextView.class);
    // For the nature row it is the other way round: the LinearLayout is bound without a listener,
    // and the RelativeLayout below handles the tap.
    target.appAllianceNewCreateNatureLl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateNatureLl, "field 'appAllianceNewCreateNatureLl'", LinearLayout.class);
    // This is the last of the six clickable views. Tapping any child that does not consume clicks
    // itself is passed up to this container's listener.
    view = Utils.findRequiredView(source, R.id.appAllianceNewCreateNatureRl, "field 'appAllianceNewCreateNatureRl' and method 'onViewClicked'");
    target.appAllianceNewCreateNatureRl = Utils.castView(view, R.id.appAllianceNewCreateNatureRl, "field 'appAllianceNewCreateNatureRl'", RelativeLayout.class);
    natureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining lookups are display or input fields only. Because they are required, a layout
    // variant that omits any of them fails at bind time, not when the field is first used.
    target.appAllianceNewCreateStoreInternetSiteTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreInternetSiteTv, "field 'appAllianceNewCreateStoreInternetSiteTv'", TextView.class);
    target.appAllianceNewCreateStoreInternetSiteEd = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreInternetSiteEd, "field 'appAllianceNewCreateStoreInternetSiteEd'", EditText.class);
    target.appAllianceNewCreateStoreInternetSiteRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreInternetSiteRl, "field 'appAllianceNewCreateStoreInternetSiteRl'", RelativeLayout.class);
    target.appAllianceNewCreateNatureRightImageView = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateNatureRightImageView, "field 'appAllianceNewCreateNatureRightImageView'", ImageView.class);
    target.appAllianceNewCreateStoreProportionateRl = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreProportionateRl, "field 'appAllianceNewCreateStoreProportionateRl'", RelativeLayout.class);
    target.appAllianceNewCreateStoreProportionateEd = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreProportionateEd, "field 'appAllianceNewCreateStoreProportionateEd'", EditText.class);
    target.appAllianceNewCreateStoreProportionateTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreProportionateTv, "field 'appAllianceNewCreateStoreProportionateTv'", TextView.class);
    target.appAllianceNewCreateProportionateHintTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateProportionateHintTv, "field 'appAllianceNewCreateProportionateHintTv'", TextView.class);
    target.appAllianceNewCreateStoreProportionateHintTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateStoreProportionateHintTv, "field 'appAllianceNewCreateStoreProportionateHintTv'", TextView.class);
    target.appAllianceNewCreateNatureHintTv = Utils.findRequiredViewAsType(source, R.id.appAllianceNewCreateNatureHintTv, "field 'appAllianceNewCreateNatureHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any clearing is done. A second call
    // therefore finds null and throws, instead of clearing views twice.
    AppAllianceNewCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // instance lives on. Code that reads these fields after unbinding sees null.
    target.appAllianceNewCreateTopHintTv = null;
    target.appAllianceNewCreateTopTwoNumberTv = null;
    target.appAllianceNewCreateTopHintTwoTv = null;
    target.appAllianceNewCreateTopNumberTv = null;
    target.appAllianceNewCreateTopOpenAShopThatTv = null;
    target.appAllianceNewCreateTopRl = null;
    target.appAllianceNewCreateStoreNameEd = null;
    target.appAllianceNewCreateCityAddressTv = null;
    target.appAllianceNewCreateProvinceAddressTv = null;
    target.appAllianceNewCreateAddressTv = null;
    target.appAllianceNewCreateAddressLl = null;
    target.appAllianceNewCreatDetialsAddressEd = null;
    target.appAllianceNewCreateStorekeeperNameEd = null;
    target.appAllianceNewCreatePhoneNumberEd = null;
    target.appAllianceNewCreatePhoneNumberHintTv = null;
    target.appAllianceNewCreateStorePriceEd = null;
    target.appAllianceNewCreateSubmitTv = null;
    target.appAllianceNewCreateHeaderImageView = null;
    target.appAllianceNewCreateHeaderTv = null;
    target.appAllianceNewCreateHeaderLl = null;
    target.appAllianceNewCreateHeaderRl = null;
    target.appAllianceNewCreateClassTv = null;
    target.appAllianceNewCreateClassLl = null;
    target.appAllianceNewCreateClassRl = null;
    target.appAllianceNewCreateAddressRl = null;
    target.appAllianceNewCreatDetialsAddressRl = null;
    target.appAllianceNewCreateStorePriceRl = null;
    target.appAllianceNewCreateFragmentBg = null;
    target.appAllianceNewCreateNatureTv = null;
    target.appAllianceNewCreateNatureLl = null;
    target.appAllianceNewCreateNatureRl = null;
    target.appAllianceNewCreateStoreInternetSiteTv = null;
    target.appAllianceNewCreateStoreInternetSiteEd = null;
    target.appAllianceNewCreateStoreInternetSiteRl = null;
    target.appAllianceNewCreateNatureRightImageView = null;
    target.appAllianceNewCreateStoreProportionateRl = null;
    target.appAllianceNewCreateStoreProportionateEd = null;
    target.appAllianceNewCreateStoreProportionateTv = null;
    target.appAllianceNewCreateProportionateHintTv = null;
    target.appAllianceNewCreateStoreProportionateHintTv = null;
    target.appAllianceNewCreateNatureHintTv = null;

    // The listeners are removed after the fields are cleared. This works because the views are
    // reached through this object's own references, not through the fragment.
    topOpenAShopThatView.setOnClickListener(null);
    topOpenAShopThatView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    headerLlView.setOnClickListener(null);
    headerLlView = null;
    classLlView.setOnClickListener(null);
    classLlView = null;
    // Removing the listener also releases the fragment that the anonymous listener captured, so a
    // view that outlives this binding no longer keeps the fragment reachable.
    natureRlView.setOnClickListener(null);
    natureRlView = null;
  }
}
