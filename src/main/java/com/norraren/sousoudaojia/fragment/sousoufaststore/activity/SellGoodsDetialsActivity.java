/*
 * Shows one group-buy goods item. It reads a goods id and store id from the launching intent,
 * requests the goods info, and fills the price, stock, name, image pager, detail image list and a
 * share card layout from the JSON reply. The parsed fields (mod id, price, first image,
 * specifications, store chat account) are then reused by the order button, the share popup and the
 * customer-service entry in the more-messages popup. The chat and order-message entries need a
 * login; when the user is logged out, each starts the login screen for a result and repeats its
 * action in onActivityResult. The unread badge for the store's one-to-one conversation is
 * refreshed after the reply, on resume and on each new message.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.GoodsInfoRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ConsignmentOrderPlacingActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.SharePopup;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.OrderMessageActivity;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.norraren.sousoudaojia.view.MyViewPager;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class SellGoodsDetialsActivity extends BaseNewSuperActivity implements ConversationView {
    /**
     * Set to the current instance in initViews; because it is public and static, it can be reached
     * without a reference to this screen.
     */
    public static Activity activity;
    private LinearLayout backLayout;
    //标题显示
    private TextView titleText;
    private ImageView shareButton;
    private View newMsgView;
    private RelativeLayout moreMessageLayout;
    private TextView newMessageText;
    private RelativeLayout serviceLayout;
    private RelativeLayout messageCenterLayout;
    private CommonPopup morePopup;
    private View popupView;
    //展示图片+商品详情
    private MyViewPager imageViewPager;
    private TextView positionText;
    private TextView goodPriceText;
    private TextView originalPriceText;
    private TextView inventoryText;
    private TextView groupNumberText;
    private TextView goodNameText;
    private LinearLayout imageListLayout;
    private Button robButton;
    private RelativeLayout goodsDetailLayout;
    private RelativeLayout shareLayout;
    private ImageView shareImageView;
    private TextView shareNameText;
    private TextView shareWeightText;
    private TextView sharePriceText;
    private TextView shareOriginalPriceText;
    private ImageView shareQrCodeView;
    private TextView shareStoreNameText;
    /**
     * Bitmap of shareLayout, captured on the first share tap and reused on every later tap.
     */
    private Bitmap shareBitmap;

    private GoodsInfoRequest2 goodsInfoRequest;
    //分享
    private SharePopup sharePopup;
    /**
     * Gallery URLs from img_list; the pager position listener also reads them for the total count
     * shown in positionText.
     */
    private ArrayList<String> imageUrls;
    /**
     * Scratch values overwritten by each Glide callback in parseGoodsInfo; only the values of the
     * current callback matter.
     */
    private int imageHeight;
    private int imageRatio;
    /**
     * Screen width from ScreenUtil, set in initData and used as the width of every detail image.
     */
    private int screenWidth;
    private String modId = "";
    /**
     * Always passed as the purchase quantity; nothing in this class changes it.
     */
    private String goodsNumber = "1";
    private String imagePath = "";
    private String price = "";
    private String goodsStock = "";
    /**
     * Starts empty and is only appended to in parseGoodsInfo, one value per attribute group.
     */
    private String specifications = "";
    private String goodId = "";
    private String storeId = "";
    private String goodsName = "";
    private String storeName = "";
    private String storeMobile = "";
    private ChatHelper chatHelper;
    /**
     * These request codes tell onActivityResult which action to repeat after a successful login.
     */
    private static final int REQUEST_CHAT_LOGIN = 100;
    private static final int REQUEST_ORDER_LOGIN = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sellgoods_detials;
    }

    /**
     * Must run before initData, which writes into titleText, shareButton and originalPriceText.
     */
    @Override
    protected void initViews() {
        activity = this;
        titleText = (TextView) findView(R.id.title_tv);
        shareButton = (ImageView) findView(R.id.tv_imageright);
        // Sharing stays disabled until bindShareInfo enables it 1500 ms after a reply with
        // share_status "1".
        shareButton.setEnabled(false);
        newMsgView = findView(R.id.newMsgView);
        moreMessageLayout = (RelativeLayout) findView(R.id.moreMessageRel);
        moreMessageLayout.setVisibility(View.VISIBLE);

        backLayout = (LinearLayout) findView(R.id.back_ll);
        imageViewPager = (MyViewPager) findView(R.id.viewPager);
        positionText = (TextView) findView(R.id.viewPagerPosition);
        goodPriceText = (TextView) findView(R.id.goodPriceTv);
        originalPriceText = (TextView) findView(R.id.originalPriceTv);
        inventoryText = (TextView) findView(R.id.inventoryTv);
        groupNumberText = (TextView) findView(R.id.goodGroupNumberTv);
        goodNameText = (TextView) findView(R.id.goodNameTv);
        imageListLayout = (LinearLayout) findView(R.id.imgListView);
        robButton = (Button) findView(R.id.robShoppBtn);
        goodsDetailLayout = (RelativeLayout) findView(R.id.faststore_spell_goods_detail);
        shareLayout = (RelativeLayout) findView(R.id.share_spell_goods_man);
        shareImageView = (ImageView) findView(R.id.share_spell_goods_image_iv);
        shareNameText = (TextView) findView(R.id.share_spell_goods_name_tv);
        shareWeightText = (TextView) findView(R.id.share_spell_goods_weight_tv);
        sharePriceText = (TextView) findView(R.id.share_spell_goods_price_tv);
        shareOriginalPriceText = (TextView) findView(R.id.share_spell_goods_fprice_tv);
        // setFlags replaces the whole flag set, so anti-aliasing is passed again together with
        // strike-through.
        shareOriginalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        shareQrCodeView = (ImageView) findView(R.id.share_spell_goods_code_iv);
        shareStoreNameText = (TextView) findView(R.id.share_spell_goods_store_name_tv);
        // The popup content is inflated once here and reused by every showMorePopup call. Its two
        // entries get their listeners here because they live in popupView, not in the activity
        // layout.
        popupView = getLayoutInflater().inflate(R.layout.message_center_layout, null);
        newMessageText = (TextView) popupView.findViewById(R.id.newMessageImg);
        serviceLayout = (RelativeLayout) popupView.findViewById(R.id.serviceGoodsLinear);
        messageCenterLayout = (RelativeLayout) popupView.findViewById(R.id.messageCenterLinear);
        serviceLayout.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
    }

    /**
     * goodId and storeId stay null when the intent lacks those extras. The request is sent last,
     * so all views and sharePopup exist before its reply is parsed.
     */
    @Override
    protected void initData() {
        sharePopup = new SharePopup(this);
        screenWidth = ScreenUtil.getScreenWidth(context);
        Intent intent = getIntent();
        if (intent != null) {
            goodId = intent.getStringExtra("good_id");
            storeId = intent.getStringExtra("store_id");
        }
        titleText.setText("商品详情");
        shareButton.setImageResource(R.drawable.goods_share_image);
        // setFlags replaces the whole flag set, so only strike-through remains on this paint.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The helper is bound to this ConversationView and detached again in onDestroy.
        chatHelper = new ChatHelper(this);
        chatHelper.loadConversations();
        requestGoodsInfo();
    }

    @Override
    protected void initListeners() {
        robButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        moreMessageLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    //==============================网络请求===============================
    //商品详情
    private void requestGoodsInfo() {
        // The response returns through onRequestSuccess with SELLGOODS_GOODS_INFO_CODE, which
        // routes it to parseGoodsInfo.
        goodsInfoRequest = new GoodsInfoRequest2("https://www.shop.example/Spell/Index/get_goods_info", this, RequestCode.SELLGOODS_GOODS_INFO_CODE, context);
        // parseGoodsInfo later overwrites goodId with the server's goods_id.
        goodsInfoRequest.setGoodsId(goodId);
        goodsInfoRequest.setStoreId(storeId);
        goodsInfoRequest.execute();
    }

    /**
     * Clicks from the activity views (registered in initListeners) and from the popup entries
     * (registered in initViews) all arrive here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.robShoppBtn:
                // The order screen opens only when ScreenUtil.isFastClick returns false.
                if (!ScreenUtil.isFastClick()) {
                    Intent orderIntent = new Intent(context, ConsignmentOrderPlacingActivity.class);//提交订单
                    // These extras carry what parseGoodsInfo stored; before the reply arrives they
                    // are still the initial field values.
                    orderIntent.putExtra("imagePath", imagePath);
                    orderIntent.putExtra("goods_id", goodId);
                    orderIntent.putExtra("name", goodsName);//商品名称
                    orderIntent.putExtra("specifications", specifications);//规格
                    orderIntent.putExtra("price", price);//商品现价
                    orderIntent.putExtra("goodsNumber", goodsNumber);//购买数量
                    orderIntent.putExtra("modId", modId);
                    orderIntent.putExtra("isDistribution", true);//配送
                    startActivity(orderIntent);
                }
                break;
            case R.id.tv_imageright://分享
                // The first tap captures shareLayout, keeps the loading dialog up for 2000 ms,
                // then shows the popup. Later taps reuse the cached bitmap, so the card keeps
                // whatever state it had at the first tap.
                if (shareBitmap == null) {
                    loadingDialog.show();
                    shareBitmap = ScreenshotUtil.captureRelativeLayoutAndSave(this, shareLayout, true);
                    // A Handler built without a Looper uses the current thread's looper, which
                    // here is the main thread running onClick.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is checked for null before cancel because the delayed
                            // task runs 2000 ms later.
                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                            sharePopup.setShareBitmap(shareBitmap);
                            sharePopup.showAtLocation(goodsDetailLayout, Gravity.BOTTOM, 0, 0);
                        }
                    }, 2000);
                } else {
                    sharePopup.setShareBitmap(shareBitmap);
                    sharePopup.showAtLocation(goodsDetailLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.moreMessageRel:
                showMorePopup();
                break;
            case R.id.serviceGoodsLinear:
                // When logged out, the login screen starts with REQUEST_CHAT_LOGIN, and
                // onActivityResult builds this same chat config on success.
                if (!userInfo.isLogin()) {
                    startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_CHAT_LOGIN);
                } else {
                    // The initial capacity only sizes the table; seven keys are stored.
                    // storeMobile is the chat peer, and shoppPrice comes from the displayed price
                    // text.
                    HashMap<String, String> config = new HashMap<>(80);
                    config.put("identifyId", storeMobile);
                    config.put("nickName", "拼团客服");
                    config.put("goodsName", goodsName);
                    config.put("shoppPrice", goodPriceText.getText().toString());
                    config.put("goodImgUri", imagePath);
                    config.put("goodId", goodId);
                    config.put("isSend", "");
                    MerchantChatActivity.start(context, config, TIMConversationType.C2C);
                }
                // morePopup is set here, because these entries are only visible inside the popup
                // that showMorePopup created.
                morePopup.dismiss();
                break;
            case R.id.messageCenterLinear:
                if (!userInfo.isLogin()) {
                    // REQUEST_ORDER_LOGIN makes onActivityResult open the order message screen
                    // after a successful login.
                    startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_ORDER_LOGIN);
                } else {
                    Intent intent = new Intent(context, OrderMessageActivity.class);
                    startActivity(intent);
                }
                morePopup.dismiss();
                break;
        }
    }

    /**
     * Each call builds a new CommonPopup around the same popupView and drops it down from
     * moreMessageLayout with the given offsets.
     */
    @SuppressLint("NewApi")
    public void showMorePopup() {
        morePopup = new CommonPopup.AnimPopupBuilder(context).setView(popupView).
                setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).
                setAnimationStyle(R.style.HomeAdPopuAnimation).
                setBackgroundAlpha(1.0f).setOutsideTouchable(true).create();
        morePopup.showAsDropDown(moreMessageLayout, 0, -20, 0);
    }

    /**
     * The message itself is ignored; the badge is recomputed from the conversation's unread count.
     */
    @Override
    public void showNewMessage(TIMMessage msg) {
        refreshConversations();
    }

    /**
     * Nothing changes while the user is logged out. The badge text is capped: 150 unread shows
     * "99+" and 7 shows "7". Zero hides both the dot and the count.
     */
    @Override
    public void refreshConversations() {
        if (userInfo.isLogin()) {
            if (getUnreadMessageCount() > 0) {
                newMsgView.setVisibility(View.VISIBLE);
                newMessageText.setVisibility(View.VISIBLE);
                newMessageText.setText(getUnreadMessageCount() > 99 ? "99+" : "" + getUnreadMessageCount());
            } else {
                newMsgView.setVisibility(View.GONE);
                newMessageText.setVisibility(View.GONE);
                newMessageText.setText("");
            }
        }
    }

    //检查未读消息
    private long getUnreadMessageCount() {
        // Looks up the one-to-one conversation whose peer is storeMobile, the im_store_mobile
        // value from the last parsed reply.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, storeMobile).getUnreadMessageNum();
    }

    //==============================网络返回===============================

    @Override
    public void showConversationList(List<TIMConversation> list) {
    }

    /**
     * Neither list callback of ConversationView is needed here; the badge comes only from
     * refreshConversations.
     */
    @Override
    public void showEmpty() {
    }

    /**
     * Only the goods info reply is handled. The badge is refreshed after parsing because parsing
     * sets storeMobile, the peer the badge reads.
     */
    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (requestCode == RequestCode.SELLGOODS_GOODS_INFO_CODE) {
            parseGoodsInfo(response);
            refreshConversations();
        }

    }

    //解析商品详情
    private void parseGoodsInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Data is applied only when rt is 1; any other value leaves every field and view as it
            // was.
            if (jsonObject.optInt("rt") == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                //商品名字
                goodId = dataObject.optString("goods_id");
                goodsName = dataObject.optString("goods_name");
                goodNameText.setText(goodsName);
                dataObject.optString("goods_desc");
                String sell_num = dataObject.optString("sell_num");
                groupNumberText.setText("累计已拼" + sell_num + "件");
                dataObject.optString("attr_str");
                storeMobile = dataObject.optString("im_store_mobile");
                // getJSONArray, unlike the optJSONArray calls below, throws when goods_extend is
                // absent or not an array. The catch then skips specifications, prices, gallery and
                // share info.
                JSONArray attrInfo = dataObject.getJSONArray("goods_extend");
                if (attrInfo.length() > 0) {
                    // The old detail images are cleared first. Each new ImageView is appended
                    // inside the Glide callback, not in this loop.
                    imageListLayout.removeAllViews();
                    for (int i = 0; i < attrInfo.length(); i++) {
                        // This local shadows the imagePath field, which only img_list sets.
                        final String imagePath = attrInfo.getString(i);
                        Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (bitmap != null) {
                                    int pathWidth = bitmap.getWidth();
                                    int pathHeight = bitmap.getHeight();
                                    // 按整数宽高比把图片铺满屏幕宽度
                                    if (pathWidth > pathHeight) {
                                        // Integer division: a 1200x400 bitmap gives ratio 3 and
                                        // height screenWidth/3. A 400x1200 bitmap gives ratio 3
                                        // and height 3*screenWidth. A 1080x1920 bitmap gives ratio
                                        // 1, so its height equals screenWidth. FIT_XY then
                                        // stretches the bitmap to those bounds.
                                        imageRatio = pathWidth / pathHeight;
                                        imageHeight = screenWidth / imageRatio;
                                    } else {
                                        imageRatio = pathHeight / pathWidth;
                                        imageHeight = screenWidth * imageRatio;
                                    }
                                    ImageView imagView = new ImageView(context);
                                    imagView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imagView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, imageHeight));
                                    imagView.setImageBitmap(bitmap);
                                    imageListLayout.addView(imagView);
                                }
                            }
                        });
                    }
                }
                //商品的规格
                JSONArray attrItem = dataObject.optJSONArray("attr_info");
                // optJSONArray returns null when the key is missing, so an absent attr_info,
                // second_attr_info, mod_list or img_list is skipped like an empty one.
                if (attrItem != null && attrItem.length() > 0) {
                    for (int i = 0; i < attrItem.length(); i++) {
                        JSONObject itemObject = attrItem.optJSONObject(i);
                        itemObject.optString("attr_id");
                        itemObject.optString("attr_value");
                        JSONArray subItem = itemObject.optJSONArray("second_attr_info");
                        if (subItem != null && subItem.length() > 0) {
                            for (int j = 0; j < subItem.length(); j++) {
                                JSONObject subItemObject = subItem.optJSONObject(j);
                                subItemObject.optString("attr_id");
                                subItemObject.optString("parent_id");
                                String attrValue = subItemObject.optString("attr_value");
                                // Only the first value of each group is kept, with a trailing
                                // space. For example, groups [red, blue] and [L, XL] give "red L
                                // ".
                                if (j == 0) {
                                    specifications += attrValue + " ";
                                }
                            }
                        }
                    }
                }
                JSONArray modArray = dataObject.optJSONArray("mod_list");
                if (modArray != null && modArray.length() > 0) {
                    for (int i = 0; i < modArray.length(); i++) {
                        JSONObject modObject = modArray.optJSONObject(i);
                        String mod_id = modObject.optString("mod_id");
                        modObject.optString("market_price");
                        String shopPrice = modObject.optString("shop_price");
                        modObject.optString("sell_num");
                        String groupPrice = modObject.optString("discount_price");
                        String goodsNum = modObject.optString("goods_num");
                        String attrStr2 = modObject.optString("attr_str");
                        // The share texts are set on every pass, so the last mod's values remain.
                        // Price, stock and modId come from the first mod only.
                        sharePriceText.setText(groupPrice);
                        shareOriginalPriceText.setText("¥" + shopPrice);
                        shareWeightText.setText(attrStr2);
                        if (i == 0) {
                            modId = mod_id;
                            goodsStock = goodsNum;
                            inventoryText.setText("仅剩" + goodsStock + "件");
                            // Equal prices show a single price and hide the struck-through one.
                            // With shop_price "99" and discount_price "79", the page shows 79 and
                            // "￥99", price becomes "79" and the button reads "拼单抢购 ¥79".
                            if (TextUtils.equals(shopPrice, groupPrice)) {
                                goodPriceText.setText(shopPrice);
                                originalPriceText.setVisibility(View.GONE);
                                price = shopPrice;
                                robButton.setText("拼单抢购 ¥" + shopPrice);
                            } else {
                                goodPriceText.setText(groupPrice);
                                originalPriceText.setVisibility(View.VISIBLE);
                                originalPriceText.setText("￥" + shopPrice);
                                price = groupPrice;
                                robButton.setText("拼单抢购 ¥" + groupPrice);
                            }
                        }
                    }
                }
                JSONArray imagArray = dataObject.optJSONArray("img_list");
                if (imagArray != null && imagArray.length() > 0) {
                    imageUrls = new ArrayList<>();
                    for (int i = 0; i < imagArray.length(); i++) {
                        String pathIamge = imagArray.optString(i);
                        // The first gallery image becomes imagePath, which is used for the order
                        // extras, the chat config and the share card.
                        if (i == 0) {
                            imagePath = pathIamge;
                        }
                        imageUrls.add(pathIamge);
                    }
                    imageViewPager.init(R.drawable.icon_point_pre, R.drawable.icon_point);
                    imageViewPager.setOnViewPgerPositionListener(new MyViewPager.OnViewPagerPositionListener() {
                        @Override
                        public void onPositionChanged(int position) {
                            // Adds 1 to the reported position: position 2 with five images shows
                            // "3/5".
                            positionText.setText(position + 1 + "/" + imageUrls.size());
                        }
                    });
                    imageViewPager.setImages(imageUrls, 1);
                    // Sets the starting label before any page change is reported.
                    positionText.setText("1/" + imageUrls.size());
                }
                //关于分享的内容
                JSONObject shareInfo = dataObject.optJSONObject("share_info");
                if (shareInfo != null) {
                    // imagePath holds the first entry of img_list, "" while none has come.
                    bindShareInfo(shareInfo, imagePath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //绑定分享
    private void bindShareInfo(JSONObject shareInfo, String imgUrl) {
        // Any value other than "1", including a missing key, hides the share button, and it stays
        // disabled.
        String status = shareInfo.optString("share_status");
        if (TextUtils.equals(status, "1")) {
            shareNameText.setText(goodsName);
            storeName = shareInfo.optString("store_name");
            shareStoreNameText.setText(storeName);
            // The card image is the first gallery image, and the QR code comes from img_qrcode.
            imageLoader.displayImage(imgUrl, shareImageView, displayOptions);
            imageLoader.displayImage(shareInfo.optString("img_qrcode"), shareQrCodeView, displayOptions);
            sharePopup.setShareData(shareInfo.optString("weburl"), shareInfo.optString("program_id"),
                    shareInfo.optString("program_type"), shareInfo.optString("path"),
                    shareInfo.optString("title"), shareInfo.optString("desc"),
                    imagePath, shareInfo.optString("img_qrcode"), shareInfo.optString("share_amount"));
            shareButton.setVisibility(View.VISIBLE);
            // The button is enabled 1500 ms after the card views are filled; the card itself is
            // captured later, on the first tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareButton.setEnabled(true);
                }
            }, 1500);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Failures change nothing, so the fields keep their initial values and sharing stays disabled.
     */
    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {

    }


    /**
     * Every resume refreshes the badge and calls FileUtils2.deletePath on the compress directory
     * and on the share popup's image path. The null check covers a resume before initData has
     * created sharePopup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshConversations();
        FileUtils2.deletePath(FileUtils.getCompressDir());
        if (sharePopup != null) {
            FileUtils2.deletePath(sharePopup.getImagePath());
        }
    }

    /**
     * Pairs with the ChatHelper created in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatHelper.detach();
    }

    /**
     * Left empty; this class has no work to do at that point.
     */
    @Override
    protected void onPostInit() {

    }

    /**
     * Only RESULT_OK repeats the action; a cancelled login leaves the user on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHAT_LOGIN) {
            if (resultCode == RESULT_OK) {
                // Builds the same config as the chat branch of onClick, with storeMobile and the
                // price text from the last parsed reply.
                HashMap<String, String> config = new HashMap<>(80);
                config.put("identifyId", storeMobile);
                config.put("nickName", "拼团客服");
                config.put("goodsName", goodsName);
                config.put("shoppPrice", goodPriceText.getText().toString());
                config.put("goodImgUri", imagePath);
                config.put("goodId", goodId);
                config.put("isSend", "");
                MerchantChatActivity.start(context, config, TIMConversationType.C2C);
            }
        } else if (requestCode == REQUEST_ORDER_LOGIN) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(context, OrderMessageActivity.class);
                startActivity(intent);
            }
        }
    }
}
