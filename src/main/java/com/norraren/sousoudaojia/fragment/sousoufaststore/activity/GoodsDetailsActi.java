/*
 * Shows one store item's detail page with a cart bar for that store. Each backend response returns
 * to onRequestSuccess, which dispatches on the request code. initData reads the launching intent,
 * sets the open or resting look and requests the item details; onResume reloads the cart whenever
 * the user is logged in. An add goes either straight through addGoods or through a spec popup that
 * reports back via onCartUpdated, and each success requests the cart list again, whose parser
 * redraws totals, the minimum-order label and the badge. Checkout first asks the server to check
 * required categories, buy-now builds a one-item order from the current selection, and chat and
 * unread counts use the IM SDK keyed by merchantMobile.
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
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.GoodsInfoRequest;
import com.norraren.sousoudaojia.request.CheckMustCategoryRequest;
import com.norraren.sousoudaojia.request.CartListRequest;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.StoreCartAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.GoodsDetialsBena;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeCheckMustCategoryMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.SharePopup;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.CartAnimalUtils;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.OrderMessageActivity;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.view.MyViewPager;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.norraren.sousoudaojia.view.DrawableSpan;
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
 * @Desc 商品详情
 */

public class GoodsDetailsActi extends BaseNewSuperActivity implements ConversationView, GoodsStandardPopup.CartUpdateListener {

    /**
     * Static reference to the most recently created instance, set in initViews.
     */
    public static Activity currentActivity;
    @BindView(R.id.detailsDefaultImg)
    ImageView detailsDefaultImg;
    @BindView(R.id.backLinear)
    LinearLayout backLinear;
    @BindView(R.id.shoppCartTv)
    TextView shoppCartTv;

    @BindView(R.id.leastPriceTv)
    TextView leastPriceTv;
    @BindView(R.id.buyNumberTv)
    TextView buyNumberTv;
    @BindView(R.id.discountTv)
    TextView discountTv;
    @BindView(R.id.goodNameTv)
    TextView goodNameTv;
    @BindView(R.id.goodDescTv)
    TextView goodDescTv;
    @BindView(R.id.goodPricetv)
    TextView goodPricetv;
    @BindView(R.id.goodsDiscountTv)
    TextView goodsDiscountTv;
    @BindView(R.id.goodUnitTv)
    TextView goodUnitTv;
    @BindView(R.id.sellOverTv)
    TextView sellOverTv;
    @BindView(R.id.addBtn)
    LinearLayout addBtn;
    @BindView(R.id.descLinear)
    LinearLayout descLinear;
    @BindView(R.id.topClearLinear)
    LinearLayout topClearLinear;
    @BindView(R.id.workStatusTv)
    TextView workStatusTv;
    @BindView(R.id.moreMessageImg)
    ImageView moreMessageImg;
    @BindView(R.id.newMsgView)
    View newMsgView;
    @BindView(R.id.moreMessageRel)
    RelativeLayout moreMessageRel;
    @BindView(R.id.mViewPager)
    MyViewPager mViewPager;
    @BindView(R.id.shoppCartImg)
    ImageView shoppCartImg;
    @BindView(R.id.goods_show_number_tv)
    TextView goodsNumberTv;
    @BindView(R.id.shareImg)
    ImageView shareImg;

    @BindView(R.id.alreadyDiscountPrice)
    TextView alreadyDiscountPrice;
    @BindView(R.id.discountRel)
    RelativeLayout discountRel;

    @BindView(R.id.cartListView)
    ListView cartListView;
    @BindView(R.id.clearCart)
    TextView clearCart;
    @BindView(R.id.swiftBtn)
    LinearLayout swiftBtn;
    @BindView(R.id.faststore_goodsdetails_backview)
    View faststoreGoodsdetailsBackview;
    @BindView(R.id.goOnsubtractTv)
    TextView goOnsubtractTv;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.packageCostRel)
    RelativeLayout packageCostRel;
    @BindView(R.id.packageCostTv)
    TextView packageCostTv;
    @BindView(R.id.storeShapeRl)
    RelativeLayout storeShapeRl;
    @BindView(R.id.goods_share_image_iv)
    ImageView goods_share_image_iv;
    @BindView(R.id.goods_share_name_tv)
    TextView goods_share_name_tv;
    @BindView(R.id.goods_share_weight_tv)
    TextView goods_share_weight_tv;
    @BindView(R.id.goods_share_price_tv)
    TextView goods_share_price_tv;
    @BindView(R.id.goods_share_fprice_tv)
    TextView goods_share_fprice_tv;
    @BindView(R.id.goods_share_code_iv)
    ImageView goods_share_code_iv;
    @BindView(R.id.goods_share_store_name_tv)
    TextView goods_share_store_name_tv;
    @BindView(R.id.parentPanel)
    FrameLayout parentPanel;

    /**
     * Request codes passed to the login screen when a logged-out user taps contact-merchant (100)
     * or message center (200).
     */
    private static final int REQUEST_CODE_LOGIN_CHAT = 100;
    private static final int REQUEST_CODE_LOGIN_MESSAGE = 200;
    /**
     * Notice saved by parseCartList when cart_info is empty; while it is non-empty, the checkout
     * tap shows it as a toast instead of running the category check.
     */
    private String invalidMessage = "";

    /**
     * Cart rows for this store, one map per item keyed cartId, modId, goodWeight, sortId,
     * goodType, attrId, goodId, goodNum, goodSum, goodName, shoppPrice, discountPrice and
     * isDiscount; replaced from cart-list responses and read when building id lists.
     */
    private ArrayList<HashMap<String, String>> cartList = new ArrayList<>();

    /**
     * One-store order payload that buy-now passes to the order screen; buildStoreInfo clears and
     * refills it on each tap.
     */
    private ArrayList<GoodsStoreInfoModel> storeInfoList = new ArrayList<>();
    /**
     * Two-decimal formatter for the shortfall below the minimum order, e.g. 4.5 becomes "4.50" and
     * 0.3 becomes "0.30".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Item count text from the last cart response; "0" switches the bar to its empty look.
     */
    private String cartNumber = "";
    /**
     * Packing fee text from the last response; any value other than "0" shows the fee row.
     */
    private String packingFee = "";
    /**
     * Original cart total from the server, or for buy-now the spec price times the quantity;
     * passed to the order screen.
     */
    private double totalPrice = 0;
    /**
     * Minimum order amount as a whole number, parsed in initIntentData and compared with the cart
     * total.
     */
    private int leastPrice = 0;

    /**
     * View the fly-to-cart animation starts from; onRequestSuccess points it at addBtn before
     * onAddCartSuccess runs.
     */
    private View addButtonView;

    /**
     * Confirmation dialog, created on first use by showConfirmDialog and reused with a fresh
     * content view on each call.
     */
    private Dialog dialog;
    private TextView sureTv;
    private TextView cancelTv;
    private TextView alertContentTv;
    /**
     * "1" while the dialog asks to clear the cart, so its confirm button sends the clearing
     * request; "2" for the required-category notice, whose confirm only dismisses.
     */
    private String dialogType;
    /**
     * Comma-joined mod ids and goods ids of every cart row, filled by buildCartIdsForClear and
     * sent by subtractGoods when the cart is cleared.
     */
    private String modIds = "";
    private String goodIds = "";

    private ChatHelper chatHelper;

    /**
     * Store state from the intent; "0" shows the rest notice instead of the cart widgets, and only
     * "1" or "2" allow adding and let cart responses redraw the bar.
     */
    private String workStatus = "";
    private String workContent = "";
    /**
     * Promotion text from the server; when it contains "&", its first three pieces fill the three
     * text views of the discount banner.
     */
    private String discountMessage;
    /**
     * When true, the item request asks for goods type "2" instead of "1"; buy-now also sets it and
     * forwards it to the order screen.
     */
    private boolean isDistribution = false;

    private String discountStr = "";
    /**
     * URL of the item's first image, sent as the item picture when a chat starts.
     */
    private String goodImgUri = "";
    private String goodName = "";
    /**
     * parseGoodsDetail first stores the item response's store name in goodsDetail, then overwrites
     * this field with the share block's value, which the share card and the chat title use.
     */
    private String storeName = "";
    /**
     * Price sent in chat when the item has no label icon: the first spec's shop price after
     * parsing, later the price reported by the spec popup.
     */
    private String defaultPrice = "";
    private String restDescription;
    /**
     * Notice from the intent; when non-empty, the cart bar is hidden, this text is shown instead,
     * and the add button only toasts it.
     */
    private String anotherOrderMessage;
    /**
     * Spec id used when adding; empty until parseGoodsDetail finds exactly one spec or the popup
     * reports a choice.
     */
    private String selectedModId = "";
    private String selectedAttrId = "";
    private String selectedWeight = "";
    private String selectedPrice = "";
    /**
     * Quantity text, "1" until the spec popup reports another value; used for the animation label,
     * buy-now and quantity updates of cart rows.
     */
    private String goodCount = "1";
    /**
     * Index of the cart row matched in applyGoodsDetail, read by updateCartList when it replaces a
     * quantity.
     */
    private int selectedIndex = 0;
    private String storeId;
    private String sortId;
    private StoreCartAdapter cartAdapter;
    private GoodsInfoRequest goodsInfoRequest;

    //弹出框
    private GoodsStandardPopup goodsSpecPopup = null;

    //获取分享信息
    private String shareStatus;
    private String shareWebUrl;
    private String shareProgramId;
    private String shareProgramType;
    private String sharePath;
    private String shareTitle;
    private String shareDesc;
    private Bitmap shareBitmap = null;
    private String shareImageUrl;
    private SharePopup sharePopup;
    private String shareQrCodeUrl;
    private String shareAmount;
    private String cartAndGoodsIds;
    /**
     * Label icon picked by parseGoodsDetail from the goods type and discount flags; null when none
     * applies. Whether it is set decides which price is shown on the page and sent in chat.
     */
    private Drawable labelDrawable = null;
    /**
     * IM account of the merchant, taken from commercial_mobile or else im_store_mobile; used for
     * chat and the unread count.
     */
    private String merchantMobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activi_goods_details;
    }

    @Override
    protected void initViews() {

        // Strike-through for the original total shown beside a discounted cart total; the view
        // stays hidden until a cart response reports a price difference.
        discountTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        discountTv.setVisibility(View.GONE);
        goodsDiscountTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Besides the static handle, this instance is added to both activity lists kept in
        // AppConstants.
        currentActivity = this;
        AppConstants.openActivities.add(this);
        AppConstants.pendingActivities.add(this);

        // The message menu content is inflated once here and reused by every popup that
        // showMoreMessagePopup builds; initListeners attaches this activity to its two rows.
        popupContentView = getLayoutInflater().inflate(R.layout.message_center_layout, null);

        newMsgCountTv = (TextView) popupContentView.findViewById(R.id.newMessageImg);
        serviceTv = (TextView) popupContentView.findViewById(R.id.textView);
        serviceTv.setText("联系商家");
        serviceGoodsLayout = (RelativeLayout) popupContentView.findViewById(R.id.serviceGoodsLinear);
        messageCenterLayout = (RelativeLayout) popupContentView.findViewById(R.id.messageCenterLinear);

        // Bottom cart bar and the other-order notice, switched by initData depending on
        // anotherOrderMessage.
        bottomCartRel = (RelativeLayout) findView(R.id.bottom_cart_rel);
        anotherOrderView = (ConstraintLayout) findView(R.id.faststore_details_show_anotherorder_view);
        anotherOrderHint = (TextView) findView(R.id.faststore_details_show_anotherorder_texthint);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is only fetched for logged-in users; refreshConversations does its own login
        // check before updating the badge.
        if (userInfo.isLogin()) {
            requestCartList();
        }
        refreshConversations();
        // Each time the page resumes, the compressed-image folder and the share popup's saved
        // image are deleted, e.g. after coming back from a share.
        FileUtils2.deletePath(FileUtils.getCompressDir());
        if (null != sharePopup) {
            FileUtils2.deletePath(sharePopup.getImagePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the chat helper that initData created and attached to this view.
        chatHelper.detach();
    }

    @Override
    protected void initData() {

        // Must run first: it fills workStatus, storeId, discountStr and the other intent values
        // that every later step reads.
        initIntentData();

        // The discount text passed by the caller is shown only to logged-in users, and only when
        // it is non-empty.
        if (userInfo.isLogin()) {
            if (!TextUtils.isEmpty(discountStr)) {
                alreadyDiscountPrice.setText(discountStr);
                discountRel.setVisibility(View.VISIBLE);
            }
        }

        // Resting store: hides the total, bag icon, badge, original price and minimum-order label
        // and shows the rest notice, using the intent's rest description when given, else a
        // default resting prefix, followed by workContent.
        if (TextUtils.equals(workStatus, "0")) {
            shoppCartTv.setVisibility(View.GONE);
            shoppCartImg.setVisibility(View.GONE);
            goodsNumberTv.setVisibility(View.GONE);
            discountTv.setVisibility(View.GONE);
            leastPriceTv.setVisibility(View.GONE);

            workStatusTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(restDescription)) {
                workStatusTv.setText("本店已休息 " + workContent);
            } else {
                workStatusTv.setText(restDescription + workContent);
            }

        } else if (userInfo.isLogin()) {
            shoppCartTv.setVisibility(View.VISIBLE);
            shoppCartImg.setVisibility(View.VISIBLE);
            goodsNumberTv.setVisibility(View.VISIBLE);
            discountTv.setVisibility(View.VISIBLE);
            leastPriceTv.setVisibility(View.VISIBLE);

            workStatusTv.setVisibility(View.GONE);
            workStatusTv.setText("");
        }

        // The adapter must exist before any cart response arrives, because onRequestSuccess and
        // resetCartView use it without a null check.
        cartAdapter = new StoreCartAdapter(context, storeId);
        // The helper takes this activity as its ConversationView and starts loading conversations
        // at once.
        chatHelper = new ChatHelper(this);
        chatHelper.loadConversations();

        // Details load asynchronously; parseGoodsDetail fills the page when the response arrives.
        requestGoodsInfo();

        // When another order's notice is present, the cart bar is replaced by that notice text.
        if (TextUtils.isEmpty(anotherOrderMessage)) {
            bottomCartRel.setVisibility(View.VISIBLE);
            anotherOrderView.setVisibility(View.GONE);
        } else {
            anotherOrderView.setVisibility(View.VISIBLE);
            bottomCartRel.setVisibility(View.GONE);
            anotherOrderHint.setText(anotherOrderMessage);
        }

    }

    private void requestGoodsInfo() {
        // The progress dialog is cancelled by whichever of onRequestSuccess or onRequestFailed
        // runs next.
        progressDialog.show();
        // Item, store and sort ids come from goodsDetail as seeded in initIntentData; the response
        // comes back under USERGOODS_GOODS_INFO_CODE.
        goodsInfoRequest = new GoodsInfoRequest("https://www.shop.example/Store/Usergoods/get_goods_info", this, RequestCode.USERGOODS_GOODS_INFO_CODE, this);
        goodsInfoRequest.setGoodsId(goodsDetail.getGoods_id());
        goodsInfoRequest.setStoreId(goodsDetail.getStore_id());
        goodsInfoRequest.setSortId(sortId);
        goodsInfoRequest.setServiceType("1");
        if (isDistribution) {
            goodsInfoRequest.setGoodsType("2");
        } else {
            goodsInfoRequest.setGoodsType("1");
        }
        goodsInfoRequest.setVersionType("1");
        goodsInfoRequest.execute();
    }

    /**
     * Fetches this store's cart (type "1", page "0"); the response goes to parseCartList, which
     * redraws the bar and returns the rows.
     */
    public void requestCartList() {
        cartListRequest = new CartListRequest("https://www.shop.example/Store/Usercart/get_cart_list_new", this, RequestCode.SHOPPING_GOODS_LIST_CODE, this);
        cartListRequest.setType("1");
        cartListRequest.setPage("0");
        cartListRequest.setStoreId(storeId);
        cartListRequest.execute();
    }

    private CheckMustCategoryRequest checkCategoryRequest;

    /**
     * Sends the cart ids, goods ids, saved location and store id so the server can check whether
     * the cart holds every required category; the reply either shows a notice or opens the order
     * screen.
     */
    public void checkMustCategory() {
        buildCartAndGoodsIds();
        // The joined string is split at "*" and each half loses its trailing comma, e.g.
        // "c1,c2,*g1,g2," gives "c1,c2" and "g1,g2".
        String[] split = cartAndGoodsIds.split("\\*");

        String cartStr = split[0].substring(0, split[0].length() - 1);
        String goodsStr = split[1].substring(0, split[1].length() - 1);

        checkCategoryRequest = new CheckMustCategoryRequest("https://www.shop.example/Store/Userorder/check_must_category", this, RequestCode.FASTSTORE_USERSTORE_CHECKMUST_CATEGORY, context);

        checkCategoryRequest.setCartStr("cart_str", cartStr);
        checkCategoryRequest.setGoodsStr("goods_str", goodsStr);
        checkCategoryRequest.setLongitude("user_send_longitude", configSp.getLongitude());
        checkCategoryRequest.setLatitude("user_send_latitude", configSp.getLatitude());
        checkCategoryRequest.setStoreId("store_id", storeId);
        checkCategoryRequest.execute();

    }

    /**
     * Joins each row's cartId and goodId with a trailing comma into one "cartIds*goodsIds" string,
     * e.g. two rows give "c1,c2,*g1,g2,".
     */
    public void buildCartAndGoodsIds() {
        //拼接每个商品的cart_id和goods_id，用于校验是否满足必买分类
        String cartIds = "";
        String goodsIds = "";
        for (int i = 0; i < cartList.size(); i++) {
            cartIds += cartList.get(i).get("cartId") + ",";
            goodsIds += cartList.get(i).get("goodId") + ",";
        }
        cartAndGoodsIds = cartIds + "*" + goodsIds;
    }


    /**
     * A type "2" update with comma-joined ids, used by the clear-cart dialog; its response closes
     * the dialog and resets the cart view.
     */
    private void subtractGoods(String goodIds, String modIds) {
        updateCartRequest = new UpdateCartRequest("https://www.shop.example/Store/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, this);
        updateCartRequest.setStoreId(storeId);
        updateCartRequest.setGoodsId(goodIds);
        updateCartRequest.setModId(modIds);
        updateCartRequest.setType("2");
        updateCartRequest.execute();
    }


    private AddCartRequest addCartRequest;
    private UpdateCartRequest updateCartRequest;
    private CartListRequest cartListRequest;

    /**
     * Adds one unit of selectedModId directly, used when the item has one spec and no attributes;
     * the response animates the badge and reloads the cart.
     */
    private void addGoods() {
        addCartRequest = new AddCartRequest("https://www.shop.example/Store/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, context);
        addCartRequest.setGoodsId(goodsDetail.getGoods_id());
        addCartRequest.setStoreId(goodsDetail.getStore_id());
        addCartRequest.setSortId(goodsDetail.getSort_id());
        addCartRequest.setGoodsNum("1");
        addCartRequest.setModId(selectedModId);
        addCartRequest.execute();
    }

    /**
     * Seeds goodsDetail with only the ids from the intent, so requests can be sent before the item
     * details arrive.
     */
    private void initIntentData() {
        initImageOptions();

        goodsDetail = new GoodsDetialsBena.DataBean();

        Intent intent = getIntent();
        if (intent != null) {
            workStatus = intent.getStringExtra("workStatus");
            workContent = intent.getStringExtra("workContent");
            isDistribution = intent.getBooleanExtra("isDistribution", false);
            String goodId = intent.getStringExtra("goods_id");
            storeId = intent.getStringExtra("store_id");
            // storeInfo belongs to the base class; its store id is set here before its minimum
            // order is read below.
            storeInfo.setStoreId(storeId);
            sortId = intent.getStringExtra("sort_id");
            discountStr = intent.getStringExtra("discount_str");
            restDescription = intent.getStringExtra("rest_description");
            anotherOrderMessage = intent.getStringExtra("messageAnotherOrder");
            goodsDetail.setGoods_id(goodId);
            goodsDetail.setStore_id(storeId);
            goodsDetail.setSort_id(sortId);
        }

        String leastPriceStr = storeInfo.getLeastPrice();
        // The minimum order is parsed as an integer, e.g. "20" becomes 20; when the text is empty
        // it stays 0, so any non-empty cart reaches it.
        if (!TextUtils.isEmpty(leastPriceStr)) {
            leastPrice = Integer.parseInt(leastPriceStr);
        }
        // Created once here; onResume deletes its image file, and parseGoodsDetail hands it the
        // share data.
        sharePopup = new SharePopup(this);
    }

    /**
     * Image options for the share card: memory cache, exact scaling, RGB_565 bitmaps, EXIF
     * rotation and a placeholder while loading.
     */
    private void initImageOptions() {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(30))
                .build();
    }

    @Override
    protected void initListeners() {

        // Rows of the message menu inflated in initViews; their taps arrive in onClick.
        serviceGoodsLayout.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);

    }

    /**
     * Reloads the cart each time an OrderInfo event is delivered through the event bus.
     */
    @Subscribe
    public void onEventMainThread(OrderInfo info) {
        requestCartList();
    }

    @Override
    public void onClick(View view) {

        // Handles the message menu rows and the confirm dialog's buttons; the views bound with
        // @OnClick go to onViewClicked instead.
        switch (view.getId()) {
            case R.id.serviceGoodsLinear://联系店家
                // A logged-out user goes to login with this row's request code; the menu is
                // dismissed in either case.
                if (!userInfo.isLogin()) {
                    startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_CODE_LOGIN_CHAT);
                } else {
                    startMerchantChat();
                }
                messagePopup.dismiss();
                break;
            case R.id.messageCenterLinear://消息中心
                if (!userInfo.isLogin()) {
                    startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_CODE_LOGIN_MESSAGE);
                } else {
                    startActivity(new Intent(context, OrderMessageActivity.class));
                }
                messagePopup.dismiss();
                break;
            // On the clear-cart dialog, confirm sends the clearing request and leaves the dialog
            // open until the response closes it; on the category notice it only dismisses.
            case R.id.sure_btn:

                if (TextUtils.equals(dialogType, "1")) {
                    subtractGoods(goodIds, modIds);
                } else {
                    dialog.dismiss();
                }
                break;
            // Cancel also hides the dim backdrop view.
            case R.id.cancle_btn:
                if (dialog != null) {
                    faststoreGoodsdetailsBackview.setVisibility(View.GONE);
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * 跳至chat页面
     */
    public void startMerchantChat() {
        // Looks up the merchant's profile first; an error only shows a toast, and success opens
        // the chat screen with an item card.
        final List<String> users = new ArrayList<>();
        users.add(merchantMobile);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                toastUtil.show(context, "聊天升级中");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                startChat(timUserProfiles);
            }

            public void startChat(List<TIMUserProfile> profiles) {

                HashMap<String, String> params = new HashMap<>(80);
                params.put("identifyId", merchantMobile);
                params.put("nickName", storeName);
                params.put("goodsName", goodName);
                // Labeled items (discount, limit, new-user or daily-limit) send the discount
                // price; unlabeled items send defaultPrice.
                params.put("shoppPrice", labelDrawable == null ? defaultPrice :
                        goodsDetail.getDiscount_price());
                params.put("goodImgUri", goodImgUri);
                params.put("goodId", goodsDetail.getGoods_id());
                params.put("isSend", "sendText");
                MerchantChatActivity.start(context, params, TIMConversationType.C2C);
            }
        });

    }


    private CommonPopup messagePopup;

    private View popupContentView;
    private TextView serviceTv;
    private TextView newMsgCountTv;
    private RelativeLayout serviceGoodsLayout;
    private RelativeLayout messageCenterLayout;
    private ConstraintLayout anotherOrderView;
    private TextView anotherOrderHint;
    private RelativeLayout bottomCartRel;
    private AnimationDrawable cartAnimation;

    /**
     * 购物车动画
     */
    public void showCartAnimation(View view, String count) {
        // Adds a temporary animation view to the decor view; it moves from the tapped view's
        // window position to the cart badge and is labeled with the quantity.
        final CartAnimalUtils animalUtils = new CartAnimalUtils(GoodsDetailsActi.this);
        animalUtils.setText(count);
        int[] start_location = new int[2];
        view.getLocationInWindow(start_location);
        Point startPosition = new Point(start_location[0], start_location[1]);
        animalUtils.setStartPosition(startPosition);
        ((ViewGroup) getWindow().getDecorView()).addView(animalUtils);
        int[] end_LocInt = new int[2];
        // The end point is the badge's top-left corner in window coordinates, measured at call
        // time so the current layout is used.
        goodsNumberTv.getLocationInWindow(end_LocInt);
        Point endPosition = new Point(end_LocInt[0], end_LocInt[1]);
        animalUtils.setEndPosition(endPosition);
        animalUtils.startAnim();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode code) {
        // A failure only cancels the progress dialog; no message is shown and no state changes.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String data, RequestCode code) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // Item details: fill the page, hide the placeholder image, then refresh the unread badge
        // now that merchantMobile is known.
        if (RequestCode.USERGOODS_GOODS_INFO_CODE == code) {
            parseGoodsDetail(data);
            detailsDefaultImg.setVisibility(View.GONE);
            refreshConversations();
        } else if (code == RequestCode.SHOPPING_GOODS_LIST_CODE) {
            // The parsed rows replace cartList; parseCartList has already redrawn the bar by this
            // point.
            cartList = parseCartList(data);
            cartListView.setAdapter(cartAdapter);
            cartAdapter.setItems(cartList);
        } else if (code == RequestCode.FASTSTORE_USERSTORE_CHECKMUST_CATEGORY) {
            // Gson maps the response onto the category model.
            FastStoreHomeCheckMustCategoryMoble mustCategoryMoble = new Gson().fromJson(data, FastStoreHomeCheckMustCategoryMoble.class);

            // "0" means a required category is missing, and the server's message appears in the
            // notice dialog; "1" closes the cart panel and opens the order screen with the
            // original total.
            if (TextUtils.equals(mustCategoryMoble.getData().getMust_category(), "0")) {
                showConfirmDialog("2", mustCategoryMoble.getData().getMessage());
            } else if (TextUtils.equals(mustCategoryMoble.getData().getMust_category(), "1")) {//满足必买分类跳转至订单确认页面

                if (topClearLinear.getVisibility() == View.VISIBLE) {
                    topClearLinear.setVisibility(View.GONE);
                }

                Intent orderIntent = new Intent(context, SureOrderActivity.class);
                // isFast false marks a cart checkout; buy-now passes true.
                orderIntent.putExtra("isFast", false);
                orderIntent.putExtra("goodsPrice", totalPrice);
                orderIntent.putExtra("store_id", storeId);
                orderIntent.putExtra("workStatus", workStatus);
                startActivity(orderIntent);
            }

        } else if (RequestCode.ADD_GOODS_CODE.equals(code)) {
            // A direct add animates from the add button.
            addButtonView = addBtn;
            onAddCartSuccess(data);
        } else if (RequestCode.SUBTRACT_GOODS_CODE == code) {
            // Clearing response: close the dialog and backdrop, take the new totals and promotion
            // text, then empty the cart view.
            if (dialog != null) {
                faststoreGoodsdetailsBackview.setVisibility(View.GONE);
                dialog.dismiss();
            }

            try {
                JSONObject json = new JSONObject(data);
                if (json.optInt("rt") == 1) {
                    JSONObject subtractionInfo = json.optJSONObject("data").optJSONObject("subtraction_info");
                    priceDifference = subtractionInfo.optString("price_difference");
                    favorablePrice = subtractionInfo.optString("favorable_price");
                    totalPrice = Double.parseDouble(subtractionInfo.optString("original_price"));
                    discountMessage = subtractionInfo.optString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resetCartView();
        }
    }

    private String priceDifference;
    private String favorablePrice;

    /**
     * Empties the cart locally and restores the bar's empty look: grey text, a minimum-order label
     * and the plain bag icon; with leastPrice 20 the label reads ￥20起送. If the cart panel was
     * open, it is closed and the discount banner is redrawn from discountMessage.
     */
    public void resetCartView() {
        // Clears cartList and hands the empty list to the adapter, so the panel shows no rows.
        cartList.clear();
        totalPrice = 0;
        cartAdapter.setItems(cartList);
        shoppCartTv.setText("购物车是空的");
        discountTv.setVisibility(View.GONE);
        shoppCartTv.setTextColor(Color.parseColor("#CCCCCC"));
        leastPriceTv.setText("￥" + leastPrice + "起送");
        leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
        leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
        shoppCartImg.setImageResource(R.drawable.shopp_bag_normal);
        goodsNumberTv.setVisibility(View.GONE);
        // Right after the clear the size check holds, so whether this branch runs depends only on
        // the cart panel being open.
        if (topClearLinear.getVisibility() == View.VISIBLE && cartList.size() < 1) {
            topClearLinear.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(discountMessage)) {
                discountRel.setVisibility(View.VISIBLE);
                // For example "A&B&C" puts A in alreadyDiscountPrice, B in buyNumberTv and C in
                // goOnsubtractTv; without "&" the whole text goes to the first view and the other
                // two are blanked.
                if (discountMessage.contains("&")) {
                    String[] split = discountMessage.split("&");
                    alreadyDiscountPrice.setText(split[0]);
                    buyNumberTv.setText(split[1]);
                    goOnsubtractTv.setText(split[2]);
                } else {
                    alreadyDiscountPrice.setText(discountMessage);
                    buyNumberTv.setText("");
                    goOnsubtractTv.setText("");
                }
            } else {
                discountRel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plays the fly-to-cart animation from addButtonView with the current quantity, then applies
     * the response.
     */
    private void onAddCartSuccess(String data) {

        showCartAnimation(addButtonView, goodCount);

        parseAddCartResult(data);
    }

    /**
     * Shared by direct adds and popup updates: takes totals, packing fee and promotion text from
     * subtraction_info, then requests the cart list again so the badge and totals redraw.
     */
    private void parseAddCartResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("rt") == 1) {
                JSONObject body = json.optJSONObject("data");
                body.optString("cart_count");
                JSONObject subtractionInfo = body.optJSONObject("subtraction_info");
                favorablePrice = subtractionInfo.optString("favorable_price");
                priceDifference = subtractionInfo.optString("price_difference");
                totalPrice = Double.parseDouble(subtractionInfo.optString("original_price"));
                packingFee = subtractionInfo.optString("packing_fee");
                // Any fee other than "0", including an empty string, shows the packing-fee row,
                // e.g. "1.5" shows ￥1.5.
                if (!TextUtils.equals(packingFee, "0")) {
                    if (packageCostRel.getVisibility() == View.GONE) {
                        packageCostRel.setVisibility(View.VISIBLE);
                    }
                    packageCostTv.setText("￥" + packingFee);
                } else {
                    packageCostRel.setVisibility(View.GONE);
                }


                discountMessage = subtractionInfo.optString("message");
                // Unlike parseCartList, an empty message here leaves the banner as it was.
                if (!TextUtils.isEmpty(discountMessage)) {
                    discountRel.setVisibility(View.VISIBLE);
                    if (discountMessage.contains("&")) {
                        String[] split = discountMessage.split("&");
                        alreadyDiscountPrice.setText(split[0]);
                        buyNumberTv.setText(split[1]);
                        goOnsubtractTv.setText(split[2]);
                    } else {
                        alreadyDiscountPrice.setText(discountMessage);
                        buyNumberTv.setText("");
                        goOnsubtractTv.setText("");
                    }
                }

                // The cart reload happens only when rt is 1; a failed add leaves the cart view
                // untouched.
                requestCartList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置商品详情
     */
    private void applyGoodsDetail(GoodsDetialsBena.DataBean goodsData) {
        if (goodsData == null) {
            return;
        }
        goodsDetail = goodsData;
        cartList = cartAdapter.getItems();
        if (cartList == null || cartList.size() <= 0) {
            cartList = new ArrayList<>();
            updateCartList(false);
            return;
        }

        // Each row's comparison overwrites isFound, and a match before the last row returns at
        // once, so after the loop the flag reflects the last row only. Example: with rows [A, B]
        // and B selected, the loop ends true at index 1 and B is updated; with no match, the last
        // row sets false and a new row is added.
        boolean isFound = true;
        HashMap<String, String> itemData;
        String itemModId;
        String itemAttrId;

        for (int i = 0; i < cartList.size(); i++) {
            itemData = cartList.get(i);
            itemModId = itemData.get("modId");
            itemAttrId = itemData.get("attrId");

            // Attribute ids are compared only when both the row and the selection have one;
            // otherwise the mod id alone decides.
            if (!TextUtils.isEmpty(itemAttrId) && !TextUtils.isEmpty(selectedAttrId)) {// 含有属性ID
                if (TextUtils.equals(selectedModId, itemModId)
                        && TextUtils.equals(itemAttrId, selectedAttrId)) {
                    isFound = true;
                    selectedIndex = i;
                    if (i != cartList.size() - 1) {// 有记录且不是最后一项, 直接更新
                        updateCartList(true);
                        return;
                    }
                } else {
                    isFound = false;// 未找到记录, 继续新增
                }
            } else {// 不含属性ID
                if (TextUtils.equals(selectedModId, itemModId)) {// ModId相同
                    isFound = true;
                    selectedIndex = i;
                    if (i != cartList.size() - 1) {// 有记录且不是最后一项, 直接更新
                        updateCartList(true);
                        return;
                    }
                } else {
                    isFound = false;// 未找到记录, 继续新增
                }
            }
        }

        updateCartList(isFound);// 是否找到记录, 找到则更新, 未找到则新增
    }

    /**
     * 添加或更新进购物车
     *
     * @param isExist false:新增到购物车, true:在购物车中更新数量
     */
    private void updateCartList(boolean isExist) {
        // A new row takes the selection fields and the item's detail values; an existing row only
        // gets its goodNum replaced.
        if (!isExist) {
            HashMap<String, String> itemData = new HashMap<>();
            itemData.put("shoppPrice", selectedPrice);
            itemData.put("modId", selectedModId);
            itemData.put("attrId", selectedAttrId);
            itemData.put("goodWeight", selectedWeight);
            itemData.put("goodType", goodsDetail.getGoods_type());
            itemData.put("goodId", goodsDetail.getGoods_id());
            itemData.put("goodNum", goodCount);
            itemData.put("goodSum", goodsDetail.getGoods_num());
            itemData.put("goodName", goodsDetail.getGoods_name());
            itemData.put("discountPrice", goodsDetail.getDiscount_price());
            itemData.put("isDiscount", goodsDetail.getIs_discount());
            cartList.add(itemData);
        } else {
            HashMap<String, String> oldItemData = cartList.get(selectedIndex);
            // The quantity passes through an integer, e.g. "03" becomes "3".
            oldItemData.put("goodNum", "" + Integer.parseInt(goodCount));// 更新当前的商品数量
            cartList.set(selectedIndex, oldItemData);
        }

        // The adapter is attached again before setItems, so the list view shows the updated rows.
        cartListView.setAdapter(cartAdapter);
        cartAdapter.setItems(cartList);
    }

    /**
     * 购物车商品数据解析
     */
    private ArrayList<HashMap<String, String>> parseCartList(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("rt") != 1) {
                return null;
            }

            ArrayList<HashMap<String, String>> cartData = new ArrayList<>();
            if (json.has("data")) {
                JSONObject body = json.optJSONObject("data");
                JSONObject subtractionInfo = body.optJSONObject("subtraction_info");
                cartNumber = subtractionInfo.optString("cart_number");
                String original_price = subtractionInfo.optString("original_price");
                String favorable_price = subtractionInfo.optString("favorable_price");
                priceDifference = subtractionInfo.optString("price_difference");
                totalPrice = Double.parseDouble(original_price);
                packingFee = subtractionInfo.optString("packing_fee");
                if (!TextUtils.equals(packingFee, "0")) {
                    packageCostRel.setVisibility(View.VISIBLE);
                    packageCostTv.setText("￥" + packingFee);
                } else {
                    packageCostRel.setVisibility(View.GONE);
                }
                discountMessage = subtractionInfo.optString("message");
                // Only an open store redraws the bar; any other status only hides the discount
                // banner.
                if (TextUtils.equals(workStatus, "1") || TextUtils.equals(workStatus, "2")) {
                    if (!TextUtils.isEmpty(discountMessage)) {
                        discountRel.setVisibility(View.VISIBLE);
                        if (discountMessage.contains("&")) {
                            String[] split = discountMessage.split("&");
                            alreadyDiscountPrice.setText(split[0]);
                            buyNumberTv.setText(split[1]);
                            goOnsubtractTv.setText(split[2]);
                        } else {
                            alreadyDiscountPrice.setText(discountMessage);
                            buyNumberTv.setText("");
                            goOnsubtractTv.setText("");
                        }
                    } else {
                        discountRel.setVisibility(View.GONE);
                    }

                    // A count of "0" gives the empty-cart look and also closes the cart panel.
                    if (TextUtils.equals(cartNumber, "0")) {
                        discountTv.setVisibility(View.GONE);
                        goodsNumberTv.setVisibility(View.GONE);
                        shoppCartTv.setText("购物车是空的");
                        shoppCartTv.setTextColor(Color.parseColor("#FFFFFF"));
                        leastPriceTv.setText("￥" + leastPrice + "起送");
                        leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                        leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                        shoppCartImg.setImageResource(R.drawable.shopp_bag_normal);
                        topClearLinear.setVisibility(View.GONE);
                    } else {
                        // Non-empty cart: plays the bag's frame animation and shows the count
                        // badge.
                        shoppCartImg.setImageResource(R.drawable.faststore_carinfo_number_animation);
                        cartAnimation = (AnimationDrawable) shoppCartImg.getDrawable();
                        cartAnimation.start();
                        goodsNumberTv.setVisibility(View.VISIBLE);
                        goodsNumberTv.setText(cartNumber);
                        // A price difference other than "0" means a promotion applies: the struck
                        // original and the discounted total are both shown, and the discounted
                        // total is the one compared with the minimum.
                        if (!TextUtils.equals(priceDifference, "0")) {//有优惠显示优惠后的商品原价和优惠价，无优惠显示商品原价
                            discountTv.setVisibility(View.VISIBLE);
                            discountTv.setText("￥" + original_price);
                            shoppCartTv.setText("共￥" + favorable_price);
                        } else {
                            discountTv.setVisibility(View.GONE);
                            shoppCartTv.setText("共￥" + original_price);
                        }
                        shoppCartTv.setTextColor(Color.parseColor("#CCCCCC"));
                        if (!TextUtils.equals(priceDifference, "0")) {//有优惠时按优惠价判断是否达到起送价,无优惠时按商品原价判断
                            // Reaching the minimum turns the label into the checkout button;
                            // otherwise it shows the shortfall, e.g. minimum 20 and total 15.5
                            // give "还差￥4.50起送", and total 15 gives "5.00", trimmed to "5".
                            if (Double.parseDouble(favorable_price) >= leastPrice) {
                                leastPriceTv.setText("去结算");
                                leastPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
                                leastPriceTv.setBackgroundColor(getResources().getColor(R.color.orange));
                            } else {
                                String priceDiff = priceFormat.format((leastPrice - Double.parseDouble(favorable_price)));
                                if (priceDiff.endsWith(".00")) {
                                    priceDiff = priceDiff.substring(0, priceDiff.length() - 3);
                                }
                                leastPriceTv.setText("还差￥" + priceDiff + "起送");
                                leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                                leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                            }
                        } else {
                            if (totalPrice >= leastPrice) {
                                leastPriceTv.setText("去结算");
                                leastPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
                                leastPriceTv.setBackgroundColor(getResources().getColor(R.color.orange));
                            } else {
                                String priceDiff = priceFormat.format((leastPrice - totalPrice));
                                if (priceDiff.endsWith(".00")) {
                                    priceDiff = priceDiff.substring(0, priceDiff.length() - 3);
                                }
                                leastPriceTv.setText("还差￥" + priceDiff + "起送");
                                leastPriceTv.setTextColor(Color.parseColor("#B4B4B4"));
                                leastPriceTv.setBackgroundColor(Color.parseColor("#6A6A6A"));
                            }
                        }
                    }
                } else {
                    discountRel.setVisibility(View.GONE);
                }
                // This local array hides the field, hence this.cartList below; the returned rows
                // are collected in cartData across each store group's "list".
                JSONArray cartList = body.optJSONArray("cart_info");
                if (cartList.length() > 0) {
                    this.cartList = new ArrayList<>();
                    for (int j = 0; j < cartList.length(); j++) {
                        JSONObject storeCart = cartList.optJSONObject(j);
                        storeCart.optString("driver_name");
                        storeCart.optString("store_id");
                        if (storeCart.has("list")) {
                            JSONArray goodsInfo = storeCart.optJSONArray("list");
                            HashMap<String, String> goodsData;
                            if (goodsInfo.length() > 0) {
                                for (int k = 0; k < goodsInfo.length(); k++) {
                                    JSONObject cartGoods = goodsInfo.optJSONObject(k);

                                    goodsData = new HashMap<>();
                                    goodsData.put("cartId", cartGoods.optString("cart_id"));
                                    goodsData.put("modId", cartGoods.optString("mod_id"));
                                    String goods_weight = cartGoods.optString("goods_weight");
                                    // The weight text loses one trailing slash, e.g. "500g/"
                                    // becomes "500g".
                                    if (goods_weight.endsWith("/")) {
                                        goods_weight = goods_weight.substring(0, goods_weight.length() - 1);
                                    }
                                    goodsData.put("goodWeight", goods_weight);
                                    goodsData.put("sortId", cartGoods.optString("sort_id"));
                                    goodsData.put("goodType", cartGoods.optString("goods_type"));
                                    goodsData.put("attrId", cartGoods.optString("attr_id_str"));
                                    goodsData.put("goodId", cartGoods.optString("goods_id"));
                                    goodsData.put("goodNum", cartGoods.optString("num"));
                                    goodsData.put("goodSum", cartGoods.optString("goods_num"));
                                    goodsData.put("goodName", cartGoods.optString("goods_name"));
                                    goodsData.put("shoppPrice", cartGoods.optString("shop_price"));//商品售价
                                    goodsData.put("discountPrice", cartGoods.optString("discount_price"));
                                    goodsData.put("isDiscount", cartGoods.optString("is_discount"));//是否参加优惠活动

                                    cartData.add(goodsData);
                                }
                            }
                        }
                    }

                    return cartData;
                } else {
                    // An empty cart_info makes the method return null, with invalid_message saved
                    // for the checkout tap.
                    invalidMessage = body.optString("invalid_message");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 商品详情信息解析
     */
    private void parseGoodsDetail(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject dataObj = json.optJSONObject("data");
            String goods_id = dataObj.optString("goods_id");
            goodsDetail.setGoods_id(goods_id);

            String goods_icon = dataObj.optString("goods_icon");
            goodsDetail.setGoods_icon(goods_icon);

            String goods_type = dataObj.optString("goods_type");
            goodsDetail.setGoods_type(goods_type);

            goodName = dataObj.optString("goods_name");

            String goodsDesc = dataObj.optString("goods_desc");
            goodDescTv.setText(goodsDesc);
            goodsDetail.setGoods_desc(goodsDesc);

            String goods_num = dataObj.optString("goods_num");
            // A stock of "0" swaps the add button for the sold-out label.
            if (TextUtils.equals(goods_num, "0")) {
                sellOverTv.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.GONE);
            } else {
                sellOverTv.setVisibility(View.GONE);
                addBtn.setVisibility(View.VISIBLE);
            }

            goodsDetail.setGoods_num(goods_num);

            String goods_weight = dataObj.optString("goods_weight");
            goodsDetail.setGoods_weight(goods_weight);
            String shop_price = dataObj.optString("shop_price");
            goodsDetail.setShop_price(shop_price);
            String discount_price = dataObj.optString("discount_price");
            goodsDetail.setDiscount_price(discount_price);
            String limit_num = dataObj.optString("limit_num");
            goodsDetail.setLimit_num(limit_num);
            String is_discount = dataObj.optString("is_discount");
            // The leading "图" character is a placeholder that the DrawableSpan below replaces with
            // the label icon.
            SpannableString spannableString = new SpannableString("图 " + goodName);
            // Icon priority: daily-limit for type "7", new-user for type "6", then for discounted
            // items the discount icon when limit_num is "0" and the limit icon otherwise.
            if (TextUtils.equals(goods_type, "7")) {
                labelDrawable = getResources().getDrawable(R.drawable.everyday_limit_icon);
            } else if (TextUtils.equals(goods_type, "6")) {
                labelDrawable = getResources().getDrawable(R.drawable.new_user_icon);
            } else if (TextUtils.equals(is_discount, "1")) {
                if (TextUtils.equals(limit_num, "0")) {
                    labelDrawable = getResources().getDrawable(R.drawable.discount_icon);
                } else {
                    labelDrawable = getResources().getDrawable(R.drawable.limit_icon);
                }
            }

            dataObj.optString("is_auto");
            dataObj.optString("is_auto_second");
            if (labelDrawable != null) {
                labelDrawable.setBounds(0, 0, labelDrawable.getMinimumWidth(),
                        labelDrawable.getMinimumHeight());
                spannableString.setSpan(new DrawableSpan(labelDrawable), 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                goodNameTv.append("\n");
                goodNameTv.setText(spannableString);
            } else {
                goodNameTv.setText(goodName);
            }

            goodsDetail.setGoods_name(goodName);

            // Discounted, new-user and daily-limit items show the struck shop price next to the
            // discount price; other items get the first spec's price in the loop below.
            if (TextUtils.equals(is_discount, "1") || TextUtils.equals(goods_type, "6") || TextUtils.equals(goods_type, "7")) {
                goodsDiscountTv.setVisibility(View.VISIBLE);
                goodsDiscountTv.setText("￥" + shop_price);
                goodPricetv.setText(discount_price);
            }

            // Falls back to the store's IM mobile when the merchant mobile is empty.
            merchantMobile = dataObj.optString("commercial_mobile");
            if (TextUtils.isEmpty(merchantMobile)) {
                merchantMobile = dataObj.optString("im_store_mobile");
            }

            storeName = dataObj.optString("store_name");

            goodsDetail.setIs_discount(is_discount);

            // goodsDetail's list is built as [spec group, attribute groups...]; the spec group
            // holds weightName and, when specs exist, a "list" of spec maps.
            JSONObject weightInfo = dataObj.optJSONObject("weight_info");
            ArrayList<HashMap<String, Object>> weightList = new ArrayList<>();

            JSONObject weightObj = weightInfo.optJSONObject("mod_list");
            HashMap<String, Object> goodsData = new HashMap<>();
            goodsData.put("weightName", weightObj.optString("weight_name"));
            JSONArray weightListArray = weightObj.optJSONArray("weight_list");

            if (weightListArray.length() > 0) {
                HashMap<String, Object> weightMap;
                ArrayList<HashMap<String, Object>> weightArray = new ArrayList<>();
                for (int i = 0; i < weightListArray.length(); i++) {
                    weightMap = new HashMap<>();
                    JSONObject weightItem = weightListArray.optJSONObject(i);
                    String modId = weightItem.optString("mod_id");
                    // A lone spec is preselected, so addGoods can send it without opening the
                    // popup.
                    if (weightListArray.length() == 1) {//规格只有一个时默认选中
                        selectedModId = modId;
                    }
                    weightMap.put("modId", modId);
                    String goods_weight2 = weightItem.optString("goods_weight");
                    weightMap.put("goodsWeight", goods_weight2);
                    weightMap.put("goodsNum", weightItem.optString("goods_num"));
                    weightMap.put("marketPrice", weightItem.optString("market_price"));
                    String shop_price2 = weightItem.optString("shop_price");
                    // The first spec supplies defaultPrice, the unit shown and, when no label
                    // applies, the price shown.
                    if (i == 0) {
                        defaultPrice = shop_price2;
                    }
                    weightMap.put("shopPrice", shop_price2);
                    weightMap.put("sellNum", weightItem.optString("sell_num"));
                    weightMap.put("packingFee", weightItem.optString("packing_fee"));

                    weightArray.add(weightMap);
                    if (i == 0) {
                        if (labelDrawable == null) {
                            goodPricetv.setText(shop_price2);
                        }
                        goodUnitTv.setText(goods_weight2);
                    }
                }

                goodsData.put("list", weightArray);
            }
            // The spec group is added even when no specs arrived, so index 0 stays reserved for
            // it.
            weightList.add(goodsData);

            // Each attribute becomes its own group with attrId, weightName and a "list" of values
            // keyed attrId and goodsWeight.
            JSONArray attrList = weightInfo.optJSONArray("attr_list");

            if (attrList.length() > 0) {
                HashMap<String, Object> attrMap;
                for (int i = 0; i < attrList.length(); i++) {
                    attrMap = new HashMap<>();
                    JSONObject attrItem = attrList.optJSONObject(i);
                    attrMap.put("attrId", attrItem.optString("attr_id"));
                    attrMap.put("weightName", attrItem.optString("attr_name"));
                    JSONArray attrValues = attrItem.optJSONArray("list");
                    HashMap<String, String> weightData;
                    if (attrValues.length() > 0) {
                        ArrayList<HashMap<String, String>> attrValueList = new ArrayList<>();
                        for (int k = 0; k < attrValues.length(); k++) {
                            JSONObject attrValue = attrValues.optJSONObject(k);
                            weightData = new HashMap<>();
                            weightData.put("attrId", attrValue.optString("attr_id"));
                            weightData.put("goodsWeight", attrValue.optString("attr_name"));
                            attrValueList.add(weightData);
                        }

                        attrMap.put("list", attrValueList);
                    }

                    weightList.add(attrMap);
                }
            }

            // The groups stored here are what the spec popup, the add button and buy-now read.
            goodsDetail.setList(weightList);

            JSONArray imgList = dataObj.optJSONArray("goods_image");
            List<String> mImagesUrl = new ArrayList<>();
            if (imgList.length() > 0) {
                for (int i = 0; i < imgList.length(); i++) {
                    String imgurl = imgList.optString(i);
                    if (i == 0) {
                        goodImgUri = imgurl;
                    }
                    mImagesUrl.add(imgurl);
                }
            }
            // The indicator dots use icon_point and icon_point_pre; the URL list goes straight to
            // the pager.
            mViewPager.initRounded(R.drawable.icon_point, R.drawable.icon_point_pre, true);
            mViewPager.setAdapter(mImagesUrl);

            goodsDetail.setImgList(mImagesUrl);

            String cart_num = dataObj.optString("cart_num");
            goodsDetail.setCart_num(cart_num);

            goodsDetail.setStore_name(storeName);

            //获取分享信息
            JSONObject shareInfo = dataObj.optJSONObject("share_info");
            // This overwrites the name read earlier, which has already been copied into
            // goodsDetail.
            storeName = shareInfo.optString("store_name");
            shareWebUrl = shareInfo.optString("weburl");
            shareProgramId = shareInfo.optString("program_id");
            shareProgramType = shareInfo.optString("program_type");
            sharePath = shareInfo.optString("path");
            shareTitle = shareInfo.optString("title");
            shareDesc = shareInfo.optString("desc");
            shareImageUrl = shareInfo.optString("img");
            shareStatus = shareInfo.optString("share_status");
            shareQrCodeUrl = shareInfo.optString("img_qrcode");
            shareAmount = shareInfo.optString("share_amount");

            // Share data is handed over only when at least one image exists, and the first image
            // is the one used.
            if (goodsDetail.getImgList().size() >= 1) {
                sharePopup.setShareData(shareWebUrl, shareProgramId, shareProgramType, sharePath,
                        shareTitle, shareDesc, (String) goodsDetail.getImgList().get(0), shareQrCodeUrl, shareAmount);
            }

            // The share button is shown only when share_status is "1".
            if (TextUtils.equals("1", shareStatus)) {
                shareImg.setVisibility(View.VISIBLE);
            } else {
                shareImg.setVisibility(View.GONE);
            }

            //分享图加载
            storeShapeRl.setVisibility(View.VISIBLE);
            // The share card also reads image index 0 when there is at least one image.
            if (goodsDetail.getImgList().size() >= 1) {
                imageLoader.displayImage(goodsDetail.getImgList().get(0), goods_share_image_iv, displayOptions);
            }
            // The card shows the name and weight from goodsDetail; a discounted item shows the
            // discount price with the shop price struck through, and any other item shows only the
            // shop price.
            goods_share_name_tv.setText(goodsDetail.getGoods_name());
            goods_share_weight_tv.setText(goodsDetail.getGoods_weight());
            if (TextUtils.equals("1", goodsDetail.getIs_discount())) {//1有优惠
                goods_share_fprice_tv.setVisibility(View.VISIBLE);
                goods_share_price_tv.setText(goodsDetail.getDiscount_price());
                goods_share_fprice_tv.setText("￥" + goodsDetail.getShop_price());
                goods_share_fprice_tv.getPaint().setAntiAlias(true);//去除锯齿
                goods_share_fprice_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                goods_share_fprice_tv.setVisibility(View.INVISIBLE);
                goods_share_price_tv.setText(goodsDetail.getShop_price());
            }
            // The QR code image for the card is loaded with the same options.
            imageLoader.displayImage(shareQrCodeUrl, goods_share_code_iv, displayOptions);
            goods_share_store_name_tv.setText(storeName);

            // Enables the share button two seconds after the card is filled; until then its state
            // is whatever the layout or earlier code set.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (shareImg != null) {
                        shareImg.setEnabled(true);
                    }
                }
            }, 2000);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private GoodsDetialsBena.DataBean goodsDetail;

    @OnClick({R.id.backLinear, R.id.shoppCartImg, R.id.leastPriceTv,
            R.id.moreMessageRel, R.id.addBtn, R.id.clearCart, R.id.shareImg,
            R.id.faststore_goodsdetails_backview, R.id.rl11, R.id.swiftBtn})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.shoppCartImg:
                // The cart panel toggles only when rows exist; more than 8 rows cap the list at
                // 350dp, and fewer rows wrap their content.
                if (cartList != null && cartList.size() > 0) {
                    if (topClearLinear.getVisibility() == View.GONE) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cartListView.getLayoutParams();
                        if (cartList.size() > 8) {
                            layoutParams.height = ScreenUtil.dp2px(context, 350.0F);
                        } else {
                            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        }
                        cartListView.setLayoutParams(layoutParams);
                        faststoreGoodsdetailsBackview.setVisibility(View.VISIBLE);
                        topClearLinear.setVisibility(View.VISIBLE);
                        cartListView.setAdapter(cartAdapter);
                    } else {
                        topClearLinear.setVisibility(View.GONE);
                        faststoreGoodsdetailsBackview.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.clearCart:
                // The ids are collected before the dialog opens, so the confirm button can send
                // them.
                buildCartIdsForClear();
                showConfirmDialog("1", "");
                break;
            case R.id.moreMessageRel:
                showMoreMessagePopup();
                break;
            case R.id.backLinear:
                finish();
                overridePendingTransition(0, R.anim.fade_bottom);
                break;
            case R.id.swiftBtn:
                // Buy-now skips the cart: it builds a one-item payload from the current spec and
                // quantity and opens the order screen with isFast and isDistribution both true.
                isDistribution = true;
                buildStoreInfo();
                Intent orderIntent = new Intent(context, SureOrderActivity.class);
                orderIntent.putExtra("isFast", isDistribution);
                orderIntent.putExtra("isDistribution", isDistribution);
                orderIntent.putExtra("modId", selectedModId);
                orderIntent.putExtra("store_id", storeId);
                orderIntent.putExtra("goodsNum", goodCount);
                orderIntent.putExtra("list", storeInfoList);
                // totalPrice was just set by buildStoreInfo.
                orderIntent.putExtra("goodsPrice", totalPrice);
                orderIntent.putExtra("workStatus", workStatus);
                startActivity(orderIntent);
                break;

            case R.id.addBtn:
                // Adding requires no other-order notice, an open store ("1" or "2"), loaded spec
                // groups and a logged-in user.
                if (TextUtils.isEmpty(anotherOrderMessage)) {
                    if (TextUtils.equals(workStatus, "1") || TextUtils.equals(workStatus, "2")) {
                        if (goodsDetail.getList().size() > 0) {
                            if (userInfo.isLogin()) {
                                HashMap<String, Object> ObjectData = new HashMap<>(16);
                                ObjectData.put("goodId", goodsDetail.getGoods_id());
                                ObjectData.put("goodIcon", goodsDetail.getGoods_icon());
                                ObjectData.put("goodType", goodsDetail.getGoods_type());
                                ObjectData.put("isDiscount", goodsDetail.getIs_discount());
                                ObjectData.put("discountPrice", goodsDetail.getDiscount_price());
                                ObjectData.put("goodName", goodsDetail.getGoods_name());
                                ObjectData.put("sortId", goodsDetail.getSort_id());
                                ObjectData.put("storeId", goodsDetail.getStore_id());
                                ObjectData.put("list", goodsDetail.getList());

                                goodsSpecPopup = new GoodsStandardPopup(GoodsDetailsActi.this,
                                        ObjectData, 0, faststoreGoodsdetailsBackview);
                                goodsSpecPopup.setCartUpdateListener(this);
                                goodsSpecPopup.setAnchorView(goodsNumberTv);
                                // The popup opens when attribute groups exist or there is more
                                // than one spec; a single spec with no attributes is added
                                // directly with the preselected mod id.
                                if (goodsDetail.getList().size() > 1) {
                                    goodsSpecPopup.showAtLocation(parentPanel, Gravity.CENTER, 0, 0);
                                } else {
                                    HashMap<String, Object> hashMap = goodsDetail.getList()
                                            .get(0);
                                    ArrayList<HashMap<String, String>> arrayList = (ArrayList<HashMap<String, String>>) hashMap
                                            .get("list");
                                    if (arrayList.size() > 1) {
                                        goodsSpecPopup.showAtLocation(parentPanel, Gravity.CENTER, 0, 0);
                                    } else {
                                        addGoods();
                                    }
                                }

                            } else {
                                // A logged-out user goes to login without a request code here.
                                startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(anotherOrderMessage)) {
                        Toast.makeText(context, anotherOrderMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, restDescription, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.leastPriceTv:
                // Acts only when a cart response has set the label to the checkout text "去结算";
                // taps on shortfall texts do nothing.
                if (!TextUtils.isEmpty(leastPriceTv.getText().toString())) {
                    if (TextUtils.equals(leastPriceTv.getText().toString(), "去结算")) {
                        if (!TextUtils.isEmpty(invalidMessage)) {
                            toastUtil.show(context, invalidMessage);
                        } else {
                            checkMustCategory();
                        }
                    }
                }
                break;
            // Tapping the dim backdrop closes the cart panel.
            case R.id.faststore_goodsdetails_backview:
                faststoreGoodsdetailsBackview.setVisibility(View.GONE);
                topClearLinear.setVisibility(View.GONE);
                break;
            case R.id.shareImg://分享

                // The first share captures the card layout into a bitmap, waits two seconds behind
                // the progress dialog and then opens the share popup; later taps reuse the cached
                // bitmap.
                if (null == shareBitmap) {
                    progressDialog.show();
                    shareBitmap = ScreenshotUtil.captureRelativeLayoutAndSave(GoodsDetailsActi.this, storeShapeRl, true);

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                            sharePopup.setShareBitmap(shareBitmap);
                            sharePopup.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0, faststoreGoodsdetailsBackview);
                        }
                    }, 2000);
                } else {
                    sharePopup.setShareBitmap(shareBitmap);
                    sharePopup.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0, faststoreGoodsdetailsBackview);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the single-item order payload for buy-now. It uses the first spec's weight, and
     * the selected price or the first spec's shop price when nothing is selected.
     */
    private void buildStoreInfo() {
        storeInfoList.clear();
        ArrayList<GoodsInfoModel> goodsList = new ArrayList<>();
        goodsList.add(new GoodsInfoModel(goodsDetail.getStore_id(), goodsDetail.getSort_id(), goodsDetail.getGoods_id(), goodsDetail.getGoods_name(),
                goodsDetail.getGoods_desc(), "", goodCount, "", firstSpecValue("goodsWeight"),
                TextUtils.isEmpty(selectedPrice) ? firstSpecValue("shopPrice") : selectedPrice, goodsDetail.getDiscount_price(), goodsDetail.getIs_discount(),
                goodsDetail.getLimit_num(), goodsDetail.getGoods_type(), goodsDetail.getList()));

        // This local name is goodsDetail's store name from the item response, not the share
        // block's value held in the field.
        String storeName = goodsDetail.getStore_name();

        // For example, no selected price, a first spec price of "12.5" and a quantity of "2" give
        // 25.0.
        totalPrice = Double.parseDouble(TextUtils.isEmpty(selectedPrice) ? firstSpecValue("shopPrice")
                : selectedPrice) * Integer.parseInt(goodCount);
        storeInfoList.add(new GoodsStoreInfoModel(goodsDetail.getStore_id(), storeName, true,
                goodsList));
    }

    @SuppressWarnings("unchecked")
    private String firstSpecValue(String key) {
        ArrayList<HashMap<String, Object>> specs = (ArrayList<HashMap<String, Object>>) goodsDetail.getList().get(0).get("list");
        return (String) specs.get(0).get(key);
    }

    /**
     * Comma-joins each row's modId and goodId and drops the last comma, e.g. rows (m1, g1) and
     * (m2, g2) give "m1,m2" and "g1,g2".
     */
    private void buildCartIdsForClear() {
        StringBuffer modBuffer = new StringBuffer();
        StringBuffer goodBuffer = new StringBuffer();
        for (int i = 0; i < cartList.size(); i++) {
            HashMap<String, String> itemData = cartList.get(i);
            modBuffer.append(itemData.get("modId") + ",");
            goodBuffer.append(itemData.get("goodId") + ",");
        }

        modIds = modBuffer.deleteCharAt(modBuffer.length() - 1).toString();
        goodIds = goodBuffer.deleteCharAt(goodBuffer.length() - 1).toString();
    }

    @SuppressLint("NewApi")
    public void showMoreMessagePopup() {

        messagePopup = new CommonPopup.AnimPopupBuilder(context)
                .setView(popupContentView).setSize(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.HomeAdPopuAnimation).
                        setBackgroundAlpha(1.0f).setOutsideTouchable(true).create();
        messagePopup.showAsDropDown(moreMessageRel, 0, -20, 0);
    }

    /**
     * Type "1" asks the user to confirm clearing the cart, with both buttons shown; any other type
     * shows the message with its bracketed part in red and a single OK button.
     */
    public void showConfirmDialog(String type, String message) {

        dialogType = type;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }

        View alertDialogView = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        dialog.setContentView(alertDialogView);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is 80% of the screen width, e.g. 864 on a 1080-wide screen.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);

        faststoreGoodsdetailsBackview.setVisibility(View.GONE);
        dialog.show();

        sureTv = (TextView) alertDialogView.findViewById(R.id.sure_btn);
        cancelTv = (TextView) alertDialogView.findViewById(R.id.cancle_btn);
        alertContentTv = (TextView) alertDialogView.findViewById(R.id.alert_content);

        if (TextUtils.equals(type, "1")) {
            sureTv.setText("确定");
            cancelTv.setText("取消");
            alertContentTv.setText("确定清空购物车所有商品？");
        } else {
            // The message is cut at the first "[" and the first "]": "Add [Drinks] first" gives
            // "Add ", "[Drinks]" in red and " first", with newlines turned into line breaks.
            String textBefore = message.substring(0, message.indexOf("["));
            String bracketed = message.substring(message.indexOf("["), message.indexOf("]") + 1);
            String textAfter = message.substring(message.indexOf("]") + 1, message.length());

            sureTv.setText("好的");
            cancelTv.setVisibility(View.GONE);
            alertContentTv.setText(Html.fromHtml("<font color='#333333'>" + textBefore + "</font><font color='#FD453F'>"
                    + bracketed + "</font><font color='#333333'>" + textAfter.replace("\n", "<br>") + "</font>"));

        }

        // The listeners are bound again on each call because the content view is inflated anew.
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void showNewMessage(TIMMessage msg) {
        refreshConversations();
    }

    @Override
    public void showConversationList(List<TIMConversation> list) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void refreshConversations() {

        if (userInfo.isLogin()) {
            if (getUnreadCount() > 0) {
                if (newMsgView != null) {
                    newMsgView.setVisibility(View.VISIBLE);
                    newMsgCountTv.setVisibility(View.VISIBLE);
                    newMsgCountTv.setText((getUnreadCount() > 99 ? "99+" : "" + getUnreadCount()));
                }
            } else {
                if (newMsgView != null) {
                    newMsgView.setVisibility(View.GONE);
                    newMsgCountTv.setVisibility(View.GONE);
                    newMsgCountTv.setText("");
                }
            }
        }
    }

    /**
     * Unread count of the one-to-one conversation with merchantMobile, fetched again on each call.
     */
    private long getUnreadCount() {
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                merchantMobile);    //会话对方用户帐号
        return conversation.getUnreadMessageNum();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page with the same fade_bottom exit animation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.fade_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCartUpdated(String data, View view, String shopPrice, String goodNum,
                              String modId, String attrId, String goodWeight, boolean isByeNow) {

        defaultPrice = shopPrice;
        goodCount = goodNum;
        selectedModId = modId;
        selectedAttrId = attrId;
        selectedWeight = goodWeight;
        parseAddCartResult(data);
    }

    @Override
    protected void onPostInit() {
    }
}
