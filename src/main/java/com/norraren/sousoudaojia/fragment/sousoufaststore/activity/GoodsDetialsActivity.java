/*
 * Runs a store goods detail page: the chosen goods as a header, a three-column grid of recommended
 * goods loaded page by page, a cart bar and panel at the bottom, a share card, and a menu to
 * contact the merchant or open messages. initViews reads the intent extras and binds the views,
 * and initData sets up the grid and sends the goods-info request. Every server reply comes back
 * through onRequestSuccess, which picks a parser by its RequestCode. Goods-info parsing fills
 * goodsBean and then asks for recommendations. Cart list, add and subtract replies write the
 * shared totals (goodsPrice, favorablePrice, priceDifference, packingFee, message), which
 * refreshCartView and clearCart turn into the cart bar labels. Direct purchases build
 * storeInfoList through buildGoodsInfo and open SureOrderActivity.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.CartListRequest;
import com.norraren.sousoudaojia.request.GoodsInfoRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.StoreCartAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.GoodsDetialsBena;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.SharePopup;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.CartAnimalUtils;
import com.norraren.baseutils.b.GridSpacingItemDecoration;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.OrderMessageActivity;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.view.RefreshRecyclerView;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：商品详情
 */

public class GoodsDetialsActivity extends BaseNewSuperActivity implements ConversationView, StoreCartAdapter.OnCartChangeListener, FastStoreGoodsAdapter.GoodsActionListener, GoodsStandardPopup.CartUpdateListener {

    private RelativeLayout moreMessageLayout, storeShapeLayout;
    private LinearLayout backLayout, topClearLayout;
    private TextView clearCartTv;
    private TextView workStatusTv, goodsShowNumberTv, shoppCartTv, discountTv, leastPriceTv, titleTv;
    private TextView packageCostTv, buyNumberTv, goOnSubtractTv, alreadyDiscountPrice;
    private ImageView shoppCartImg, tvImageRight, goodsShareImage, goodsShareCode;
    private ListView cartListView;
    private RefreshRecyclerView goodsRecyclerView;
    private GoodsInfoRequest goodsRequest;
    private List<GoodsDetialsBena.DataBean> goodsList, recommendList;
    private FastStoreGoodsAdapter goodsAdapter;
    /**
     * Static handle to the latest instance, set in initViews and added to the AppConstants
     * activity lists so that finishPendingActivities can close it from elsewhere.
     */
    public static Activity activity;
    private boolean isDistribution = false;
    private View bottomView, messageCenterView, newMsgView;
    /**
     * pageIndex starts at 1 and goes up by one on each load-more. parseRecommendGoods uses it to
     * decide whether to append to the rows already shown (page 2 and later) or to start after the
     * header (page 1).
     */
    private int pageIndex = 1, selectedPosition = -1;
    /**
     * Local mirror of the cart panel rows. Each map holds string values under keys such as modId,
     * goodId, goodNum, goodSum, goodName, shoppPrice, discountPrice, isDiscount and limitNum. It
     * is pushed into cartAdapter whenever it changes, and it becomes null when parseCartList
     * returns without a list.
     */
    private ArrayList<HashMap<String, String>> cartItems = new ArrayList<>();
    /**
     * Single-store, single-goods order payload handed to SureOrderActivity. buildGoodsInfo clears
     * and refills it before every direct purchase.
     */
    private ArrayList<GoodsStoreInfoModel> storeInfoList = new ArrayList<>();
    /**
     * cartNumber, packingFee and the other text fields hold values copied straight from server
     * JSON. They are compared as strings, so only the exact text "0" counts as zero.
     */
    private String cartNumber = "", packingFee = "", storeId,
            sortId, discountStr = "", programId, programType, sharePath, shareTitle, shareDesc, shareImg, shareStatus,
            workStatus = "", workContent = "";
    private RelativeLayout packageCostLayout = null, discountLayout, messageCenterLayout, serviceGoodsLayout;
    private FrameLayout mainContainer;
    /**
     * Cart total before discounts as reported by the server. After buildGoodsInfo it is instead
     * unit price times goodNum for a direct purchase, and clearCart sets it back to 0.
     */
    private double goodsPrice = 0.00;
    /**
     * Always formats with two decimals, for example 7.5 becomes "7.50" and 5 becomes "5.00".
     * Callers strip a trailing ".00" themselves.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Minimum order amount for delivery, in whole currency units. It stays 0 when the store info
     * has no value.
     */
    private int leastPrice = 0;
    /**
     * goodNum is the quantity used by add-to-cart, the animation and direct purchase. It defaults
     * to "1" and is replaced by the spec popup. shoppPriceOverride and goodWeight stay empty until
     * a spec is chosen in the popup, and while they are empty the first spec's values are used.
     */
    private String cartModIds = "", cartGoodIds = "", goodImgUri = "", goodsName = "", shareAmount,
            storeName = "", shoppPrice = "", goodWeight = "", priceDifference, favorablePrice, message,
            modId = "", shoppPriceOverride = "", goodNum = "1", shareQrCodeImg, shareUrl;
    /**
     * Request codes for the login screen, so onActivityResult knows whether to open the merchant
     * chat or the message list once login succeeds.
     */
    private static final int REQUEST_LOGIN_FOR_SERVICE = 100, REQUEST_LOGIN_FOR_MESSAGE = 200;
    private TextView goodsShareName, goodsShareWeight, goodsSharePrice, goodsShareFPrice, goodsShareStoreName;
    private CommonPopup popupMenu = null;
    /**
     * Start point for the add-to-cart animation. onAddToCart stores it and onAddCartSuccess reads
     * it when the server replies.
     */
    private View clickedView;
    private ChatHelper chatManager;
    private TextView newMessageTv1, serviceTv;
    private AddCartRequest addCartRequest;
    private UpdateCartRequest updateCartRequest;
    private CartListRequest cartListRequest;
    private Dialog noDredgeDialog;
    private TextView alertContentTv, sureBtn, cancelBtn;
    private StoreCartAdapter cartAdapter;
    private Bitmap screenshot;
    private SharePopup sharePopup;
    private GoodsDetialsBena.DataBean goodsBean;
    /**
     * Index of the cart row that updateCartItems matched and addOrIncrementCartItem increments.
     */
    private int cartPosition = 0;
    /**
     * Spec selection popup that is currently open, if any. It reports back through onCartUpdated
     * and is dismissed after a successful add or purchase.
     */
    private GoodsStandardPopup specDialog = null;
    /**
     * IM identifier of the merchant. It comes from commercial_mobile, or from im_store_mobile when
     * that is empty, and keys both the unread count and the chat.
     */
    private String merchantMobile = "";

    /**
     * Besides returning the layout resource, creates the goods and recommend lists that initData
     * later hands to the grid adapter.
     */
    @Override
    protected int getLayoutId() {
        goodsList = new ArrayList<>();
        recommendList = new ArrayList<>();
        return R.layout.goodsdetials_activity;
    }

    /**
     * Copies the launch extras into fields and into goodsBean. Missing string extras leave the
     * fields null, and the code compares them through TextUtils.equals, which accepts null. It
     * also creates the share popup used by the share icon.
     */
    private void initIntentData() {
        goodsBean = new GoodsDetialsBena.DataBean();
        Intent intent = getIntent();
        if (intent != null) {
            workStatus = intent.getStringExtra("workStatus");
            workContent = intent.getStringExtra("workContent");
            isDistribution = intent.getBooleanExtra("isDistribution", false);
            String goodId = intent.getStringExtra("goods_id");
            storeId = intent.getStringExtra("store_id");
            // The store id is also written into the shared storeInfo object, because the
            // goods-info request in initData reads it back from there.
            storeInfo.setStoreId(storeId);
            sortId = intent.getStringExtra("sort_id");
            discountStr = intent.getStringExtra("discount_str");
            goodsBean.setGoods_id(goodId);
            goodsBean.setStore_id(storeId);
        }

        // The least price text is parsed as an int, so it must be a whole-number string such as
        // "20". An empty value keeps leastPrice at 0.
        String leastPriceStr = storeInfo.getLeastPrice();
        if (!TextUtils.isEmpty(leastPriceStr)) {
            leastPrice = Integer.parseInt(leastPriceStr);
        }
        sharePopup = new SharePopup(GoodsDetialsActivity.this);
    }

    /**
     * Image options for the share card's goods image and QR code: memory cache, exact scaling,
     * RGB_565 bitmaps and a placeholder while loading. The builder holds a single displayer, so
     * the rounded-corner one with radius 30, set last, is the one used.
     */
    private void initImageOptions() {

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(30)).build();
    }

    /**
     * initIntentData has to run first, because storeId must be known before cartAdapter is created
     * at the end of this method. The share icon starts hidden and disabled; parseGoodsInfo shows
     * it when share_status is "1" and enables it 2000 ms later.
     */
    @Override
    protected void initViews() {
        initIntentData();
        initImageOptions();
        activity = GoodsDetialsActivity.this;
        AppConstants.openActivities.add(activity);
        AppConstants.pendingActivities.add(activity);
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        goodsRecyclerView = (RefreshRecyclerView) findView(R.id.goods_detials_rc);
        mainContainer = (FrameLayout) findView(R.id.goods_detials_main_container);

        buyNumberTv = (TextView) findView(R.id.buyNumberTv);
        goOnSubtractTv = (TextView) findView(R.id.goOnsubtractTv);
        alreadyDiscountPrice = (TextView) findView(R.id.alreadyDiscountPrice);
        discountLayout = (RelativeLayout) findView(R.id.discountRel);
        goodsShowNumberTv = (TextView) findView(R.id.goods_show_number_tv);
        shoppCartTv = (TextView) findView(R.id.shoppCartTv);
        discountTv = (TextView) findView(R.id.discountTv);
        clearCartTv = (TextView) findView(R.id.clearCart);
        cartListView = (ListView) findView(R.id.cartListView);
        packageCostTv = (TextView) findView(R.id.packageCostTv);
        packageCostLayout = (RelativeLayout) findView(R.id.packageCostRel);
        discountTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //中划线样式
        shoppCartImg = (ImageView) findView(R.id.shoppCartImg);
        leastPriceTv = (TextView) findView(R.id.leastPriceTv);
        topClearLayout = (LinearLayout) findView(R.id.topClearLinear);
        bottomView = findView(R.id.bottomView);
        workStatusTv = (TextView) findView(R.id.workStatusTv);
        storeShapeLayout = (RelativeLayout) findView(R.id.storeShapeRl);
        goodsShareImage = (ImageView) findView(R.id.goods_share_image_iv);
        goodsShareName = (TextView) findView(R.id.goods_share_name_tv);
        goodsShareWeight = (TextView) findView(R.id.goods_share_weight_tv);
        goodsSharePrice = (TextView) findView(R.id.goods_share_price_tv);
        goodsShareFPrice = (TextView) findView(R.id.goods_share_fprice_tv);
        goodsShareCode = (ImageView) findView(R.id.goods_share_code_iv);
        goodsShareStoreName = (TextView) findView(R.id.goods_share_store_name_tv);
        tvImageRight = (ImageView) findView(R.id.tv_imageright);
        newMsgView = findView(R.id.newMsgView);
        moreMessageLayout = (RelativeLayout) findView(R.id.moreMessageRel);
        moreMessageLayout.setVisibility(View.VISIBLE);
        tvImageRight.setVisibility(View.GONE);
        tvImageRight.setImageResource(R.drawable.goods_share_image);
        tvImageRight.setEnabled(false);

        //服务消息布局
        messageCenterView = getLayoutInflater().inflate(R.layout.message_center_layout, null);
        newMessageTv1 = (TextView) messageCenterView.findViewById(R.id.newMessageImg);
        serviceTv = (TextView) messageCenterView.findViewById(R.id.textView);
        serviceTv.setText("联系商家");
        serviceGoodsLayout = (RelativeLayout) messageCenterView.findViewById(R.id.serviceGoodsLinear);
        messageCenterLayout = (RelativeLayout) messageCenterView.findViewById(R.id.messageCenterLinear);
        serviceGoodsLayout.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
        // The cart adapter is bound to this store. Its change callbacks reach onCartChanged once
        // initListeners registers the listener.
        cartAdapter = new StoreCartAdapter(context, storeId);
    }

    /**
     * The discount banner from the launch extra appears only for logged-in users. A workStatus of
     * "0" means the store is resting, so the cart controls are hidden and the rest notice is shown
     * instead.
     */
    @Override
    protected void initData() {
        if (userInfo.isLogin()) {
            if (!TextUtils.isEmpty(discountStr)) {
                alreadyDiscountPrice.setText(discountStr);
                discountLayout.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.equals(workStatus, "0")) {
            shoppCartTv.setVisibility(View.GONE);
            shoppCartImg.setVisibility(View.GONE);
            goodsShowNumberTv.setVisibility(View.GONE);
            discountTv.setVisibility(View.GONE);
            leastPriceTv.setVisibility(View.GONE);
            workStatusTv.setVisibility(View.VISIBLE);
            workStatusTv.setText("本店已休息 " + workContent);
        } else {
            if (userInfo.isLogin()) {
                shoppCartTv.setVisibility(View.VISIBLE);
                shoppCartImg.setVisibility(View.VISIBLE);
                goodsShowNumberTv.setVisibility(View.VISIBLE);
                discountTv.setVisibility(View.VISIBLE);
                leastPriceTv.setVisibility(View.VISIBLE);
                workStatusTv.setVisibility(View.GONE);
                workStatusTv.setText("");
            }
        }

        titleTv.setText("商品详情");
        // Three-column grid. The span lookup set below makes the first three rows and the position
        // just past the list full width; those first three rows hold the goods header built in
        // parseRecommendGoods.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        goodsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 1, false));
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.setLoadMoreEnable(true);
        goodsRecyclerView.setFooterResource(R.layout.footer_view);
        goodsAdapter = new FastStoreGoodsAdapter(this, goodsList, discountStr + "");
        goodsAdapter.setDistributionMode(isDistribution);
        goodsAdapter.setWorkStatus(workStatus);
        goodsAdapter.setWorkContent(workContent);
        goodsAdapter.setActionListener(this);
        goodsRecyclerView.setAdapter(goodsAdapter);
        // Loads the goods detail. The reply is handled by parseGoodsInfo, which then starts the
        // first recommendation request. Goods type "2" is sent in distribution mode and "1"
        // otherwise.
        goodsRequest = new GoodsInfoRequest("https://api.shop.example/Store/Usergoods/get_goods_info", this, RequestCode.USERGOODS_GOODS_INFO_CODE, this);
        goodsRequest.setGoodsId(goodsBean.getGoods_id());
        goodsRequest.setStoreId(storeInfo.getStoreId());
        goodsRequest.setSortId(sortId);
        goodsRequest.setServiceType("1");
        if (isDistribution) {
            goodsRequest.setGoodsType("2");
        } else {
            goodsRequest.setGoodsType("1");
        }
        goodsRequest.execute();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return resolveSpanSize(position, goodsList);
            }
        });
        // The chat helper reports back through the ConversationView methods showNewMessage and
        // refreshConversations, which update the unread badge. onDestroy detaches it.
        chatManager = new ChatHelper(GoodsDetialsActivity.this);
        chatManager.loadConversations();
    }

    /**
     * isSettling is reset here so that the cart-list reply requested below fills the cart panel
     * instead of opening order confirmation. The cart is reloaded only for logged-in users, and
     * the compressed-image folder and the previous share image file are deleted on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isSettling = false;
        cartItems = new ArrayList<>();
        if (userInfo.isLogin()) {
            requestCartList();
        }
        refreshConversations();
        FileUtils2.deletePath(FileUtils.getCompressDir());
        if (sharePopup != null) {
            FileUtils2.deletePath(sharePopup.getImagePath());
        }
    }

    /**
     * Returns 3, the full row, for positions 0, 1 and 2 and for the position equal to the list
     * size; every other position returns 1. With 13 entries, positions 0, 1, 2 and 13 span the
     * row, while position 5 takes one column.
     */
    private int resolveSpanSize(int position, List<GoodsDetialsBena.DataBean> list1) {
        int count = 1;
        if ((list1.size() == position) || (position == 0) || (position == 1) || (position == 2)) {
            count = 3;
        }
        return count;
    }

    @Override
    protected void initListeners() {
        tvImageRight.setOnClickListener(this);
        moreMessageLayout.setOnClickListener(this);
        clearCartTv.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        cartAdapter.setOnCartChangeListener(this);
        leastPriceTv.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shoppCartImg.setOnClickListener(this);
        // Each load-more request moves pageIndex on by one, then requests the recommendations
        // after a 2000 ms delay.
        goodsRecyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadRecommendGoods("1");
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatManager.detach();
    }

    /**
     * isFastClick filters repeated taps, so a double tap does not send two requests or open two
     * popups.
     */
    @Override
    public void onClick(View v) {
        if (!ScreenUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.back_ll:
                    finish();
                    break;
                // Confirm button of the clear-cart dialog. The comma-joined ids were built by
                // buildCartIds when the clear text was tapped, and the reply is handled in the
                // SUBTRACT_GOODS_CODE branch, which empties the local cart.
                case R.id.sure_btn:
                    subtractCart(cartGoodIds, cartModIds);
                    break;
                case R.id.cancle_btn:
                    if (noDredgeDialog != null) {
                        noDredgeDialog.dismiss();
                    }
                    break;


                // Tapping the backing view closes the open cart panel.
                case R.id.bottomView:
                    if (topClearLayout.getVisibility() == View.VISIBLE) {
                        bottomView.setVisibility(View.GONE);
                        topClearLayout.setVisibility(View.GONE);
                    }
                    break;

                case R.id.clearCart:
                    buildCartIds();
                    showClearCartDialog();
                    break;
                // isSettling is set before the cart list is requested, so that parseCartList,
                // seeing a non-empty cart, opens SureOrderActivity instead of refreshing the
                // panel. The request is sent only while the label reads "去结算", the text
                // refreshCartView and parseCartList set once the minimum is reached.
                case R.id.leastPriceTv:
                    isSettling = true;
                    if (!TextUtils.isEmpty(leastPriceTv.getText().toString())) {
                        if (TextUtils.equals(leastPriceTv.getText().toString(), "去结算")) {
                            requestCartList();
                        }
                    }
                    break;
                case R.id.tv_imageright:
                    // The first tap captures the share card layout as a bitmap, shows the loading
                    // dialog, and opens the share popup 2000 ms later. Later taps reuse the cached
                    // bitmap and open the popup at once.
                    if (screenshot == null) {
                        loadingDialog.show();
                        screenshot = ScreenshotUtil.captureRelativeLayoutAndSave(this, storeShapeLayout, true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) loadingDialog.cancel();
                                sharePopup.setShareBitmap(screenshot);
                                sharePopup.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
                            }
                        }, 2000);
                    } else {
                        sharePopup.setShareBitmap(screenshot);
                        sharePopup.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.shoppCartImg:
                    // Toggles the cart panel, and only when the cart has rows. With more than 8
                    // rows the list is capped at 350 dp; with fewer it wraps its content. The
                    // adapter is set again each time the panel opens.
                    if (cartItems != null && cartItems.size() > 0) {
                        if (topClearLayout.getVisibility() == View.GONE) {
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cartListView.getLayoutParams();
                            if (cartItems.size() > 8) {
                                linearParams.height = ScreenUtil.dip2px(context, 350);
                            } else {
                                linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            }
                            cartListView.setLayoutParams(linearParams);
                            bottomView.setVisibility(View.VISIBLE);
                            topClearLayout.setVisibility(View.VISIBLE);
                            cartListView.setAdapter(cartAdapter);
                        } else {
                            bottomView.setVisibility(View.GONE);
                            topClearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bottomView.setVisibility(View.GONE);
                        topClearLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.moreMessageRel:
                    showMoreMenu();
                    break;
                // Without a login the login screen opens and the chat starts in onActivityResult
                // after RESULT_OK. Either way the popup is dismissed; it exists because this row
                // is only reachable through showMoreMenu.
                case R.id.serviceGoodsLinear:
                    if (!userInfo.isLogin()) {
                        startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_LOGIN_FOR_SERVICE);
                    } else {
                        startChatWithMerchant();
                    }
                    popupMenu.dismiss();
                    break;
                case R.id.messageCenterLinear:
                    if (!userInfo.isLogin()) {
                        startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_LOGIN_FOR_MESSAGE);
                    } else {
                        startActivity(new Intent(context, OrderMessageActivity.class));
                    }
                    popupMenu.dismiss();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a new popup on every call around the shared messageCenterView and drops it 20 px
     * upward under the overflow button. popupMenu keeps the latest one so the row clicks can
     * dismiss it.
     */
    @SuppressLint("NewApi")
    public void showMoreMenu() {
        popupMenu = new CommonPopup.AnimPopupBuilder(context).setView(messageCenterView).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.HomeAdPopuAnimation).setBackgroundAlpha(1.0f).setOutsideTouchable(true).create();
        popupMenu.showAsDropDown(moreMessageLayout, 0, -20, 0);
    }

    /**
     * The dialog object is created once and reused, but its content is inflated again on each
     * call, and the button fields are rebound to the new views. It is 80 % of the screen wide with
     * a 0.5 dim, and both buttons route to onClick by their ids.
     */
    public void showClearCartDialog() {
        if (noDredgeDialog == null)
            noDredgeDialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        noDredgeDialog.setContentView(view);
        noDredgeDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = noDredgeDialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        attributes.dimAmount = 0.5f;
        noDredgeDialog.show();
        sureBtn = (TextView) view.findViewById(R.id.sure_btn);
        sureBtn.setText("确定");
        cancelBtn = (TextView) view.findViewById(R.id.cancle_btn);
        cancelBtn.setText("取消");
        alertContentTv = (TextView) view.findViewById(R.id.alert_content);
        alertContentTv.setText("确定清空购物车所有商品？");
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    /**
     * Joins the modId and goodId of every cart row with commas and removes the trailing comma. For
     * rows (m1, g1) and (m2, g2) this gives "m1,m2" and "g1,g2". It needs at least one row,
     * because on an empty cart deleteCharAt(-1) throws StringIndexOutOfBoundsException; the clear
     * text is reachable only from the open panel, which opens only when the cart has rows.
     */
    private void buildCartIds() {
        StringBuffer idStr = new StringBuffer();
        StringBuffer gIdStr = new StringBuffer();
        for (int i = 0; i < cartItems.size(); i++) {
            HashMap<String, String> item = cartItems.get(i);
            idStr.append(item.get("modId") + ",");
            gIdStr.append(item.get("goodId") + ",");
        }
        cartModIds = idStr.deleteCharAt(idStr.length() - 1).toString();
        cartGoodIds = gIdStr.deleteCharAt(gIdStr.length() - 1).toString();
    }

    /**
     * Calls finish on every non-null activity in the pending list. The list itself is not emptied
     * here.
     */
    public static void finishPendingActivities() {
        if (AppConstants.pendingActivities.size() > 0) {
            for (int i = 0; i < AppConstants.pendingActivities.size(); i++) {
                if (AppConstants.pendingActivities.get(i) != null) {
                    AppConstants.pendingActivities.get(i).finish();
                }
            }
        }
    }

    /**
     * Starts a flying badge from the tapped view's window position to the cart count badge. The
     * badge text is set to the added quantity before its position is read, and refreshCartView
     * later replaces it with the cart total. The animated view is added directly to the window's
     * decor view.
     */
    public void animateAddToCart(View view, String goodNum) {
        CartAnimalUtils cartAnimalUtils = new CartAnimalUtils(this);
        cartAnimalUtils.setText(goodNum);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0];
        float y = location[1];
        cartAnimalUtils.setStartPosition(new Point((int) x, (int) y));

        ((ViewGroup) getWindow().getDecorView()).addView(cartAnimalUtils);

        int[] endLocation = new int[2];
        goodsShowNumberTv.setText(goodNum);
        goodsShowNumberTv.getLocationInWindow(endLocation);

        float endX = endLocation[0];
        float endY = endLocation[1];
        cartAnimalUtils.setEndPosition(new Point((int) endX, (int) endY));
        cartAnimalUtils.startAnim();
    }

    /**
     * Add item to shopping cart
     */
    private void addToCart(String gId, String sId, String modId, String sortId) {
        addCartRequest = new AddCartRequest("https://api.shop.example/Store/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, context);
        addCartRequest.setGoodsId(gId);
        addCartRequest.setStoreId(sId);
        addCartRequest.setSortId(sortId);
        addCartRequest.setGoodsNum(goodNum);
        addCartRequest.setModId(modId);
        addCartRequest.execute();
    }

    /**
     * subtract items from shopping cart
     */
    private void subtractCart(String cartId, String modId) {
        updateCartRequest = new UpdateCartRequest("https://api.shop.example/Store/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, this);
        updateCartRequest.setStoreId(storeId);
        updateCartRequest.setGoodsId(cartId);
        updateCartRequest.setModId(modId);
        updateCartRequest.setType("2");
        updateCartRequest.execute();
    }

    /**
     * True from the moment the settle label is tapped until the next onResume. While true, a
     * cart-list reply opens order confirmation, or shows invalid_message when the cart is empty,
     * instead of filling the panel.
     */
    private boolean isSettling = false;

    /**
     * Requests type "1", page "0" for this store only. The reply is parsed by parseCartList, whose
     * result replaces cartItems.
     */
    public void requestCartList() {
        cartListRequest = new CartListRequest("https://api.shop.example/Store/Usercart/get_cart_list_new", this, RequestCode.SHOPPING_GOODS_LIST_CODE, this);
        cartListRequest.setType("1");
        cartListRequest.setPage("0");
        cartListRequest.setStoreId(storeId);
        cartListRequest.execute();
    }

    /**
     * Only the code "1" builds a fresh recommend request from goodsBean's goods and sort ids. Any
     * other code runs goodsRequest again as it stands. The reply goes to parseRecommendGoods.
     */
    private void loadRecommendGoods(String urlCode) {
        if ("1".equals(urlCode)) {
            goodsRequest = new GoodsInfoRequest("https://api.shop.example/Store/Usergoods/get_goods_recomm", this, RequestCode.USERGOODS_GET_GOODS_RECOM, this);
            goodsRequest.setGoodsId(goodsBean.getGoods_id());
            goodsRequest.setServiceType(urlCode);
            goodsRequest.setSortId(goodsBean.getSort_id());
            goodsRequest.setStoreId(storeId);
        }
        goodsRequest.execute();
    }

    // -----------------商品详情 request-----------------------
    @Override
    public void onRequestFailed(String result, RequestCode code) {
        if (loadingDialog != null)
            loadingDialog.cancel();

    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (loadingDialog != null)
            loadingDialog.cancel();

        // Replies are matched by RequestCode, and each code has its own parser. All of them run on
        // the same fields, so their order of arrival decides which totals are shown.
        if (RequestCode.USERGOODS_GET_GOODS_RECOM.equals(code)) {
            parseRecommendGoods(result);
        } else if (RequestCode.USERGOODS_GOODS_INFO_CODE == code) {
            // The unread badge is refreshed after goods info because merchantMobile, which keys
            // the conversation, is only set by parseGoodsInfo.
            parseGoodsInfo(result);
            refreshConversations();
        } else if (code == RequestCode.SHOPPING_GOODS_LIST_CODE) {
            // parseCartList returns null on the settle path, when cart_info is empty, when rt is
            // not 1 and on a JSON error. In those cases cartItems and the adapter's items become
            // null, which is why the cart icon click checks for null.
            cartItems = new ArrayList<>();
            cartItems = parseCartList(result);
            cartListView.setAdapter(cartAdapter);
            cartAdapter.setItems(cartItems);
        } else if (RequestCode.ADD_GOODS_CODE.equals(code)) {
            onAddCartSuccess(result);
        } else if (RequestCode.SUBTRACT_GOODS_CODE == code) {
            // After a subtract reply the totals are copied from subtraction_info when rt is 1, and
            // clearCart then runs in every case, including a JSON error, so the bar always shows
            // an empty cart.
            if (noDredgeDialog != null)
                noDredgeDialog.dismiss();

            try {
                JSONObject object = new JSONObject(result);
                if (object.optInt("rt") == 1) {
                    JSONObject dataObj = object.optJSONObject("data");
                    JSONObject subtrationObj = dataObj.optJSONObject("subtraction_info");
                    priceDifference = subtrationObj.optString("price_difference");
                    favorablePrice = subtrationObj.optString("favorable_price");
                    goodsPrice = Double.parseDouble(subtrationObj.optString("original_price"));
                    message = subtrationObj.optString("message");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            clearCart();
        }
    }

    /**
     * Reads subtraction_info into the shared total fields and redraws the fee row, the discount
     * banner, the grid's bottom margin and the cart bar, which is done only while workStatus is
     * "1". It then returns cart_info flattened into one list of row maps, or, while isSettling is
     * set, opens order confirmation and returns null.
     */
    private ArrayList<HashMap<String, String>> parseCartList(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optInt("rt") == 1) {
                ArrayList<HashMap<String, String>> cartItems = new ArrayList<>();
                if (object.has("data")) {
                    JSONObject dataObject = object.optJSONObject("data");
                    JSONObject subtrationObj = dataObject.optJSONObject("subtraction_info");
                    cartNumber = subtrationObj.optString("cart_number");
                    String originalPrice = subtrationObj.optString("original_price");
                    String favorablePrice = subtrationObj.optString("favorable_price");
                    priceDifference = subtrationObj.optString("price_difference");
                    goodsPrice = Double.parseDouble(originalPrice);
                    packingFee = subtrationObj.optString("packing_fee");
                    // Exact text comparison: only "0" hides the packing fee row, and any other
                    // text is shown after "￥".
                    if (!TextUtils.equals(packingFee, "0")) {
                        packageCostLayout.setVisibility(View.VISIBLE);
                        packageCostTv.setText("￥" + packingFee);
                    } else {
                        packageCostLayout.setVisibility(View.GONE);
                    }
                    message = subtrationObj.optString("message");
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsRecyclerView.getLayoutParams();


                    // Bottom bar handling only for an open store. With a banner message the grid
                    // gets a 72 dp bottom margin, without one 46 dp, matching the visible bars.
                    if (TextUtils.equals(workStatus, "1")) {
                        if (!TextUtils.isEmpty(message)) {
                            params.bottomMargin = ScreenUtil.dip2px(context, 72);
                            discountLayout.setVisibility(View.VISIBLE);
                            // A message containing "&" is expected to split into three parts for
                            // the three banner labels, for example "A&B&C" shows "A", "B" and "C".
                            // A message without "&" goes entirely into the first label.
                            if (message.contains("&")) {
                                String[] s_var = message.split("&");
                                alreadyDiscountPrice.setText(s_var[0]);
                                buyNumberTv.setText(s_var[1]);
                                goOnSubtractTv.setText(s_var[2]);
                            } else {
                                alreadyDiscountPrice.setText(message);
                                buyNumberTv.setText("");
                                goOnSubtractTv.setText("");
                            }
                        } else {
                            params.bottomMargin = ScreenUtil.dip2px(context, 46);
                            discountLayout.setVisibility(View.GONE);
                        }
                        goodsRecyclerView.setLayoutParams(params);
                        // A cart count of "0" draws the empty state with the minimum order, for
                        // example leastPrice 20 gives "￥20起送".
                        if (TextUtils.equals(cartNumber, "0")) {
                            discountTv.setVisibility(View.GONE);
                            goodsShowNumberTv.setVisibility(View.GONE);
                            shoppCartTv.setText("购物车是空的");
                            shoppCartTv.setTextColor(Color.parseColor("#FFFFFF"));
                            leastPriceTv.setText("￥" + leastPrice + "起送");
                            leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                            leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                        } else {
                            shoppCartImg.setImageResource(R.drawable.shopp_bag_press);
                            goodsShowNumberTv.setVisibility(View.VISIBLE);
                            goodsShowNumberTv.setText(cartNumber);
                            // A priceDifference other than "0" means a discount applies: the
                            // original total is shown struck through and the bar shows the
                            // favorable total.
                            if (!TextUtils.equals(priceDifference, "0")) {
                                discountTv.setVisibility(View.VISIBLE);
                                discountTv.setText("￥" + originalPrice);
                                shoppCartTv.setText("共￥" + favorablePrice);
                            } else {
                                discountTv.setVisibility(View.GONE);
                                shoppCartTv.setText("共￥" + originalPrice);
                            }
                            shoppCartTv.setTextColor(Color.parseColor("#CCCCCC"));
                            // Compares the discounted total, or the original total when there is
                            // no discount, with the minimum order. For leastPrice 20 and
                            // favorablePrice "12.5" the gap is 7.5, formatted "7.50", giving
                            // "还差￥7.50起送". For "15" the gap formats to "5.00", is trimmed to "5",
                            // and gives "还差￥5起送".
                            if (!TextUtils.equals(priceDifference, "0")) {
                                if (Double.parseDouble(favorablePrice) >= leastPrice) {
                                    leastPriceTv.setText("去结算");
                                    leastPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
                                    leastPriceTv.setBackgroundColor(getResources().getColor(R.color.orange));
                                } else {
                                    String price = priceFormat.format(leastPrice - Double.parseDouble(favorablePrice));
                                    if (price.endsWith(".00")) {
                                        price = price.substring(0, price.length() - 3);
                                    }
                                    leastPriceTv.setText("还差￥" + price + "起送");
                                    leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                                    leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                                }
                            } else {
                                if (goodsPrice >= leastPrice) {
                                    leastPriceTv.setText("去结算");
                                    leastPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
                                    leastPriceTv.setBackgroundColor(getResources().getColor(R.color.orange));
                                } else {
                                    String price = priceFormat.format(leastPrice - goodsPrice);
                                    if (price.endsWith(".00")) {
                                        price = price.substring(0, price.length() - 3);
                                    }
                                    leastPriceTv.setText("还差￥" + price + "起送");
                                    leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                                    leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                                }
                            }
                        }
                    } else {
                        params.bottomMargin = ScreenUtil.dip2px(context, 46);
                        discountLayout.setVisibility(View.GONE);
                        goodsRecyclerView.setLayoutParams(params);
                    }

                    // cart_info holds one object per store, each with a list of cart rows. Every
                    // row from every store is flattened into the returned list.
                    JSONArray storeInfo = dataObject.optJSONArray("cart_info");
                    if (storeInfo.length() > 0) {
                        if (!isSettling) {
                            for (int i = 0; i < storeInfo.length(); i++) {
                                // The local storeId declared inside this loop shadows the field
                                // only within the loop body. The settle branch below uses the
                                // field.
                                JSONObject storeCart = storeInfo.optJSONObject(i);
                                String driverName = storeCart.optString("driver_name");
                                String storeId = storeCart.optString("store_id");
                                if (storeCart.has("list")) {
                                    JSONArray listArray = storeCart.optJSONArray("list");
                                    if (listArray.length() > 0) {
                                        for (int j = 0; j < listArray.length(); j++) {
                                            JSONObject item = listArray.optJSONObject(j);
                                            HashMap<String, String> map = new HashMap<>();
                                            String cartId = item.optString("cart_id");
                                            String modId = item.optString("mod_id");
                                            String goodWeight = item.optString("goods_weight");
                                            String sortId = item.optString("sort_id");
                                            String goodsType = item.optString("goods_type");
                                            String goodsId = item.optString("goods_id");
                                            String goodsNum = item.optString("num");
                                            String goodsSum = item.optString("goods_num");
                                            String goodsName = item.optString("goods_name");
                                            String shoppPrice = item.optString("shop_price");
                                            String discPrice = item.optString("discount_price");
                                            String isDiscount = item.optString("is_discount");
                                            String limitNum = item.optString("limit_num");
                                            map.put("modId", modId);
                                            map.put("goodWeight", goodWeight);
                                            map.put("goodType", goodsType);
                                            map.put("goodId", goodsId);
                                            map.put("goodNum", goodsNum);
                                            map.put("goodSum", goodsSum);
                                            map.put("goodName", goodsName);
                                            map.put("shoppPrice", shoppPrice);
                                            map.put("discountPrice", discPrice);
                                            map.put("isDiscount", isDiscount);
                                            map.put("limitNum", limitNum);
                                            cartItems.add(map);
                                        }
                                    }
                                }
                            }
                            // Returned only when not settling and cart_info has entries; every
                            // other path reaches the null at the end.
                            return cartItems;
                        } else {
                            // Settle path: the panel closes and SureOrderActivity opens with the
                            // server's original total, goodsPrice, and the store id field. No rows
                            // are returned.
                            if (topClearLayout.getVisibility() == View.VISIBLE) {
                                topClearLayout.setVisibility(View.GONE);
                                bottomView.setVisibility(View.GONE);
                            }
                            Intent intent = new Intent(context, SureOrderActivity.class);
                            intent.putExtra("isFast", false);
                            intent.putExtra("goodsPrice", goodsPrice);
                            intent.putExtra("store_id", storeId);
                            startActivity(intent);
                        }
                    } else {
                        // When settling with an empty cart the server's invalid_message is shown
                        // as a toast.
                        if (isSettling) {
                            String errorMeg = dataObject.optString("invalid_message");
                            toastUtil.showToast(context, errorMeg);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the detail JSON into goodsBean and the chat fields, builds the spec list, fills the
     * share card, sets up the share popup, and finally asks for page 1 of the recommendations. Any
     * JSONException stops the rest, including the recommendation request.
     */
    private void parseGoodsInfo(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.optJSONObject("data");
            String goodsId = data.optString("goods_id");
            goodsBean.setGoods_id(goodsId);
            goodsName = data.optString("goods_name");
            goodsBean.setGoods_name(goodsName);
            String goodsIntro = data.optString("goods_desc");
            goodsBean.setGoods_desc(goodsIntro);
            String thumb = data.optString("goods_num");
            goodsBean.setGoods_num(thumb);
            String goodsType = data.optString("goods_type");
            goodsBean.setGoods_type(goodsType);
            String goodsWeight = data.optString("goods_weight");
            goodsBean.setGoods_weight(goodsWeight);
            String shoppPrice1 = data.optString("shop_price");
            goodsBean.setShop_price(shoppPrice1);
            String discountPrice = data.optString("discount_price");
            goodsBean.setDiscount_price(discountPrice);
            String limitNum = data.optString("limit_num");
            goodsBean.setLimit_num(limitNum);
            String isDiscount = data.optString("is_discount");
            // The merchant IM id falls back to im_store_mobile when commercial_mobile is empty.
            merchantMobile = data.optString("commercial_mobile");
            if (TextUtils.isEmpty(merchantMobile)) {
                merchantMobile = data.optString("im_store_mobile");
            }
            storeName = data.optString("store_name");
            goodsBean.setIs_discount(isDiscount);
            goodsBean.setSort_id(sortId);
            JSONArray weightInfo = data.optJSONArray("weight_info");
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
            if (weightInfo.length() > 0) {
                for (int i = 0; i < weightInfo.length(); i++) {
                    HashMap<String, Object> map = new HashMap<>(16);
                    JSONObject weightObj = weightInfo.optJSONObject(i);
                    String modId = weightObj.optString("mod_id");
                    String weight = weightObj.optString("goods_weight");
                    String gNumber = weightObj.optString("goods_num");
                    String marketPrice = weightObj.optString("market_price");
                    String shoppPrice = weightObj.optString("shop_price");
                    String sellNum = weightObj.optString("sell_num");
                    boolean isSelect = false;
                    map.put("modId", modId);
                    map.put("goodsWeight", weight);
                    map.put("goodsNumber", gNumber);
                    map.put("marketPrice", marketPrice);
                    map.put("shopPrice", shoppPrice);
                    map.put("sell_num", sellNum);
                    // The first spec is marked selected. The price later sent to chat is the goods
                    // discount_price when is_discount is "1", otherwise that first spec's
                    // shop_price.
                    if (i == 0) {
                        isSelect = true;
                        if (TextUtils.equals(isDiscount, "1")) {
                            this.shoppPrice = discountPrice;
                        } else {
                            this.shoppPrice = shoppPrice;
                        }
                    }
                    map.put("isSelect", isSelect);
                    list.add(map);
                }

            }
            goodsBean.setList(list);
            JSONArray imgList = data.optJSONArray("goods_image");
            List<String> imgUris = new ArrayList<>();
            if (imgList.length() > 0) {
                for (int j = 0; j < imgList.length(); j++) {
                    String uri = imgList.optString(j);
                    // The first image becomes goodImgUri for the chat card. The list keeps every
                    // image in order.
                    if (j == 0) {
                        goodImgUri = uri;
                    }
                    imgUris.add(uri);
                }
            }
            goodsBean.setImgList(imgUris);
            String cartNum = data.optString("cart_num");
            goodsBean.setCart_num(cartNum);
            goodsBean.setStore_name(storeName);
            JSONObject shareInfo = data.optJSONObject("share_info");
            // storeName is overwritten here by share_info's store_name. goodsBean kept the
            // data-level name, and the chat nickname uses this later value.
            storeName = shareInfo.optString("store_name");
            shareUrl = shareInfo.optString("weburl");
            programId = shareInfo.optString("program_id");
            programType = shareInfo.optString("program_type");
            sharePath = shareInfo.optString("path");
            shareTitle = shareInfo.optString("title");
            shareDesc = shareInfo.optString("desc");
            shareImg = shareInfo.optString("img");
            shareStatus = shareInfo.optString("share_status");
            shareQrCodeImg = shareInfo.optString("img_qrcode");
            shareAmount = shareInfo.optString("share_amount");
            // Reads the first image, so the detail must contain at least one goods image; an empty
            // list throws IndexOutOfBoundsException here.
            sharePopup.setShareData(shareUrl, programId, programType, sharePath, shareTitle, shareDesc, goodsBean.getImgList().get(0), shareQrCodeImg, shareAmount);
            // The share icon is shown only for share_status "1", and stays disabled until the
            // delayed enable below.
            if (TextUtils.equals("1", shareStatus)) {
                tvImageRight.setVisibility(View.VISIBLE);
            } else {
                tvImageRight.setVisibility(View.GONE);
            }
            storeShapeLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(goodsBean.getImgList().get(0), goodsShareImage, displayOptions);
            goodsShareName.setText(goodsBean.getGoods_name());
            goodsShareWeight.setText(goodsBean.getGoods_weight());
            // Discounted goods show the discount price plus the struck-through shop price; other
            // goods show only the shop price, and the second price view stays INVISIBLE so it
            // keeps its space.
            if (TextUtils.equals("1", goodsBean.getIs_discount())) {
                goodsShareFPrice.setVisibility(View.VISIBLE);
                goodsSharePrice.setText(goodsBean.getDiscount_price());
                goodsShareFPrice.setText("￥" + goodsBean.getShop_price());
                // The flag assignment that follows replaces all paint flags, so it sets
                // strike-through together with anti-aliasing.
                goodsShareFPrice.getPaint().setAntiAlias(true);//抗锯齿
                goodsShareFPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                goodsShareFPrice.setVisibility(View.INVISIBLE);
                goodsSharePrice.setText(goodsBean.getShop_price());
            }
            imageLoader.displayImage(shareQrCodeImg, goodsShareCode, displayOptions);
            goodsShareStoreName.setText(storeName);

            // Enables the share icon 2000 ms after the share card's images were requested, so the
            // first capture happens after that point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvImageRight.setEnabled(true);
                }
            }, 2000);
            loadRecommendGoods("1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the animation from the view stored by onAddToCart before the reply is parsed and the
     * totals are redrawn.
     */
    private void onAddCartSuccess(String result) {
        animateAddToCart(clickedView, goodNum);
        parseAddCartResponse(result);
    }

    /**
     * On rt 1 it copies the new totals, updates the fee row and the banner (an empty message
     * leaves the banner as it was), then redraws the bar through refreshCartView with isCart2
     * true, which skips resizing the panel. A spec popup still open is closed and dropped.
     */
    private void parseAddCartResponse(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optInt("rt") == 1) {
                JSONObject data = object.optJSONObject("data");
                String cartTotalNumber = data.optString("cart_count");
                JSONObject suobj = data.optJSONObject("subtraction_info");
                favorablePrice = suobj.optString("favorable_price");
                priceDifference = suobj.optString("price_difference");
                goodsPrice = Double.parseDouble(suobj.optString("original_price"));
                packingFee = suobj.optString("packing_fee");
                if (!TextUtils.equals(packingFee, "0")) {
                    if (packageCostLayout.getVisibility() == View.GONE) {
                        packageCostLayout.setVisibility(View.VISIBLE);
                    }
                    packageCostTv.setText("￥" + packingFee);
                } else {
                    packageCostLayout.setVisibility(View.GONE);
                }
                message = suobj.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    discountLayout.setVisibility(View.VISIBLE);
                    if (message.contains("&")) {
                        String[] s_var = message.split("&");
                        alreadyDiscountPrice.setText(s_var[0]);
                        buyNumberTv.setText(s_var[1]);
                        goOnSubtractTv.setText(s_var[2]);
                    } else {
                        alreadyDiscountPrice.setText(message);
                        buyNumberTv.setText("");
                        goOnSubtractTv.setText("");
                    }

                }
                refreshCartView(goodsBean, cartTotalNumber, true);
                if (specDialog != null && specDialog.isShowing()) {
                    specDialog.dismiss();
                    specDialog = null;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the grid list. A copy of the entries shown before this reply is kept, the list is
     * reset to three references to goodsBean, which form the header rows, and the parsed
     * recommendations are then appended either to the header (page 1) or to the kept copy (later
     * pages).
     */
    private void parseRecommendGoods(String result) {
        try {
            JSONObject object = new JSONObject(result);
            List<GoodsDetialsBena.DataBean> shownGoods = new ArrayList<>(goodsAdapter.getGoodsList());
            goodsList = new ArrayList<>();
            recommendList = new ArrayList<>();
            // The three identical header entries fill positions 0 to 2, the full-width rows in
            // resolveSpanSize.
            for (int i = 0; i < 3; i++) {
                goodsList.add(goodsBean);
            }
            // The header-only list is shown at once. When data is missing or empty, the adapter
            // keeps this list.
            goodsAdapter.setGoodsList(goodsList);
            goodsRecyclerView.notifyData();
            JSONArray dataArray = object.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.optJSONObject(i);
                    String isRecom = item.optString("is_recomm");
                    String goodsImg = item.optString("goods_img");
                    String goodsIntro = item.optString("goods_desc");
                    String goodsName = item.optString("goods_name");
                    String goodsWeight = item.optString("goods_weight");
                    String shoppPrice = item.optString("shop_price");
                    String sId = item.optString("store_id");
                    String gNumber = item.optString("goods_num");
                    String sortId = item.optString("sort_id");
                    String gId = item.optString("goods_id");
                    String cartNum = item.optString("cart_num");
                    String disPrice = item.optString("discount_price");
                    String limitNum = item.optString("limit_num");
                    String isDiscount = item.optString("is_discount");
                    String sName = item.optString("store_name");
                    JSONArray weightInfo = item.optJSONArray("weight_info");
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();

                    // The first spec of every recommended item is preselected, as in
                    // parseGoodsInfo.
                    if (weightInfo.length() > 0) {
                        for (int j = 0; j < weightInfo.length(); j++) {
                            HashMap<String, Object> map = new HashMap<>(16);
                            boolean isSelect = false;
                            if (j == 0) {
                                isSelect = true;
                            }
                            JSONObject weightObj = weightInfo.optJSONObject(j);
                            String modId = weightObj.optString("mod_id");
                            String weight = weightObj.optString("goods_weight");
                            String gNumber1 = weightObj.optString("goods_num");
                            String marketPrice = weightObj.optString("market_price");
                            String shoppPrice1 = weightObj.optString("shop_price");
                            String sellNum = weightObj.optString("sell_num");
                            map.put("modId", modId);
                            map.put("goodsWeight", weight);
                            map.put("goodsNumber", gNumber1);
                            map.put("marketPrice", marketPrice);
                            map.put("shopPrice", shoppPrice1);
                            map.put("sell_num", sellNum);
                            map.put("isSelect", isSelect);
                            list.add(map);
                        }
                    }

                    String goodsType = item.optString("goods_type");
                    recommendList.add(new GoodsDetialsBena.DataBean(isRecom, goodsImg, goodsIntro, goodsName, goodsWeight, shoppPrice, sId, sortId, gNumber, gId, cartNum, disPrice, limitNum, isDiscount, goodsType, sName, list));
                }

                // In every case here a page above 1 appends to the entries shown before this
                // reply, and page 1 appends to the new header list.
                if (selectedPosition == -1) {
                    if (pageIndex > 1) {
                        // From page 2 onward, the new page is appended after the entries shown
                        // before this response, which start with the three header entries.
                        goodsList = shownGoods;
                        goodsList.addAll(recommendList);
                        goodsAdapter.setGoodsList(goodsList);
                        goodsRecyclerView.notifyData();
                    } else {
                        goodsList.addAll(recommendList);
                        goodsAdapter.setGoodsList(goodsList);
                    }
                } else {
                    if (pageIndex > 1) {
                        goodsList = shownGoods;
                        goodsList.addAll(recommendList);
                        goodsAdapter.setGoodsList(goodsList);
                        goodsRecyclerView.notifyData();
                    } else {
                        goodsList.addAll(recommendList);
                        goodsAdapter.setGoodsList(goodsList);
                    }
                }

                // More pages are offered only when a page has 10 or more items and an odd count.
                // 11 items keep load-more on, while exactly 10 or 12 turn it off, as does anything
                // below 10.
                if (dataArray.length() == 10 || dataArray.length() > 10) {
                    if (dataArray.length() % 2 == 1) {
                        goodsRecyclerView.setLoadMoreEnable(true);
                    } else {
                        goodsRecyclerView.setLoadMoreEnable(false);
                    }
                } else {
                    goodsRecyclerView.setLoadMoreEnable(false);
                }
            } else {
                goodsRecyclerView.setLoadMoreEnable(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Buy-now callback from the grid adapter. It switches the page into distribution mode for
     * good, so a later popup confirmation in onCartUpdated opens order confirmation instead of
     * adding to cart. Goods with several specs open the popup in mode 1; a single spec goes
     * straight to SureOrderActivity with its modId.
     */
    @Override
    public void onSwiftBuy(GoodsDetialsBena.DataBean data) {
        isDistribution = true;
        goodsBean = data;
        if (data.getList().size() > 1) {
            HashMap<String, Object> item = new HashMap<>(16);
            item.put("goodId", data.getGoods_id());
            item.put("goodName", data.getGoods_name());
            item.put("goodType", data.getGoods_type());
            item.put("isDiscount", data.getIs_discount());
            item.put("limitNum", data.getLimit_num());
            item.put("shopPrice", data.getShop_price());
            item.put("discountPrice", data.getDiscount_price());
            item.put("list", data.getList());
            specDialog = new GoodsStandardPopup(this, null, 1, null);
            specDialog.setCartUpdateListener(this);
            specDialog.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
        } else {
            modId = (String) data.getList().get(0).get("modId");
            // buildGoodsInfo must run before the intent is filled, because it sets storeInfoList
            // and goodsPrice.
            buildGoodsInfo();
            Intent intent = new Intent(context, SureOrderActivity.class);
            intent.putExtra("isFast", isDistribution);
            intent.putExtra("isDistribution", isDistribution);
            intent.putExtra("modId", modId);
            intent.putExtra("store_id", storeId);
            intent.putExtra("goodsNum", goodNum);
            intent.putExtra("list", storeInfoList);
            intent.putExtra("goodsPrice", goodsPrice);
            startActivity(intent);
            if (specDialog != null && specDialog.isShowing()) {
                specDialog.dismiss();
            }
        }

    }

    /**
     * Grid callback for the cart and buy buttons. With isBuy true it behaves like onSwiftBuy,
     * passing true for both the isFast and isDistribution extras, but it leaves the isDistribution
     * field unchanged. With isBuy false, goods with several specs open the popup in mode 0, and
     * single-spec goods are added at once with their only modId and the page's sortId.
     */
    @Override
    public void onAddToCart(GoodsDetialsBena.DataBean data, View view, boolean isBuy) {
        clickedView = view;
        this.goodsBean = data;
        if (isBuy) {
            if (data.getList().size() > 1) {
                HashMap<String, Object> item = new HashMap<>(16);
                item.put("goodId", data.getGoods_id());
                item.put("sortId", data.getSort_id());
                item.put("goodName", data.getGoods_name());
                item.put("isDiscount", data.getIs_discount());
                item.put("limitNum", data.getLimit_num());
                item.put("discountPrice", data.getDiscount_price());
                item.put("list", data.getList());
                specDialog = new GoodsStandardPopup(this, null, 1, null);
                specDialog.setCartUpdateListener(this);
                specDialog.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
            } else {
                modId = (String) data.getList().get(0).get("modId");
                buildGoodsInfo();
                Intent intent = new Intent(context, SureOrderActivity.class);
                intent.putExtra("isFast", isBuy);
                intent.putExtra("isDistribution", isBuy);
                intent.putExtra("modId", modId);
                intent.putExtra("store_id", storeId);
                intent.putExtra("goodsNum", goodNum);
                intent.putExtra("list", storeInfoList);
                intent.putExtra("goodsPrice", goodsPrice);
                startActivity(intent);
            }
        } else {
            if (data.getList().size() > 1) {
                HashMap<String, Object> item = new HashMap<>(16);
                item.put("goodId", data.getGoods_id());
                item.put("sortId", data.getSort_id());
                item.put("goodName", data.getGoods_name());
                item.put("isDiscount", data.getIs_discount());
                item.put("limitNum", data.getLimit_num());
                item.put("discountPrice", data.getDiscount_price());
                item.put("list", data.getList());
                specDialog = new GoodsStandardPopup(this, null, 0, null);
                specDialog.setCartUpdateListener(this);
                specDialog.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
            } else {
                String modId = (String) data.getList().get(0).get("modId");
                addToCart(data.getGoods_id(), storeId, modId, sortId);
            }
        }

    }

    /**
     * Spec popup confirmation. The chosen price, quantity, spec id and spec text are stored first,
     * because buildGoodsInfo, addToCart and addOrIncrementCartItem read them from the fields.
     * isDistribution then picks between order confirmation and adding to cart.
     */
    @Override
    public void onCartUpdated(String response, View view, String shoppPrice, String goodsNumber,
                              String modeId, String attrIds, String selectedText, boolean isSelect) {
        shoppPriceOverride = shoppPrice;
        goodNum = goodsNumber;
        modId = modeId;
        goodWeight = selectedText;
        if (isDistribution) {
            buildGoodsInfo();
            Intent intent = new Intent(context, SureOrderActivity.class);
            intent.putExtra("isFast", isDistribution);
            intent.putExtra("isDistribution", isDistribution);
            intent.putExtra("modId", modId);
            intent.putExtra("store_id", storeId);
            intent.putExtra("goodsNum", goodNum);
            intent.putExtra("list", storeInfoList);
            intent.putExtra("goodsPrice", goodsPrice);
            startActivity(intent);
            if (specDialog != null && specDialog.isShowing()) {
                specDialog.dismiss();
            }
        } else {
            addToCart(goodsBean.getGoods_id(), storeId, modeId, this.sortId);
        }


    }

    /**
     * EventBus event carrying cart totals in an OrderInfo: price is the packing fee, time the
     * price difference, note the favorable price, amount the original total, orderNo the cart
     * count and isPaid the isCart2 flag. goodNum is reset to "1", and null goods data makes
     * refreshCartView leave the rows alone.
     */
    @Subscribe
    public void onEventMainThread(OrderInfo info) {
        goodNum = "1";
        packingFee = info.getPrice();
        priceDifference = info.getTime();
        favorablePrice = info.getNote();
        goodsPrice = info.getAmount();
        if (!TextUtils.equals(packingFee, "0")) {
            if (packageCostLayout.getVisibility() == View.GONE) {
                packageCostLayout.setVisibility(View.VISIBLE);
            }
            packageCostTv.setText("￥" + packingFee);
        } else {
            packageCostLayout.setVisibility(View.GONE);
        }
        refreshCartView(null, info.getOrderNo(), info.isPaid());
    }

    /**
     * Applies the shared totals to the bar. A cart count of "0" empties everything through
     * clearCart. When isCart2 is false, rows are reloaded from the adapter and the panel height is
     * recalculated, capped at 350 dp above 8 rows. The original total is shown with a trailing
     * ".00" removed, so 25.0 shows "25" and 25.5 shows "25.50".
     */
    public void refreshCartView(GoodsDetialsBena.DataBean data, String cartCount, boolean isCart2) {
        updateCartItems(data);
        if (!TextUtils.equals(cartCount, "0")) {
            if (!isCart2) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cartListView.getLayoutParams();
                cartItems = cartAdapter.getItems();
                if (cartItems.size() > 8) {
                    linearParams.height = ScreenUtil.dip2px(context, 350);
                } else {
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                cartListView.setLayoutParams(linearParams);
            }
            // The same minimum-order comparison as in parseCartList, but the non-discount case
            // uses the goodsPrice number rather than the original_price text.
            String formatPrice = priceFormat.format(goodsPrice);
            if (!TextUtils.equals(priceDifference, "0")) {
                discountTv.setVisibility(View.VISIBLE);
                if (formatPrice.endsWith(".00")) {
                    formatPrice = formatPrice.substring(0, formatPrice.length() - 3);
                }
                discountTv.setText("￥" + formatPrice);
                shoppCartTv.setText("共￥" + favorablePrice);
            } else {
                discountTv.setVisibility(View.GONE);
                if (formatPrice.endsWith(".00")) {
                    formatPrice = formatPrice.substring(0, formatPrice.length() - 3);
                }
                shoppCartTv.setText("共￥" + formatPrice);
            }
            shoppCartTv.setTextColor(Color.parseColor("#FFFFFF"));
            if (!TextUtils.equals(priceDifference, "0")) {
                if (Double.parseDouble(favorablePrice) >= leastPrice) {
                    leastPriceTv.setText("去结算");
                    leastPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
                    leastPriceTv.setBackgroundColor(getResources().getColor(R.color.orange));
                } else {
                    String price = priceFormat.format(leastPrice - Double.parseDouble(favorablePrice));
                    if (price.endsWith(".00")) {
                        price = price.substring(0, price.length() - 3);
                    }
                    leastPriceTv.setText("还差￥" + price + "起送");
                    leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                    leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                }
            } else {
                if (goodsPrice >= leastPrice) {
                    leastPriceTv.setText("去结算");
                    leastPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
                    leastPriceTv.setBackgroundColor(getResources().getColor(R.color.orange));
                } else {
                    String price = priceFormat.format(leastPrice - goodsPrice);
                    if (price.endsWith(".00")) {
                        price = price.substring(0, price.length() - 3);
                    }
                    leastPriceTv.setText("还差￥" + price + "起送");
                    leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                    leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                }
            }
            shoppCartImg.setImageResource(R.drawable.shopp_bag_press);
            goodsShowNumberTv.setVisibility(View.VISIBLE);
            goodsShowNumberTv.setText(cartCount);
        } else {
            clearCart();
        }
    }

    /**
     * Does nothing for null data. A row matches when its goodId equals the goods id and, for goods
     * with several specs, its modId equals the modId field. With rows [A, B]: adding A matches at
     * index 0, is incremented and returns at once; adding B fails at 0, matches at the last index,
     * and is incremented; adding C matches nothing and is appended.
     */
    private void updateCartItems(GoodsDetialsBena.DataBean data) {
        if (data != null) {
            goodsBean = data;
            cartItems = cartAdapter.getItems();
            if (cartItems == null || cartItems.size() < 1) {
                cartItems = new ArrayList<>();
                addOrIncrementCartItem(false);
            } else {
                boolean inCart = true;
                for (int i = 0; i < cartItems.size(); i++) {
                    HashMap<String, String> item = cartItems.get(i);
                    String mdId = item.get("modId");
                    String gId = item.get("goodId");
                    if (!TextUtils.equals(data.getGoods_id(), gId)
                            || data.getList().size() > 1 && !TextUtils.equals(modId, mdId)) {
                        inCart = false;
                    } else {
                        // 已在购物车中
                        cartPosition = i;
                        if (i != cartItems.size() - 1) {
                            addOrIncrementCartItem(true);
                            return;
                        }
                        inCart = true;
                    }
                }
                addOrIncrementCartItem(inCart);
            }
        }
    }

    /**
     * A new row takes the first spec's price, id and weight while no popup spec was chosen
     * (goodWeight empty), and the popup's values otherwise. An existing row adds goodNum to its
     * count as integers, so "2" plus "3" stores "5". The adapter is set again and refreshed either
     * way.
     */
    private void addOrIncrementCartItem(boolean inCart) {
        if (!inCart) {
            HashMap<String, String> map = new HashMap<>();
            if (TextUtils.isEmpty(goodWeight)) {
                map.put("shoppPrice", goodsBean.getShop_price());
                map.put("modId", (String) goodsBean.getList().get(0).get("modId"));
                map.put("goodWeight", (String) goodsBean.getList().get(0).get("goodsWeight"));
            } else {
                map.put("shoppPrice", shoppPriceOverride);
                map.put("modId", modId);
                map.put("goodWeight", goodWeight);
            }
            map.put("goodType", goodsBean.getGoods_type());
            map.put("goodId", goodsBean.getGoods_id());
            map.put("goodNum", goodNum);
            map.put("goodSum", goodsBean.getGoods_num());
            map.put("goodName", goodsBean.getGoods_name());
            map.put("discountPrice", goodsBean.getDiscount_price());
            map.put("isDiscount", goodsBean.getIs_discount());
            map.put("limitNum", goodsBean.getLimit_num());

            cartItems.add(map);
        } else {
            //已在购物车中并添加商品
            HashMap<String, String> map = cartItems.get(cartPosition);
            int originalNum = Integer.parseInt(map.get("goodNum"));
            map.put("goodNum", (originalNum + Integer.parseInt(goodNum)) + "");
            cartItems.set(cartPosition, map);
        }
        cartListView.setAdapter(cartAdapter);
        cartAdapter.setItems(cartItems);
    }

    /**
     * Empties the local rows, resets goodsPrice and draws the empty bar. The open panel is closed,
     * and the banner is redrawn from the last message, only if the panel was visible.
     */
    public void clearCart() {
        cartItems.clear();
        goodsPrice = 0.00;
        cartAdapter.setItems(cartItems);
        shoppCartTv.setText("购物车是空的");
        discountTv.setVisibility(View.GONE);
        shoppCartTv.setTextColor(Color.parseColor("#CCCCCC"));
        leastPriceTv.setText("￥" + leastPrice + "起送");
        leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
        leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
        shoppCartImg.setImageResource(R.drawable.shopp_bag_normal);
        goodsShowNumberTv.setVisibility(View.GONE);
        if (topClearLayout.getVisibility() == View.VISIBLE && cartItems.size() < 1) {
            topClearLayout.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message)) {
                discountLayout.setVisibility(View.VISIBLE);
                if (message.contains("&")) {
                    String[] s_var = message.split("&");
                    alreadyDiscountPrice.setText(s_var[0]);
                    buyNumberTv.setText(s_var[1]);
                    goOnSubtractTv.setText(s_var[2]);
                } else {
                    alreadyDiscountPrice.setText(message);
                    buyNumberTv.setText("");
                    goOnSubtractTv.setText("");
                }
            } else {
                discountLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * While the cart panel is open, Back only closes it; super is not called, so the page stays.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && topClearLayout.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            topClearLayout.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps the current goodsBean into a one-goods, one-store list for order confirmation. The
     * price is the popup price when set, otherwise the first spec's shopPrice, and goodsPrice is
     * that price times goodNum: "12.5" and "2" give 25.0. The weight always comes from the first
     * spec.
     */
    private void buildGoodsInfo() {
        storeInfoList.clear();
        ArrayList<GoodsInfoModel> goodsItemList = new ArrayList<>();
        goodsItemList.add(new GoodsInfoModel(goodsBean.getStore_id(), goodsBean.getSort_id(),
                goodsBean.getGoods_id(), goodsBean.getGoods_name(), goodsBean.getGoods_desc(), "", goodNum, "",
                (String) goodsBean.getList().get(0).get("goodsWeight"), TextUtils.isEmpty(shoppPriceOverride) ?
                (String) goodsBean.getList().get(0).get("shopPrice") : shoppPriceOverride, goodsBean.getDiscount_price(),
                goodsBean.getIs_discount(), goodsBean.getLimit_num(), goodsBean.getGoods_type(), goodsBean.getList()));
        String storeName = goodsBean.getStore_name();
        String price = TextUtils.isEmpty(shoppPriceOverride) ? (String) goodsBean.getList().get(0).get("shopPrice") : shoppPriceOverride;
        goodsPrice = Double.parseDouble(price) * Integer.parseInt(goodNum);
        storeInfoList.add(new GoodsStoreInfoModel(goodsBean.getStore_id(), storeName, true, goodsItemList));
    }

    /**
     * Called by the cart adapter after it changes a row. Only the fee row, the banner and the
     * total fields are updated here; the bar labels and goodsPrice are not redrawn.
     */
    @Override
    public void onCartChanged(String result) {
        parseSubtractionInfo(result);
    }

    private void parseSubtractionInfo(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optInt("rt") == 1) {
                JSONObject data = object.optJSONObject("data");
                JSONObject suobj = data.optJSONObject("subtraction_info");
                priceDifference = suobj.optString("price_difference");
                favorablePrice = suobj.optString("favorable_price");
                packingFee = suobj.optString("packing_fee");
                if (!TextUtils.equals(packingFee, "0")) {
                    if (packageCostLayout.getVisibility() == View.GONE) {
                        packageCostLayout.setVisibility(View.VISIBLE);
                    }
                    packageCostTv.setText("￥" + packingFee);
                } else {
                    packageCostLayout.setVisibility(View.GONE);
                }
                message = suobj.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    discountLayout.setVisibility(View.VISIBLE);
                    if (message.contains("&")) {
                        String[] s_var = message.split("&");
                        alreadyDiscountPrice.setText(s_var[0]);
                        buyNumberTv.setText(s_var[1]);
                        goOnSubtractTv.setText(s_var[2]);
                    } else {
                        alreadyDiscountPrice.setText(message);
                        buyNumberTv.setText("");
                        goOnSubtractTv.setText("");
                    }

                } else {
                    discountLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every new IM message triggers a fresh unread badge update.
     */
    @Override
    public void showNewMessage(TIMMessage msg) {
        refreshConversations();
    }

    /**
     * Only for logged-in users. Counts above 99 show "99+", so 150 shows "99+" and 7 shows "7". A
     * count of zero hides both badges and clears the text.
     */
    @Override
    public void refreshConversations() {
        if (userInfo.isLogin()) {
            if (getUnreadCount() > 0) {
                newMsgView.setVisibility(View.VISIBLE);
                newMessageTv1.setVisibility(View.VISIBLE);
                newMessageTv1.setText(getUnreadCount() > 99 ? "99+" : (getUnreadCount() + ""));
            } else {
                newMsgView.setVisibility(View.GONE);
                newMessageTv1.setVisibility(View.GONE);
                newMessageTv1.setText("");
            }
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showConversationList(List<TIMConversation> list) {

    }

    /**
     * Unread count of the one-to-one conversation keyed by merchantMobile, as reported by the IM
     * SDK.
     */
    private long getUnreadCount() {
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C, merchantMobile);
        return conversation.getUnreadMessageNum();
    }

    /**
     * After the login screen, the action the user chose runs only when the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN_FOR_SERVICE) {
            if (resultCode == Activity.RESULT_OK) {
                startChatWithMerchant();
            }
        } else if (requestCode == REQUEST_LOGIN_FOR_MESSAGE) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(context, OrderMessageActivity.class));
            }
        }
    }

    /**
     * Looks up the merchant's IM profile first. On error a toast is shown; on success the chat
     * opens with the goods name, price, first image and id in a map, plus "sendText" under isSend,
     * for MerchantChatActivity.
     */
    public void startChatWithMerchant() {
        List<String> identifierList = new ArrayList<>();
        identifierList.add(merchantMobile);
        TIMFriendshipManager.getInstance().getUsersProfile(identifierList, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                toastUtil.showToast(context, "聊天升级中");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                HashMap<String, String> pair = new HashMap<>(80);
                pair.put("identifyId", merchantMobile);
                pair.put("nickName", storeName);
                pair.put("goodsName", goodsName);
                pair.put("shoppPrice", shoppPrice);
                pair.put("goodImgUri", goodImgUri);
                pair.put("goodId", goodsBean.getGoods_id());
                pair.put("isSend", "sendText");
                MerchantChatActivity.start(context, pair, TIMConversationType.C2C);
            }
        });
    }
}
