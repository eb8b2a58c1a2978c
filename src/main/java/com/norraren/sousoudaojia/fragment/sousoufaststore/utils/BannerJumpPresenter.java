/*
 * Turns a tap on a home-page banner or recommendation into navigation: opening an activity, a web
 * page, a login screen, a WeChat mini program or the live-stream home. Both click handlers first
 * report the click to the server and then branch on the item's type string. Some branches also
 * check the item's login flag or the session's login state. Live entry runs as a chain of steps: a
 * permission check, a login check, a chat-open request, a signature request and an IM login. The
 * network and IM steps report back through this object's HttpCallback and ImCallback methods. The
 * last item clicked and the mode flags are kept in fields, so the mini-program dialog's confirm
 * button can act on that item later.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.quavanor.bcmallchannel.BCMallSdk;
import com.norraren.allpeoplesavemoney.lifepay.ui.activity.LifePayCostHomeActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmIncreaseCreditLimitActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.commission.ui.activity.QuavaNorCommissionHomeActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpDetialsActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.prepaidrefill.activity.PrepaiDrefillHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.BannerClickHandler;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.callback.StoreClickListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ApsmAmoyShopSelectionActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreIndustryClassifyActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.request.BannerClickReport;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.StoreKeyUtil;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;
import com.tencent.TIMManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the BannerClickHandler for a screen and also as the callback target for its own HTTP
 * requests and IM login. Because the shared flags and last-clicked items live in fields, one
 * instance should stay bound to one activity.
 */
public class BannerJumpPresenter implements HttpCallback, ImCallback, BannerClickHandler {
    private Activity activity;
    /**
     * Session data used for every login check, for the user id sent to the IM and mall flows, and
     * for the fans token.
     */
    private AppPrefs userSession;
    /**
     * App settings that carry the digest URL between onBannerClick/onRecomClick and openDigest,
     * and that store the chat-open flag.
     */
    private AppPreferences appConfig;
    private ImLoginHelper imLoginHelper;
    private StoreInfoSP storeInfoSp;
    private ToastHelper copyHelper;
    private IWXAPI wxApi;
    /**
     * Last banner clicked, kept so the confirm button of the mini-program dialog can launch that
     * banner's mini program after the click handler has returned.
     */
    private NewHomePageBannerDataModel.DataBean.BannerInfoBean bannerInfo;
    /**
     * Spinner shown while the live-entry requests run and cancelled when the chain ends or any
     * request fails.
     */
    private Dialog loadingDialog;
    private ShareActions accreditPresenter;
    private StoreClickListener storeCallback;
    /**
     * Handles both buttons of the mini-program dialog. Cancel only dismisses it. Confirm launches
     * a mini program when pendingAction is 2, then dismisses. liteDialog is read at click time, so
     * it is already built by showLiteProgramDialog even though it is declared below.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelBtn:
                    liteDialog.dismiss();
                    break;
                case R.id.sureBtn:
                    // isLiteMode decides whose mini-program data is used: true means the stored
                    // banner, and false means the stored recommendation.
                    if (pendingAction == 2) {
                        if (isLiteMode) {
                            launchMiniProgram(bannerInfo);
                        } else {
                            launchRecomMiniProgram(recomInfo);
                        }
                    }
                    liteDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Rebuilt on every showLiteProgramDialog call, so it always refers to the most recently shown
     * dialog.
     */
    private CenterDialog liteDialog;
    private int dialogWidth;
    private View dialogView;
    /**
     * Set to true by banner clicks and false by recommendation clicks before the dialog is shown,
     * so the confirm button picks the matching launcher.
     */
    private boolean isLiteMode;
    private NewHomePageBannerDataModel.DataBean.RecomInfoBean recomInfo;
    /**
     * Read by openLiveWithPermission, including inside its async permission callback. True opens
     * the live-stream chain; false launches KjbLauncher instead.
     */
    private boolean isLiveMode;
    /**
     * Starts at 1, so the confirm button launches nothing until a click handler has set it to 2.
     * Both handlers set it to 2 on every click.
     */
    int pendingAction = 1;//为2时确认按钮会打开小程序

    /**
     * Factory that exposes the presenter only through the BannerClickHandler interface.
     */
    public static BannerClickHandler newInstance(Activity activity, AppPrefs userSession, AppPreferences appConfig, ToastHelper copyHelper) {
        return new BannerJumpPresenter(activity, userSession, appConfig, copyHelper);
    }

    /**
     * Needs an Activity, because every navigation, dialog and permission request here uses it as
     * the context.
     */
    public BannerJumpPresenter(Activity activity, AppPrefs userSession, AppPreferences appConfig, ToastHelper copyHelper) {
        this.activity = activity;
        // Passes this as the ImCallback, so the outcome of imLoginHelper.login comes back as
        // onImLoginSuccess or onImLoginFailed.
        this.imLoginHelper = new ImLoginHelper(this.activity, this);
        this.appConfig = appConfig;
        this.userSession = userSession;
        this.storeInfoSp = StoreInfoSP.getInstance(activity);
        this.copyHelper = copyHelper;
        // The WeChat API is created and registered with the app id once per presenter, so later
        // mini-program sendReq calls can use it directly.
        this.wxApi = WXAPIFactory.createWXAPI(activity, AppConstants.wechatAppId, true);
        this.wxApi.registerApp(AppConstants.wechatAppId);
        // The dialog is obtained once here and made non-cancelable, so the user cannot dismiss it
        // mid-chain. It is shown again and cancelled by the request callbacks.
        loadingDialog = LoadingDialogHelper.showLoadingDialog(activity, "");
        loadingDialog.setCancelable(false);
    }

    /**
     * Builds the banner web-view intent. It carries the URL, a title and share extras, and the
     * share extras come either from the banner or from the parent advert data depending on
     * fans_id.
     */
    private void openBannerWebview(NewHomePageBannerDataModel.DataBean recomAdvertInfo, NewHomePageBannerDataModel.DataBean.BannerInfoBean bannerInfo) {
        Intent intent = new Intent();
        intent.putExtra("url", bannerInfo.getBanner_url());
        intent.putExtra("title", bannerInfo.getShare_title());
        // getFans_id() is called directly, so the banner must carry a non-null fans_id here. A
        // value of "0" uses the banner's own share fields.
        if (bannerInfo.getFans_id().equals("0")) {
            // is_share "0" maps to the share extra "1", and is_share "1" maps to "0". Any other
            // value adds no share extra at all.
            if (TextUtils.equals(bannerInfo.getIs_share(), "0")) {//是否开启分享权限 是否 0-否 ,1-是
                intent.putExtra("share", "1");
            } else if (TextUtils.equals(bannerInfo.getIs_share(), "1")) {
                intent.putExtra("share", "0");
            }
            intent.putExtra("share_content", bannerInfo.getShare_content());
            intent.putExtra("share_image", bannerInfo.getShare_img());
            intent.putExtra("share_title", bannerInfo.getShare_title());
            intent.putExtra("share_url", bannerInfo.getBanner_url());
        } else {
            //有粉丝id时使用广告的分享信息
            intent.putExtra("share", "1");
            // On this branch the share extra is always "1". Only the share text, image and title
            // come from the advert, while share_url is still the banner URL.
            intent.putExtra("share_content", recomAdvertInfo.getAdvert_share_content());
            intent.putExtra("share_image", recomAdvertInfo.getAdvert_share_img());
            intent.putExtra("share_title", recomAdvertInfo.getAdvert_share_title());
            intent.putExtra("share_url", bannerInfo.getBanner_url());
        }
        intent.setClass(activity, BannerActivityWebview.class);
        activity.startActivity(intent);
    }

    /**
     * Reports the click, then dispatches on bannerInfo.getType(). Only some types look at is_login
     * ("0" lets the user through without logging in). Types 7, 13 and 16–22 always require a
     * logged-in session. Types 5, 8, 9, 10 and 11 never check login. An unknown type does nothing
     * beyond the click report.
     */
    @Override
    public void onBannerClick(NewHomePageBannerDataModel.DataBean recomAdvertInfo, NewHomePageBannerDataModel.DataBean.BannerInfoBean bannerInfo) {
        // Remembering the banner and setting pendingAction to 2 happens before any branch, so a
        // dialog shown later in this call can act on this banner.
        pendingAction = 2;
        this.bannerInfo = bannerInfo;
        Intent intent = new Intent();
        String is_login = bannerInfo.getIs_login();//跳转页面是否需要登录 0 不登录  1 需要登录

        //增加点击量
        reportBannerClick("1", "", bannerInfo.getBanner_id());

        // The report above runs asynchronously, and its success code matches neither branch in
        // onRequestSuccess, so it never blocks or changes this navigation.
        if (TextUtils.equals(bannerInfo.getType(), "0")) {//url跳转
            if (TextUtils.equals(is_login, "0")) {
                openBannerWebview(recomAdvertInfo, bannerInfo);
            } else {
                if (!userSession.isLogin()) {
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    openBannerWebview(recomAdvertInfo, bannerInfo);
                }
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "1")) {//直播
            // The live mode flag must be set before the permission check, because both the
            // immediate path and the deferred grant callback read it.
            isLiveMode = true;
            openLiveWithPermission();
        } else if (TextUtils.equals(bannerInfo.getType(), "2")) {//个人配送
            if (TextUtils.equals(is_login, "0")) {
                intent.setClass(activity, RunSendOrder.class);
                activity.startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    intent.setClass(activity, LoginActivity.class);
                    intent.putExtra("login_from", "login_sspt");
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, RunSendOrder.class);
                    activity.startActivity(intent);
                }
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "3") || TextUtils.equals(bannerInfo.getType(), "12")) { //全民省钱，根据后台配置的是否跳转来进行处理
            // For is_open_lite "0" a non-empty copywriting text is shown. For "1" the confirm
            // dialog is shown. Any other value does nothing.
            if (TextUtils.equals(bannerInfo.getIs_open_lite(), "0")) { //跳转的财软文
                if (!TextUtils.isEmpty(bannerInfo.getLite_copywriting())) {
                    copyHelper.show(activity, bannerInfo.getLite_copywriting());
                }
            } else if (TextUtils.equals(bannerInfo.getIs_open_lite(), "1")) { //跳转的小程序
                // Set to true so the dialog's confirm button launches from bannerInfo rather than
                // recomInfo.
                isLiteMode = true;
                showLiteProgramDialog(bannerInfo.getLiteName());
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "4")) {
            // The URL is saved into appConfig first because openDigest may run later, after a
            // permission grant, and reads it back from there.
            appConfig.setSetSouReadUrl(bannerInfo.getBanner_url());
            openDigestWithPermission();
        } else if (TextUtils.equals(bannerInfo.getType(), "5")) {//第二行业
            intent.setClass(activity, SecondHomePagerActivity.class);
            activity.startActivity(intent);
        } else if (TextUtils.equals(bannerInfo.getType(), "6")) {//身边服务
            if (TextUtils.equals(is_login, "0")) {
                intent.setClass(activity, QuavaNorHomeActivity.class);
                activity.startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    intent.setClass(activity, LoginActivity.class);
                    intent.putExtra("login_from", "login_smfw");
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, QuavaNorHomeActivity.class);
                    activity.startActivity(intent);
                }
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "7")) {//卡加吧
            if (!userSession.isLogin()) {
                intent.setClass(activity, LoginActivity.class);
                intent.putExtra("login_from", "login_kjb");
                activity.startActivity(intent);
            } else {
                // Type 7 reuses the live permission flow but sets the mode to false, so a grant
                // launches KjbLauncher instead of the IM chain.
                isLiveMode = false;
                openLiveWithPermission();
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "8")) {//店铺详情
            intent.setClass(activity, FastStoreHomeDetailsActivity.class);
            intent.putExtra("store_id", bannerInfo.getStore_id());
            activity.startActivity(intent);
        } else if (TextUtils.equals(bannerInfo.getType(), "9")) {//新行业
            intent.setClass(activity, FastStoreIndustryClassifyActivity.class);
            intent.putExtra("title", bannerInfo.getRecom_name());
            intent.putExtra("recom_id", bannerInfo.getStore_type_id());
            activity.startActivity(intent);
        } else if (TextUtils.equals(bannerInfo.getType(), "10")) {
            intent.setClass(activity, SmSpellItSnappedUpActivity.class);
            // Store id fallback order: selection store, then near store, then template store. For
            // example, an empty selection id and near id "5" send "5". The template id is sent
            // even when empty.
            if (!TextUtils.isEmpty(bannerInfo.getForyour_selection_store_id())) {
                intent.putExtra("storeId", bannerInfo.getForyour_selection_store_id());
            } else if (!TextUtils.isEmpty(bannerInfo.getNear_store_id())) {
                intent.putExtra("storeId", bannerInfo.getNear_store_id());
            } else {
                intent.putExtra("storeId", bannerInfo.getTemplate_store_id());
            }
            intent.putExtra("titleName", bannerInfo.getBanner_name());
            activity.startActivity(intent);
        } else if (TextUtils.equals(bannerInfo.getType(), "11")) {//品牌秒杀
            intent.setClass(activity, SmSpellItSnappedUpDetialsActivity.class);
            // Both ids must be non-empty before the store id is saved and sent. Otherwise the
            // detail activity still opens, but with no ids.
            if (!TextUtils.isEmpty(bannerInfo.getDetail_store_id()) && !TextUtils.isEmpty(bannerInfo.getDetail_goods_id())) {
                storeInfoSp.setStoreId(bannerInfo.getDetail_store_id());
                intent.putExtra("store_id", bannerInfo.getDetail_store_id());
                intent.putExtra("goods_id", bannerInfo.getDetail_goods_id());
            }
            activity.startActivity(intent);
        } else if (TextUtils.equals(bannerInfo.getType(), "13")) {
            if (userSession.isLogin()) {
                // storeCallback has no default, so setStoreCallback must be called before a
                // logged-in user taps a type 13 banner.
                storeCallback.receiveCoupon(bannerInfo.getStore_id());
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "16")) {//提升额度
            if (userSession.isLogin()) {
                intent.setClass(activity, SmIncreaseCreditLimitActivity.class);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "17")) {//充值中心
            if (userSession.isLogin()) {
                intent.setClass(activity, PrepaiDrefillHomeActivity.class);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "18")) {//生活缴费
            if (userSession.isLogin()) {
                intent.setClass(activity, LifePayCostHomeActivity.class);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "19")) {//便宠
            if (userSession.isLogin()) {
                // Without a saved latitude this branch does nothing, not even showing a message.
                if (!TextUtils.isEmpty(appConfig.getSetLatitude())) {
                    try {
                        // Joins five fields with "|": user id, device info, the literal 1,
                        // latitude and longitude. For example, user "7", device "d", latitude
                        // "30.5" and longitude "114.3" give "7|d|1|30.5|114.3".
                        UUidIphoneParameter.setJingxiaoxi_base_string(userSession.getUserId() + "|" + AppInfoUtil.getDeviceInfo(activity) + "|1|" + appConfig.getSetLatitude() + "|" + appConfig.getSetLongitude());
                        // That string is encrypted, Base64-encoded and passed as user_key before
                        // the host activity starts. Any exception in these three calls is only
                        // printed, so the user stays on the current screen.
                        BCMallSdk.getInstance().putExtraData("user_key", CodecUtil.encodeBase64(CryptoUtil.encrypt(UUidIphoneParameter.getJingxiaoxi_base_string())));
                        BCMallSdk.launchHostActivity(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "20")) {//淘宝联盟
            if (userSession.isLogin()) {
                // A new share presenter is created on each type 20 click and kept in the field,
                // and the banner URL is handed to it with the "taobao" tag.
                this.accreditPresenter = SharePresenterFactory.create(activity);
                accreditPresenter.shareWechatLink(bannerInfo.getBanner_url(), "taobao");
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "21")) {//佣巨圈
            if (userSession.isLogin()) {
                activity.startActivity(new Intent(activity, QuavaNorCommissionHomeActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (TextUtils.equals(bannerInfo.getType(), "22")) {//专属店铺
            if (userSession.isLogin()) {
                activity.startActivity(new Intent(activity, ApsmAmoyShopSelectionActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
    }

    /**
     * Stores the listener that handles type 13 coupon banners. A later call replaces the earlier
     * listener.
     */
    @Override
    public void setStoreCallback(StoreClickListener callback) {
        this.storeCallback = callback;
    }


    /**
     * Sends nothing when userName is empty. The path is set only when non-empty. program_type "0",
     * "1" and "2" map to miniprogramType 0, 1 and 2, and any other value leaves the request's
     * default type.
     */
    private void launchMiniProgram(NewHomePageBannerDataModel.DataBean.BannerInfoBean bannerInfo) {
        if (!TextUtils.isEmpty(bannerInfo.getUserName())) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = bannerInfo.getUserName();
            if (!TextUtils.isEmpty(bannerInfo.getPath())) {
                if (TextUtils.equals(StoreKeyUtil.getChannel(activity), "douyin")) {
                    req.path = "" + bannerInfo.getPath();
                } else {
                    req.path = bannerInfo.getPath();
                }
            }
            if (TextUtils.equals(bannerInfo.getProgram_type(), "0")) {//正式版
                req.miniprogramType = 0;
            } else if (TextUtils.equals(bannerInfo.getProgram_type(), "1")) {//测试版
                req.miniprogramType = 1;
            } else if (TextUtils.equals(bannerInfo.getProgram_type(), "2")) {//体验版
                req.miniprogramType = 2;
            }
            wxApi.sendReq(req);
        }
    }

    /**
     * Works like onBannerClick but with its own type table. Here "8" opens the industry list, "9"
     * opens the order sheet with third-industry data, and "10" requires login. "6" always requires
     * login whatever is_login says. Types above 10, other than 12, do nothing beyond the click
     * report.
     */
    @Override
    public void onRecomClick(NewHomePageBannerDataModel.DataBean.RecomInfoBean recomAdvertInfo) {
        // Sets pendingAction and stores the item before dispatching, for the same dialog reason as
        // in onBannerClick.
        pendingAction = 2;
        this.recomInfo = recomAdvertInfo;
        Intent intent = new Intent();
        String is_login = recomAdvertInfo.getIs_login();//跳转页面是否需要登录 0 不登录  1 需要登录

        //增加点击量
        reportBannerClick("1", recomAdvertInfo.getRecom_id(), "");

        if (TextUtils.equals(recomAdvertInfo.getType(), "0")) {//url跳转
            if (TextUtils.equals(is_login, "0")) {
                // Only the jump link is sent, so unlike banner URLs no title or share extras reach
                // the web view.
                intent.putExtra("url", recomAdvertInfo.getJump_link());
                intent.setClass(activity, BannerActivityWebview.class);
                activity.startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent.putExtra("url", recomAdvertInfo.getJump_link());
                    intent.setClass(activity, BannerActivityWebview.class);
                    activity.startActivity(intent);
                }
            }
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "1")) {//直播
            isLiveMode = true;
            openLiveWithPermission();
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "2")) {//个人配送
            if (TextUtils.equals(is_login, "0")) {
                intent.setClass(activity, RunSendOrder.class);
                activity.startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    intent.setClass(activity, LoginActivity.class);
                    intent.putExtra("login_from", "login_sspt");
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, RunSendOrder.class);
                    activity.startActivity(intent);
                }
            }
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "3") || TextUtils.equals(recomAdvertInfo.getType(), "12")) { //全民省钱，根据后台配置的是否跳转来进行处理
            if (TextUtils.equals(recomAdvertInfo.getIs_open_lite(), "0")) { //跳转的财软文
                if (!TextUtils.isEmpty(recomAdvertInfo.getLite_copywriting())) {
                    copyHelper.show(activity, recomAdvertInfo.getLite_copywriting());
                }
            } else if (TextUtils.equals(recomAdvertInfo.getIs_open_lite(), "1")) { //跳转的小程序
                // Set to false so the dialog's confirm button launches from recomInfo.
                isLiteMode = false;
                showLiteProgramDialog(recomAdvertInfo.getLiteName());
            }
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "4")) {
            // The jump link is stored as the digest URL, which openDigest reads back, possibly
            // after a permission grant.
            appConfig.setSetSouReadUrl(recomAdvertInfo.getJump_link());
            openDigestWithPermission();
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "5")) {//第二行业
            intent.setClass(activity, SecondHomePagerActivity.class);
            activity.startActivity(intent);
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "6")) {//身边服务
            if (!userSession.isLogin()) {
                intent.setClass(activity, LoginActivity.class);
                intent.putExtra("login_from", "login_smfw");
                activity.startActivity(intent);
            } else {
                intent.setClass(activity, QuavaNorHomeActivity.class);
                activity.startActivity(intent);
            }
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "7")) {//卡加吧
            if (!userSession.isLogin()) {
                intent.setClass(activity, LoginActivity.class);
                intent.putExtra("login_from", "login_kjb");
                activity.startActivity(intent);
            } else {
                isLiveMode = false;
                openLiveWithPermission();
            }
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "8")) {//新行业
            intent.setClass(activity, FastStoreIndustryClassifyActivity.class);
            intent.putExtra("title", recomAdvertInfo.getRecom_name());
            intent.putExtra("recom_id", recomAdvertInfo.getStore_type_id());
            activity.startActivity(intent);
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "9")) {
            // The order sheet receives third_industry as "type", third_item as "item", active_img
            // as "avatar_url" and tag_url.
            if (userSession.isLogin()) {
                intent.setClass(activity, NewOrderSheetActivity.class);
                intent.putExtra("type", recomAdvertInfo.getThird_industry());
                intent.putExtra("item", recomAdvertInfo.getThird_item());
                intent.putExtra("avatar_url", recomAdvertInfo.getActive_img());
                intent.putExtra("tag_url", recomAdvertInfo.getTag_url());
                activity.startActivity(intent);
            } else {
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        } else if (TextUtils.equals(recomAdvertInfo.getType(), "10")) {
            if (userSession.isLogin()) {
                intent.setClass(activity, SmSpellItSnappedUpActivity.class);
                if (!TextUtils.isEmpty(recomAdvertInfo.getForyour_selection_store_id())) {
                    intent.putExtra("storeId", recomAdvertInfo.getForyour_selection_store_id());
                } else if (!TextUtils.isEmpty(recomAdvertInfo.getNear_store_id())) {
                    intent.putExtra("storeId", recomAdvertInfo.getNear_store_id());
                } else {
                    intent.putExtra("storeId", recomAdvertInfo.getTemplate_store_id());
                }
                // The title comes from the recommendation's name, whereas the banner version uses
                // the banner name.
                intent.putExtra("titleName", recomAdvertInfo.getRecom_name());
                activity.startActivity(intent);
            } else {
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Same request building as launchMiniProgram, but the path is always used as given with no
     * channel check. It sends nothing when userName is empty.
     */
    private void launchRecomMiniProgram(NewHomePageBannerDataModel.DataBean.RecomInfoBean recomInfo) {
        if (!TextUtils.isEmpty(recomInfo.getUserName())) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = recomInfo.getUserName();
            if (!TextUtils.isEmpty(recomInfo.getPath())) {
                req.path = recomInfo.getPath();
            }
            if (TextUtils.equals(recomInfo.getProgram_type(), "0")) {//正式版
                req.miniprogramType = 0;
            } else if (TextUtils.equals(recomInfo.getProgram_type(), "1")) {//测试版
                req.miniprogramType = 1;
            } else if (TextUtils.equals(recomInfo.getProgram_type(), "2")) {//体验版
                req.miniprogramType = 2;
            }
            wxApi.sendReq(req);
        }
    }

    /**
     * 申请权限
     */
    public void openDigestWithPermission() {
        // Storage write is the only permission asked for. When it is already held, openDigest runs
        // synchronously; otherwise it runs only from the grant callback.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(activity, permissions)) {
            openDigest();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    openDigest();
                }

                @Override
                public void onDenied(String rejectedPermission) {
                    // A denial only shows a toast, and the URL saved in appConfig stays for the
                    // next attempt.
                    Toast.makeText(activity, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the digest URL from appConfig. When the fans token is non-empty it is appended as a
     * path segment; for example, base "B" and token "t1" give "B/fans_token/t1". Any exception
     * while building or starting the intent is printed and swallowed.
     */
    private void openDigest() {
        try {
            Intent intent = new Intent(activity, WebviewPublicSecond.class);
            String token = userSession.getFansToken();
            if (!TextUtils.isEmpty(token)) {
                intent.putExtra("url", appConfig.getSetSouReadUrl() + "/fans_token/" + token);
            } else {
                intent.putExtra("url", appConfig.getSetSouReadUrl());
            }
            intent.putExtra("title", "乐享生活文摘");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请直播或卡加吧所需权限
     */
    private void openLiveWithPermission() {
        // Camera, microphone and storage must all be held before either the live stream or
        // KjbLauncher is started.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(activity, permissions)) {
            // isLiveMode is read here and again inside onGranted, so a later click that changes
            // the flag before the grant arrives changes what the grant opens.
            if (isLiveMode) {
                checkLoginAndOpenLive();
            } else {
                new KjbLauncher(activity, userSession.getUserId(), appConfig.getShareType(), appConfig.getAppShareId()).launch();
            }
        } else {
            // The callback runs after the system permission dialog returns, possibly long after
            // the click handler has finished.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (isLiveMode) {
                        checkLoginAndOpenLive();
                    } else {
                        new KjbLauncher(activity, userSession.getUserId(), appConfig.getShareType(), appConfig.getAppShareId()).launch();
                    }
                }

                @Override
                public void onDenied(String rejectedPermission) {
                    Toast.makeText(activity, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 未登录时先去登录，否则查询IM是否开通
     */
    private void checkLoginAndOpenLive() {
        // Only the live path reaches this check, because the type 7 path has already confirmed
        // login in the click handler.
        if (!userSession.isLogin()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("login_from", "login_sl");
            activity.startActivity(intent);
        } else {
            requestChatOpenStatus();
        }
    }

    /**
     * 获取IM是否开通
     */
    private void requestChatOpenStatus() {
        // Starts the live-entry chain. The spinner stays up until onImLoginSuccess,
        // onImLoginFailed or onRequestFailed cancels it.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The reply comes back in onRequestSuccess with IS_OPEN_TALK, which triggers the signature
        // request.
        OpenChatRequest request = new OpenChatRequest("https://www.shop-api.example/Souchat/ChatUser/is_open_chat", this, RequestCode.IS_OPEN_TALK, activity);
        request.execute();
    }

    /**
     * 获取签名
     */
    private void requestSignature() {
        // The reply comes back with GET_SIGNATURE and is routed to onSignatureReceived.
        SignatureRequest request = new SignatureRequest("https://www.shop-api.example/Souchat/ChatUser/get_signature", this, RequestCode.GET_SIGNATURE, activity);
        request.execute();
    }

    /**
     * 统计首页点击情况
     */
    private void reportBannerClick(String type, String recomId, String bannerId) {
        // Click-statistics request. Its success is ignored by onRequestSuccess, but a failure
        // still reaches onRequestFailed like any other request.
        BannerClickReport report = new BannerClickReport("https://www.shop-api.example/Soustore/UserNewIndex/add_click_num", this, RequestCode.NEWHOMEPAGE_FASTSTORE_ADDCLICKNUM, activity);
        report.setType(type);
        report.setRecomId(recomId);
        report.setBannerId(bannerId);
        report.execute();
    }

    /**
     * Cancels the spinner for every failed request code, including click reports. A failed
     * chat-open or signature request therefore ends the live chain with no navigation.
     */
    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String message, RequestCode requestCode) {
        // Success codes form the chain IS_OPEN_TALK → GET_SIGNATURE → IM login. Any other code,
        // such as the click report, is ignored.
        if (RequestCode.IS_OPEN_TALK.equals(requestCode)) {
            // The user info is parsed into the session before the signature request goes out. The
            // chat-open flag is read from FastStoreParser.isOpen, the same static value later sent
            // to the live home as is_open.
            FastStoreParser.parseUserInfo(userSession, message);
            requestSignature();
            appConfig.setIsOpenSouChat(FastStoreParser.isOpen);
        } else if (requestCode.equals(RequestCode.GET_SIGNATURE)) {
            onSignatureReceived(message);
        }
    }

    /**
     * 拿到签名回调
     */
    private void onSignatureReceived(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The signature is read from data.SigNature. optString returns an empty string when
            // the key is absent, so an empty signature still reaches the IM steps. Only
            // JSONException is caught here.
            JSONObject data = object.optJSONObject("data");
            String signature = data.optString("SigNature");
            MySelfInfo.getInstance().getCache(activity);
            // The IM identity is the user id with "ss" appended; for example, user "42" becomes
            // "42ss". The same string is passed to imLoginHelper.login below.
            MySelfInfo.getInstance().setId(userSession.getUserId() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);
            // When the IM SDK already has a login user, the login is skipped and the live home
            // opens directly through onImLoginSuccess.
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {//如果没有登录过
                imLoginHelper.login(userSession.getUserId() + "ss", signature);
            } else {
                onImLoginSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开直播首页
     */
    @Override
    public void onImLoginSuccess() {
        // Initialises the IM helper and turns on friendship storage before opening the live home.
        // This runs both after a fresh IM login and when one already existed.
        TencentImHelper.init();
        TIMManager.getInstance().enableFriendshipStorage(true);

        Intent intent = new Intent(activity, NewSouLiveHomeActivity.class);
        intent.putExtra("is_open", FastStoreParser.isOpen);
        intent.putExtra("is_home", "yes");
        activity.startActivity(intent);
        // The spinner is cancelled only after the activity has been started, so it covers the
        // whole chain up to navigation.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * 直接打开直播首页
     */
    @Override
    public void onImLoginFailed() {
        // An IM login failure still opens the live home with the same extras, just without the IM
        // setup steps that follow a successful login.
        Intent intent = new Intent(activity, NewSouLiveHomeActivity.class);
        intent.putExtra("is_open", FastStoreParser.isOpen);
        intent.putExtra("is_home", "yes");
        activity.startActivity(intent);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * 弹窗提示是否跳转小程序
     */
    private void showLiteProgramDialog(String miniProgramName) {
        // Width is 80% of the screen, truncated to an int; for example, a 1080 px screen gives
        // 864.
        dialogWidth = (int) (ScreenUtil.getScreenWidth(activity) * 0.8);
        dialogView = activity.getLayoutInflater().inflate(R.layout.small_program_layout_view, null);
        TextView programTitleView = (TextView) dialogView.findViewById(R.id.programTitle);
        TextView hintView = (TextView) dialogView.findViewById(R.id.hint_tv);
        // The mini program name is wrapped in the double_left and double_right string resources.
        // miniProgramName must not be null, because contains() is called on it next.
        programTitleView.setText("即将带你进入" + activity.getResources().getString(R.string.double_left) + miniProgramName + activity.getResources().getString(R.string.double_right));
        // The hint text changes only on whether the name contains the phrase checked here.
        if (miniProgramName.contains("全民省钱")) {
            hintView.setText("去领券购物");
        } else {
            hintView.setText("去白拿商品");
        }
        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancelBtn);
        TextView sureView = (TextView) dialogView.findViewById(R.id.sureBtn);
        // Both buttons share dialogClickListener, which tells them apart by view id.
        cancelView.setOnClickListener(dialogClickListener);
        sureView.setOnClickListener(dialogClickListener);

        // A new CenterDialog is created on every call, and the field is reassigned, so the
        // listener always dismisses the latest one.
        liteDialog = new CenterDialog(activity, true, dialogView, 0.6f, Gravity.CENTER, dialogWidth);
        liteDialog.show();
    }
}
