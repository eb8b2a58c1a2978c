/*
 * Loads another user's profile by the "talk_id" extra and shows it, along with six hidden
 * share-card layouts that are filled with the same data so one can be captured as an image. Each
 * server reply comes back through onRequestSuccess, which picks a branch by RequestCode. Fields
 * such as isSelf, isFollow, userFansId, shareStyle and userStatus are set by parseUserInfo and
 * read later by the click handlers, so most actions depend on the profile having loaded. A video
 * call runs checkCouldLaunch, then handleCouldLaunch, then an optional paid dialog and
 * startVideoChat. It then fetches a signature and logs in to IM if needed, sends the chat order
 * through sendChatOrder, and either cancels pending pushed orders first or starts LiveActivity
 * directly.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.SexObjRequest;
import com.norraren.sousoudaojia.request.FansIdRequest;
import com.norraren.sousoudaojia.request.FollowRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.request.UserInfoRequest2;
import com.norraren.sousoudaojia.request.UserInfoRequest3;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.SouChatUserBean;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.PicGridAdapter;
import com.norraren.sousoudaojia.fragment.soulive.activity.SLBigImageActivity;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.CallPhoneWaitingActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.model.OtherUserInfo;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.ImageBlur;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.baseutils.b.WeChatUtil;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImCallback so that the ImLoginHelper created in the signature branch can report back.
 * On a successful login it continues into onImLoginSuccess, which sends the chat order. Click
 * handling for the page and for both popups goes through the single onClick method below.
 */
public class NewSouLiveOtherUserActivity extends BaseNewSuperActivity implements ImCallback {

    /**
     * Filled from the "rand_message" array of the chat-order reply and handed to LiveActivity as
     * "randMessagetList". It is cleared before each refill, so a second order in the same screen
     * does not add to the first order's messages.
     */
    private ArrayList<String> randMessages = new ArrayList<>();
    private TextView jobTv, tagTextTv, oldGoTv, homeTv, userNameTv, socialTv, heartTv, priceNumTv, priceTimeTv, chatFirstValueTv, chatSecondValueTv, chatThirdValueTv, chatFirstCompanyTv, chatSecondCompanyTv, chatThirdCompanyTv, chatFirstNameTv, chatSecondNameTv, chatThirdNameTv, firstNameTv, firstValueTv, firstCompanyTv, secondNameTv, secondValueTv, secondCompanyTv;
    private RelativeLayout backRl, heartRl, callRl, shareRl, videoRl, topBgRl, chatRl, phoneRl, editTechRl, editPriceRl, editInfoRl, priceTitleRl, priceContentRl;
    private ImageView backIv, shareIv, heartIv, sexIv, backImg, heartIconIv, blurBgIv;
    private CircleImageView headerIv;
    private TextView nameTv, ruiliTv, ruiliServiceTv, serviceInfoTv;
    private RelativeLayout reviewRl;
    private MyGridView gridView;
    private PicGridAdapter fileAdapter;
    private PopupWindow lowBalancePopup;
    private PopupWindow paidPopup;
    private Button yueCancelBtn, yueConfirmBtn, cancelBtn, confirmBtn;
    private RelativeLayout popMainView, tagNullView, picNullView;
    private View dimView, lowBalanceView, paidDialogView, topView;
    private TextView dialogContentTv;
    private TagFlowLayout tagFlowLayout;
    private LinearLayout bottomViewSl, bottomViewService, serviceRoomLl, chatRoomLl, serviceTextNullLl;
    /**
     * Index read from the "mPosition" extra. It is sent back, with the current follow state, in
     * the result that the back key and the back row set, so the caller can find the item it
     * opened.
     */
    private int position;
    /**
     * Every field here is assigned by parseUserInfo through optString, so each stays null until
     * the first profile reply has been parsed, and then holds "" for any key the server left out.
     */
    private String talkId, name, userUrl, commentUrl, home, isSelf, showPrice,
            priceStyle, firstValue, secondValue, thirdValue, firstUnit, secondUnit, thirdUnit, firstName, secondName, thirdName, shareStyle, shareWord, userStatus, userStatusName, fileCount;
    /**
     * Room number and host id taken from the chat-order reply. They are stored in fields because
     * the cancel-order reply launches LiveActivity later and must pass the same values to
     * MySelfInfo and CurLiveInfo.
     */
    private int houseId;
    private String houseUid;
    /**
     * These start as "" rather than null, so equals and optString checks on them are safe before
     * any reply. defaultPrice is set by the profile and then overwritten by handleCouldLaunch with
     * the price the launch check returns. cancelType "0" is always sent as the cancel request's
     * type id.
     */
    private String sex = "",
            defaultPrice = "", startTime = "", endTime = "", isLaunch = "", isFollow = "", shareQrcode = "",
            avatar = "", userFansId = "", cancelType = "0";
    /**
     * cancelFlag and orderIds are written by collectPushOrderIds just before cancelPushOrders
     * sends them. orderIds keeps its last value when the pushed-order list is empty.
     */
    private String cancelFlag = "";
    private String orderIds = "";
    /**
     * The order id, the peer's avatar and nickname, the caller's own avatar and nickname, the
     * follow flag and the cancel time all come from the chat-order reply. They are kept for the
     * launch that may happen later, after pending orders are cancelled.
     */
    private String orderId;
    private String selfAvatar, selfNickname, nickname;
    private String otherAvatar;

    private String chatIsFollow;
    private int chatCancelTime;
    /**
     * The same list object is given to PicGridAdapter and is passed whole to SLBigImageActivity
     * when a grid item is tapped. parseUserInfo clears and refills it in place on each profile
     * reply.
     */
    private List<SouChatUserBean> userBeans = new ArrayList<>();//用户空间list
    public DisplayImageOptions options;
    /**
     * Tencent IM account of the viewed user from the profile. requestUserInfoByAccount sends it,
     * and it is passed on to ChatActivity and to LiveActivity.
     */
    private String tencentAccount;
    private ScrollView scrollView;
    /**
     * Replaced by a new dialog on each share. onResume deletes the image file of the last one, and
     * the back key closes it first if it is showing.
     */
    ShareDialog shareHelper;//分享展示
    private String autograph, oftenAddress, industry;
    /**
     * The six capture layouts, numbered as shareStyle "1" to "6". The share tap captures only the
     * one that matches the profile's share_style.
     */
    private RelativeLayout screenshotRlOne, screenshotRlTwo, screenshotRlThree, screenshotRlFour, screenshotRlFive, screenshotRlSix;
    private ImageView screenshotHeadOne, screenshotHeadTwo, screenshotHeadThree, screenshotHeadFour, screenshotHeadFive, screenshotHeadSix, screenshotQrcodeOne, screenshotQrcodeTwo, screenshotQrcodeThree, screenshotQrcodeFour, screenshotQrcodeFive, screenshotQrcodeSix, serviceQrcodeFour, serviceQrcodeSix;
    /**
     * Layouts four and six each hold two QR-code blocks. fillScreenshotViews hides the souchat one
     * and shows the service one when show_price is "0".
     */
    private RelativeLayout souchatQrcodeRl, serviceQrcodeRl;
    private RelativeLayout souchatQrcodeRlSix, serviceQrcodeRlSix;
    private TextView serviceRemarkFour, serviceRemarkSix;
    private TextView screenshotNameOne, screenshotNameTwo, screenshotNameThree, screenshotNameFour, screenshotNameFive, screenshotNameSix;
    private TextView screenshotPriceOne, screenshotPriceTwo, screenshotPriceThree, screenshotPriceFour, screenshotPriceFive, screenshotPriceSix;
    private TextView screenshotRemarkOne, screenshotRemarkTwo, screenshotRemarkThree, screenshotRemarkFour, screenshotRemarkFive, screenshotRemarkSix;
    private TextView screenshotTcOne, screenshotTcTwo, screenshotTcThree, screenshotTcFour, screenshotTcFive, screenshotTcSix;
    private TextView priceMarkOne, screenshotMarkOne, screenshotMarkTwo, screenshotMarkThree, screenshotMarkFour, screenshotMarkFive, screenshotMarkSix;

    @Override
    protected int getLayoutId() {
        return R.layout.new_soulive_profile_content_view;
    }

    @Override
    protected void initViews() {
        initImageOptions();
        findViews();
    }

    @Override
    protected void initListeners() {
        backIv.setOnClickListener(this);
        backRl.setOnClickListener(this);
        heartRl.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        heartIv.setOnClickListener(this);
        reviewRl.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
        headerIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        requestUserInfo();
        // The share image saved for the previous share dialog is deleted once the user is back on
        // this screen.
        if (shareHelper != null) {
            FileUtils2.deletePath(shareHelper.getImagePath());
        }
    }

    private void initImageOptions() {

        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.ic_error) // 设置图片加载失败时显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(20)).build(); // 构建完成
    }

    /**
     * Binds the screenshot views first, then the main page. It also sets the inherited imageLoader
     * and displayOptions, which every later displayImage call in parseUserInfo and
     * fillScreenshotViews relies on.
     */
    private void findViews() {
        initScreenshotViews();
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDefaultOptions();
        tagNullView = (RelativeLayout) findViewById(R.id.tag_null_view);
        picNullView = (RelativeLayout) findViewById(R.id.pic_null_view);
        popMainView = (RelativeLayout) findViewById(R.id.pop_mainview);
        dimView = findViewById(R.id.yue_device_gray_view);
        socialTv = (TextView) findViewById(R.id.socialTv);
        socialTv.setText("TA的身价");
        backImg = (ImageView) findViewById(R.id.other_back_image);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        gridView = (MyGridView) findViewById(R.id.souchat_user_grid);
        editTechRl = (RelativeLayout) findViewById(R.id.user_info_edit_tech);
        editPriceRl = (RelativeLayout) findViewById(R.id.user_info_edit_price);
        editInfoRl = (RelativeLayout) findViewById(R.id.user_info_edit_info);
        topBgRl = (RelativeLayout) findViewById(R.id.other_top_bg);
        backRl = (RelativeLayout) findViewById(R.id.other_back_rrl);
        priceNumTv = (TextView) findViewById(R.id.my_body_price_num);
        priceTimeTv = (TextView) findViewById(R.id.my_price_time_tv);
        jobTv = (TextView) findViewById(R.id.user_info_job);
        homeTv = (TextView) findViewById(R.id.user_info_home_name);
        oldGoTv = (TextView) findViewById(R.id.user_info_old_go);
        tagTextTv = (TextView) findViewById(R.id.user_info_tag_text);
        userNameTv = (TextView) findViewById(R.id.other_user_name);
        shareRl = (RelativeLayout) findView(R.id.new_soulive_share_rl);
        heartRl = (RelativeLayout) findView(R.id.new_soulive_heart_rl);
        callRl = (RelativeLayout) findView(R.id.new_soulive_call_rl);
        heartTv = (TextView) findView(R.id.new_soulive_heart_tv);
        sexIv = (ImageView) findView(R.id.new_sl_sex_iv);
        backIv = (ImageView) findView(R.id.new_sl_back_img);
        shareIv = (ImageView) findView(R.id.soulive_mine_share);
        heartIv = (ImageView) findView(R.id.soulive_mine_heart);
        headerIv = (CircleImageView) findView(R.id.new_sl_header_iv);
        nameTv = (TextView) findView(R.id.new_sl_name_tv);
        reviewRl = (RelativeLayout) findView(R.id.look_pingjia_rl);
        heartIconIv = (ImageView) findView(R.id.new_soulive_heart_iv);
        blurBgIv = (ImageView) findView(R.id.back_mohu_user_iv);
        ruiliTv = (TextView) findView(R.id.silly_ruili);
        priceTitleRl = (RelativeLayout) findView(R.id.price_title_rl);
        priceContentRl = (RelativeLayout) findView(R.id.price_content_rl);
        chatRoomLl = (LinearLayout) findView(R.id.chat_room_ll);
        serviceRoomLl = (LinearLayout) findView(R.id.service_room_ll);
        serviceInfoTv = (TextView) findView(R.id.service_info_tv);
        bottomViewSl = (LinearLayout) findView(R.id.bottom_view_sl);
        bottomViewService = (LinearLayout) findView(R.id.bottom_view_service);
        chatRl = (RelativeLayout) findView(R.id.new_soulive_chat_rl);
        phoneRl = (RelativeLayout) findView(R.id.new_soulive_phone_rl);
        videoRl = (RelativeLayout) findView(R.id.new_soulive_video_rl);
        ruiliServiceTv = (TextView) findView(R.id.silly_ruili_service);
        serviceTextNullLl = (LinearLayout) findView(R.id.service_text_null_view);
        chatFirstValueTv = (TextView) findViewById(R.id.chat_first_value_tv);
        chatSecondValueTv = (TextView) findViewById(R.id.chat_second_value_tv);
        chatThirdValueTv = (TextView) findViewById(R.id.chat_third_value_tv);
        chatFirstCompanyTv = (TextView) findViewById(R.id.chat_first_company_tv);
        chatSecondCompanyTv = (TextView) findViewById(R.id.chat_second_company_tv);
        chatThirdCompanyTv = (TextView) findViewById(R.id.chat_third_company_tv);
        chatFirstNameTv = (TextView) findViewById(R.id.chat_first_name_tv);
        chatSecondNameTv = (TextView) findViewById(R.id.chat_second_name_tv);
        chatThirdNameTv = (TextView) findViewById(R.id.chat_third_name_tv);
        firstNameTv = (TextView) findViewById(R.id.first_name_tv);
        firstValueTv = (TextView) findViewById(R.id.first_value_tv);
        firstCompanyTv = (TextView) findViewById(R.id.first_company_tv);
        secondNameTv = (TextView) findViewById(R.id.second_name_tv);
        secondValueTv = (TextView) findViewById(R.id.second_value_tv);
        secondCompanyTv = (TextView) findViewById(R.id.second_company_tv);
        scrollView = (ScrollView) findViewById(R.id.scroll_view_sl);
        // Keeping the grid from taking focus stops it from pulling the scroll position inside the
        // ScrollView when its contents change.
        gridView.setFocusable(false);
        // A tap opens the large-image viewer at the tapped index with the whole media list.
        // "gone_del" is passed as true for this other-user screen.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewSouLiveOtherUserActivity.this, SLBigImageActivity.class);
                intent.putExtra("list", (ArrayList<SouChatUserBean>) userBeans);
                intent.putExtra("position", i);
                intent.putExtra("gone_del", true);
                startActivity(intent);
            }
        });

        editTechRl.setVisibility(View.GONE);
        editPriceRl.setVisibility(View.GONE);
        editInfoRl.setVisibility(View.GONE);
        // The top bar background, the back image background and the title start fully transparent,
        // which matches the state the scroll listener sets for scrollY below 100.
        topBgRl.getBackground().setAlpha(0);
        backImg.getBackground().setAlpha(0);
        userNameTv.setAlpha(0);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the header
        // stays transparent however far the page scrolls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // i1 is the new vertical scroll offset. The header fades in linearly by
                    // integer division over the range 100 to 859. For example, scrollY 400 gives
                    // (400 - 100) / 3 = 100 of 255, and 859 gives 253.
                    if (i1 < 100) {
                        topBgRl.getBackground().setAlpha(0);
                        backImg.getBackground().setAlpha(0);
                        userNameTv.setAlpha(0);

                    } else if (i1 >= 100 && i1 < 860) {

                        topBgRl.getBackground().setAlpha((i1 - 100) / 3);
                        backImg.getBackground().setAlpha((i1 - 100) / 3);
                        // View.setAlpha takes a float between 0 and 1, unlike Drawable.setAlpha's
                        // 0 to 255, so the same value is scaled down by 255 to fade the name in
                        // step with the background.
                        userNameTv.setAlpha(((i1 - 100) / 3) / 255f);

                    } else {
                        // From 860 on, (860 - 100) / 3 would be 253, so the header is set straight
                        // to fully opaque and the title to full alpha.
                        topBgRl.getBackground().setAlpha(255);
                        backImg.getBackground().setAlpha(255);
                        userNameTv.setAlpha(1f);
                    }
                }
            });
        }
    }

    /**
     * The extras are read again on each call, so position and talkId always match the intent that
     * opened the screen. The request carries the stored longitude and latitude. Its
     * SOUCHAT_USER_MSG reply is routed to parseUserInfo.
     */
    private void requestUserInfo() {
        position = getIntent().getIntExtra("mPosition", 0);
        talkId = getIntent().getStringExtra("talk_id");
        UserInfoRequest3 request = new UserInfoRequest3("https://www.sousoushenbian.cn/Souchat/ChatUser/get_user_info", this, RequestCode.SOUCHAT_USER_MSG, this);
        request.setTalkId(talkId);
        request.setLongitude(configSp.getLongitude());
        request.setLatitude(configSp.getLatitude());
        request.execute();
    }

    /**
     * Asks for the opposite of the current state: "1" unfollows by sending "0", and any other
     * value, including the initial "", follows by sending "1". The icons and isFollow change only
     * when the TALKORDER_ACTION_FOLLOW reply arrives.
     */
    private void toggleFollow() {
        FollowRequest request = new FollowRequest("https://www.sousoushenbian.cn/Souchat/ChatFollow/action_follow", this, RequestCode.TALKORDER_ACTION_FOLLOW, this);
        request.setFansId(userFansId);
        if (isFollow.equals("1")) {
            request.setIsFollow("0");
        } else {
            request.setIsFollow("1");
        }
        request.execute();
    }

    private void checkCouldLaunch() {
        // The loading dialog is made non-cancelable while eligibility is checked, so the user
        // cannot back out halfway; handleCouldLaunch cancels it again.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        FansIdRequest request = new FansIdRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/is_could_launch", this, RequestCode.IS_COULD_LUANCH, this);
        request.setFansId(userFansId);
        request.execute();
    }

    /**
     * Sends the comma-joined pushed order ids with cancelType and cancelFlag. Whether the request
     * succeeds or fails, the reply stops the chat service and clears AppConstants.pushInfoList.
     * Only a success then launches LiveActivity.
     */
    private void cancelPushOrders() {
        CancelOrderRequest2 request = new CancelOrderRequest2("https://www.sousoushenbian.cn/Souchat/ChatOrder/action_cancel_order_new", this, RequestCode.TALKORDER_DO_CACEL_ORDER, context);
        request.setOrderId(orderIds);
        request.setTypeId(cancelType);
        request.setSystemFlag(cancelFlag);
        request.execute();
    }

    /**
     * Reached only through onImLoginSuccess. It sends the viewed user's sex and fans id with the
     * current coordinates, and the CHAT_ORDER_SEND reply continues the call. The loading dialog is
     * shown unless it is already up from an earlier step.
     */
    private void sendChatOrder() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        SexObjRequest request1 = new SexObjRequest("https://www.sousoushenbian.cn/Souchat/ChatOrder/chat_order_send", this, RequestCode.CHAT_ORDER_SEND, this);
        request1.setLatitude(configSp.getLatitude());
        request1.setLongitude(configSp.getLongitude());
        request1.setSex(sex);
        request1.setObjId(userFansId);
        request1.execute();
    }

    /**
     * Fetches the IM signature for the logged-in user. The GET_SIGNATURE branch of
     * onRequestSuccess uses it to log in to IM, or goes straight on if a login user already
     * exists.
     */
    private void requestSignature() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        SignatureRequest request = new SignatureRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/get_signature", this, RequestCode.GET_SIGNATURE, this);
        request.execute();
    }

    /**
     * 按腾讯账号获取用户信息
     */
    private void requestUserInfoByAccount() {
        // Its CHAT_USER_INFO_CODE reply opens a one-to-one chat only when "rt" is 1.
        UserInfoRequest2 request = new UserInfoRequest2("https://www.sousoushenbian.cn/Souchat/ChatUser/get_userinfo_by_account", this, RequestCode.CHAT_USER_INFO_CODE, context);
        request.setAccount(tencentAccount);
        request.execute();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // A tap that ScreenUtil.isFastClick treats as too soon after the previous one is dropped
        // before any case runs, which keeps double taps from sending requests twice.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.new_soulive_heart_rl:
            case R.id.soulive_mine_heart:
                // isSelf comes from the profile response and is null until it has been parsed;
                // a tap before that is ignored.
                if (isSelf == null) {
                    break;
                }
                // The profile's "is_self" is "0" for another user. Any other value is treated as
                // the user's own profile, and following is refused.
                if (isSelf.equals("0")) {
                    toggleFollow();
                } else {
                    toastUtil.show(this, "sorry，不能关注自己哦~");
                }
                break;
            case R.id.back_ll:
            case R.id.new_sl_back_img:
                finish();
                break;
            // Both popups route their buttons back into this method. Cancel only dismisses, and
            // the dismiss listener hides the dim view again.
            case R.id.yue_cancle_btn:
                lowBalancePopup.dismiss();
                break;
            case R.id.cancle_btn:
                paidPopup.dismiss();
                break;
            // The recharge button of the low-balance popup closes it and opens the recharge screen
            // with "isPaying" set to "no".
            case R.id.yue_picture_btn:
                lowBalancePopup.dismiss();
                intent.setClass(this, NewBalanceRechargeActivity.class);
                intent.putExtra("isPaying", "no");
                startActivity(intent);
                break;
            case R.id.soulive_mine_share:
                if (WeChatUtil.isWeChatInstalled(context)) {
                    // For a matching style the dialog is closed later, inside shareScreenshot's
                    // delayed task, not here.
                    loadingDialog.show();
                    // shareStyle picks one of six hidden screenshot layouts to capture; any other
                    // value captures nothing, and the loading dialog shown above is then closed.
                    if ("1".equals(shareStyle)) {
                        shareScreenshot(ScreenshotUtil.captureRelativeLayoutAndSave(this, screenshotRlOne, true));
                    } else if ("2".equals(shareStyle)) {
                        shareScreenshot(ScreenshotUtil.captureRelativeLayoutAndSave(this, screenshotRlTwo, true));
                    } else if ("3".equals(shareStyle)) {
                        shareScreenshot(ScreenshotUtil.captureRelativeLayoutAndSave(this, screenshotRlThree, true));
                    } else if ("4".equals(shareStyle)) {
                        shareScreenshot(ScreenshotUtil.captureRelativeLayoutAndSave(this, screenshotRlFour, true));
                    } else if ("5".equals(shareStyle)) {
                        shareScreenshot(ScreenshotUtil.captureRelativeLayoutAndSave(this, screenshotRlFive, true));
                    } else if ("6".equals(shareStyle)) {
                        shareScreenshot(ScreenshotUtil.captureRelativeLayoutAndSave(this, screenshotRlSix, true));
                    } else {
                        loadingDialog.cancel();
                    }
                } else {
                    Toast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.look_pingjia_rl:
                // With no comment URL from the profile the tap is ignored. Otherwise the URL opens
                // in HandBookWebview with a fixed title.
                if (!TextUtils.isEmpty(commentUrl)) {
                    intent.putExtra("url", commentUrl);
                    intent.putExtra("title", "查看评价");
                    intent.setClass(this, HandBookWebview.class);
                    startActivity(intent);
                }
                break;
            case R.id.new_soulive_chat_rl:
                if (isSelf.equals("0")) {

                    // When FastStoreParser.isOpen is "1", the peer's account details are fetched
                    // first, and the chat opens from that reply. Otherwise the user is sent to
                    // SouchatRegistActivity.
                    if (FastStoreParser.isOpen.equals("1")) {
                        requestUserInfoByAccount();
                    } else {
                        intent.setClass(this, SouchatRegistActivity.class);
                        startActivity(intent);
                    }

                } else {
                    toastUtil.show(this, "sorry，不能跟自己聊天哦~");
                }
                break;
            case R.id.new_soulive_call_rl:
            case R.id.new_soulive_video_rl:
                // Only user_status "1" starts the launch check. Statuses "0" and "2" also get this
                // listener in fillProfileViews, but a tap on them does nothing here.
                if (userStatus.equals("1")) {
                    if (isSelf.equals("0")) {
                        checkCouldLaunch();
                    } else {
                        toastUtil.show(this, "sorry，不能跟自己开视频哦~");
                    }
                }
                break;
            // The confirm button of the paid dialog starts the video chat and then closes the
            // dialog.
            case R.id.picture_btn:
                startVideoChat();
                paidPopup.dismiss();
                break;
            case R.id.new_soulive_phone_rl:
                if (isSelf.equals("0")) {
                    // The phone row opens the call-waiting screen with the viewed user's fans id,
                    // after the same is_self check as the other actions.
                    intent = new Intent(this, CallPhoneWaitingActivity.class);
                    intent.putExtra("fans_id", userFansId);
                    startActivity(intent);
                } else {
                    toastUtil.show(this, "sorry，不能跟自己打电话哦~");
                }
                break;
            case R.id.new_sl_header_iv:
                // The full-size avatar screen receives the avatar URL plus the header view's
                // on-screen position and size. The default activity transition is turned off right
                // after starting it.
                Intent tintent = new Intent(this, ImageDetailActivity.class);
                tintent.putExtra("images", avatar);
                int[] location = new int[2];
                headerIv.getLocationOnScreen(location);
                tintent.putExtra("locationX", location[0]);
                tintent.putExtra("locationY", location[1]);

                tintent.putExtra("width", headerIv.getWidth());
                tintent.putExtra("height", headerIv.getHeight());
                startActivity(tintent);
                NewSouLiveOtherUserActivity.this.overridePendingTransition(0, 0);
                break;
            case R.id.new_soulive_share_rl:
                // The share row does exactly what the chat row does, including the isOpen check
                // and the refusal on one's own profile.
                if (isSelf.equals("0")) {
                    if (FastStoreParser.isOpen.equals("1")) {
                        requestUserInfoByAccount();
                    } else {
                        intent.setClass(this, SouchatRegistActivity.class);
                        startActivity(intent);
                    }

                } else {
                    toastUtil.show(this, "sorry，不能跟自己聊天哦~");
                }
                break;
            case R.id.other_back_rrl:
                // Sets result code 2 with the position and current follow flag before finishing,
                // the same result the back key sets in onKeyDown.
                intent = new Intent();
                intent.putExtra("mPosition", position);
                intent.putExtra("is_follow", isFollow);
                setResult(2, intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Read only by deleteTempFiles when the screen is destroyed.
     */
    Uri imageUri;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imLoginHelper exists only if a signature reply was handled during this screen's life.
        if (imLoginHelper != null) {
            imLoginHelper.release();
        }
        // The header backgrounds and title are put back to fully transparent, as they were when
        // the screen was built.
        topBgRl.getBackground().setAlpha(0);
        backImg.getBackground().setAlpha(0);
        userNameTv.setAlpha(0);

        // Compressed images kept under the QuavaNor compress folder on external storage are wiped
        // when this screen closes.
        deleteRecursively(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuavaNor/compress/"));
        deleteTempFiles();

    }

    /**
     * 删除临时文件
     */
    private void deleteTempFiles() {
        // Resolves the URI to a file path, deletes any MediaStore image row whose DATA column
        // equals that path, and then asks the media scanner to rescan the URI.
        String filePath = getFilePathFromUri(this, imageUri);
        Uri fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        String where = MediaStore.Images.Media.DATA + "=?";
        //删除图片
        mContentResolver.delete(fileUri, where, new String[]{String.valueOf(filePath)});
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @Override
    public void onImLoginSuccess() {
        sendChatOrder();
    }

    @Override
    public void onImLoginFailed() {

    }

    /**
     * 余额不足弹框
     */
    private void showLowBalanceDialog(String money, String needTime) {
        // A new popup is inflated on each call and replaces the old field. Its buttons are wired
        // to onClick, where "yue_cancle_btn" dismisses it and "yue_picture_btn" opens recharge.
        lowBalanceView = getLayoutInflater().inflate(R.layout.dialog_yue_low, null);
        yueCancelBtn = (Button) lowBalanceView.findViewById(R.id.yue_cancle_btn);
        yueConfirmBtn = (Button) lowBalanceView.findViewById(R.id.yue_picture_btn);

        TextView dialogContent = (TextView) lowBalanceView.findViewById(R.id.yue_dialog_content);
        TextView dialogTime = (TextView) lowBalanceView.findViewById(R.id.yue_dialog_time);
        yueCancelBtn.setOnClickListener(this);
        yueConfirmBtn.setOnClickListener(this);
        // The balance is shown in red through Html.fromHtml. For example, money "3.5" and needTime
        // "5" read as "您的当前余额为：3.5元" and "不够5分钟聊天付费，请您及时充值".
        dialogContent.setText(Html.fromHtml("您的当前余额为：" + "<font color= '#FF333A'>" + money + "</font>" + "元"));
        dialogTime.setText("不够" + needTime + "分钟聊天付费，请您及时充值");
        lowBalancePopup = new PopupWindow(lowBalanceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent, so only the inflated dialog layout is visible around the
        // popup.
        ColorDrawable drawable = new ColorDrawable(0);
        lowBalancePopup.setBackgroundDrawable(drawable);
        lowBalancePopup.update();
        lowBalancePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        lowBalancePopup.setTouchable(true);
        lowBalancePopup.setOutsideTouchable(true);
        lowBalancePopup.setFocusable(true);
        // Shown centered on the page's popup anchor. The grey dim view is made visible at the same
        // time and hidden again by the dismiss listener.
        lowBalancePopup.showAtLocation(popMainView, Gravity.CENTER, 0, 0);
        dimView.setVisibility(View.VISIBLE);
        lowBalancePopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dimView.setVisibility(View.GONE);
            }
        });
        // A touch outside the popup window arrives as ACTION_OUTSIDE and dismisses it, and the
        // event is consumed. All other events return false and reach the popup's views.
        lowBalancePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    lowBalancePopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void showPaidDialog() {
        // Asks for confirmation before a paid video call. The price text uses defaultPrice, which
        // handleCouldLaunch has just set. For example, "2" reads "是否花费2元/分钟向TA发起视频聊天？".
        paidDialogView = getLayoutInflater().inflate(R.layout.dialog_delete_device, null);
        cancelBtn = (Button) paidDialogView.findViewById(R.id.cancle_btn);
        // The confirm button's id is "picture_btn", so its tap runs startVideoChat in onClick. Its
        // label is replaced with the video text.
        confirmBtn = (Button) paidDialogView.findViewById(R.id.picture_btn);
        dialogContentTv = (TextView) paidDialogView.findViewById(R.id.dialog_content);
        confirmBtn.setText("发起视频");
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        dialogContentTv.setText(Html.fromHtml("是否花费" + "<font color= '#FF333A'>" + defaultPrice + "</font>" + "元/分钟向TA发起视频聊天？"));
        paidPopup = new PopupWindow(paidDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable drawable = new ColorDrawable(0);
        paidPopup.setBackgroundDrawable(drawable);
        paidPopup.update();
        paidPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        paidPopup.setTouchable(true);
        paidPopup.setOutsideTouchable(true);
        paidPopup.setFocusable(true);
        paidPopup.showAtLocation(popMainView, Gravity.CENTER, 0, 0);
        dimView.setVisibility(View.VISIBLE);
        paidPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dimView.setVisibility(View.GONE);
            }
        });
        paidPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    paidPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 递归删除文件夹
     *
     * @param fileOrDirectory 目录
     */
    private void deleteRecursively(File fileOrDirectory) {
        // Deletes children depth first, because File.delete fails on a directory that still has
        // entries. The directory itself is removed last.
        if (fileOrDirectory.isDirectory()) {
            File[] childFile = fileOrDirectory.listFiles();
            for (int i = 0; i < childFile.length; i++) {
                deleteRecursively(childFile[i]);
            }
            fileOrDirectory.delete();
        } else if (fileOrDirectory.exists()) {
            // A plain file is deleted through a new File built from the same path.
            File file = new File(fileOrDirectory.getPath());
            file.delete();
        }
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        // A null URI gives null. No scheme or a "file" scheme gives the URI's path directly. A
        // "content" URI is queried for the MediaStore DATA column. Any other scheme, an empty
        // cursor or a missing column leaves the result null.
        if (uri == null) {
            return null;
        }
        String filePath = null;
        String uriPath = uri.getScheme();
        if (uriPath == null) {
            filePath = uri.getPath();
        } else if ("file".equals(uriPath)) {
            filePath = uri.getPath();
        } else if ("content".equals(uriPath)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex > -1) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row or column was found, so the query
                // leaves nothing open.
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Builds the specialty line from at most the first three "tag_name" values, joined with "、"
     * and prefixed by the label. For example, tags a, b, c, d give "特长才艺：a、b、c", and an empty
     * array gives "". If a JSONException occurs, the names appended so far are kept.
     */
    private String buildSpecialtyText(JSONArray tagArray) {
        StringBuffer text = new StringBuffer();
        try {
            if (tagArray.length() >= 3) {
                for (int i = 0; i < 3; i++) {
                    JSONObject jsonObject = tagArray.getJSONObject(i);
                    text.append(jsonObject.optString("tag_name") + "、");
                }
            } else {
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject jsonObject = tagArray.getJSONObject(i);
                    text.append(jsonObject.optString("tag_name") + "、");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = "";
        // The trailing separator is removed only when something was appended. The label is added
        // only in that case, so no tags means an empty string rather than a bare label.
        if (!TextUtils.isEmpty(text)) {
            str = text.deleteCharAt(text.length() - 1).toString();
            str = "特长才艺：" + str;
        }
        return str;
    }

    /**
     * Binds every view of the six capture layouts, plus the service-mode remark and QR blocks that
     * layouts four and six swap in when the price is hidden.
     */
    private void initScreenshotViews() {
        screenshotHeadOne = (ImageView) findView(R.id.screenshot_one_head);
        screenshotHeadTwo = (ImageView) findView(R.id.screenshot_two_head);
        screenshotHeadThree = (ImageView) findView(R.id.screenshot_three_head);
        screenshotHeadFour = (ImageView) findView(R.id.screenshot_four_head);
        screenshotHeadFive = (ImageView) findView(R.id.screenshot_five_head);
        screenshotHeadSix = (ImageView) findView(R.id.screenshot_six_head);
        screenshotQrcodeOne = (ImageView) findView(R.id.screenshot_one_qrcode);
        screenshotQrcodeTwo = (ImageView) findView(R.id.screenshot_two_qrcode);
        screenshotQrcodeThree = (ImageView) findView(R.id.screenshot_three_qrcode);
        screenshotQrcodeFour = (ImageView) findView(R.id.screenshot_four_qrcode);
        screenshotQrcodeFive = (ImageView) findView(R.id.screenshot_five_qrcode);
        screenshotQrcodeSix = (ImageView) findView(R.id.screenshot_six_qrcode);
        screenshotNameOne = (TextView) findView(R.id.screenshot_one_name);
        screenshotNameTwo = (TextView) findView(R.id.screenshot_two_name);
        screenshotNameThree = (TextView) findView(R.id.screenshot_three_name);
        screenshotNameFour = (TextView) findView(R.id.screenshot_four_name);
        screenshotNameFive = (TextView) findView(R.id.screenshot_five_name);
        screenshotNameSix = (TextView) findView(R.id.screenshot_six_name);
        screenshotPriceOne = (TextView) findView(R.id.screenshot_one_price);
        screenshotPriceTwo = (TextView) findView(R.id.screenshot_two_price);
        screenshotPriceThree = (TextView) findView(R.id.screenshot_three_price);
        screenshotPriceFour = (TextView) findView(R.id.screenshot_four_price);
        screenshotPriceFive = (TextView) findView(R.id.screenshot_five_price);
        screenshotPriceSix = (TextView) findView(R.id.screenshot_six_price);
        screenshotRemarkOne = (TextView) findView(R.id.screenshot_one_remark);
        screenshotRemarkTwo = (TextView) findView(R.id.screenshot_two_remark);
        screenshotRemarkThree = (TextView) findView(R.id.screenshot_three_remark);
        screenshotRemarkFour = (TextView) findView(R.id.screenshot_four_remark);
        screenshotRemarkFive = (TextView) findView(R.id.screenshot_five_remark);
        screenshotRemarkSix = (TextView) findView(R.id.screenshot_six_remark);
        screenshotRlOne = (RelativeLayout) findView(R.id.screenshot_rl_one);
        screenshotRlTwo = (RelativeLayout) findView(R.id.screenshot_rl_two);
        screenshotRlThree = (RelativeLayout) findView(R.id.screenshot_rl_three);
        screenshotRlFour = (RelativeLayout) findView(R.id.screenshot_rl_four);
        screenshotRlFive = (RelativeLayout) findView(R.id.screenshot_rl_five);
        screenshotRlSix = (RelativeLayout) findView(R.id.screenshot_rl_six);
        screenshotTcOne = (TextView) findView(R.id.screenshot_one_tc);
        screenshotTcTwo = (TextView) findView(R.id.screenshot_two_tc);
        screenshotTcThree = (TextView) findView(R.id.screenshot_three_tc);
        screenshotTcFour = (TextView) findView(R.id.screenshot_four_tc);
        screenshotTcFive = (TextView) findView(R.id.screenshot_five_tc);
        screenshotTcSix = (TextView) findView(R.id.screenshot_six_tc);
        priceMarkOne = (TextView) findView(R.id.screenshot_one_price_mark);
        screenshotMarkOne = (TextView) findView(R.id.screenshot_one_mark);
        screenshotMarkTwo = (TextView) findView(R.id.screenshot_two_mark);
        screenshotMarkThree = (TextView) findView(R.id.screenshot_three_mark);
        screenshotMarkFour = (TextView) findView(R.id.screenshot_four_mark);
        screenshotMarkFive = (TextView) findView(R.id.screenshot_five_mark);
        screenshotMarkSix = (TextView) findView(R.id.screenshot_six_mark);
        serviceRemarkFour = (TextView) findView(R.id.screenshot_four_remark_service);
        souchatQrcodeRl = (RelativeLayout) findView(R.id.share_qrcode_souchat_rl);
        serviceQrcodeRl = (RelativeLayout) findView(R.id.share_qrcode_service_rl);
        serviceQrcodeFour = (ImageView) findView(R.id.screenshot_four_qrcode_service);
        serviceQrcodeSix = (ImageView) findView(R.id.screenshot_six_qrcode_service);
        serviceRemarkSix = (TextView) findView(R.id.screenshot_six_remark_service);
        souchatQrcodeRlSix = (RelativeLayout) findView(R.id.six_share_qrcode_souchat);
        serviceQrcodeRlSix = (RelativeLayout) findView(R.id.six_share_qrcode_service);
    }

    private void fillScreenshotViews(String specialtyText) {
        // All six layouts receive the same avatar, QR code, name, remark and specialty text, so
        // whichever one shareStyle picks is already filled when the share tap captures it. The
        // service QR views show the same share_qrcode image.
        imageLoader.displayImage(avatar, screenshotHeadOne, displayOptions);
        imageLoader.displayImage(avatar, screenshotHeadTwo, displayOptions);
        imageLoader.displayImage(avatar, screenshotHeadThree, displayOptions);
        imageLoader.displayImage(avatar, screenshotHeadFour, displayOptions);
        imageLoader.displayImage(avatar, screenshotHeadFive, displayOptions);
        imageLoader.displayImage(avatar, screenshotHeadSix, displayOptions);
        imageLoader.displayImage(shareQrcode, screenshotQrcodeOne, displayOptions);
        imageLoader.displayImage(shareQrcode, screenshotQrcodeTwo, displayOptions);
        imageLoader.displayImage(shareQrcode, screenshotQrcodeThree, displayOptions);
        imageLoader.displayImage(shareQrcode, screenshotQrcodeFour, displayOptions);
        imageLoader.displayImage(shareQrcode, screenshotQrcodeFive, displayOptions);
        imageLoader.displayImage(shareQrcode, screenshotQrcodeSix, displayOptions);
        imageLoader.displayImage(shareQrcode, serviceQrcodeFour, displayOptions);
        imageLoader.displayImage(shareQrcode, serviceQrcodeSix, displayOptions);

        screenshotNameOne.setText(name);
        screenshotNameTwo.setText(name);
        screenshotNameThree.setText(name);
        screenshotNameFour.setText(name);
        screenshotNameFive.setText(name);
        screenshotNameSix.setText(name);
        // showPrice is never null here, because parseUserInfo sets it through optString just
        // before. A missing "show_price" becomes "", which is not "0", so the price is shown.
        if (!showPrice.equals("0")) {
            // Layout one gets the bare number, while the other five append the per-minute unit to
            // it.
            screenshotPriceOne.setText(defaultPrice);
            screenshotPriceTwo.setText(defaultPrice + "元/分钟");
            screenshotPriceThree.setText(defaultPrice + "元/分钟");
            screenshotPriceFour.setText(defaultPrice + "元/分钟");
            screenshotPriceFive.setText(defaultPrice + "元/分钟");
            screenshotPriceSix.setText(defaultPrice + "元/分钟");
        } else {
            // With the price hidden, every layout's price mark disappears. Layouts four and six
            // also switch from the souchat remark and QR block to the service ones.
            priceMarkOne.setVisibility(View.GONE);
            screenshotMarkOne.setVisibility(View.GONE);
            screenshotMarkTwo.setVisibility(View.GONE);
            screenshotMarkThree.setVisibility(View.GONE);
            screenshotMarkFour.setVisibility(View.GONE);
            screenshotMarkFive.setVisibility(View.GONE);
            screenshotMarkSix.setVisibility(View.GONE);
            screenshotRemarkFour.setVisibility(View.GONE);
            serviceRemarkFour.setVisibility(View.VISIBLE);
            souchatQrcodeRl.setVisibility(View.GONE);
            serviceQrcodeRl.setVisibility(View.VISIBLE);
            screenshotRemarkSix.setVisibility(View.GONE);
            serviceRemarkSix.setVisibility(View.VISIBLE);
            souchatQrcodeRlSix.setVisibility(View.GONE);
            serviceQrcodeRlSix.setVisibility(View.VISIBLE);

        }
        screenshotRemarkOne.setText(shareWord);
        screenshotRemarkTwo.setText(shareWord);
        screenshotRemarkThree.setText(shareWord);
        screenshotRemarkFour.setText(shareWord);
        screenshotRemarkFive.setText(shareWord);
        screenshotRemarkSix.setText(shareWord);

        serviceRemarkFour.setText(shareWord);

        serviceRemarkSix.setText(shareWord);

        screenshotTcOne.setText(specialtyText);
        screenshotTcTwo.setText(specialtyText);
        screenshotTcThree.setText(specialtyText);
        screenshotTcFour.setText(specialtyText);
        screenshotTcFive.setText(specialtyText);
        screenshotTcSix.setText(specialtyText);
    }

    @Override
    public void onRequestFailed(String code, RequestCode requestCode) {
        // Any failed request closes the loading dialog. A failed order cancellation still stops
        // the chat service and clears the pushed-order list, but does not go on to the live
        // screen.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (RequestCode.TALKORDER_DO_CACEL_ORDER == requestCode) {
            ChatServiceHelper.stopService(context);
            AppConstants.pushInfoList.clear();
        }

    }

    /**
     * Created in the GET_SIGNATURE branch for each signature reply, and released in onDestroy.
     */
    private ImLoginHelper imLoginHelper;

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.SOUCHAT_USER_MSG)) {
            parseUserInfo(result);
        } else if (requestCode.equals(RequestCode.IS_COULD_LUANCH)) {
            handleCouldLaunch(result);
        } else if (requestCode.equals(RequestCode.TALKORDER_ACTION_FOLLOW)) {
            // The reply body is not read. The local flag is flipped to match the value
            // toggleFollow sent, and the heart icons and label are switched with it.
            if (isFollow.equals("0")) {
                isFollow = "1";
                heartIv.setBackgroundResource(R.drawable.new_sl_heart_on);
                heartIconIv.setBackgroundResource(R.drawable.new_live_hearted_icon);
                heartTv.setText("已关注");
            } else {
                isFollow = "0";
                heartIv.setBackgroundResource(R.drawable.new_sl_heart_off);
                heartIconIv.setBackgroundResource(R.drawable.new_soulive_hearte_icon);
                heartTv.setText("关注");
            }
        } else if (requestCode.equals(RequestCode.CHAT_ORDER_SEND)) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject object = jsonObject.optJSONObject("data");
                // Everything from the order reply is kept in fields, because when pushed orders
                // must be cancelled first, LiveActivity is started later from the cancel reply
                // using these same values.
                orderId = object.optString("order_id");
                houseId = object.optInt("house_id");
                houseUid = object.optString("house_uid");
                int fansId = object.optInt("fans_id");
                otherAvatar = object.optString("avatar");
                nickname = object.optString("nickname");

                selfAvatar = object.optString("self_avatar");
                selfNickname = object.optString("self_nickname");
                chatIsFollow = object.optString("is_follow");
                chatCancelTime = object.optInt("chat_default_cancle_time");
                JSONArray randMessageArray = object.optJSONArray("rand_message");
                randMessages.clear();
                // optJSONArray returns null when rand_message is missing, and the list then stays
                // empty.
                if (randMessageArray != null && randMessageArray.length() > 0) {
                    for (int i = 0; i < randMessageArray.length(); i++) {
                        randMessages.add(randMessageArray.optString(i));
                    }
                }
                // While the chat service is running, the notification sound is released and all
                // pushed order ids are collected and cancelled. The live screen then opens from
                // the TALKORDER_DO_CACEL_ORDER reply instead of here.
                if (ChatServiceHelper.isServiceRunning()) {
                    MyReceiver.releaseMediaPlayer();
                    collectPushOrderIds();
                    cancelPushOrders();
                } else {
                    // MySelfInfo is filled with the caller's side of the order, and CurLiveInfo
                    // with the host's room, id, name and avatar, before LiveActivity is started.
                    Intent intent = new Intent(context, LiveActivity.class);
                    MySelfInfo.getInstance().setIdStatus(1);
                    MySelfInfo.getInstance().setMyRoomNum(houseId);
                    MySelfInfo.getInstance().setFans_id(fansId + "");
                    MySelfInfo.getInstance().setAvatar(selfAvatar);
                    MySelfInfo.getInstance().setVideo_order(orderId);
                    MySelfInfo.getInstance().setNickName(selfNickname);
                    // The stored latitude and longitude strings are parsed as doubles before being
                    // placed in MySelfInfo.
                    MySelfInfo.getInstance().setLatitude(Double.parseDouble(configSp.getLatitude()));
                    MySelfInfo.getInstance().setLongitude(Double.parseDouble(configSp.getLongitude()));

                    CurLiveInfo.setRoomNum(houseId);
                    CurLiveInfo.setHostID(houseUid);
                    CurLiveInfo.setHostName(nickname);
                    CurLiveInfo.setHostAvator(otherAvatar);

                    // Unlike the launch that follows a cancellation, this intent also carries
                    // "activityName" and "tencent_account".
                    intent.putExtra("activityName", ChatActivity.class.getName());
                    intent.putExtra("videOrder", orderId);
                    intent.putExtra("is_follow", chatIsFollow);
                    intent.putExtra("chat_default_cancle_time", chatCancelTime);
                    intent.putExtra("randMessagetList", randMessages);
                    intent.putExtra("tencent_account", tencentAccount);
                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.GET_SIGNATURE.equals(requestCode)) {

            try {

                JSONObject jsonObject = new JSONObject(result);

                JSONObject jsonObject2 = jsonObject.optJSONObject("data");

                // The signature is read from "data.SigNature". The IM identifier is the user id
                // with "ss" appended, and the same value is stored in MySelfInfo and passed to
                // login.
                String thirdDesc = jsonObject2.optString("SigNature");
                MySelfInfo.getInstance().getCache(getApplicationContext());
                imLoginHelper = new ImLoginHelper(this, this);
                MySelfInfo.getInstance().setId(userInfo.getUserId() + "ss");
                MySelfInfo.getInstance().setUserSig(thirdDesc);
                // A login is attempted only when TIMManager has no current login user. Otherwise
                // the order is sent at once through onImLoginSuccess.
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    imLoginHelper.login(userInfo.getUserId() + "ss", thirdDesc);
                } else {
                    onImLoginSuccess();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.TALKORDER_DO_CACEL_ORDER == requestCode) {
            // Reached after pushed orders were cancelled. The fans id placed in MySelfInfo here is
            // the profile's userFansId, and the other values are the fields kept from the
            // chat-order reply.
            ChatServiceHelper.stopService(context);
            AppConstants.pushInfoList.clear();
            Intent intent = new Intent(context, LiveActivity.class);
            MySelfInfo.getInstance().setIdStatus(1);
            MySelfInfo.getInstance().setMyRoomNum(houseId);
            MySelfInfo.getInstance().setFans_id(userFansId + "");
            MySelfInfo.getInstance().setAvatar(selfAvatar);
            MySelfInfo.getInstance().setVideo_order(orderId);
            MySelfInfo.getInstance().setNickName(selfNickname);
            MySelfInfo.getInstance().setLatitude(Double.parseDouble(configSp.getLatitude()));
            MySelfInfo.getInstance().setLongitude(Double.parseDouble(configSp.getLongitude()));

            CurLiveInfo.setRoomNum(houseId);
            CurLiveInfo.setHostID(houseUid);
            CurLiveInfo.setHostName(nickname);
            CurLiveInfo.setHostAvator(otherAvatar);
            intent.putExtra("videOrder", orderId);
            intent.putExtra("is_follow", chatIsFollow);
            intent.putExtra("chat_default_cancle_time", chatCancelTime);
            intent.putExtra("randMessagetList", randMessages);
            startActivity(intent);
        } else if (RequestCode.CHAT_USER_INFO_CODE == requestCode) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only "rt" 1 opens the one-to-one chat. The local sex read here is the peer's
                // from this reply, not the sex field, and the peer's nickname is recorded in
                // OtherUserInfo before the chat starts.
                int rt = jsonObject.optInt("rt");
                if (rt == 1) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    String fans_id = object.optString("fans_id");
                    String sex = object.optString("sex");
                    String talk_id = object.optString("talk_id");

                    OtherUserInfo.getInstance().setNickname(name);
                    ChatActivity.start(context, tencentAccount, name, fans_id, sex, talk_id, TIMConversationType.C2C);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void setTagAdapter(final TagFlowLayout tagFlowFlowLayout, String tag) {
        // The comma-joined tag string is split back into one chip per name.
        tagFlowFlowLayout.setAdapter(new TagAdapter<String>(tag.split(",")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.tag_tv_item, tagFlowFlowLayout, false);
                textView.setText(s);
                textView.setTextColor(Color.parseColor("#ffffff"));
                // mutate gives this chip its own background state, so setting its color does not
                // change the other chips that share the same drawable.
                GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                // Colors cycle by position through (position + 1) % 3: position 0 gets orange, 1
                // gets blue, 2 gets green, and position 3 starts over with orange.
                if ((position + 1) % 3 == 1) {
                    drawable.setColor(Color.parseColor("#FF8903"));
                } else if ((position + 1) % 3 == 2) {
                    drawable.setColor(Color.parseColor("#59B6D5"));
                } else if ((position + 1) % 3 == 0) {
                    drawable.setColor(Color.parseColor("#97BC0E"));
                }
                drawable.setCornerRadius(ScreenUtil.dp2px(NewSouLiveOtherUserActivity.this, 5.0F));
                return textView;
            }
        });
    }

    /**
     * 解析用户资料
     *
     * @param result
     */
    private void parseUserInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // "data", "file_data" and "tag_data" are read with the throwing getters. If any of
            // them is missing, the parse stops at that point: the views are not filled, the share
            // and chat rows stay unwired, and the loading dialog is left as it is.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            avatar = jsonObject1.optString("avatar");
            OtherUserInfo.getInstance().setAvatar(avatar);
            name = jsonObject1.optString("name");
            userFansId = jsonObject1.optString("fans_id");
            tencentAccount = jsonObject1.optString("tencent_account");
            sex = jsonObject1.optString("sex");

            String sexStr = jsonObject1.optString("sex");
            userUrl = jsonObject1.optString("user_url");
            commentUrl = jsonObject1.optString("talk_comment_url");
            isLaunch = jsonObject1.optString("is_launch");
            isFollow = jsonObject1.optString("is_follow");
            shareQrcode = jsonObject1.optString("share_qrcode");
            JSONArray fileArray = jsonObject1.getJSONArray("file_data");
            JSONArray tagArray = jsonObject1.getJSONArray("tag_data");
            home = jsonObject1.optString("home");
            industry = jsonObject1.optString("industry_name");
            oftenAddress = jsonObject1.optString("ofen_address");
            autograph = jsonObject1.optString("autograph");
            defaultPrice = jsonObject1.optString("default_paid_price");
            startTime = jsonObject1.optString("single_start_time");
            endTime = jsonObject1.optString("single_end_time");
            // is_self, is_follow, user_status, show_price and price_style read here are the fields
            // that the click handlers and the visibility methods below test.
            isSelf = jsonObject1.optString("is_self");
            showPrice = jsonObject1.optString("show_price");
            priceStyle = jsonObject1.optString("price_style");
            firstValue = jsonObject1.optString("first_value");
            firstUnit = jsonObject1.optString("first_value_unit");
            firstName = jsonObject1.optString("first_name");
            secondValue = jsonObject1.optString("second_value");
            secondUnit = jsonObject1.optString("second_value_unit");
            secondName = jsonObject1.optString("second_name");
            thirdValue = jsonObject1.optString("third_value");
            thirdUnit = jsonObject1.optString("third_value_unit");
            thirdName = jsonObject1.optString("third_name");
            shareStyle = jsonObject1.optString("share_style");
            shareWord = jsonObject1.optString("share_word");
            userStatus = jsonObject1.optString("user_status");
            userStatusName = jsonObject1.optString("user_status_name");
            fileCount = jsonObject1.optString("file_count");

            // Both fill methods read the fields assigned above, so they must run after all of them
            // are set.
            fillProfileViews(tagArray);
            fillScreenshotViews(buildSpecialtyText(tagArray));
            // The list is cleared first, because onResume asks for the profile again and each
            // reply would otherwise add the media a second time. A new adapter is set on each
            // refill.
            userBeans.clear();
            for (int i = 0; i < fileArray.length(); i++) {
                SouChatUserBean userBean = new SouChatUserBean();
                JSONObject object = fileArray.getJSONObject(i);
                userBean.file_id = object.optString("file_id");
                userBean.file_url = object.optString("file_url");
                userBean.ctime = object.optString("ctime");
                userBean.file_image = object.optString("file_image");
                userBean.file_type = object.optString("file_type");
                userBean.big_img_url = object.optString("big_img_url");
                userBeans.add(userBean);
            }
            if (userBeans.size() >= 1) {
                fileAdapter = new PicGridAdapter(this, userBeans);
                gridView.setAdapter(fileAdapter);
                picNullView.setVisibility(View.GONE);
            } else {
                // The placeholders are shown here and hidden again when later data fills in.
                picNullView.setVisibility(View.VISIBLE);
            }

            // All tags go to the chip row, not just the first three used for the share cards. They
            // are comma-joined here and split again in setTagAdapter.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject object = tagArray.getJSONObject(i);
                buffer.append(object.optString("tag_name") + ",");
            }
            if (!TextUtils.isEmpty(buffer)) {
                String tag = buffer.deleteCharAt(buffer.length() - 1).toString();
                setTagAdapter(tagFlowLayout, tag);
                tagNullView.setVisibility(View.GONE);
            } else {
                tagNullView.setVisibility(View.VISIBLE);
            }
            nameTv.setText(name);
            // Sex "1" and "2" pick the two icons. Any other value leaves the sex icon's current
            // background unchanged.
            if (sexStr.equals("1")) {
                sexIv.setBackgroundResource(R.drawable.souchat_boy);
            } else if (sexStr.equals("2")) {
                sexIv.setBackgroundResource(R.drawable.souchat_girl);
            }
            applyPriceVisibility();
            imageLoader.displayImage(avatar, headerIv, displayOptions);

            // The avatar is loaded a second time as a bitmap for the blurred backdrop.
            // ImageBlur.blurAsync posts the result to this Handler as a Drawable in msg.obj, and
            // the source bitmap is recycled after the blurred copy is set.
            imageLoader.loadImage(avatar, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              final Bitmap loadedImage) {
                    if (loadedImage != null) {

                        ImageBlur.blurAsync(loadedImage, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                Drawable blurredImgDrawable = (Drawable) msg.obj;
                                blurBgIv.setImageDrawable(blurredImgDrawable);
                                loadedImage.recycle();
                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            // The share and chat rows are wired only once a profile has been parsed, so is_self
            // and the account are known before they can be tapped.
            shareRl.setOnClickListener(this);
            chatRl.setOnClickListener(this);
            // Closes the loading dialog only if an earlier step left it showing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillProfileViews(JSONArray tagArray) {
        // An empty signature hides the intro text and shows its placeholder. The same autograph
        // value also fills the tag text row below.
        if (!TextUtils.isEmpty(autograph)) {
            serviceInfoTv.setVisibility(View.VISIBLE);
            serviceTextNullLl.setVisibility(View.GONE);
            serviceInfoTv.setText(autograph);
        } else {
            serviceInfoTv.setVisibility(View.GONE);
            serviceTextNullLl.setVisibility(View.VISIBLE);
        }
        userNameTv.setText(name);
        // Each empty field shows "未填写" in grey #AAAAAA, and a filled one shows its value in dark
        // #333333.
        if (TextUtils.isEmpty(industry)) {
            jobTv.setText("未填写");
            jobTv.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            jobTv.setText(industry);
            jobTv.setTextColor(Color.parseColor("#333333"));
        }
        if (TextUtils.isEmpty(home)) {
            homeTv.setText("未填写");
            homeTv.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            homeTv.setText(home);
            homeTv.setTextColor(Color.parseColor("#333333"));
        }
        if (TextUtils.isEmpty(oftenAddress)) {
            oldGoTv.setText("未填写");
            oldGoTv.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            oldGoTv.setText(oftenAddress);
            oldGoTv.setTextColor(Color.parseColor("#333333"));
        }
        if (TextUtils.isEmpty(autograph)) {
            tagTextTv.setText("未填写");
            tagTextTv.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            tagTextTv.setText(autograph);
            tagTextTv.setTextColor(Color.parseColor("#333333"));
        }
        priceNumTv.setText(defaultPrice);
        // For example, start "9:00" and end "18:00" give "时间：9:00-18:00，快来视频约我".
        priceTimeTv.setText("时间：" + startTime + "-" + endTime + "，快来视频约我");
        if (isFollow.equals("0")) {
            heartIv.setBackgroundResource(R.drawable.new_sl_heart_off);
            heartIconIv.setBackgroundResource(R.drawable.new_soulive_hearte_icon);
            heartTv.setText("关注");
        } else {
            heartIv.setBackgroundResource(R.drawable.new_sl_heart_on);
            heartIconIv.setBackgroundResource(R.drawable.new_live_hearted_icon);
            heartTv.setText("已关注");
        }

        // Status "0" is shown grey, "1" orange and "2" red, and each of them wires the call and
        // video rows. Any other status leaves the rows unwired, with their colors unchanged.
        if (userStatus.equals("0")) {
            callRl.setBackgroundColor(Color.parseColor("#999999"));
            videoRl.setBackgroundColor(Color.parseColor("#999999"));
            ruiliTv.setText(userStatusName);
            ruiliServiceTv.setText(userStatusName);
            videoRl.setOnClickListener(this);
            callRl.setOnClickListener(this);
        } else if (userStatus.equals("1")) {
            callRl.setBackgroundColor(Color.parseColor("#F66C00"));
            callRl.setOnClickListener(this);
            videoRl.setBackgroundColor(Color.parseColor("#F66C00"));
            videoRl.setOnClickListener(this);
            ruiliTv.setText(userStatusName);
            ruiliServiceTv.setText(userStatusName);
        } else if (userStatus.equals("2")) {
            callRl.setBackgroundColor(Color.parseColor("#FF333A"));
            videoRl.setBackgroundColor(Color.parseColor("#FF333A"));
            ruiliTv.setText(userStatusName);
            ruiliServiceTv.setText(userStatusName);
            videoRl.setOnClickListener(this);
            callRl.setOnClickListener(this);
        }
        chatFirstValueTv.setText(firstValue);
        chatSecondValueTv.setText(secondValue);
        chatThirdValueTv.setText(thirdValue);

        chatFirstCompanyTv.setText(firstUnit);
        chatSecondCompanyTv.setText(secondUnit);
        chatThirdCompanyTv.setText(thirdUnit);

        chatFirstNameTv.setText(firstName + "：");
        chatSecondNameTv.setText(secondName + "：");
        chatThirdNameTv.setText(thirdName + "：");
    }

    private void handleCouldLaunch(String jsonStr) {
        // Closes the dialog that checkCouldLaunch showed, before reading the status from "data".
        try {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject object = jsonObject.getJSONObject("data");
            String rt = object.optString("status");
            String msg = object.optString("msg");

            // Statuses 1002, 1003 and 1005 only show the server's message. 1004 opens the
            // low-balance popup with the balance and the minutes from the reply. Any other status
            // that is not "1" does nothing.
            if (rt.equals("1002") || rt.equals("1003") || rt.equals("1005")) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else if (rt.equals("1004")) {
                showLowBalanceDialog(object.optString("user_money"), object.optString("cfg_minute"));
            } else if (rt.equals("1")) {
                // The launch check's price replaces the profile's price. "1.5" opens the paid
                // confirmation, while "0" or "0.00" start the call at once. A non-numeric price is
                // caught as NumberFormatException, and nothing happens.
                defaultPrice = object.optString("default_paid_price");
                if (Float.parseFloat(defaultPrice) > 0) {
                    showPaidDialog();
                } else {
                    startVideoChat();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


    private void startVideoChat() {
        // Only the camera permission is checked. The grant path repeats the same login-or-continue
        // choice as the already-granted path.
        String[] scanPermission = new String[]{"android.permission.CAMERA"};

        if (PermissionsManager.getInstance().hasAllPermissions(context, scanPermission)) {
            // Without a TIMManager login user, a signature is fetched and the IM login is done
            // first. Otherwise the order is sent right away through onImLoginSuccess.
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                requestSignature();
            } else {
                onImLoginSuccess();
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, scanPermission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                        requestSignature();
                    } else {
                        onImLoginSuccess();
                    }
                }

                @Override
                public void onDenied(String permission) {
                    // A denied camera permission shows a toast, and the call stops there.
                    Toast.makeText(BaseParentNewSuperActivity.context, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void collectPushOrderIds() {
        // cancelFlag becomes "1" whenever this runs, which cancelPushOrders then sends as the
        // system flag.
        cancelFlag = "1";
        StringBuffer buffer = new StringBuffer();
        // Several pushed orders are joined with commas and the last comma is dropped, so ids 11
        // and 12 become "11,12". A single order gives its id alone. An empty list leaves orderIds
        // as it was.
        if (AppConstants.pushInfoList.size() > 1) {
            for (int i = 0; i < AppConstants.pushInfoList.size(); i++) {
                buffer.append(AppConstants.pushInfoList.get(i).getOrder_id() + ",");
            }
            orderIds = buffer.deleteCharAt(buffer.length() - 1).toString();
        } else if (AppConstants.pushInfoList.size() > 0) {
            orderIds = AppConstants.pushInfoList.get(0).getOrder_id();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes an open share dialog and consumes the key. Otherwise it sets
        // the same result code 2 as the back row, and the superclass handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareHelper != null && shareHelper.isShowing()) {
                shareHelper.dismiss();
                return true;
            }
            Intent intent = new Intent();
            intent.putExtra("mPosition", position);
            intent.putExtra("is_follow", isFollow);
            setResult(2, intent);
        }

        return super.onKeyDown(keyCode, event);
    }


    private void applyPriceVisibility() {
        // show_price "0" hides both the price title and the price content. Any other value,
        // including "", shows them.
        if (showPrice.equals("0")) {
            priceTitleRl.setVisibility(View.GONE);
            priceContentRl.setVisibility(View.GONE);
        } else {
            priceTitleRl.setVisibility(View.VISIBLE);
            priceContentRl.setVisibility(View.VISIBLE);
        }
        // price_style "1" hides the heart button and shows the bottomViewSl bar. Every other value
        // shows the heart and the service bar instead. The chat room block is always shown and the
        // service room block always hidden.
        if (priceStyle.equals("1")) {
            heartIv.setVisibility(View.GONE);
            bottomViewSl.setVisibility(View.VISIBLE);
            bottomViewService.setVisibility(View.GONE);
        } else {
            heartIv.setVisibility(View.VISIBLE);
            bottomViewSl.setVisibility(View.GONE);
            bottomViewService.setVisibility(View.VISIBLE);
        }
        chatRoomLl.setVisibility(View.VISIBLE);
        serviceRoomLl.setVisibility(View.GONE);
    }

    /**
     * 延时弹出截图分享
     *
     * @param bitmap
     */
    private void shareScreenshot(final Bitmap bitmap) {
        // The screenshot was already captured and saved by the caller. This only waits 2000 ms on
        // a new Handler and then opens the share dialog with that bitmap and share type "3". The
        // dialog replaces the previous shareHelper, and the loading dialog is closed once the
        // share dialog is up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                shareHelper = new ShareDialog(NewSouLiveOtherUserActivity.this, "", bitmap, "", "");
                shareHelper.setShareType("3");
                shareHelper.showShare("1", false);
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }

            }
        }, 2000);
    }
}
