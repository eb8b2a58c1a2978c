/*
 * Runs one store's storefront screen: a header with store details, a single pager page of
 * categories and goods, a cart in a bottom sheet, and the routes to checkout. initViews wires the
 * views and initData reads the launch extras and asks the presenter for the store. The presenter's
 * showStoreInfo callback then builds the pager, fills the header and loads the cart. Goods taps
 * come back from the fragment through the click-listener methods, which add to the cart directly,
 * open GoodsStandardPopup to pick options, or open SureOrderActivity. Presenter replies update
 * cartInfo, the cart adapter held in a static field of FastStoreHomeDetailsShopCarView, and the
 * totals bar. Static state is also shared through currentActivity and
 * FastStoreHomeDetailsAppBarBehavior.cutHeight, which leaving the screen resets to -1.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseAutoHeightRecyclerview;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.norraren.sousoudaojia.fragment.newsoulive.view.RoundedCornerDisplayer;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetailsActi;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.MerchantChatActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SearchGoodActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SureOrderActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.InsufficientinventoryAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.AnotherOrderRebuildCartBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeDetailsClickListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.FastStoreHomePresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.behaviors.FastStoreHomeDetailsAppBarBehavior;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsAddCutGoodsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsHomeCarListModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeCheckMustCategoryMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreRefreshRedPacketBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsCarGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.FastStoreHomeDetailsFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsMaxHeightRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsShopCarView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsShopInfoContainer;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.SharePopup;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.CartAnimalUtils;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.OrderMessageActivity;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.ImageBlur;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for FastStoreHomePresenter and for ChatHelper's conversation callbacks. It
 * also receives child clicks from the cart list adapter, goods clicks from the details fragment,
 * the checkout click from the cart bar, and cart results from the options popup. Most handlers
 * read storeInfoModel, so they assume the store reply has already arrived through showStoreInfo.
 */
public class FastStoreHomeDetailsActivity extends BaseNewSuperActivity implements
        BaseQuickAdapter.OnItemChildClickListener, ConversationView, FastStoreHomeView, FastStoreHomeDetailsClickListener,
        FastStoreHomeDetailsShopCarView.CloseAccountListener, GoodsStandardPopup.CartUpdateListener {

    /**
     * Store whose page this is, read from the "store_id" extra; every cart and store request sends
     * it as "store_id".
     */
    private String storeId;
    /**
     * Optional category type from the launch intent; when present it takes priority over sortId in
     * choosing the first category shown.
     */
    private String sortType;
    /**
     * Optional category id from the launch intent; only used when sortType is empty.
     */
    private String sortId;
    /**
     * Optional goods id from the launch intent, passed unchanged to the fragment's showSortList.
     */
    private String goodsId;

    private View rootView;
    private FastStoreHomeDetailsMaxHeightRecyclerView carListRecyclerView;

    private FastStoreHomeDetailsFragment detailsFragment;
    private FastStoreHomeDetailsShopInfoContainer shopInfoContainer;
    /**
     * Store reply from the presenter. It is null until showStoreInfo(result) runs, and later
     * refreshed only in its coupon part by showRedPacket.
     */
    private FastStoreHomeDetailsInfoModel storeInfoModel;

    private TextView fullReductionHintText;
    /**
     * Minimum order price from the store reply; it is set in showStoreInfo() and forwarded to the
     * search and goods detail screens.
     */
    private String leastPrice;
    private FastStoreHomePresenter presenter;
    private BottomSheetBehavior bottomSheetBehavior;
    private RelativeLayout carListLayout;

    private View blackView;
    private GoodsStandardPopup goodsStandardPopup = null;
    private FastStoreHomeDetailsShopCarView shopCarView;
    /**
     * This store's entry from the cart reply. It is null until the cart loads or the first add
     * creates one. Its list is the same object handed to the cart adapter through setNewData, so
     * row edits here and adapter calls have to be kept in step.
     */
    private FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean cartInfo = null;
    /**
     * Cart row built from selectedGoods plus the chosen options each time the options popup
     * reports back in onCartUpdated.
     */
    private FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean updatedCartGoods;
    /**
     * Goods last tapped through onGoodsAddClick or onGoodsSelectClick; onCartUpdated copies its
     * fields into the new cart row.
     */
    private com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle.DataBean selectedGoods;
    /**
     * Cleared at the end of the first showStoreInfo(result). Until then onResume does not reload
     * the cart, because showStoreInfo(result) already loads it.
     */
    private boolean isFirstLoad = true;
    /**
     * isCartListAdd is true when the add came from the cart sheet's plus button, which turns off
     * the fly-to-cart animation. isBuyNow chooses popup mode 1 rather than 0 and sends
     * onCartUpdated to SureOrderActivity instead of the cart.
     */
    private boolean isCartListAdd = false, isBuyNow = false;
    private Dialog noDredgeDialog;
    /**
     * Reused holder for the checkout list; buildStoreInfoList clears and refills it, so every call
     * returns this same instance.
     */
    private ArrayList<GoodsStoreInfoModel> storeInfoList = new ArrayList<>();
    /**
     * Goods list saved by onGoodsReduceClick so that a buy-now finished later in the options popup
     * can still build its checkout entry.
     */
    private List<FastStoreHomeDetailsGoodsModle.DataBean> buyGoodsList;

    /**
     * Request codes for the flows that may pass through login first; onActivityResult tells them
     * apart, and the address picker uses 1231 separately.
     */
    private static final int REQUEST_LOGIN_SERVICE = 100;
    private static final int REQUEST_LOGIN_MESSAGE = 200;
    private static final int REQUEST_LOGIN_REDPACKET = 300;

    /**
     * Position within buyGoodsList of the goods being bought now.
     */
    private int goodsPosition;
    private SharePopup sharePopup;
    private TextView shareNameText, shareAddressText, packingFeeText;
    private ImageView shareCodeImage, shareHeadImage;
    private RelativeLayout shareMainView;
    /**
     * Screenshot of the share card, taken on the first share tap and reused for every later share
     * while the screen lives.
     */
    private Bitmap shareBitmap;

    /**
     * The plus view whose add request is in flight. The request disables it, the click handlers
     * ignore new adds while it stays disabled, and showCartItemUpdate re-enables it. Cart-sheet
     * adds and goods-list adds share this one field.
     */
    private View pendingAddView, fullReductionView, couponsView;
    /**
     * Minus view of the in-flight subtract request; onItemChildClick ignores further minus taps
     * while it is disabled.
     */
    private View pendingSubtractView;
    private ImageView animationImage;
    private RelativeLayout animationLayout;
    /**
     * Cart list footer showing the packing fee; showPackingFee attaches it only when the fee is
     * not "0".
     */
    private View packingFeeFooterView;

    /**
     * Licence image urls appended by showStoreInfo() and passed to the store details and picture
     * viewer screens.
     */
    private List<String> licenceImages = new ArrayList<>();
    /**
     * IM peer for chatting with the store: the commercial mobile from the store reply, or the IM
     * store mobile when that is empty.
     */
    private String identifyId = "", storeName = "";
    private ChatHelper chatHelper;

    private CollapsingToolbarLayout collapsingToolbar;

    private ConstraintLayout anotherOrderView;
    private TextView anotherOrderHintText, anotherOrderActionText;

    /**
     * Non-empty while a reorder hint is active. Adds are then refused with this text as a toast,
     * and it is forwarded to the search and goods screens. showRebuildCart clears it after a
     * successful rebuild.
     */
    private String anotherOrderMessage;
    private String anotherOrderCode;
    /**
     * Goods from the reorder that could not be put back, shown in the insufficient-stock dialog
     * when the list is non-empty.
     */
    private List<AnotherOrderRebuildCartBean.DataBean.UnqualifiedGoodsBean> unqualifiedGoods;
    /**
     * Order being rebuilt, sent to the rebuild request. The first non-empty cart load without a
     * reorder message expands the sheet and then sets this to "", so the sheet opens only once.
     */
    private String orderId;
    private DetailsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private Dialog insufficientDialog;
    private InsufficientinventoryAdapter insufficientAdapter;
    private Gson gson;
    private View morePopupView;
    private TextView newMessageText, contactText;

    private RelativeLayout serviceGoodsLayout, messageCenterLayout, gradeLayout;
    private CommonPopup morePopup;
    /**
     * Scrolling body under the app bar; showStoreInfo() sets its layout params and expendCut
     * slides it vertically.
     */
    public LinearLayout scrollContainer;
    /**
     * Static pointer to the running instance, set in initViews; onDestroy clears it only if it
     * still points here, so a newer instance's value is kept.
     */
    public static Activity currentActivity;


    /**
     * Returns the layout for the base class. On API 23 and up it also lets the content draw under
     * a transparent status bar, which is why the header can extend to the top edge.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.faststore_homedetails_activity_main;
    }

    /**
     * Finds and wires the views and builds the presenter, Gson and share popup; no data is
     * requested here.
     */
    @Override
    protected void initViews() {
        // Published before anything else so that code reaching currentActivity during setup
        // already sees this instance.
        currentActivity = this;
        presenter = new FastStoreHomePresenter(this, context);
        gson = new Gson();

        sharePopup = new SharePopup(this);

        rootView = findView(R.id.faststore_homedetails_rootview);

        shopInfoContainer = (FastStoreHomeDetailsShopInfoContainer) findView(R.id.faststore_homedetails_shopcontainer);
        shopInfoContainer.setmActivity(this);
        blackView = findView(R.id.faststore_homedetails_blackview);
        carListLayout = (RelativeLayout) findView(R.id.faststore_homedetails_view_carlist_ll);

        fullReductionHintText = (TextView) findView(R.id.faststore_homedetails_carlist_fullreduction_texthit);

        // The cart sheet's behavior comes from carListLayout; shopCarView drives its state and
        // uses blackView as the dimmed backdrop.
        bottomSheetBehavior = BottomSheetBehavior.from(carListLayout);
        shopCarView = (FastStoreHomeDetailsShopCarView) findView(R.id.faststore_details_shopcar_view);
        shopCarView.bindBottomSheet(context, bottomSheetBehavior, blackView);

        carListRecyclerView = (FastStoreHomeDetailsMaxHeightRecyclerView) findView(R.id.faststore_homedetails_view_carlist_recyclerview);
        carListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The cart adapter lives in a static field of FastStoreHomeDetailsShopCarView, so that
        // class and this screen work on one instance; each cart list change below goes through
        // that field.
        FastStoreHomeDetailsShopCarView.goodsAdapter = new FastStoreHomeDetailsCarGoodsAdapter(context);
        carListRecyclerView.setAdapter(FastStoreHomeDetailsShopCarView.goodsAdapter);
        // Sharing stays off until initShareInfo enables it 1500 ms after the store reply, so a tap
        // cannot come before the share card is filled.
        shopInfoContainer.shareHideLayout.setEnabled(false);

        // Inflated with no parent because it is attached later as an adapter footer, only when a
        // packing fee exists.
        packingFeeFooterView = LayoutInflater.from(context).inflate(R.layout.faststore_homedetails_shoplist_footview, null);
        packingFeeText = (TextView) packingFeeFooterView.findViewById(R.id.faststore_homedetails_shoplist_footview_text);

        shareMainView = (RelativeLayout) findView(R.id.store_share_main_view);
        shareAddressText = (TextView) findView(R.id.store_share_address_tv);
        shareNameText = (TextView) findView(R.id.store_share_name_tv);
        shareCodeImage = (ImageView) findView(R.id.store_share_code_iv);
        shareHeadImage = (ImageView) findView(R.id.store_share_head_image);

        fullReductionView = findView(R.id.faststore_homedetails_full_reduction_view);
        couponsView = findView(R.id.faststore_homedetails_coupons_view);
        collapsingToolbar = (CollapsingToolbarLayout) findView(R.id.faststore_homedetails_collapsing_toolbar);

        animationImage = (ImageView) findView(R.id.faststore_homedetails_animation_image);
        animationLayout = (RelativeLayout) findView(R.id.faststore_homedetails_animation);

        // Animated loading image shown while the store loads; showStoreInfo(result) hides its
        // layout.
        Glide.with(context).load(Integer.valueOf(R.drawable.faststore_homedetails_animation_image_gif)).into(animationImage);

        // The "more" popup content is inflated once here and reused by every showMorePopup call,
        // so its views and listeners survive between popups.
        morePopupView = getLayoutInflater().inflate(R.layout.message_center_layout, null);
        newMessageText = (TextView) morePopupView.findViewById(R.id.newMessageImg);
        contactText = (TextView) morePopupView.findViewById(R.id.textView);

        contactText.setText("联系商家");

        serviceGoodsLayout = (RelativeLayout) morePopupView.findViewById(R.id.serviceGoodsLinear);
        messageCenterLayout = (RelativeLayout) morePopupView.findViewById(R.id.messageCenterLinear);
        gradeLayout = (RelativeLayout) morePopupView.findViewById(R.id.faststore_homedetails_pop_grade);
        // The rating row is made visible in this screen's copy of the shared popup layout.
        gradeLayout.setVisibility(View.VISIBLE);
        serviceGoodsLayout.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);

        anotherOrderView = (ConstraintLayout) findView(R.id.faststore_details_show_anotherorder_view);
        anotherOrderHintText = (TextView) findView(R.id.faststore_details_show_anotherorder_texthint);
        anotherOrderActionText = (TextView) findView(R.id.faststore_details_show_anotherorder_go_stroll);
        // The hint bar itself is clickable so taps on it go to onClick and do not fall through to
        // the views underneath.
        anotherOrderView.setOnClickListener(this);
    }

    /**
     * Reads the launch extras, starts the chat helper, requests the store, and applies any reorder
     * hint and stock dialog the caller passed in.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        sortId = intent.getStringExtra("sort_id");
        sortType = intent.getStringExtra("sort_type");
        goodsId = intent.getStringExtra("goods_id");
        anotherOrderMessage = intent.getStringExtra("messageAnotherOrder");
        orderId = intent.getStringExtra("order_id");
        // The reorder code is read only when a message came with it. Otherwise anotherOrderCode
        // stays null and showAnotherOrderHint changes nothing.
        if (!TextUtils.isEmpty(anotherOrderMessage)) {
            anotherOrderCode = intent.getStringExtra("codeAnother");
        }

        // Unchecked cast of the serializable extra; a missing extra gives null, which the size
        // check below handles.
        unqualifiedGoods = (List<AnotherOrderRebuildCartBean.DataBean.UnqualifiedGoodsBean>) intent.getSerializableExtra("anotherorder_data");

        // Shares the store id through the inherited storeInfo, which buildStoreInfoList later
        // reads for the checkout entry.
        storeInfo.setStoreId(storeId);
        // ChatHelper reports back through the ConversationView methods of this class; onDestroy
        // detaches it.
        chatHelper = new ChatHelper(this);
        chatHelper.loadConversations();

        this.requestStoreInfo();

        showAnotherOrderHint(anotherOrderCode, anotherOrderMessage);

        if (unqualifiedGoods != null && unqualifiedGoods.size() > 0) {
            showInsufficientDialog(unqualifiedGoods);
        }
    }


    /**
     * Shows the goods that could not be reordered. The dialog object is reused, but its content is
     * inflated anew on each call, so a second call shows only the new list.
     */
    private void showInsufficientDialog(List<AnotherOrderRebuildCartBean.DataBean.UnqualifiedGoodsBean> data) {
        if (insufficientDialog == null) {
            insufficientDialog = new Dialog(context, R.style.Loooading_dialog);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_anotherorder_insufficientinventory_hint, null);

        insufficientDialog.setContentView(v);
        insufficientDialog.setCanceledOnTouchOutside(true);
        insufficientDialog.setCancelable(true);
        insufficientDialog.show();
        BaseAutoHeightRecyclerview autoHeightRecyclerview = (BaseAutoHeightRecyclerview) v.findViewById(R.id.dialog_anotherorder_insufficientinventory_recyclerview);
        // Caps the list's height at 6 rows; longer lists scroll inside the dialog.
        autoHeightRecyclerview.setmMaxCount(6);

        autoHeightRecyclerview.setLayoutManager(new LinearLayoutManager(context));

        // A fresh adapter on each call matches the freshly inflated content view.
        insufficientAdapter = new InsufficientinventoryAdapter();
        autoHeightRecyclerview.setAdapter(insufficientAdapter);
        insufficientAdapter.setNewData(data);


        TextView sure = (TextView) v.findViewById(R.id.dialog_anotherorder_insufficientinventory_ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (insufficientDialog != null) {
                    insufficientDialog.cancel();
                }
            }
        });
    }

    /**
     * With an empty code it does nothing. Otherwise it hides the cart bar and shows the hint bar,
     * and for "3001" or "3002" it sets the message and an action button. Any other code shows the
     * bar without setting its text or action.
     */
    private void showAnotherOrderHint(String errorCode, String message) {
        if (!TextUtils.isEmpty(errorCode)) {
            shopCarView.setVisibility(View.INVISIBLE);
            anotherOrderView.setVisibility(View.VISIBLE);
            if (TextUtils.equals("3001", errorCode)) {

                anotherOrderHintText.setText(message);
                anotherOrderActionText.setText("再逛逛");
                anotherOrderActionText.setVisibility(View.VISIBLE);
                anotherOrderActionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts an EventMessage with type 15 on the default EventBus and
                        // ANOTHER_ORDER_STROLL through EventBusHelper, then leaves the screen.
                        EventMessage ev = new EventMessage();
                        ev.setType(15);
                        EventBus.getDefault().post(ev);
                        EventBusHelper.getInstance().post(EventCodes.ANOTHER_ORDER_STROLL);
                        exitPage();
                    }
                });

            } else if (TextUtils.equals("3002", errorCode)) {
                anotherOrderHintText.setText(message);
                anotherOrderActionText.setText("更换地址");
                anotherOrderActionText.setVisibility(View.VISIBLE);
                anotherOrderActionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the address picker with request code 1231; onActivityResult sends
                        // the chosen coordinates to rebuild the cart for orderId.
                        Intent intent = new Intent(context, SelectReceiveAddressActivity.class);

                        startActivityForResult(intent, 1231);

                    }
                });
            }
        }
    }

    /**
     * Sends one parameter map, with the store id and type "3", to both the store-info and the
     * category-count requests. The store reply arrives later in showStoreInfo(result).
     */
    public void requestStoreInfo() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("store_id", storeId);
        params.put("type", "3");
        presenter.requestStoreInfo(params);
        presenter.requestAddClassNum(params);
    }

    /**
     * Routes header clicks to onClick, cart row child clicks to onItemChildClick and the cart
     * bar's checkout to setOnCloseanaccountClickListener.
     */
    @Override
    protected void initListeners() {
        shopInfoContainer.backImage.setOnClickListener(this);
        shopInfoContainer.backWhiteImage.setOnClickListener(this);
        shopInfoContainer.searchHideLayout.setOnClickListener(this);
        shopInfoContainer.searchLayout.setOnClickListener(this);
        shopInfoContainer.moreMessageLayout.setOnClickListener(this);
        shopInfoContainer.shareHideLayout.setOnClickListener(this);
        shopInfoContainer.storeCallLayout.setOnClickListener(this);
        shopInfoContainer.shareLayout.setOnClickListener(this);
        shopInfoContainer.storeImageLayout.setOnClickListener(this);
        shopInfoContainer.containerLayout.setOnClickListener(this);
        shopInfoContainer.redPacketAllLayout.setOnClickListener(this);
        // Set on the static adapter, so the listener stays attached to whichever screen wired that
        // shared instance last.
        FastStoreHomeDetailsShopCarView.goodsAdapter.setOnItemChildClickListener(this);
        shopCarView.setmOnCloseanaccountClickListener(this);
    }

    /**
     * Reads a string value from the app's manifest metadata. It returns null when context is null
     * or the key is empty, when the package lookup throws NameNotFoundException (printed), or when
     * there is no metadata or no such key.
     */
    public static String getMetaDataValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != ai) {
                    metaData = ai.metaData;
                }
                if (null != metaData) {
                    apiKey = metaData.getString(metaKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKey;
    }


    /**
     * Builds the single-page pager around a new details fragment. It is called from
     * showStoreInfo(result), so each store reply replaces the fragment and adapter.
     */
    private void initViewPager() {
        detailsFragment = new FastStoreHomeDetailsFragment();

        scrollContainer = (LinearLayout) findView(R.id.faststore_homedetails_scroll_container);
        viewPager = (ViewPager) findView(R.id.faststore_homedetails_viewpager);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new DetailsPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // The pager adds its page only when it is first laid out; the store's answer (showStoreInfo, right
        // after this) may come before that and fills the page's list at once, so the page is added now.
        pagerAdapter.instantiateItem(viewPager, 0);
        pagerAdapter.finishUpdate(viewPager);
    }

    /**
     * Dispatches header and popup clicks by view id. The dial, store-details and red-packet cases
     * read storeInfoModel, so they need the store reply first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back icons are handled alike: exitPage tears down the page and resets shared
            // state before finishing.
            case R.id.faststore_homedetails_back_wh:
            case R.id.faststore_homedetails_back:
                exitPage();

                break;
            case R.id.faststore_homedetails_share_hide:
                showSharePopup();
                break;
            case R.id.faststore_homedetails_barshare:
                showSharePopup();
                break;
            case R.id.faststore_homedetails_search_hide:
            case R.id.faststore_homedetails_search:
                openSearch();
                break;
            case R.id.faststore_homedetails_moremessage_rl:
                showMorePopup();
                break;
            case R.id.faststore_homedetails_storecall:
                dialStore(storeInfoModel.getData().getStore_info().getMobile());
                break;
            case R.id.faststore_homedetails_store_image_rl:
                openStoreDetails();
                break;
            case R.id.faststore_homedetails_container:
                openStoreDetails();
                break;
            // Logged-in users open the coupon page with the current coupon info. Others go to
            // login first, and both cases use the same request code, so onActivityResult refreshes
            // coupons whatever the result.
            case R.id.faststore_homedetails_redpacket_all_view:
                if (userInfo.isLogin()) {
                    Intent intent = new Intent(context, StoreRedPacketActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mData", storeInfoModel.getData().getStore_coupon_info());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_LOGIN_REDPACKET);
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_LOGIN_REDPACKET);
                }
                break;
            // Opens the rating page for this store. The login detour here is not started for a
            // result, so the rating page does not open by itself after login.
            case R.id.faststore_homedetails_pop_grade:
                if (userInfo.isLogin()) {
                    Intent intent = new Intent(context, EvaluateShowActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            // After a login started here, onActivityResult opens the message page on RESULT_OK.
            // The popup is dismissed in both cases.
            case R.id.messageCenterLinear:
                if (!userInfo.isLogin()) {
                    startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_LOGIN_MESSAGE);
                } else {
                    startActivity(new Intent(context, OrderMessageActivity.class));
                }
                morePopup.dismiss();
                break;
            // Logged-in users start the merchant chat at once; otherwise login first, and
            // onActivityResult starts the chat on RESULT_OK.
            case R.id.serviceGoodsLinear:
                if (!userInfo.isLogin()) {
                    startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_LOGIN_SERVICE);
                } else {
                    chatWithMerchant();
                }
                morePopup.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 关闭页面处理数据
     */
    private void exitPage() {
        // Removes the pager's only page before finishing, so the details fragment is taken down
        // along with the screen.
        if (pagerAdapter != null) {
            pagerAdapter.destroyItem(viewPager, 0, detailsFragment);
        }
        if (fragmentManager != null) {
            fragmentManager.isDestroyed();
        }
        // Resets the shared collapse height to -1, as onDestroy also does, so the value is not
        // carried into another instance.
        FastStoreHomeDetailsAppBarBehavior.cutHeight = -1;
        finish();
    }

    /**
     * Opens the store details page with fields from the store reply, the IM id and the licence
     * list; it needs storeInfoModel to be set.
     */
    private void openStoreDetails() {
        Intent intent = new Intent(context, StoreBusinessDetailsActivity.class);
        intent.putExtra("headerImage", storeInfoModel.getData().getStore_info().getAvatar());
        intent.putExtra("firstImage", storeInfoModel.getData().getStore_info().getCorporate_licences());
        intent.putExtra("secondImage", storeInfoModel.getData().getStore_info().getBusiness_license());
        intent.putExtra("storeName", storeInfoModel.getData().getStore_info().getName());
        intent.putExtra("announcement", storeInfoModel.getData().getStore_info().getAnnouncement());
        intent.putExtra("store_address", storeInfoModel.getData().getStore_info().getStore_address());
        intent.putExtra("mobile", storeInfoModel.getData().getStore_info().getMobile());
        intent.putExtra("classify", storeInfoModel.getData().getStore_info().getShop_name());
        intent.putExtra("identifyId", identifyId);
        // The cast holds because licenceImages is created as an ArrayList and never reassigned.
        intent.putExtra("imageList", (ArrayList<String>) licenceImages);
        startActivity(intent);
    }

    /**
     * Uses ACTION_DIAL, which only opens the dialer with the number filled in; an empty number
     * does nothing.
     */
    private void dialStore(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        }
    }

    /**
     * The first time, it captures the share card, shows the progress dialog and waits 1000 ms
     * before showing the popup with the bitmap. Later taps reuse the cached bitmap and show the
     * popup at once.
     */
    private void showSharePopup() {
        if (shareBitmap == null) {
            progressDialog.show();
            shareBitmap = ScreenshotUtil.captureRelativeLayout(this, shareMainView, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    sharePopup.setShareBitmap(shareBitmap);
                    sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }, 1000);
        } else {
            sharePopup.setShareBitmap(shareBitmap);
            sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds a new popup around the shared morePopupView each time and keeps the newest one in
     * morePopup, which the popup's row handlers dismiss.
     */
    @SuppressLint("NewApi")
    public void showMorePopup() {
        morePopup = new CommonPopup.AnimPopupBuilder(context).setView(morePopupView)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.HomeAdPopuAnimation)
                .setBackgroundAlpha(1.0f)
                .setFocusable(true)
                .create();
        morePopup.showAsDropDown(shopInfoContainer.moreMessageLayout, 0, 0, 0);
    }

    /**
     * 接收到新消息
     */
    @Override
    public void showNewMessage(TIMMessage message) {
        // The message content is not used; any new message only triggers a recount of the store
        // chat's unread badge.
        refreshConversations();
    }

    /**
     * 刷新消息提示
     */
    @Override
    public void refreshConversations() {
        // Does nothing for logged-out users, leaving the badges as they are. Otherwise it shows or
        // hides both header dots and the popup count. Counts above 99 read "99+", so 120 shows
        // "99+" and 5 shows "5".
        if (userInfo.isLogin()) {
            if (getUnreadMessageNum2() > 0) {
                shopInfoContainer.newMsgView.setVisibility(View.VISIBLE);
                shopInfoContainer.barNewMsgView.setVisibility(View.VISIBLE);
                newMessageText.setVisibility(View.VISIBLE);
                newMessageText.setText(getUnreadMessageNum2() > 99 ? "99+" : getUnreadMessageNum2() + "");

            } else {
                shopInfoContainer.newMsgView.setVisibility(View.GONE);
                shopInfoContainer.barNewMsgView.setVisibility(View.GONE);
                newMessageText.setVisibility(View.GONE);
                newMessageText.setText("");
            }
        }
    }

    /**
     * 获得会话未读数
     */
    private long getUnreadMessageNum2() {
        // Reads the unread count of the one-to-one conversation with identifyId from the TIM
        // manager.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifyId);
        long l = conversation.getUnreadMessageNum();
        return l;
    }


    /**
     * Opens the picture viewer on the licence list; the start position goes as a string, e.g. 1
     * becomes "1".
     */
    private void openPicViewer(int i) {
        Intent intent = new Intent(context, PicViewerActivity.class);
        intent.putExtra("list", (ArrayList<String>) licenceImages);
        intent.putExtra("position", i + "");
        context.startActivity(intent);
    }

    /**
     * Opens goods search for this store. The discount text is added only for logged-out users.
     * workStatus is "0" unless is_auto or is_auto_second is "2" or log_status is "1"; in that case
     * it is "2" when log_status is "0" and "1" otherwise. For example, log_status "0" with is_auto
     * "2" gives "2".
     */
    private void openSearch() {
        Intent intent = new Intent(context, SearchGoodActivity.class);
        intent.putExtra("leastPrice", leastPrice);
        intent.putExtra("rest_description", storeInfoModel.getData().getRest_description());
        intent.putExtra("messageAnotherOrder", anotherOrderMessage);
        intent.putExtra("storeId", storeId);
        if (!userInfo.isLogin()) {
            intent.putExtra("discount_str", storeInfoModel.getData().getStore_info().getDiscount_str());
        }
        if (TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto_second(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "1")) {
            if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "0")) {
                intent.putExtra("workStatus", "2");
            } else {
                intent.putExtra("workStatus", "1");
            }
        } else {
            intent.putExtra("workStatus", "0");
        }
        intent.putExtra("workContent", storeInfoModel.getData().getStore_info().getLog_copywriting());
        startActivity(intent);
    }

    @Override
    protected void onPostInit() {
    }

    /**
     * Any successful request, whatever its code, closes the progress dialog.
     */
    @Override
    public void onRequestSuccess(String code, RequestCode request) {
        progressDialog.cancel();
    }

    /**
     * Failures are ignored at this level; no message is shown from here.
     */
    @Override
    public void onRequestFailed(String message, RequestCode request) {
    }

    /**
     * Conversation list and empty-state callbacks are not used by this screen.
     */
    @Override
    public void showConversationList(List<TIMConversation> list) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Null-guarded because the presenter may call back while the inherited dialog is not set.
     */
    @Override
    public void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
    }

    /**
     * Main load path. It stores the reply, rebuilds the pager and picks the IM id before
     * refreshConversations needs it. It then fills the header and share card. Logged-in users load
     * the cart; logged-out users get an empty bar with the minimum price and the store's discount
     * text.
     */
    @Override
    public void showStoreInfo(FastStoreHomeDetailsInfoModel result) {
        this.storeInfoModel = result;
        // Must come after storing the reply and before showStoreInfo(), which configures the
        // fragment this call creates.
        initViewPager();
        identifyId = storeInfoModel.getData().getStore_info().getCommercial_mobile();
        if (TextUtils.isEmpty(identifyId)) {
            identifyId = storeInfoModel.getData().getStore_info().getIm_store_mobile();
        }
        storeName = storeInfoModel.getData().getStore_info().getName();
        refreshConversations();
        showStoreInfo();
        initShareInfo();
        if (userInfo.isLogin()) {
            loadCartList(false);
        } else {
            shopCarView.updateCartInfo("", storeInfoModel.getData().getStore_info().getLeast_price(), "", "", "0");
            showDiscountText(storeInfoModel.getData().getStore_info().getDiscount_str());
        }

        // From here onResume reloads the cart on each return; the loading overlay is hidden once
        // the store is shown.
        isFirstLoad = false;
        animationLayout.setVisibility(View.GONE);

    }

    /**
     * The hint flag travels through the presenter into showCartData. True means a checkout check,
     * false a plain refresh.
     */
    private void loadCartList(boolean hint) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", storeId);
        presenter.requestCartList(params, hint);
    }

    @Override
    public void showCartData(FastStoreDetailsHomeCarListModle.DataBean result, boolean hint) {
        if (result.getCart_info().size() > 0) {
            for (int p = 0; p < result.getCart_info().size(); p++) {
                if (TextUtils.equals(result.getCart_info().get(p).getStore_id(), storeId)) {
                    if (hint) {
                        if (cartInfo.getList().size() != result.getCart_info().get(p).getList().size()) {
                            toastUtil.show(context, "存在失效商品,以移除");
                        }
                    }
                    // Replaces the held entry, so from here on cartInfo's list is the one just
                    // given to the adapter.
                    cartInfo = result.getCart_info().get(p);
                    shopCarView.updateCartInfo(result.getSubtraction_info().getCart_number(),
                            result.getLeast_price(),
                            result.getSubtraction_info().getFavorable_price(),
                            result.getSubtraction_info().getOriginal_price(),
                            result.getSubtraction_info().getPrice_difference());
                    showPackingFee(result.getSubtraction_info().getPacking_fee());
                    FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(result.getCart_info().get(p).getList());
                    // Checkout continues only on a checkout-triggered load, with the favorable
                    // price as the order amount.
                    if (hint)
                        submitCart(result.getSubtraction_info().getFavorable_price());
                }
            }
            // On arrival with an order id and no reorder hint, the sheet opens once to show the
            // rebuilt cart, then orderId is cleared.
            if (!TextUtils.isEmpty(orderId) && TextUtils.isEmpty(anotherOrderMessage)) {
                shopCarView.setBottomSheetBehaviorState(BottomSheetBehavior.STATE_EXPANDED);
                orderId = "";
            }
        } else {
            // An empty reply clears the held list in place, so the adapter, which holds the same
            // list, becomes empty too.
            if (cartInfo != null) {
                cartInfo.getList().clear();
                FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(cartInfo.getList());
            }
            FastStoreHomeDetailsShopCarView.goodsAdapter.removeFooterView(packingFeeFooterView);
            shopCarView.updateCartInfo("", result.getLeast_price(), "", "", "0");
            if (hint)
                toastUtil.show(context, "存在失效商品,以移除");
        }
        showDiscountText(result.getSubtraction_info().getMessage());
    }

    /**
     * Any fee other than "0" is shown as "¥" plus the fee. The footer is added only when the
     * adapter has none yet, so repeated calls do not stack footers. "0" removes it.
     */
    private void showPackingFee(String packingFee) {
        if (!TextUtils.equals(packingFee, "0")) {
            packingFeeText.setText("¥" + packingFee);
            if (FastStoreHomeDetailsShopCarView.goodsAdapter.getFooterLayoutCount() == 0) {
                FastStoreHomeDetailsShopCarView.goodsAdapter.addFooterView(packingFeeFooterView);
            }
        } else {
            FastStoreHomeDetailsShopCarView.goodsAdapter.removeFooterView(packingFeeFooterView);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.addImg) {
            if (pendingAddView == null) {
                addGoodsToCart(view, position);
            } else if (pendingAddView != null && pendingAddView.isEnabled()) {
                addGoodsToCart(view, position);
            }
        } else if (view.getId() == R.id.subtractImg) {
            if (pendingSubtractView == null) {
                subtractGoodsFromCart(view, position);
            } else if (pendingSubtractView != null && pendingSubtractView.isEnabled()) {
                subtractGoodsFromCart(view, position);
            }
        }
    }

    /**
     * Adds one more of a cart row. It copies the row into a new bean for the presenter to return,
     * and marks the add as coming from the cart so no animation plays.
     */
    private void addGoodsToCart(View view, int position) {
        pendingAddView = view;
        this.isCartListAdd = true;
        pendingAddView.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", storeId);
        params.put("goods_id", cartInfo.getList().get(position).getGoods_id());
        params.put("goods_num", "1");
        params.put("mod_id", cartInfo.getList().get(position).getMod_id());
        params.put("sort_id", cartInfo.getList().get(position).getSort_id());
        params.put("attr_id_str", cartInfo.getList().get(position).getAttr_id_str());
        FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean bean = new FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean();
        bean.setGoods_name(cartInfo.getList().get(position).getGoods_name());
        bean.setGoods_id(cartInfo.getList().get(position).getGoods_id());
        bean.setSort_id(cartInfo.getList().get(position).getSort_id());
        bean.setDiscount_price(cartInfo.getList().get(position).getDiscount_price());
        bean.setShop_price(cartInfo.getList().get(position).getShop_price());
        bean.setMod_id(cartInfo.getList().get(position).getMod_id());
        bean.setGoods_type(cartInfo.getList().get(position).getGoods_type());
        bean.setIs_discount(cartInfo.getList().get(position).getIs_discount());
        bean.setLimit_num(cartInfo.getList().get(position).getLimit_num());
        bean.setGoods_weight(cartInfo.getList().get(position).getGoods_weight());
        bean.setAttr_id_str(cartInfo.getList().get(position).getAttr_id_str());
        presenter.addGoodsToCart(params, bean, pendingAddView);
    }

    /**
     * Removes one unit of a cart row with type "1"; clearing the whole cart uses type "2" through
     * buildCartParams. The view stays disabled until showAddCutGoods re-enables it.
     */
    private void subtractGoodsFromCart(View view, int position) {
        pendingSubtractView = view;
        view.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", storeId);
        params.put("goods_id", cartInfo.getList().get(position).getGoods_id());
        params.put("mod_id", cartInfo.getList().get(position).getMod_id());
        params.put("type", "1");
        params.put("attr_id_str", cartInfo.getList().get(position).getAttr_id_str());
        presenter.subtractCartGoods(params, view);

    }

    /**
     * Asks for confirmation before emptying the cart by opening the dialog with type "1".
     */
    public void clearCartData(View v) {
        showNoDredgeDialog("1", "");
    }

    /**
     * Type "1" is the clear-cart confirmation. Any other type is a notice built from the message,
     * which must hold "[" followed by "]". For example, "Shop[09:00-21:00]rest" becomes "Shop",
     * "[09:00-21:00]" in red and "rest", with newlines turned into <br>. The dialog is reused but
     * its content is inflated each time.
     */
    public void showNoDredgeDialog(final String type, String messgae) {
        if (noDredgeDialog == null) {
            noDredgeDialog = new Dialog(context, R.style.dialog);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = noDredgeDialog.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

        View v = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        noDredgeDialog.setContentView(v);
        noDredgeDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lps = noDredgeDialog.getWindow().getAttributes();
        // Width is 80% of the screen, e.g. 864 px on a 1080 px wide screen; height is the screen
        // height less 300 px.
        lps.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lps.height = ScreenUtil.getScreenHeight(context) - 300;
        lps.dimAmount = 0.5f;
        noDredgeDialog.show();
        TextView sure = (TextView) v.findViewById(R.id.sure_btn);
        TextView cancle = (TextView) v.findViewById(R.id.cancle_btn);
        TextView content = (TextView) v.findViewById(R.id.alert_content);

        if (TextUtils.equals(type, "1")) {
            sure.setText("确定");
            cancle.setText("取消");
            content.setText("确定清空购物车所有商品？");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends every row in one subtract request; the result comes back through
                    // showAddCutGoods, whose zero-count branch empties and collapses the cart.
                    presenter.subtractCartGoods(buildCartParams(), v);
                    if (noDredgeDialog != null) {
                        noDredgeDialog.dismiss();
                    }
                }
            });
        } else {
            String storeName = messgae.substring(0, messgae.indexOf("["));
            String storeAge = messgae.substring(messgae.indexOf("["), messgae.indexOf("]") + 1);
            String storeType = messgae.substring(messgae.indexOf("]") + 1, messgae.length());
            sure.setText("好的");
            cancle.setVisibility(View.GONE);
            content.setText(Html.fromHtml("<font color='#333333'>" + storeName + "</font><font color='#FD453F'>" + storeAge + "</font><font color='#333333'>" + storeType.replace("\n", "<br>") + "</font>"));
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noDredgeDialog != null) {
                        noDredgeDialog.dismiss();
                    }
                }
            });
        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDredgeDialog != null) {
                    noDredgeDialog.dismiss();
                }
            }
        });

    }

    @NonNull
    private Map<String, String> buildCartParams() {
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer goods_id = new StringBuffer();
        Map<String, String> params = new HashMap<String, String>();
        if (cartInfo.getList() != null && cartInfo.getList().size() > 0) {
            for (int p = 0; p < cartInfo.getList().size(); p++) {
                stringBuffer.append(cartInfo.getList().get(p).getMod_id() + ",");
                goods_id.append(cartInfo.getList().get(p).getGoods_id() + ",");
            }
            params.put("goods_id", goods_id.deleteCharAt(goods_id.length() - 1).toString());
            params.put("mod_id", stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString());
        }

        params.put("store_id", storeId);
        params.put("type", "2");
        return params;
    }

    @Override
    public void showAddCutGoods(FastStoreDetailsAddCutGoodsModel result, View view, String mode_id, String attr_id_str) {

        if (TextUtils.equals(result.getData().getSubtraction_info().getCart_number(), "0")) {
            shopCarView.updateCartInfo("", storeInfoModel.getData().getStore_info().getLeast_price(), "", "", "0");
            cartInfo.getList().clear();
            showPackingFee(result.getData().getSubtraction_info().getPacking_fee());
            FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(cartInfo.getList());
            shopCarView.setBottomSheetBehaviorState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            shopCarView.updateCartInfo(result.getData().getSubtraction_info().getCart_number(),
                    storeInfoModel.getData().getStore_info().getLeast_price(),
                    result.getData().getSubtraction_info().getFavorable_price(),
                    result.getData().getSubtraction_info().getOriginal_price(),
                    result.getData().getSubtraction_info().getPrice_difference());
            if (cartInfo.getList() != null && cartInfo.getList().size() > 0) {
                for (int p = 0; p < cartInfo.getList().size(); p++) {

                    // The goods id from the reply is turned into a string before comparing, since
                    // rows keep ids as strings.
                    if (TextUtils.equals(cartInfo.getList().get(p).getGoods_id(), result.getData().getGoods_id() + "") && TextUtils.equals(cartInfo.getList().get(p).getMod_id(), mode_id) && TextUtils.equals(cartInfo.getList().get(p).getAttr_id_str(), attr_id_str)) {
                        if (TextUtils.equals(result.getData().getGoods_num(), "0")) {
                            // Removing inside the loop is fine here because the loop breaks right
                            // after.
                            cartInfo.getList().remove(p);
                            showPackingFee(result.getData().getSubtraction_info().getPacking_fee());
                            FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(cartInfo.getList());
                        } else {
                            cartInfo.getList().get(p).setNum(String.valueOf(result.getData().getGoods_num()));
                            showPackingFee(result.getData().getSubtraction_info().getPacking_fee());
                            FastStoreHomeDetailsShopCarView.goodsAdapter.setData(p, cartInfo.getList().get(p));
                        }
                        break;
                    }
                }
            }
        }
        showDiscountText(result.getData().getSubtraction_info().getMessage());
        if (view != null)
            view.setEnabled(true);
    }

    @Override
    public void onGoodsAddClick(int position, View v, List<FastStoreHomeDetailsGoodsModle.DataBean> data) {
        if (TextUtils.isEmpty(anotherOrderMessage)) {
            if (userInfo.isLogin()) {
                selectedGoods = data.get(position);
                this.isCartListAdd = false;
                if (data.get(position).getWeight_info().getMod_list().getWeight_list().size() > 1 || data.get(position).getWeight_info().getAttr_list().size() > 0) {
                    this.isBuyNow = false;
                    if (pendingAddView == null) {
                        pendingAddView = v;
                        showGoodsSpecPopup(position, data);
                    } else if (pendingAddView != null && pendingAddView.isEnabled()) {
                        pendingAddView = v;
                        showGoodsSpecPopup(position, data);
                    }
                } else {
                    if (pendingAddView == null) {
                        pendingAddView = v;
                        addGoodsDirectly(position, v, data);
                    } else if (pendingAddView != null && pendingAddView.isEnabled()) {
                        pendingAddView = v;
                        addGoodsDirectly(position, v, data);
                    }
                }
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(context, anotherOrderMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGoodsSelectClick(int position, View v, List<FastStoreHomeDetailsGoodsModle.DataBean> data) {
        if (TextUtils.isEmpty(anotherOrderMessage)) {
            if (userInfo.isLogin()) {
                selectedGoods = data.get(position);
                this.isCartListAdd = false;
                if (data.get(position).getWeight_info().getMod_list().getWeight_list().size() > 1 || data.get(position).getWeight_info().getAttr_list().size() > 0) {
                    this.isBuyNow = false;
                    if (pendingAddView == null) {
                        pendingAddView = v;
                        showGoodsSpecPopup(position, data);
                    } else if (pendingAddView != null && pendingAddView.isEnabled()) {
                        pendingAddView = v;
                        showGoodsSpecPopup(position, data);
                    }
                } else {
                    if (pendingAddView == null) {
                        pendingAddView = v;
                        addGoodsDirectly(position, v, data);
                    } else if (pendingAddView != null && pendingAddView.isEnabled()) {
                        pendingAddView = v;
                        addGoodsDirectly(position, v, data);
                    }
                }
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(context, anotherOrderMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    private ArrayList<HashMap<String, Object>> buildWeightList(int position, List<FastStoreHomeDetailsGoodsModle.DataBean> data) {
        FastStoreHomeDetailsGoodsModle.DataBean.WeightInfoBean weightInfoBean = data.get(position).getWeight_info();
        ArrayList<HashMap<String, Object>> weightList = new ArrayList<>();
        HashMap<String, Object> weightHashMap;
        weightHashMap = new HashMap<String, Object>();
        weightHashMap.put("weightName", weightInfoBean.getMod_list().getWeight_name());
        if (weightInfoBean.getMod_list().getWeight_list().size() > 0) {
            ArrayList<HashMap<String, Object>> moduelList = new ArrayList<>();
            for (int j = 0; j < weightInfoBean.getMod_list().getWeight_list().size(); j++) {
                HashMap<String, Object> modTempList;
                modTempList = new HashMap<String, Object>();
                modTempList.put("modId", weightInfoBean.getMod_list().getWeight_list().get(j).getMod_id());
                modTempList.put("goodsWeight", weightInfoBean.getMod_list().getWeight_list().get(j).getGoods_weight());
                modTempList.put("goodsNum", weightInfoBean.getMod_list().getWeight_list().get(j).getGoods_num());
                modTempList.put("marketPrice", weightInfoBean.getMod_list().getWeight_list().get(j).getMarket_price());
                modTempList.put("shopPrice", weightInfoBean.getMod_list().getWeight_list().get(j).getShop_price());
                modTempList.put("sellNum", weightInfoBean.getMod_list().getWeight_list().get(j).getSell_num());
                modTempList.put("packingFee", weightInfoBean.getMod_list().getWeight_list().get(j).getPacking_fee());
                moduelList.add(modTempList);
            }
            weightHashMap.put("list", moduelList);
        }
        weightList.add(weightHashMap);
        if (weightInfoBean.getAttr_list().size() > 0) {
            for (int j = 0; j < weightInfoBean.getAttr_list().size(); j++) {
                HashMap<String, Object> modTempList = new HashMap<>();
                modTempList.put("attrId", weightInfoBean.getAttr_list().get(j).getAttr_id());
                modTempList.put("weightName", weightInfoBean.getAttr_list().get(j).getAttr_name());
                FastStoreHomeDetailsGoodsModle.DataBean.WeightInfoBean.AttrListBean attrListBean = weightInfoBean.getAttr_list().get(j);
                if (attrListBean.getList().size() > 0) {
                    ArrayList<HashMap<String, Object>> attrTempList = new ArrayList<>();
                    for (int k = 0; k < attrListBean.getList().size(); k++) {
                        HashMap<String, Object> attrHashMap = new HashMap<>();
                        attrHashMap.put("attrId", attrListBean.getList().get(k).getAttr_id());
                        attrHashMap.put("goodsWeight", attrListBean.getList().get(k).getAttr_name());
                        attrTempList.add(attrHashMap);
                    }
                    modTempList.put("list", attrTempList);
                }
                weightList.add(modTempList);
            }
        }
        return weightList;
    }

    @Override
    public void onCartUpdated(String result, View v, String price, String goodsNum, String modId, String attrIdStr, String goodsWeight, boolean isAdd) {
        updatedCartGoods = new FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean();
        updatedCartGoods.setGoods_id(selectedGoods.getGoods_id());
        updatedCartGoods.setGoods_name(selectedGoods.getGoods_name());
        updatedCartGoods.setDiscount_price(selectedGoods.getDiscount_price());
        updatedCartGoods.setGoods_type(selectedGoods.getGoods_type());
        updatedCartGoods.setLimit_num(selectedGoods.getLimit_num());
        updatedCartGoods.setIs_discount(selectedGoods.getIs_discount());
        updatedCartGoods.setSort_id(selectedGoods.getSort_id());
        if (!this.isBuyNow) {
            if (isAdd) {
                updatedCartGoods.setMod_id(modId);
                updatedCartGoods.setShop_price(price);
                updatedCartGoods.setGoods_weight(goodsWeight);
                updatedCartGoods.setAttr_id_str(attrIdStr);
                showCartItemUpdate(gson.fromJson(result, FastStoreDetailsAddCutGoodsModel.class), updatedCartGoods);
            } else {
                showAddCutGoods(gson.fromJson(result, FastStoreDetailsAddCutGoodsModel.class), v, modId, attrIdStr);
            }
        } else {
            Intent intent = new Intent(context, SureOrderActivity.class);
            intent.putExtra("isFast", true);
            intent.putExtra("isDistribution", true);
            intent.putExtra("store_id", storeId);
            // Checkout amount is unit price times quantity, e.g. "12.5" and "3" give 37.5.
            intent.putExtra("goodsPrice", Double.parseDouble(price) * Integer.parseInt(goodsNum));
            intent.putExtra("goodsNum", goodsNum);
            intent.putExtra("modId", modId);
            updatedCartGoods.setMod_id(modId);
            updatedCartGoods.setShop_price(price);
            updatedCartGoods.setAttr_id_str(attrIdStr);
            updatedCartGoods.setGoods_weight(goodsWeight);
            // Uses the list and position saved by onGoodsReduceClick together with the chosen
            // weight and price.
            intent.putExtra("list", buildStoreInfoList(buyGoodsList, goodsPosition, goodsNum, goodsWeight, price));
            startActivity(intent);
            // The popup is dropped after buy-now, so the next options tap builds a new one.
            if (goodsStandardPopup.isShowing()) {
                goodsStandardPopup.dismiss();
                goodsStandardPopup = null;
            }
        }


    }

    private void addGoodsDirectly(int i, View v, List<FastStoreHomeDetailsGoodsModle.DataBean> data) {
        // Adds one unit of goods that have at most one weight option. Only the first option, if
        // any, supplies mod id, price and weight; goods with none go without a mod id and with no
        // price in the bean.
        pendingAddView = v;
        pendingAddView.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", storeId);
        params.put("goods_id", data.get(i).getGoods_id());
        params.put("goods_num", "1");
        params.put("sort_id", data.get(i).getSort_id());
        FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean bean = new FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean();
        bean.setGoods_name(data.get(i).getGoods_name());

        bean.setGoods_type(data.get(i).getGoods_type());
        bean.setIs_discount(data.get(i).getIs_discount());
        bean.setLimit_num(data.get(i).getLimit_num());

        bean.setGoods_id(data.get(i).getGoods_id());
        bean.setSort_id(data.get(i).getSort_id());
        bean.setDiscount_price(data.get(i).getDiscount_price());
        if (data.get(i).getWeight_info().getMod_list().getWeight_list().size() > 0) {
            params.put("mod_id", data.get(i).getWeight_info().getMod_list().getWeight_list().get(0).getMod_id());
            bean.setShop_price(data.get(i).getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
            bean.setMod_id(data.get(i).getWeight_info().getMod_list().getWeight_list().get(0).getMod_id());
            bean.setGoods_weight(data.get(i).getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight());

        }

        presenter.addGoodsToCart(params, bean, pendingAddView);
    }

    @Override
    public void showCartItemUpdate(FastStoreDetailsAddCutGoodsModel result, FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean listBean) {
        shopCarView.updateCartInfo(result.getData().getSubtraction_info().getCart_number(),
                storeInfoModel.getData().getStore_info().getLeast_price(),
                result.getData().getSubtraction_info().getFavorable_price(),
                result.getData().getSubtraction_info().getOriginal_price(),
                result.getData().getSubtraction_info().getPrice_difference());
        if (cartInfo != null && cartInfo.getList() != null && cartInfo.getList().size() > 0) {
            for (int p = 0; p < cartInfo.getList().size(); p++) {
                showPackingFee(result.getData().getSubtraction_info().getPacking_fee());

                if (!TextUtils.isEmpty(cartInfo.getList().get(p).getAttr_id_str()) && !TextUtils.isEmpty(listBean.getAttr_id_str())) {
                    if (TextUtils.equals(cartInfo.getList().get(p).getGoods_id(), result.getData().getGoods_id()) && TextUtils.equals(cartInfo.getList().get(p).getMod_id(), listBean.getMod_id()) && TextUtils.equals(cartInfo.getList().get(p).getAttr_id_str(), listBean.getAttr_id_str())) {
                        listBean.setNum(String.valueOf(result.getData().getGoods_num()));
                        FastStoreHomeDetailsShopCarView.goodsAdapter.setData(p, listBean);
                        break;
                    }
                    if (cartInfo.getList().size() - 1 == p) {
                        listBean.setNum(String.valueOf(result.getData().getGoods_num()));
                        cartInfo.getList().add(listBean);
                        FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(cartInfo.getList());
                    }
                } else {
                    if (TextUtils.equals(cartInfo.getList().get(p).getGoods_id(), result.getData().getGoods_id()) && TextUtils.equals(cartInfo.getList().get(p).getMod_id(), listBean.getMod_id())) {
                        listBean.setNum(String.valueOf(result.getData().getGoods_num()));
                        FastStoreHomeDetailsShopCarView.goodsAdapter.setData(p, listBean);
                        break;
                    }
                    if (cartInfo.getList().size() - 1 == p) {
                        listBean.setNum(String.valueOf(result.getData().getGoods_num()));
                        cartInfo.getList().add(listBean);
                        FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(cartInfo.getList());
                    }
                }
            }
        } else {
            // With no rows held, the bean becomes the first row, and a cart entry is created when
            // none exists yet.
            listBean.setNum(String.valueOf(result.getData().getGoods_num()));
            showPackingFee(result.getData().getSubtraction_info().getPacking_fee());
            if (cartInfo != null && cartInfo.getList() != null) {
                cartInfo.getList().add(listBean);
                FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(cartInfo.getList());
            } else {
                cartInfo = new FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean();
                List<FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean> listBeen = new ArrayList<>();
                listBeen.add(listBean);
                cartInfo.setList(listBeen);
                FastStoreHomeDetailsShopCarView.goodsAdapter.setNewData(cartInfo.getList());
            }

        }
        // The fly-to-cart animation plays only for adds from the goods list, starting from the
        // tapped plus view.
        if (!isCartListAdd) {
            playCartAnimation(pendingAddView, "1");
        }
        showDiscountText(result.getData().getSubtraction_info().getMessage());
        // Re-enables the plus view so the click handlers accept the next add.
        pendingAddView.setEnabled(true);
    }

    @Override
    public void onGoodsReduceClick(int position, View v, List<FastStoreHomeDetailsGoodsModle.DataBean> data) {
        // The progress dialog is shown for the duration of this handler and cancelled by
        // cancelProgressDialog at the end.
        showProgressDialog();
        if (userInfo.isLogin()) {
            // Buy now. It saves the view, list and position for onCartUpdated, which finishes the
            // purchase when the options popup is needed.
            pendingAddView = v;
            buyGoodsList = data;
            goodsPosition = position;
            // Buy-now skips the popup when there is at most one weight option. The first entry, when
            // there is one, is then read directly.
            if (data.get(position).getWeight_info() == null || data.get(position).getWeight_info().getMod_list().getWeight_list().size() <= 1) {
                // True only when there is a first weight option to read price and mod id from.
                boolean hasWeight = data.get(position).getWeight_info() != null && data.get(position).getWeight_info().getMod_list().getWeight_list().size() > 0;
                Intent intent = new Intent(context, SureOrderActivity.class);
                intent.putExtra("isFast", true);
                intent.putExtra("isDistribution", true);
                intent.putExtra("store_id", storeId);
                // The price goes only when it is non-empty, since it is parsed as a double.
                if (hasWeight && !TextUtils.isEmpty(data.get(position).getWeight_info().getMod_list().getWeight_list().get(0).getShop_price())) {
                    double goodsPrice = Double.parseDouble(data.get(position).getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
                    intent.putExtra("goodsPrice", goodsPrice);
                }

                // workStatus follows the same rule as openSearch: "0" unless an auto flag is "2"
                // or log_status is "1", then "2" when log_status is "0", else "1".
                if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "1") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto_second(), "2")) {
                    if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "0")) {
                        intent.putExtra("workStatus", "2");
                    } else {
                        intent.putExtra("workStatus", "1");
                    }
                } else {
                    intent.putExtra("workStatus", "0");
                }

                intent.putExtra("goodsNum", "1");
                if (hasWeight) {
                    intent.putExtra("modId", data.get(position).getWeight_info().getMod_list().getWeight_list().get(0).getMod_id());
                }

                intent.putExtra("list", buildStoreInfoList(data, position, "1"));
                startActivity(intent);

            } else {
                // Marks buy-now so the popup opens in mode 1 and its result goes to checkout
                // instead of the cart.
                this.isBuyNow = true;
                showGoodsSpecPopup(position, data);
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
        cancelProgressDialog();
    }

    /**
     * Builds the popup's input map, including the option list from buildWeightList, and replaces
     * goodsStandardPopup. Mode 1 is used for buy-now and 0 otherwise. The popup reports to
     * onCartUpdated and is anchored on the cart count text.
     */
    private void showGoodsSpecPopup(int p, List<FastStoreHomeDetailsGoodsModle.DataBean> data) {
        HashMap<String, Object> temp = new HashMap<>(16);
        temp.put("goodId", data.get(p).getGoods_id());
        temp.put("goodIcon", data.get(p).getImage());
        temp.put("goodType", data.get(p).getGoods_type());
        temp.put("goodName", data.get(p).getGoods_name());
        temp.put("sortId", data.get(p).getSort_id());
        temp.put("storeId", storeId);
        temp.put("discountPrice", data.get(p).getDiscount_price());
        temp.put("isDiscount", data.get(p).getIs_discount());
        temp.put("list", buildWeightList(p, data));
        if (this.isBuyNow) {
            goodsStandardPopup = new GoodsStandardPopup(this, temp, 1, null);
        } else {
            goodsStandardPopup = new GoodsStandardPopup(this, temp, 0, null);
        }

        goodsStandardPopup.setCartUpdateListener(this);
        goodsStandardPopup.setAnchorView(shopCarView.countText);
        goodsStandardPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Default checkout entry that uses the first weight option's weight and price, or "" for both
     * when there is no option.
     */
    private ArrayList<GoodsStoreInfoModel> buildStoreInfoList(List<FastStoreHomeDetailsGoodsModle.DataBean> data, int position, String goodsNum) {
        FastStoreHomeDetailsGoodsModle.DataBean.WeightInfoBean weightInfo = data.get(position).getWeight_info();
        boolean hasWeight = weightInfo != null && weightInfo.getMod_list().getWeight_list().size() > 0;
        return buildStoreInfoList(data, position, goodsNum, hasWeight ? weightInfo.getMod_list().getWeight_list().get(0).getGoods_weight() : "", hasWeight ? weightInfo.getMod_list().getWeight_list().get(0).getShop_price() : "");
    }

    /**
     * Rebuilds the shared checkout list with a single store entry, taking the store id and name
     * from storeInfo and passing true, around a single goods entry. The option list is included
     * only when weight_info is not null.
     */
    private ArrayList<GoodsStoreInfoModel> buildStoreInfoList(List<FastStoreHomeDetailsGoodsModle.DataBean> data, int position, String goodsNum, String goodsWeight, String shopPrice) {
        storeInfoList.clear();
        ArrayList<GoodsInfoModel> list = new ArrayList<>();
        // Weight and price come from the chosen weight option, and the goods count is the quantity
        // the user picked.
        list.add(new GoodsInfoModel("", data.get(position).getSort_id(), data.get(position).getGoods_id(), data.get(position).getGoods_name(), data.get(position).getGoods_desc(), "", goodsNum, data.get(position).getGoods_num(), goodsWeight, shopPrice, data.get(position).getDiscount_price(), data.get(position).getIs_discount(), data.get(position).getLimit_num(), "", data.get(position).getWeight_info() != null ? buildWeightList(position, data) : new ArrayList<HashMap<String, Object>>()));
        storeInfoList.add(new GoodsStoreInfoModel(storeInfo.getStoreId(), storeInfo.getStoreName(), true, list));
        return storeInfoList;
    }


    /**
     * Checkout from the cart bar. Rapid repeat taps are dropped, the sheet collapses, and the cart
     * reloads with hint true so showCartData checks for removed goods before submitCart.
     */
    @Override
    public void setOnCloseanaccountClickListener(View v) {
        if (ScreenUtil.isFastClick()) {
            return;
        }
        shopCarView.setBottomSheetBehaviorState(BottomSheetBehavior.STATE_COLLAPSED);
        loadCartList(true);
    }

    /**
     * buildCartString gives e.g. "c1,c2,*g1,g2,". Splitting on "*" and dropping each trailing
     * comma gives cart_str "c1,c2" and goods_str "g1,g2". The stored coordinates and order amount
     * go along, and the answer arrives in showMustCategory.
     */
    private void submitCart(String goodsPrice) {
        String[] str = buildCartString().split("\\*");
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", storeId);
        params.put("cart_str", str[0].substring(0, str[0].length() - 1));
        params.put("goods_str", str[1].substring(0, str[1].length() - 1));
        params.put("user_send_longitude", configSp.getLongitude());
        params.put("user_send_latitude", configSp.getLatitude());
        params.put("goodsPrice", goodsPrice);
        presenter.checkMustCategory(params);
    }

    @Override
    public void showMustCategory(FastStoreHomeCheckMustCategoryMoble result, String price) {

        if (TextUtils.equals(result.getData().getMust_category(), "0")) {
            showNoDredgeDialog("2", result.getData().getMessage());
        } else if (TextUtils.equals(result.getData().getMust_category(), "1")) {
            Intent intent = new Intent(context, SureOrderActivity.class);
            intent.putExtra("isFast", false);
            intent.putExtra("isDistribution", false);
            intent.putExtra("store_id", storeId);
            // The price string is parsed here, so it must be numeric.
            double goodsPrice = Double.parseDouble(price);
            intent.putExtra("goodsPrice", goodsPrice);
            if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "1") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto_second(), "2")) {
                if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "0")) {
                    intent.putExtra("workStatus", "2");
                } else {
                    intent.putExtra("workStatus", "1");
                }
            } else {
                intent.putExtra("workStatus", "0");
            }
            startActivity(intent);
        }

    }

    @Override
    public void onGoodsListClick(int position, View v, List<FastStoreHomeDetailsGoodsModle.DataBean> data) {

        Intent intent = new Intent(context, GoodsDetailsActi.class);
        if (TextUtils.equals(data.get(position).getGoods_type(), "4")) {
            intent.putExtra("isDistribution", true);
        } else {
            intent.putExtra("isDistribution", false);
        }
        intent.putExtra("leastPrice", leastPrice);
        intent.putExtra("goods_id", data.get(position).getGoods_id());
        intent.putExtra("store_id", storeId);
        intent.putExtra("sort_id", data.get(position).getSort_id());
        if (!userInfo.isLogin()) {
            intent.putExtra("discount_str", storeInfoModel.getData().getStore_info().getDiscount_str());
        }
        if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "1")) {
            intent.putExtra("workStatus", "1");
        } else if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "0")) {
            if (TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto_second(), "2")) {
                intent.putExtra("workStatus", "2");
            } else {
                intent.putExtra("workStatus", "0");
            }
        }
        intent.putExtra("workContent", storeInfoModel.getData().getStore_info().getLog_copywriting());
        intent.putExtra("rest_description", storeInfoModel.getData().getRest_description());
        intent.putExtra("messageAnotherOrder", anotherOrderMessage);
        startActivity(intent);
        overridePendingTransition(R.anim.popu_enter, 0);
    }

    @Override
    public void onGoodsClick(int position, View v, FastStoreHomeDetailsGoodsModle.DataBean data) {

        Intent intent = new Intent(context, GoodsDetailsActi.class);
        if (TextUtils.equals(data.getGoods_type(), "4")) {
            intent.putExtra("isDistribution", true);
        } else {
            intent.putExtra("isDistribution", false);
        }
        intent.putExtra("leastPrice", leastPrice);
        intent.putExtra("goods_id", data.getGoods_id());
        intent.putExtra("store_id", storeId);
        intent.putExtra("sort_id", data.getSort_id());
        if (!userInfo.isLogin()) {
            intent.putExtra("discount_str", storeInfoModel.getData().getStore_info().getDiscount_str());
        }
        if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "1") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto_second(), "2")) {
            if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "0")) {
                intent.putExtra("workStatus", "2");
            } else {
                intent.putExtra("workStatus", "1");
            }
        } else {
            intent.putExtra("workStatus", "0");
        }
        intent.putExtra("workContent", storeInfoModel.getData().getStore_info().getLog_copywriting());
        intent.putExtra("rest_description", storeInfoModel.getData().getRest_description());
        intent.putExtra("messageAnotherOrder", anotherOrderMessage);
        startActivity(intent);
        overridePendingTransition(R.anim.popu_enter, 0);
    }

    /**
     * Shows the cart's discount line only when log_status is "1" or an auto flag is "2" and the
     * message is non-empty. A message with "&" is split, and exactly 3 parts, e.g. "Spend 30&save
     * 5&more", show the middle in red. Any other count leaves the old text but still shows the
     * line. The sheet peeks 70 dp with the line and 40 dp without it.
     */
    private void showDiscountText(String message) {
        if (TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "1") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto_second(), "2")) {
            if (!TextUtils.isEmpty(message)) {
                if (message.contains("&")) {
                    String msg[] = message.split("&");
                    if (msg.length == 3) {
                        fullReductionHintText.setText(Html.fromHtml("<font color='#333333'>" + msg[0] + "</font><font color='#FD453F'>" + msg[1] + "</font><font color='#333333'>" + msg[2] + "</font>"));
                    }
                } else {
                    fullReductionHintText.setText(message);
                }
                fullReductionHintText.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setPeekHeight(ScreenUtil.dip2px(context, 70));
            } else {
                bottomSheetBehavior.setPeekHeight(ScreenUtil.dip2px(context, 40));
                fullReductionHintText.setVisibility(View.GONE);
                shopInfoContainer.fullReductionLayout.setVisibility(View.GONE);
            }
        } else {
            bottomSheetBehavior.setPeekHeight(ScreenUtil.dip2px(context, 40));
            fullReductionHintText.setVisibility(View.GONE);
            shopInfoContainer.fullReductionLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the header, cart bar and fragment from storeInfoModel. The category opened first is
     * found by sortType, otherwise by sortId, otherwise index 0. It then sizes the collapsing
     * toolbar from the discount and coupon state and shows the store image after 500 ms.
     */
    private void showStoreInfo() {
        shopCarView.setRest_description(storeInfoModel.getData().getRest_description());
        shopCarView.updateOutOfWorkState(storeInfoModel.getData().getStore_info().getLog_status(), storeInfoModel.getData().getStore_info().getLog_copywriting(), storeInfoModel.getData().getStore_info().getIs_auto(), storeInfoModel.getData().getStore_info().getIs_auto_second());
        loadStoreAvatar(storeInfoModel.getData().getStore_info().getAvatar());
        // The fragment was just created by initViewPager, so it gets its manager, host, banners,
        // paging and click target here, before showSortList fills it.
        detailsFragment.setFragmentManager(getSupportFragmentManager());
        detailsFragment.setActivity(this);

        detailsFragment.setTxpBannerListBean(storeInfoModel.getData().getTxp_banner_list());
        detailsFragment.setIsMarketStore(storeInfoModel.getData().getIs_market_store());
        detailsFragment.setPaging(storeInfoModel.getData().getPaging());
        detailsFragment.getListContainer().setmFastStoreHomeDetailsGoodsClick(this);
        // The fragment gets "1" under the same condition that shows the discount line, and "0"
        // otherwise.
        if (TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getIs_auto_second(), "2") || TextUtils.equals(storeInfoModel.getData().getStore_info().getLog_status(), "1")) {
            detailsFragment.setLogStatus("1");
        } else {
            detailsFragment.setLogStatus("0");
        }
        detailsFragment.setStoreId(storeId);
        if (!TextUtils.isEmpty(sortType)) {
            int sortPos = findSortPosition(storeInfoModel.getData().getSort_list(), "", sortType);
            detailsFragment.showSortList(storeInfoModel.getData().getSort_list(), sortPos, goodsId);
        } else if (!TextUtils.isEmpty(sortId)) {
            int sortPos = findSortPosition(storeInfoModel.getData().getSort_list(), sortId, "");
            detailsFragment.showSortList(storeInfoModel.getData().getSort_list(), sortPos, goodsId);
        } else {
            detailsFragment.showSortList(storeInfoModel.getData().getSort_list(), 0, goodsId);
        }
        // A store without search hides both search entries, switches the name icon, and tells the
        // container not to show the header.
        if (TextUtils.equals(storeInfoModel.getData().getIs_display_search(), "0")) {
            shopInfoContainer.searchLayout.setVisibility(View.GONE);
            shopInfoContainer.searchHideLayout.setVisibility(View.GONE);
            shopInfoContainer.shopNameImage.setImageResource(R.drawable.faststore_homedetails_gostoredetails_white);
            shopInfoContainer.showHeader = false;
        }
        leastPrice = storeInfoModel.getData().getStore_info().getLeast_price();
        storeInfo.setLeastPrice(leastPrice);
        imageLoader.displayImage(storeInfoModel.getData().getStore_info().getAvatar(), shopInfoContainer.storeImage, buildImageOptions());
        shopInfoContainer.shopNameText.setText(storeInfoModel.getData().getStore_info().getName());
        shopInfoContainer.shopAddressText.setText(storeInfoModel.getData().getStore_info().getMonthly_sale());
        shopInfoContainer.shopNoticeText.setText(storeInfoModel.getData().getStore_info().getAnnouncement());

        // Appended on each call, so a repeated store reply adds the licences again.
        if (!TextUtils.isEmpty(storeInfoModel.getData().getStore_info().getCorporate_licences())) {
            licenceImages.add(storeInfoModel.getData().getStore_info().getCorporate_licences());
        }
        if (!TextUtils.isEmpty(storeInfoModel.getData().getStore_info().getBusiness_license())) {
            licenceImages.add(storeInfoModel.getData().getStore_info().getBusiness_license());
        }

        // The scrolling body gets ScrollingViewBehavior so it stays below the app bar and scrolls
        // with it; only the layout with neither discount nor coupons also gets a 52 dp top margin.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        AppBarLayout.ScrollingViewBehavior behavior = new AppBarLayout.ScrollingViewBehavior();
        // Toolbar heights in dp: 152 with discount and coupons, 122 with discount only, 132 with
        // coupons only, 93 with neither.
        if (!TextUtils.isEmpty(storeInfoModel.getData().getStore_info().getDiscount_str())) {
            if (!TextUtils.equals(storeInfoModel.getData().getStore_coupon_info().getCoupon_count(), "0")) {
                setToolbarHeight(152);
                setRedPacketInfo(storeInfoModel.getData().getStore_coupon_info());
            } else {
                setToolbarHeight(122);
            }
            shopInfoContainer.fullReductionText.setText(storeInfoModel.getData().getStore_info().getDiscount_str());
            shopInfoContainer.fullReductionLayout.setVisibility(View.VISIBLE);
            fullReductionView.setVisibility(View.INVISIBLE);
            couponsView.setVisibility(View.INVISIBLE);
            layoutParams.setBehavior(behavior);
            scrollContainer.setLayoutParams(layoutParams);
        } else {
            if (!TextUtils.equals(storeInfoModel.getData().getStore_coupon_info().getCoupon_count(), "0")) {
                setToolbarHeight(132);
                setRedPacketInfo(storeInfoModel.getData().getStore_coupon_info());
                fullReductionView.setVisibility(View.INVISIBLE);
                couponsView.setVisibility(View.INVISIBLE);
                layoutParams.setBehavior(behavior);
                scrollContainer.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(0, ScreenUtil.dip2px(context, 52), 0, 0);
                layoutParams.setBehavior(behavior);
                scrollContainer.setLayoutParams(layoutParams);
                setToolbarHeight(93);
                fullReductionView.setVisibility(View.GONE);
            }

            shopInfoContainer.fullReductionLayout.setVisibility(View.GONE);
        }

        carListLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shopInfoContainer.storeImageLayout.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * Converts the dp height to px and sets scroll plus exit-until-collapsed, so the toolbar
     * scrolls away until its minimum height.
     */
    private void setToolbarHeight(int height) {
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ScreenUtil.dip2px(context, height);
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsingToolbar.setLayoutParams(layoutParams);
    }

    /**
     * 店铺红包信息设置
     */
    private void setRedPacketInfo(FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean redPacketInfo) {
        // With a count above 0, unclaimed money other than "0" shows the claim banner, marked
        // multiple when the count is above 1, and received money shows the market packet. A count
        // of "0" or empty hides the whole red-packet area. The count must be an integer string.
        if (!TextUtils.isEmpty(redPacketInfo.getCoupon_count()) && Integer.parseInt(redPacketInfo.getCoupon_count()) > 0) {
            if (!TextUtils.isEmpty(redPacketInfo.getNot_received_money()) && !TextUtils.equals(redPacketInfo.getNot_received_money(), "0")) {
                if (Integer.parseInt(redPacketInfo.getCoupon_count()) > 1) {
                    shopInfoContainer.setRedPacketClaimable(redPacketInfo.getNot_received_money(), true);
                } else {
                    shopInfoContainer.setRedPacketClaimable(redPacketInfo.getNot_received_money(), false);
                }
            } else {
                shopInfoContainer.hideRedPacketTop();
            }
            if (!TextUtils.isEmpty(redPacketInfo.getReceived_money()) && !TextUtils.equals(redPacketInfo.getReceived_money(), "0")) {
                shopInfoContainer.setMarketRedPacket(redPacketInfo.getReceived_money());
            } else {
                shopInfoContainer.hideMarketRedPacket();
            }
            shopInfoContainer.showRedPacketAll();
        } else {
            shopInfoContainer.hideRedPacketAll();
        }
    }


    /**
     * Builds the avatar options with 10 px rounded corners and also stores them in displayOptions.
     * initShareInfo reuses that field, so showStoreInfo() must run first, as it does in
     * showStoreInfo(result).
     */
    private DisplayImageOptions buildImageOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedCornerDisplayer(10))
                .build();
        return displayOptions;
    }

    /**
     * Loads the avatar, blurs it off the main path, and posts the result to a handler that sets
     * the header background and recycles the source bitmap. A cancelled load starts again with the
     * same url.
     */
    private void loadStoreAvatar(String url) {
        imageLoader.loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (loadedImage != null) {
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            Drawable drawable = (Drawable) msg.obj;
                            shopInfoContainer.bgImage.setImageDrawable(drawable);
                            loadedImage.recycle();
                        }
                    };
                    ImageBlur.blurAsync(loadedImage, handler);

                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                loadStoreAvatar(s);

            }
        });
    }

    /**
     * With share status "1" it fills the share card, which showSharePopup later screenshots, hands
     * the share data to the popup, shows the button and enables it after 1500 ms. Any other status
     * hides the button.
     */
    private void initShareInfo() {

        if (TextUtils.equals(storeInfoModel.getData().getLite_share().getShare_status(), "1")) {
            shareNameText.setText(storeInfoModel.getData().getStore_info().getName());
            shareAddressText.setText(storeInfoModel.getData().getStore_info().getStore_address());
            imageLoader.displayImage(storeInfoModel.getData().getStore_info().getAvatar(), shareHeadImage, displayOptions);
            FastStoreHomeDetailsInfoModel.DataBean.LiteShareBean share = storeInfoModel.getData().getLite_share();
            imageLoader.displayImage(share.getImg_qrcode(), shareCodeImage, displayOptions);

            if (share != null) {
                sharePopup.setShareData(share.getWeburl(), share.getProgram_id(), share.getProgram_type(), share.getPath(), share.getTitle(), share.getDesc(), share.getImg(), share.getImg_qrcode(), share.getShare_amount());
            }
            shopInfoContainer.shareHideLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shopInfoContainer.shareHideLayout.setEnabled(true);
                }
            }, 1500);
        } else {
            shopInfoContainer.shareHideLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the index of the first category matching sort_type, or sort_id when sort_type is
     * empty. It returns 0 when nothing matches or both are empty.
     */
    private int findSortPosition(List<FastStoreHomeDetailsInfoModel.DataBean.SortListBean> data, String sort_id, String sort_type) {
        for (int j = 0; j < data.size(); j++) {
            if (!TextUtils.isEmpty(sort_type)) {
                if (TextUtils.equals(data.get(j).getSort_type(), sort_type)) {
                    return j;
                }
            } else if (!TextUtils.isEmpty(sort_id)) {
                if (TextUtils.equals(data.get(j).getSort_id(), sort_id)) {
                    return j;
                }
            }
        }

        return 0;
    }

    /**
     * Slides the body between 0 and the shared collapse height over 300 ms: from 0 it goes to
     * cutHeight, from any other offset back to 0. Rapid repeat taps are dropped.
     */
    public void expendCut(View v) {
        float t = scrollContainer.getTranslationY();
        if (ScreenUtil.isFastClick()) {
            return;
        }
        ViewAnimator.animate(scrollContainer)
                .translationY(t, t == 0 ? FastStoreHomeDetailsAppBarBehavior.cutHeight : 0)
                .decelerate()
                .duration(300L)
                .start();
    }

    /**
     * Adds a short-lived view to the window's decor view and animates it from the tapped view to
     * the cart count, using window coordinates for both ends.
     */
    private void playCartAnimation(View v, String n) {
        CartAnimalUtils animalUtils = new CartAnimalUtils(this);
        animalUtils.setText(n);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        animalUtils.setStartPosition(new Point(location[0], location[1]));
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        parent.addView(animalUtils);
        int[] endLocation = new int[2];
        shopCarView.countText.getLocationInWindow(endLocation);
        animalUtils.setEndPosition(new Point(endLocation[0], endLocation[1]));
        animalUtils.startAnim();
    }

    /**
     * Sums the saving over rows of goods type "5": (shop price − discount price) × count. For
     * example, 10, 8 and 3 give 6.0. Needs cartInfo to be set and numeric strings.
     */
    public double getDiscountTotal() {
        double discount = 0;
        for (int p = 0; p < cartInfo.getList().size(); p++) {
            if (TextUtils.equals(cartInfo.getList().get(p).getGoods_type(), "5")) {
                discount += (Double.parseDouble(cartInfo.getList().get(p).getShop_price()) - Double.parseDouble(cartInfo.getList().get(p).getDiscount_price())) * Integer.parseInt(cartInfo.getList().get(p).getNum());
            }
        }
        return discount;
    }

    /**
     * Returns the cart ids, a "*" and the goods ids, each followed by a comma, e.g.
     * "c1,c2,*g1,g2,"; submitCart splits and trims it.
     */
    private String buildCartString() {
        String cartString = "", goods_id = "";
        for (int p = 0; p < cartInfo.getList().size(); p++) {
            cartString += cartInfo.getList().get(p).getCart_id() + ",";
            goods_id += cartInfo.getList().get(p).getGoods_id() + ",";
        }
        return cartString + "*" + goods_id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userInfo.isLogin()) {
            if (!isFirstLoad) {
                loadCartList(false);
            }
        }
        if (!TextUtils.isEmpty(identifyId)) {
            refreshConversations();
        }

        FileUtils2.deleteFile(FileUtils.getImageCachePath());
        if (sharePopup != null) {
            FileUtils2.deleteFile(sharePopup.getImagePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1231) {
            if (data != null) {
                data.getStringExtra("name");
                String latitude = data.getStringExtra("latitude");
                String longitude = data.getStringExtra("longitude");
                Map<String, String> params = new HashMap<String, String>();
                params.put("store_id", storeId);
                params.put("order_id", orderId);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                presenter.rebuildCart(params);
                EventBusHelper.getInstance().post(EventCodes.ANOTHER_ORDER_ADDRESS_CHANGED);
            }

        } else if (requestCode == REQUEST_LOGIN_SERVICE) {
            if (resultCode == Activity.RESULT_OK) {
                chatWithMerchant();
            }
        } else if (requestCode == REQUEST_LOGIN_MESSAGE) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(context, OrderMessageActivity.class));
            }
        } else if (requestCode == REQUEST_LOGIN_REDPACKET) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("store_id", storeId);
            presenter.refreshCouponList(params);
        }
    }

    @Override
    public void showRebuildCart(AnotherOrderRebuildCartBean result) {
        if (!TextUtils.isEmpty(result.getError())) {
            showAnotherOrderHint(result.getError(), result.getData().getMessage());
        } else {
            if (result.getData().getUnqualified_goods() != null && result.getData().getUnqualified_goods().size() > 0) {
                showInsufficientDialog(result.getData().getUnqualified_goods());
            }
            anotherOrderMessage = "";
            shopCarView.setVisibility(View.VISIBLE);
            anotherOrderView.setVisibility(View.GONE);
            loadCartList(false);
        }
    }

    @Override
    public void showRedPacket(FastStoreRefreshRedPacketBean result) {
        if (result != null && storeInfoModel != null) {
            storeInfoModel.getData().setStore_coupon_info(result.getData().getStore_coupon_info());
            if (!TextUtils.isEmpty(result.getData().getStore_coupon_info().getCoupon_count()) && Integer.parseInt(result.getData().getStore_coupon_info().getCoupon_count()) > 0) {
                if (!TextUtils.isEmpty(result.getData().getStore_coupon_info().getNot_received_money()) && !TextUtils.equals(result.getData().getStore_coupon_info().getNot_received_money(), "0")) {
                    if (Integer.parseInt(result.getData().getStore_coupon_info().getCoupon_count()) > 1) {
                        shopInfoContainer.setRedPacketClaimable(result.getData().getStore_coupon_info().getNot_received_money(), true);
                    } else {
                        shopInfoContainer.setRedPacketClaimable(result.getData().getStore_coupon_info().getNot_received_money(), false);
                    }
                } else {
                    shopInfoContainer.hideRedPacketTop();
                }
                if (!TextUtils.isEmpty(result.getData().getStore_coupon_info().getReceived_money()) && !TextUtils.equals(result.getData().getStore_coupon_info().getReceived_money(), "0")) {
                    shopInfoContainer.setMarketRedPacket(result.getData().getStore_coupon_info().getReceived_money());
                } else {
                    shopInfoContainer.hideMarketRedPacket();
                }
                shopInfoContainer.showRedPacketAll();
            } else {
                shopInfoContainer.hideRedPacketAll();
            }
        }
    }

    /**
     * Single-page adapter that always returns detailsFragment, so the page is whichever fragment
     * the latest initViewPager created.
     */
    private class DetailsPagerAdapter extends FragmentPagerAdapter {

        public DetailsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return detailsFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * 联系商家 返回映射到会话界面
     */
    public void chatWithMerchant() {
        // Looks up the store's IM profile first. On error it logs and shows a toast; on success it
        // opens the merchant chat with the IM id and store name without using the returned
        // profiles.
        List<String> list = new ArrayList<>();
        list.add(identifyId);
        TIMFriendshipManager.getInstance().getUsersProfile(list, new TIMValueCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("X3", i + "desc" + s);
                toastUtil.show(context, "聊天升级中");
            }

            @Override
            public void onSuccess(Object json) {
                startMerchantChat((List<TIMUserProfile>) json);
            }

            public void startMerchantChat(List<TIMUserProfile> timUserProfiles) {

                HashMap<String, String> hashMap = new HashMap<String, String>(80);
                hashMap.put("identifyId", identifyId);
                hashMap.put("nickName", storeName);
                hashMap.put("isSend", "sendText");
                MerchantChatActivity.start(context, hashMap, TIMConversationType.C2C);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatHelper.detach();
        FastStoreHomeDetailsAppBarBehavior.cutHeight = -1;
        if (currentActivity == this) {
            currentActivity = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
