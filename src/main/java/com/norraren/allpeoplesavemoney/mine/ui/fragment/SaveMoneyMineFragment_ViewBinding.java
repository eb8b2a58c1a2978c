/*
 * Binds views from an inflated layout onto the fields of a SaveMoneyMineFragment and sends clicks
 * on 19 of them to that fragment's single onViewClicked method. The constructor looks up each view
 * by id in source and casts it to the field's type. For each clickable view it also keeps its own
 * reference and attaches a debouncing listener that passes the clicked view on. unbind undoes all
 * of this: it drops the fragment, nulls every bound field on it, then detaches each listener
 * through the stored references. The constructor must run before unbind, and unbind works only
 * once per instance.
 */
package com.norraren.allpeoplesavemoney.mine.ui.fragment;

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

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.mine.utils.BannerViewPager;
import com.norraren.baseutils.view.CircleImageView;

/**
 * The target field doubles as the "still bound" flag: it is non-null from construction until the
 * first unbind, and unbind relies on that to refuse a second call.
 */
public class SaveMoneyMineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled and whose onViewClicked receives clicks; every listener
     * created in the constructor captures it, so the views keep it reachable until unbind detaches
     * them.
     */
    private SaveMoneyMineFragment target;

    /**
     * These 19 fields hold exactly the views that get a click listener. unbind nulls the
     * fragment's fields before it detaches listeners, so it needs these copies rather than the
     * fragment's fields. Each is set once in the constructor and nulled in unbind.
     */
    private View viewInviteRightImageView;
    private View viewLoginBtnTv;
    private View viewAllOrderLl;
    private View viewCollectRl;
    private View viewOrderRl;
    private View viewHelpCenterRl;
    private View viewRedBagKitingTv;
    private View viewWithThePaymentLl;
    private View viewToSendTheGoodsLl;
    private View viewAlreadyFinishLl;
    private View viewFansRl;
    private View viewUpdateUserStatusTv;
    private View viewSaveCardPriceLimitRecordNoShowTv;
    private View viewUpdateUserStatusHintTv;
    private View viewContactTheCustomerServiceRl;
    private View viewRedBagKitingRecordTv;
    private View viewSaveCardPriceLimitNoShowTv;
    private View viewSaveCardPriceLimitRecordTv;
    private View viewSaveCardPriceLimitTv;

    /**
     * Must run on the main thread because it reads the view tree and installs listeners. Every id
     * looked up here must exist in source: a missing view makes findRequiredView throw, and a view
     * of the wrong class makes the cast throw. The quoted description names the field (and method)
     * so that error message says which binding failed.
     */
    @UiThread
    public SaveMoneyMineFragment_ViewBinding(final SaveMoneyMineFragment target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view: it is found untyped first, so the same
        // object can be cast into the fragment field, saved for unbind and given the listener.
        View view;
        // Display-only views go through findRequiredViewAsType in one step, with no saved copy and
        // no listener, so unbind only has to null the fragment field for them.
        target.apsmMineHeaderImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineHeaderImageView, "field 'apsmMineHeaderImageView'", CircleImageView.class);
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineLoginBtnTv, "field 'apsmMineLoginBtnTv' and method 'onViewClicked'");
        target.apsmMineLoginBtnTv = Utils.castView(view, AppResources.Id.apsmMineLoginBtnTv, "field 'apsmMineLoginBtnTv'", TextView.class);
        viewLoginBtnTv = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the view that was tapped, so onViewClicked must tell all 19 clickable views
                // apart by v's id; they share this one entry point.
                target.onViewClicked(v);
            }
        });
        // The status-update text and, further down, its hint text both forward to the same
        // handler, so two different views can trigger the same id-based branch only if their ids
        // match, which they do not here.
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineUpdateUserStatusTv, "field 'apsmMineUpdateUserStatusTv' and method 'onViewClicked'");
        target.apsmMineUpdateUserStatusTv = Utils.castView(view, AppResources.Id.apsmMineUpdateUserStatusTv, "field 'apsmMineUpdateUserStatusTv'", TextView.class);
        viewUpdateUserStatusTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Three display-only text views; the fragment can set their text but they take no clicks.
        target.apsmMineNameTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineNameTv, "field 'apsmMineNameTv'", TextView.class);
        target.apsmMineRedBagPriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineRedBagPriceTv, "field 'apsmMineRedBagPriceTv'", TextView.class);
        target.apsmMineNoMemberNameTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineNoMemberNameTv, "field 'apsmMineNoMemberNameTv'", TextView.class);
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineRedBagKitingTv, "field 'apsmMineRedBagKitingTv' and method 'onViewClicked'");
        target.apsmMineRedBagKitingTv = Utils.castView(view, AppResources.Id.apsmMineRedBagKitingTv, "field 'apsmMineRedBagKitingTv'", TextView.class);
        viewRedBagKitingTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The RelativeLayout and LinearLayout rows are bound as clickable containers, so a tap
        // anywhere inside the row, not only on its child views, reaches onViewClicked.
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineOrderRl, "field 'apsmMineOrderRl' and method 'onViewClicked'");
        target.apsmMineOrderRl = Utils.castView(view, AppResources.Id.apsmMineOrderRl, "field 'apsmMineOrderRl'", RelativeLayout.class);
        viewOrderRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineFansRl, "field 'apsmMineFansRl' and method 'onViewClicked'");
        target.apsmMineFansRl = Utils.castView(view, AppResources.Id.apsmMineFansRl, "field 'apsmMineFansRl'", RelativeLayout.class);
        viewFansRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four order rows below (all orders, awaiting payment, to ship, finished by their
        // names) are wired identically; onViewClicked distinguishes them only by id.
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineAllOrderLl, "field 'apsmMineAllOrderLl' and method 'onViewClicked'");
        target.apsmMineAllOrderLl = Utils.castView(view, AppResources.Id.apsmMineAllOrderLl, "field 'apsmMineAllOrderLl'", LinearLayout.class);
        viewAllOrderLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineWithThePaymentLl, "field 'apsmMineWithThePaymentLl' and method 'onViewClicked'");
        target.apsmMineWithThePaymentLl = Utils.castView(view, AppResources.Id.apsmMineWithThePaymentLl, "field 'apsmMineWithThePaymentLl'", LinearLayout.class);
        viewWithThePaymentLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineToSendTheGoodsLl, "field 'apsmMineToSendTheGoodsLl' and method 'onViewClicked'");
        target.apsmMineToSendTheGoodsLl = Utils.castView(view, AppResources.Id.apsmMineToSendTheGoodsLl, "field 'apsmMineToSendTheGoodsLl'", LinearLayout.class);
        viewToSendTheGoodsLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineAlreadyFinishLl, "field 'apsmMineAlreadyFinishLl' and method 'onViewClicked'");
        target.apsmMineAlreadyFinishLl = Utils.castView(view, AppResources.Id.apsmMineAlreadyFinishLl, "field 'apsmMineAlreadyFinishLl'", LinearLayout.class);
        viewAlreadyFinishLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineCollectRl, "field 'apsmMineCollectRl' and method 'onViewClicked'");
        target.apsmMineCollectRl = Utils.castView(view, AppResources.Id.apsmMineCollectRl, "field 'apsmMineCollectRl'", RelativeLayout.class);
        viewCollectRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineHelpCenterRl, "field 'apsmMineHelpCenterRl' and method 'onViewClicked'");
        target.apsmMineHelpCenterRl = Utils.castView(view, AppResources.Id.apsmMineHelpCenterRl, "field 'apsmMineHelpCenterRl'", RelativeLayout.class);
        viewHelpCenterRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineContactTheCustomerServiceRl, "field 'apsmMineContactTheCustomerServiceRl' and method 'onViewClicked'");
        target.apsmMineContactTheCustomerServiceRl = Utils.castView(view, AppResources.Id.apsmMineContactTheCustomerServiceRl, "field 'apsmMineContactTheCustomerServiceRl'", RelativeLayout.class);
        viewContactTheCustomerServiceRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This binding casts the view to BannerViewPager, so the layout must declare that exact
        // class (or a subclass) at this id, or the cast throws while binding.
        view = Utils.findRequiredView(source, AppResources.Id.aspmMineInviteRightImageView, "field 'aspmMineInviteRightImageView' and method 'onViewClicked'");
        target.aspmMineInviteRightImageView = Utils.castView(view, AppResources.Id.aspmMineInviteRightImageView, "field 'aspmMineInviteRightImageView'", BannerViewPager.class);
        viewInviteRightImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Three more display-only lookups; their position among the clickable bindings has no
        // effect, since each lookup is independent of the others.
        target.apsmMineNameAndMemberClassImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineNameAndMemberClassImageView, "field 'apsmMineNameAndMemberClassImageView'", ImageView.class);
        target.apsmMineInviteRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineInviteRl, "field 'apsmMineInviteRl'", RelativeLayout.class);
        target.apsmMineNameAndMemberClassRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineNameAndMemberClassRl, "field 'apsmMineNameAndMemberClassRl'", RelativeLayout.class);
        // This hint text view is clickable like the status-update text view above, while the hint
        // image view bound at the end stays display-only.
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineUpdateUserStatusHintTv, "field 'apsmMineUpdateUserStatusHintTv' and method 'onViewClicked'");
        target.apsmMineUpdateUserStatusHintTv = Utils.castView(view, AppResources.Id.apsmMineUpdateUserStatusHintTv, "field 'apsmMineUpdateUserStatusHintTv'", TextView.class);
        viewUpdateUserStatusHintTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineRedBagKitingRecordTv, "field 'apsmMineRedBagKitingRecordTv' and method 'onViewClicked'");
        target.apsmMineRedBagKitingRecordTv = Utils.castView(view, AppResources.Id.apsmMineRedBagKitingRecordTv, "field 'apsmMineRedBagKitingRecordTv'", TextView.class);
        viewRedBagKitingRecordTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save-card limit views come in pairs, one with a NoShow suffix and one without; both
        // of each pair get listeners, so whichever one the fragment makes visible still responds
        // to taps.
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineSaveCardPriceLimitRecordTv, "field 'apsmMineSaveCardPriceLimitRecordTv' and method 'onViewClicked'");
        target.apsmMineSaveCardPriceLimitRecordTv = Utils.castView(view, AppResources.Id.apsmMineSaveCardPriceLimitRecordTv, "field 'apsmMineSaveCardPriceLimitRecordTv'", TextView.class);
        viewSaveCardPriceLimitRecordTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineSaveCardPriceLimitTv, "field 'apsmMineSaveCardPriceLimitTv' and method 'onViewClicked'");
        target.apsmMineSaveCardPriceLimitTv = Utils.castView(view, AppResources.Id.apsmMineSaveCardPriceLimitTv, "field 'apsmMineSaveCardPriceLimitTv'", TextView.class);
        viewSaveCardPriceLimitTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike its Limit siblings, this NoShow price text view takes no clicks and is only
        // filled by the fragment.
        target.apsmMineSaveCardPriceNoShowTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineSaveCardPriceNoShowTv, "field 'apsmMineSaveCardPriceNoShowTv'", TextView.class);
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineSaveCardPriceLimitNoShowTv, "field 'apsmMineSaveCardPriceLimitNoShowTv' and method 'onViewClicked'");
        target.apsmMineSaveCardPriceLimitNoShowTv = Utils.castView(view, AppResources.Id.apsmMineSaveCardPriceLimitNoShowTv, "field 'apsmMineSaveCardPriceLimitNoShowTv'", TextView.class);
        viewSaveCardPriceLimitNoShowTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmMineSaveCardPriceLimitRecordNoShowTv, "field 'apsmMineSaveCardPriceLimitRecordNoShowTv' and method 'onViewClicked'");
        target.apsmMineSaveCardPriceLimitRecordNoShowTv = Utils.castView(view, AppResources.Id.apsmMineSaveCardPriceLimitRecordNoShowTv, "field 'apsmMineSaveCardPriceLimitRecordNoShowTv'", TextView.class);
        viewSaveCardPriceLimitRecordNoShowTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are containers and labels that the fragment only shows, hides or
        // fills with text; none of them gets a listener, so none appears among the saved view
        // fields.
        target.apsmRedEntranceNoShowRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmRedEntranceNoShowRl, "field 'apsmRedEntranceNoShowRl'", RelativeLayout.class);
        target.apsmMineFragmentPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineFragmentPopupWindowRlBg, "field 'apsmMineFragmentPopupWindowRlBg'", RelativeLayout.class);
        target.apsmRedEntranceShowLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmRedEntranceShowLl, "field 'apsmRedEntranceShowLl'", LinearLayout.class);
        target.apsmMineSaveCardPriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineSaveCardPriceTv, "field 'apsmMineSaveCardPriceTv'", TextView.class);
        target.apsmMineSaveCardPriceHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineSaveCardPriceHintTv, "field 'apsmMineSaveCardPriceHintTv'", TextView.class);
        target.apsmMineSaveCardPriceHintNoShowTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineSaveCardPriceHintNoShowTv, "field 'apsmMineSaveCardPriceHintNoShowTv'", TextView.class);
        target.apsmMineUpdateUserStatusHintImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMineUpdateUserStatusHintImageView, "field 'apsmMineUpdateUserStatusHintImageView'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation. It reads target into a local,
     * checks it, and clears the field before touching any view. After a first call, a second call
     * therefore throws "Bindings already cleared." instead of nulling fields on a fragment it no
     * longer holds.
     */
    @Override
    @CallSuper
    public void unbind() {
        SaveMoneyMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling below, so even if a later step threw, the instance
        // would already count as unbound.
        this.target = null;

        // Nulling every bound field lets the old view tree be collected while the fragment object
        // lives on. From here on, any fragment code that reads one of these fields sees null until
        // a new binding fills it.
        target.apsmMineHeaderImageView = null;
        target.apsmMineLoginBtnTv = null;
        target.apsmMineUpdateUserStatusTv = null;
        target.apsmMineNameTv = null;
        target.apsmMineRedBagPriceTv = null;
        target.apsmMineNoMemberNameTv = null;
        target.apsmMineRedBagKitingTv = null;
        target.apsmMineOrderRl = null;
        target.apsmMineFansRl = null;
        target.apsmMineAllOrderLl = null;
        target.apsmMineWithThePaymentLl = null;
        target.apsmMineToSendTheGoodsLl = null;
        target.apsmMineAlreadyFinishLl = null;
        target.apsmMineCollectRl = null;
        target.apsmMineHelpCenterRl = null;
        target.apsmMineContactTheCustomerServiceRl = null;
        target.aspmMineInviteRightImageView = null;
        target.apsmMineNameAndMemberClassImageView = null;
        target.apsmMineInviteRl = null;
        target.apsmMineNameAndMemberClassRl = null;
        target.apsmMineUpdateUserStatusHintTv = null;
        target.apsmMineRedBagKitingRecordTv = null;
        target.apsmMineSaveCardPriceLimitRecordTv = null;
        target.apsmMineSaveCardPriceLimitTv = null;
        target.apsmMineSaveCardPriceNoShowTv = null;
        target.apsmMineSaveCardPriceLimitNoShowTv = null;
        target.apsmMineSaveCardPriceLimitRecordNoShowTv = null;
        target.apsmRedEntranceNoShowRl = null;
        target.apsmMineFragmentPopupWindowRlBg = null;
        target.apsmRedEntranceShowLl = null;
        target.apsmMineSaveCardPriceTv = null;
        target.apsmMineSaveCardPriceHintTv = null;
        target.apsmMineSaveCardPriceHintNoShowTv = null;
        target.apsmMineUpdateUserStatusHintImageView = null;

        // The listeners are detached through the saved views because the fragment's fields were
        // nulled above. Removing a listener also drops the anonymous object that captured target,
        // so the view no longer keeps the fragment alive. Each saved view is then nulled so this
        // binding holds no view either.
        viewLoginBtnTv.setOnClickListener(null);
        viewLoginBtnTv = null;
        viewUpdateUserStatusTv.setOnClickListener(null);
        viewUpdateUserStatusTv = null;
        viewRedBagKitingTv.setOnClickListener(null);
        viewRedBagKitingTv = null;
        viewOrderRl.setOnClickListener(null);
        viewOrderRl = null;
        viewFansRl.setOnClickListener(null);
        viewFansRl = null;
        viewAllOrderLl.setOnClickListener(null);
        viewAllOrderLl = null;
        viewWithThePaymentLl.setOnClickListener(null);
        viewWithThePaymentLl = null;
        viewToSendTheGoodsLl.setOnClickListener(null);
        viewToSendTheGoodsLl = null;
        viewAlreadyFinishLl.setOnClickListener(null);
        viewAlreadyFinishLl = null;
        viewCollectRl.setOnClickListener(null);
        viewCollectRl = null;
        viewHelpCenterRl.setOnClickListener(null);
        viewHelpCenterRl = null;
        viewContactTheCustomerServiceRl.setOnClickListener(null);
        viewContactTheCustomerServiceRl = null;
        // The BannerViewPager's click listener is removed the same way as the text views' and
        // layouts' listeners.
        viewInviteRightImageView.setOnClickListener(null);
        viewInviteRightImageView = null;
        viewUpdateUserStatusHintTv.setOnClickListener(null);
        viewUpdateUserStatusHintTv = null;
        viewRedBagKitingRecordTv.setOnClickListener(null);
        viewRedBagKitingRecordTv = null;
        viewSaveCardPriceLimitRecordTv.setOnClickListener(null);
        viewSaveCardPriceLimitRecordTv = null;
        viewSaveCardPriceLimitTv.setOnClickListener(null);
        viewSaveCardPriceLimitTv = null;
        viewSaveCardPriceLimitNoShowTv.setOnClickListener(null);
        viewSaveCardPriceLimitNoShowTv = null;
        // Last of the 19 detachments. After it, this binding references neither the fragment nor
        // any view, and only a new binding instance can wire them again.
        viewSaveCardPriceLimitRecordNoShowTv.setOnClickListener(null);
        viewSaveCardPriceLimitRecordNoShowTv = null;
    }
}
