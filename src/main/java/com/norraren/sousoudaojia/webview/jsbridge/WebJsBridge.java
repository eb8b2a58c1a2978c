/*
 * Turns JSON messages from a web page into app actions such as opening screens, showing share
 * dialogs, starting payments, launching WeChat mini programs, and closing the host activity.
 * BridgeWebViewClient registers an "APP_Receive" handler that passes each message to
 * handleJsMessage, which branches on the "type" field. Network replies come back through the
 * HttpCallback methods, keyed by RequestCode. A total-pay reply goes to WeChat pay or
 * AliPayHelper, and a signature reply starts an IM login, then a talk-status check, an action
 * order and the live room. Fields such as payType, pendingAction, typeId and isTalkOrder are
 * written before an asynchronous step and read again in its callback.
 */
package com.norraren.sousoudaojia.webview.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.orhanobut.logger.Logger;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmConfirmAnOrderActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.CentercOfActionActivty;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.BaseFragmentActivity;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.TwoCodeActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.InviteRebateActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.OrderMessageActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.ReportActivity;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.request.ActionTypeOrderRequest;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.request.WebpayTotalPayRequest;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.util.AliPayHelper;
import com.norraren.baseutils.view.BridgeBase;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.QrCodeUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.NewPublicWebviewActivity;
import com.norraren.sousoudaojia.webview.WebReadWebview;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;
import com.tencent.TIMManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is the HTTP callback, the IM login callback and the pay callback, so every
 * asynchronous reply reaches the same fields the JS messages filled in.
 */
public class WebJsBridge implements HttpCallback, ImCallback, AliPayHelper.AliPayCallback {
    /**
     * Written by a type "1" message and read again in onRequestSuccess: "1" selects WeChat pay and
     * "2" selects AliPayHelper. A second pay message arriving before the reply replaces it.
     */
    private String payType;
    private String payInfo;
    private Context context;
    private BridgeWebViewClient jsBridge;
    private IWXAPI wxApi;
    private Dialog alertDialog;
    private AliPayHelper payManager;
    /**
     * Holds the "before_encry" value of the total-pay reply, which is passed as the first argument
     * of AliPayHelper.pay3.
     */
    private String beforeEncryptData;
    private Activity activity;
    private ImLoginHelper imManager;
    /**
     * Set from "type_id" by skip_type "12". handleTalkStatus treats a non-empty value as a plain
     * action order and an empty value as the pendingAction path.
     */
    private String typeId = "";
    /**
     * Selects what checkCameraAndRun does once the camera permission is present: 1 or 2 open the
     * live home and 3 starts KjbLauncher. The value is stored in a field because the permission
     * result can arrive after checkCameraAndRun has returned.
     */
    private int pendingAction = 0;

    /**
     * These views are looked up in the host activity's layout by showShareImage, so that layout
     * must contain the shot_* ids.
     */
    private RelativeLayout shotImageLayout;
    private ImageView shotHeaderImage;
    private TextView shotTopHitText;
    private TextView shotMoneyText;
    private TextView shotNameText;
    private ImageView shotZxingImage;
    private TextView shotBottomText;
    /**
     * Chosen in handleTalkStatus before requestActionOrder and read in handleOrderResult: false
     * opens BaseFragmentActivity, and true passes the reply to openLiveRoom.
     */
    private boolean isTalkOrder = false;
    private CenterDialog smallProgramDialog;
    private View dialogView;
    private int dialogWidth;

    private String newUrl;
    /**
     * ReportActivity is started with this code, so the host activity's onActivityResult receives
     * 123 when it returns.
     */
    private final int reportRequestCode = 123;
    public ImageLoader imageLoader;// 获取实例
    public DisplayImageOptions imageOptions;// 显示配置
    private Dialog loadingDialog;
    /**
     * Built by SharePresenterFactory for the host activity and used only by the type "16"
     * authorization branches.
     */
    private ShareActions accreditPresenter;//授权

    AppPreferences userPreferences;
    AppPrefs userSession;

    private WebView webView;
    /**
     * Only the share_tel "0" branches keep their dialog here. The share_tel "1" branches build a
     * local ShareDialog, so this field holds the most recent "0" dialog.
     */
    public ShareDialog shareDialog;
    /**
     * Saved from a type "3" message and read later by the OK button of showRealNameDialog: "1"
     * opens the face flow and anything else opens the traditional form.
     */
    String realnameType;

    /**
     * Registers the WeChat API with the app id, fetches both preference singletons, creates the
     * shared loading dialog and the share presenter, and prepares the image options. Every later
     * method relies on these fields being set here.
     */
    public WebJsBridge(Context context, Activity activity, WebView ww) {
        this.context = context;
        this.activity = activity;
        this.webView = ww;
        // registerApp must follow createWXAPI, because launchMiniProgram and launchWechatPay both
        // send their requests through this wxApi.
        wxApi = WXAPIFactory.createWXAPI(activity, AppConstants.wechatAppId, true);
        wxApi.registerApp(AppConstants.wechatAppId);
        userPreferences = AppPreferences.getInstance(context);
        userSession = AppPrefs.getInstance(context);
        // One loading dialog is reused for the whole bridge. It is shown by showShareImage,
        // shouldOverrideUrlLoading and requestActionOrder, and cancelled by onPageFinished, the
        // reply handlers and onImLoginFailed.
        loadingDialog = LoadingDialogHelper.showLoadingDialog(context, "");

        //授权分享
        accreditPresenter = SharePresenterFactory.create(activity);

        initImageLoader();
    }

    /**
     * 初始化imageloader（获取实例）
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    /**
     * 图片展示配置
     */
    private void initDisplayOptions() {
        // The same drawable covers empty URIs, failed loads and loading, and images are cached
        // both on disk and in memory. RGB_565 takes 2 bytes per pixel instead of 4, so a 300×300
        // avatar needs about 180 KB rather than 360 KB. The fade-in lasts 300 ms.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.share_ic_water)
                .showImageOnFail(R.drawable.share_ic_water).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).showImageOnLoading(R.drawable.share_ic_water)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Every field is read with optString, so a missing key becomes "" and simply matches no
     * branch, and an unknown type does nothing. For example, {"type":"4"} finishes the host
     * activity, while {"type":"8"} is ignored.
     */
    public void handleJsMessage(Object data) {
        JSONObject jsonObject = null;
        try {
            // The payload is turned into a string first. A null payload becomes "null", which is
            // not a JSON object, so the constructor throws a JSONException that the catch below
            // prints.
            jsonObject = new JSONObject(data + "");
            String type = jsonObject.optString("type");
            if ("1".equals(type)) {
                // payType and payInfo go into fields rather than locals, because onRequestSuccess
                // needs payType when the total-pay reply arrives.
                payType = jsonObject.optString("pay_type");
                payInfo = jsonObject.optString("pay_info");
                requestTotalPay(payType, payInfo);
            } else if ("2".equals(type)) {
                String shareType = jsonObject.optString("share_type");
                // share_type "2" shares a link. share_tel "0" or "1" becomes the boolean second
                // argument of showShare, and any other share_tel shows no dialog.
                if ("2".equals(shareType)) {
                    String share_title = jsonObject.optString("share_title");
                    String share_desc = jsonObject.optString("share_desc");
                    String share_img = jsonObject.optString("share_img");
                    String share_url = jsonObject.optString("share_url");
                    String share_tel = jsonObject.optString("share_tel");
                    String flag = jsonObject.optString("flag");
                    if ("0".equals(share_tel)) {
                        shareDialog = new ShareDialog(context, share_url, share_img, share_title, share_desc);
                        // The share text is the description, a fixed lead-in phrase and the URL,
                        // joined in that order.
                        shareDialog.setShareContent(share_desc + "详情请戳：" + share_url);
                        shareDialog.showShare(flag, false);
                    } else if ("1".equals(share_tel)) {
                        ShareDialog shareDialog = new ShareDialog(context, share_url, share_img, share_title, share_desc);
                        shareDialog.setShareContent(share_desc + "详情请戳：" + share_url);
                        shareDialog.showShare(flag, true);
                    }
                } else if ("3".equals(shareType)) {
                    // share_type "3" renders an image card instead of a link; see showShareImage.
                    showShareImage(jsonObject);
                }
            } else if ("3".equals(type)) {
                //首页
                String skip_type = jsonObject.optString("skip_type");
                String first_service = jsonObject.optString("first_service");
                String sekond_service = jsonObject.optString("second_service");
                String second_item = jsonObject.optString("second_item");
                String third_service = jsonObject.optString("third_service");
                String third_item = jsonObject.optString("third_item");
                String active_img = jsonObject.optString("active_img");
                String tag_url = jsonObject.optString("tag_url");
                String is_realname = jsonObject.optString("is_realname");
                String realname_status = jsonObject.optString("realname_status");
                realnameType = jsonObject.optString("realname_type");
                // The third item and service are saved for every type "3" message before skip_type
                // is examined, so they are stored even when no screen opens.
                userSession.setThirdItem(third_item);
                userSession.setThirdService(third_service);
                if ("1".equals(skip_type)) {//h5

                } else if ("2".equals(skip_type)) {//首页
                    // When is_realname is "1" the status decides the outcome. "0" or "3" shows the
                    // dialog in mode "1", which starts verification, and "1" shows mode "2", the
                    // audit page. Any other value, for example "2", goes straight on to
                    // NewOrderSheetActivity.
                    if ("1".equals(is_realname)) {//1是身份校验,或者审核中
                        if ("0".equals(realname_status) || "3".equals(realname_status)) {//未校验，已退回
                            showRealNameDialog("1");
                        } else if ("1".equals(realname_status)) {//审核中…
                            showRealNameDialog("2");
                        } else {
                            // NewOrderSheetActivity receives the service as "type", the item as
                            // "item", the image as "avatar_url" and tag_url. The same extras are
                            // used in the branch that needs no verification.
                            Intent intent = new Intent(context, NewOrderSheetActivity.class);
                            intent.putExtra("type", third_service);
                            intent.putExtra("item", third_item);
                            intent.putExtra("avatar_url", active_img);
                            intent.putExtra("tag_url", tag_url);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, NewOrderSheetActivity.class);
                        intent.putExtra("type", third_service);
                        intent.putExtra("item", third_item);
                        intent.putExtra("avatar_url", active_img);
                        intent.putExtra("tag_url", tag_url);
                        context.startActivity(intent);
                    }
                }

            } else if ("4".equals(type)) {//整体返回上一页
                // Types "4", "99" and "15" all finish the host activity, each after a null check.
                if (activity != null) {
                    activity.finish();
                }
            } else if ("5".equals(type)) {//活体认证,1是活体，2是传统
                String real_type = jsonObject.optString("real_type");
                // real_type "1" opens the face flow, "2" opens the traditional form, and any other
                // value does nothing.
                if ("1".equals(real_type)) {
                    context.startActivity(new Intent(context, FaceDistinguishStartA.class));
                } else if ("2".equals(real_type)) {
                    Intent intent = new Intent(context, RealNameAuthenticationAcitvity.class);
                    context.startActivity(intent);
                }
            } else if ("6".equals(type)) {//更多页面
                String first_service = jsonObject.optString("first_service");
                String sekond_service = jsonObject.optString("second_service");
                String second_item = jsonObject.optString("second_item");
                String third_service = jsonObject.optString("third_service");
                String third_item = jsonObject.optString("third_item");
                String third_url = jsonObject.optString("third_url");

                // Type "6" opens the generic web view with third_url as "url", third_item as
                // "title" and third_service as "type".
                Intent intent = new Intent(context, NewPublicWebviewActivity.class);//通用webview
                intent.putExtra("url", third_url);
                intent.putExtra("title", third_item);
                intent.putExtra("type", third_service);
                context.startActivity(intent);
            } else if ("7".equals(type)) {//皮肤跳转
                String skip_type = jsonObject.optString("skip_type");
                String skip_params = jsonObject.optString("skip_params");
                String state = jsonObject.optString("state");
                String url = jsonObject.optString("url");
                // One Intent serves every skip_type branch, and each branch sets its own class.
                // Branches "1" to "3" and "5" to "11" do nothing unless userSession.isLogin() is
                // true, while "13", "14" and "15" open their screens without checking.
                Intent intent = new Intent();
                if ("1".equals(skip_type)) {//我的钱包
                    if (userSession.isLogin()) {
                        intent.setClass(context, MineWalletActivity.class);
                        intent.putExtra("state", state);
                        context.startActivity(intent);
                    }
                } else if ("2".equals(skip_type)) {//邀请返利
                    if (userSession.isLogin()) {
                        intent.setClass(context, InviteRebateActivity.class);
                        context.startActivity(intent);
                    }
                } else if ("3".equals(skip_type)) {//二维码
                    if (userSession.isLogin()) {
                        intent.setClass(context, TwoCodeActivity.class);
                        context.startActivity(intent);
                    }
                } else if ("4".equals(skip_type)) {//卡卷包
                    // pendingAction has to be set before checkCameraAndRun, because both the
                    // immediate path and the later permission callback read it.
                    pendingAction = 3;
                    checkCameraAndRun();
                } else if ("5".equals(skip_type)) {//附近
                    if (userSession.isLogin()) {
                        intent.setClass(context, CentercOfActionActivty.class);
                        context.startActivity(intent);
                        // The same animation resource is passed for both the entering and the
                        // exiting transition.
                        activity.overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
                    }
                } else if ("6".equals(skip_type)) {//媒体报道
                    if (userSession.isLogin()) {
                        intent.putExtra("title", "媒体报道");
                        intent.putExtra("url", AppConstants.mediaListUrl);
                        intent.setClass(context, WebviewPublic.class);
                        context.startActivity(intent);
                    }
                } else if ("7".equals(skip_type)) {//NB订单
                    if (userSession.isLogin()) {
                        intent.setClass(context, MineOrderActivity.class);
                        context.startActivity(intent);
                    }
                } else if ("8".equals(skip_type)) {//积分
                    if (userSession.isLogin()) {
                        intent.setClass(context, WebviewPublic.class);
                        intent.putExtra("title", "积分商城");
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                } else if ("9".equals(skip_type)) {//抽奖
                    if (userSession.isLogin()) {
                        intent.setClass(context, WebviewPublic.class);
                        try {
                            // The token is encrypted by CryptoUtils, Base64-encoded by
                            // CryptoUtils2 and appended to the lottery URL. If this throws, the
                            // trace is printed and the activity starts without a "url" extra.
                            intent.putExtra("url", AppConstants.lotteryActivityUrl + CryptoUtils2.base64Encode(CryptoUtils.encrypt(AppPrefs.getInstance(context).getToken())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("title", "活动专区");
                        context.startActivity(intent);
                    }
                } else if ("10".equals(skip_type)) {//消息
                    if (userSession.isLogin()) {
                        intent.setClass(context, OrderMessageActivity.class);
                        context.startActivity(intent);
                    }
                } else if ("11".equals(skip_type)) {//加入商家
                    if (userSession.isLogin()) {
                        intent.setClass(context, WebviewPublic.class);
                        intent.putExtra("url", AppConstants.robOrderPageUrl);
                        intent.putExtra("title", "商家入驻");
                        context.startActivity(intent);
                    }
                }

                /**圈子**/
                else if ("12".equals(skip_type)) {
                    // typeId is kept in a field for handleTalkStatus, and pendingAction 1 makes
                    // checkCameraAndRun open the live home.
                    typeId = jsonObject.optString("type_id");
                    pendingAction = 1;
                    checkCameraAndRun();
                }

                /**重新登录**/
                else if ("13".equals(skip_type)) {
                    //强制下账号，跳登录页
                    if (WebviewPublicSecond.currentActivity != null) {
                        // Before LoginActivity opens, the other web activities reachable through
                        // their static currentActivity references are finished, and then this host
                        // activity is finished too.
                        WebviewPublicSecond.currentActivity.finish();
                    }
                    if (WebReadWebview.currentActivity != null) {
                        WebReadWebview.currentActivity.finish();
                    }

                    intent.setClass(context, LoginActivity.class);
                    intent.putExtra("login_from", "login_sswz");
                    context.startActivity(intent);

                    if (activity != null) {
                        activity.finish();
                    }
                } else if ("14".equals(skip_type)) {//充值中心
                    intent.setClass(context, NewBalanceRechargeActivity.class);
                    context.startActivity(intent);
                } else if ("15".equals(skip_type)) {//立即购买的跳转
                    intent.setClass(context, SmConfirmAnOrderActivity.class);
                    // skip_params is passed through unchanged as the "activity_buy_card_type"
                    // extra.
                    intent.putExtra("activity_buy_card_type", skip_params);
                    context.startActivity(intent);
                }
            }

            /**整个流程结束了**/
            else if ("99".equals(type)) {

                if (activity != null) {
                    activity.finish();
                }
            } else if ("12".equals(type)) {//调用js刷新接口
                // Type "12" hands control back to the host through ActionCallback and does nothing
                // if no callback has been set.
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
            } else if ("13".equals(type)) {//举报
                String method = jsonObject.optString("method");
                String store_id = jsonObject.optString("store_id");
                String inv_user_id = jsonObject.optString("inv_user_id");
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("is_edit", method);
                intent.putExtra("store_id", store_id);
                intent.putExtra("inv_user_id", inv_user_id);
                // The report result comes back to the host activity's onActivityResult with
                // reportRequestCode, 123.
                activity.startActivityForResult(intent, reportRequestCode);
            } else if ("14".equals(type)) {
                String userName = jsonObject.optString("userName");
                String path = jsonObject.optString("path");
                String liteName = jsonObject.optString("liteName");
                String program_type = jsonObject.optString("program_type");
                // Type "14" asks for confirmation in a dialog before launching the mini program
                // named by userName, path and program_type.
                showMiniProgramDialog(liteName, userName, path, program_type);
            } else if ("15".equals(type)) {//接口调用结束webview直接关闭
                if (activity != null) {
                    activity.finish();
                }
            } else if ("16".equals(type)) {//返利淘宝/天猫授权、三方授权链接
                String work_type = jsonObject.optString("work_type");
                String jump_url = jsonObject.optString("jump_url");
                String act_id = jsonObject.optString("act_id");
                String tb_login_status = jsonObject.optString("tb_login_status");
                // work_type "1", "7" and any unlisted value call shareImage, while "2" shows the
                // popup and then calls copyText. "3" and "4" go to openAccredit with a different
                // platform string.
                if (TextUtils.equals(work_type, "1")) {
                    //授权登录
                    accreditPresenter.shareImage(jump_url);
                } else if (TextUtils.equals(work_type, "2")) {
                    accreditPresenter.showSharePopup();
                    //授权回调
                    accreditPresenter.copyText(jump_url);
                } else if (TextUtils.equals(work_type, "3")) {
                    //淘宝授权
                    openAccredit(jump_url, "taobao", act_id, tb_login_status);

                } else if (TextUtils.equals(work_type, "4")) {
                    //天猫授权
                    openAccredit(jump_url, "tmall", act_id, tb_login_status);
                } else if (TextUtils.equals(work_type, "7")) {
                    //三方授权
                    accreditPresenter.shareImage(jump_url);
                } else {
                    //默认授权
                    accreditPresenter.shareImage(jump_url);
                }
            } else if ("17".equals(type)) {//跳转商品详情
                String goods_type = jsonObject.optString("goods_type");
                String goods_id = jsonObject.optString("goods_id");
                // Type "17" passes goods_id and goods_type unchanged to SaveMoneyGoodsDetails.
                Intent intent = new Intent(context, SaveMoneyGoodsDetails.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("goods_type", goods_type);
                activity.startActivity(intent);

            } else if ("19".equals(type)) {//任务中心
                // Type "19" shares in the same way as type "2" but requires a login. Without one
                // it opens LoginActivity with "login_share" and the value last given to setNewUrl,
                // which may be null.
                if (userSession.isLogin()) {
                    String shareType = jsonObject.optString("share_type");
                    if ("2".equals(shareType)) {
                        String share_title = jsonObject.optString("share_title");
                        String share_desc = jsonObject.optString("share_desc");
                        String share_img = jsonObject.optString("share_img");
                        String share_url = jsonObject.optString("share_url");
                        String share_tel = jsonObject.optString("share_tel");
                        String flag = jsonObject.optString("flag");
                        if ("0".equals(share_tel)) {
                            shareDialog = new ShareDialog(context, share_url, share_img, share_title, share_desc);
                            shareDialog.setShareContent(share_desc + "详情请戳：" + share_url);
                            shareDialog.showShare(flag, false);
                        } else if ("1".equals(share_tel)) {
                            ShareDialog shareDialog = new ShareDialog(context, share_url, share_img, share_title, share_desc);
                            shareDialog.setShareContent(share_desc + "详情请戳：" + share_url);
                            shareDialog.showShare(flag, true);
                        }
                    } else if ("3".equals(shareType)) {
                        showShareImage(jsonObject);
                    }
                } else {
                    //登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("login_from", "login_share");
                    intent.putExtra("newUrl", newUrl);
                    context.startActivity(intent);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 淘宝/天猫授权
    private void openAccredit(String jump_url, String platform, String act_id, String tb_login_status) {
        // A tb_login_status of "1" calls shareWechatProgram with act_id, and any other value calls
        // shareWechatLink without it.
        if (TextUtils.equals(tb_login_status, "1")) {
            accreditPresenter.shareWechatProgram(jump_url, platform, act_id);
        } else {
            accreditPresenter.shareWechatLink(jump_url, platform);
        }
    }

    //小程序弹窗
    private void showMiniProgramDialog(String liteName, final String userName, final String path, final String program_type) {
        // The dialog is 80% of the screen width, so a 1080-pixel screen gives (int)(1080 × 0.8) =
        // 864.
        dialogWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        dialogView = LayoutInflater.from(context).inflate(R.layout.small_program_layout_view, null);
        TextView programTitle = (TextView) dialogView.findViewById(R.id.programTitle);
        TextView hintTv = (TextView) dialogView.findViewById(R.id.hint_tv);
        // liteName is shown between the double_left and double_right string resources, and the
        // hint text depends on whether liteName contains the given phrase.
        programTitle.setText("即将带你进入" + context.getResources().getString(R.string.double_left) + liteName +
                context.getResources().getString(R.string.double_right));
        if (liteName.contains("全民省钱")) {
            hintTv.setText("去领券购物");
        } else {
            hintTv.setText("去白拿商品");
        }
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancelBtn);
        TextView sureBtn = (TextView) dialogView.findViewById(R.id.sureBtn);
        smallProgramDialog = new CenterDialog(context, true, dialogView, 0.6f, Gravity.CENTER, dialogWidth);
        smallProgramDialog.show();

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smallProgramDialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch request is sent first and the dialog is dismissed afterwards.
                // Cancelling only dismisses it.
                launchMiniProgram(userName, path, program_type);
                smallProgramDialog.dismiss();
            }
        });
    }

    /**
     * 拉起小程序
     */
    private void launchMiniProgram(String userName, String path, String program_type) {
        // userName is always set, path only when it is non-empty, and program_type "0", "1" or "2"
        // becomes miniprogramType 0, 1 or 2. Any other program_type leaves the request's default
        // type.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;  // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;  //拉起小程序页面的可带参路径
        }
        if (TextUtils.equals(program_type, "0")) {
            req.miniprogramType = 0;  // 可选打开 开发版，体验版和正式版
        } else if (TextUtils.equals(program_type, "1")) {
            req.miniprogramType = 1;  // 可选打开 开发版，体验版和正式版
        } else if (TextUtils.equals(program_type, "2")) {
            req.miniprogramType = 2;  // 可选打开 开发版，体验版和正式版
        }
        wxApi.sendReq(req);
    }

    private ActionCallback actionCallback;

    public void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    /**
     * The host implements this to receive type "12" messages.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Fills the hidden share layout from the message. Two seconds later it makes the layout
     * visible, captures it as a bitmap and offers that bitmap in a share dialog. The loading
     * dialog is shown at the start and cancelled after the capture.
     */
    private void showShareImage(JSONObject jsonObject) throws WriterException, UnsupportedEncodingException {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String share_amount = jsonObject.optString("share_amount");
        String share_avatar = jsonObject.optString("share_avatar");
        final String share_desc = jsonObject.optString("share_desc");
        String share_qrcode_url = jsonObject.optString("share_qrcode_url");
        String share_bottom_content = jsonObject.optString("share_bottom_content");
        String share_content = jsonObject.optString("share_content");
        String share_name = jsonObject.optString("share_name");

        shotImageLayout = (RelativeLayout) activity.findViewById(R.id.shot_image_rl);
        shotHeaderImage = (ImageView) activity.findViewById(R.id.shot_image_header);
        shotTopHitText = (TextView) activity.findViewById(R.id.shot_text_top_hit);
        shotMoneyText = (TextView) activity.findViewById(R.id.shot_text_money);
        shotZxingImage = (ImageView) activity.findViewById(R.id.shot_image_zxing);
        shotNameText = (TextView) activity.findViewById(R.id.shot_text_name);
        shotBottomText = (TextView) activity.findViewById(R.id.shot_text_bottom);
        if (!TextUtils.isEmpty(share_content)) {
            // A literal backslash followed by n in the text becomes a real line break.
            shotTopHitText.setText(share_content.replace("\\n", "\n"));
        }
        if (!TextUtils.isEmpty(share_name)) {
            shotNameText.setText(share_name);
        }
        if (!TextUtils.isEmpty(share_bottom_content)) {
            shotBottomText.setText(share_bottom_content.replace("\\n", "\n"));
        }
        if (!TextUtils.isEmpty(share_avatar)) {
            imageLoader.displayImage(share_avatar, shotHeaderImage, imageOptions);
        }
        if (!TextUtils.isEmpty(share_amount)) {
            shotMoneyText.setText(share_amount);
        }
        if (!TextUtils.isEmpty(share_qrcode_url)) {
            // The QR bitmap is 300 by 300 and drawn in Color.RED.
            shotZxingImage.setImageBitmap(QrCodeUtil.createQrBitmap(share_qrcode_url, 300, 300, Color.RED));
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. displayImage loads asynchronously, so the capture includes the avatar only
        // if it arrived within the 2000 ms delay.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                shotImageLayout.setVisibility(View.VISIBLE);
                Bitmap bitmap = ScreenshotUtil.captureRelativeLayout(context, shotImageLayout, false);
                // The captured bitmap is shared with an empty URL and title, share type "3", and
                // showShare("1", false).
                ShareDialog inviteDialog = new ShareDialog(context, "", bitmap, "", share_desc);
                inviteDialog.setShareType("3");
                inviteDialog.showShare("1", false);
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }, 2000);
    }

    /**
     * A default handler answers every unrouted message with a fixed reply. The constructor calls
     * initBridge, then registers "APP_Receive" to route messages into handleJsMessage, then sends
     * one initial message whose reply is only logged.
     */
    class BridgeWebViewClient extends BridgeBase {
        public BridgeWebViewClient(WebView webView) {
            super(WebJsBridge.this.activity, webView, new BridgeBase.JsMessageHandler() {
                @Override
                public void handle(Object data, BridgeBase.JsResponseCallback jsResponseCallback) {
                    jsResponseCallback.onCallback("Response for message from ObjC!");
                }
            });
            initBridge();
            registerHandler("APP_Receive", new BridgeBase.JsMessageHandler() {
                @Override
                public void handle(Object o, BridgeBase.JsResponseCallback jsResponseCallback) {
                    Logger.d("APP_Receive" + o);
                    handleJsMessage(o);
                }
            });
            send("A string sent from ObjC before Webview has loaded.", new BridgeBase.JsResponseCallback() {
                @Override
                public void onCallback(Object o) {
                    Logger.d("Object" + o);
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After the base handling, the loading dialog is cancelled and
            // window.local_obj.showSource is called with the innerHTML of six elements. The page
            // needs elements with these ids and a local_obj object for the call to run.
            super.onPageFinished(view, url);
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            view.loadUrl("javascript:window.local_obj.showSource(" +
                    "document.getElementById('share_title').innerHTML" +
                    ",document.getElementById('share_image').innerHTML" +
                    ",document.getElementById('share_content').innerHTML" +
                    ",document.getElementById('share_url').innerHTML" +
                    ",document.getElementById('share_type').innerHTML" +
                    ",document.getElementById('back_url').innerHTML" +
                    ");");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            // Each navigation shows the loading dialog, and onPageFinished cancels it again.
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            return super.shouldOverrideUrlLoading(view, s);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    // 清除cookie
    public static void clearCookies(Context context) {
        @SuppressWarnings("deprecation")
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    // 清除cookie
    public static void clearCookies(WebView webView) {
        // Works the same way as the Context overload but takes its context from the WebView.
        @SuppressWarnings("deprecation")
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }


    /**
     * 实名认证弹窗
     */
    public void showRealNameDialog(final String authStatus) {
        if (null == alertDialog) {
            alertDialog = new Dialog(activity, R.style.MyDialog);
        }
        alertDialog.setContentView(R.layout.dialog_alert2);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is set to 80% of the screen width with a 0.5 dim behind it.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.8);
        layoutParams.dimAmount = 0.5f;
        alertDialog.show();
        // The buttons and text are looked up after setContentView, since that is what creates the
        // views of dialog_alert2.
        TextView textView = (TextView) alertDialog.findViewById(R.id.tvDialogContent);
        textView.setText("您还没有实名认证，请您先实名认证！");

        TextView okBtn = (TextView) alertDialog.findViewById(R.id.btnDialogOk);
        okBtn.setText("去认证");

        TextView cancelBtn = (TextView) alertDialog.findViewById(R.id.btnDialogCancel);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //实名认证
                if ("1".equals(authStatus)) {
                    if ("1".equals(realnameType)) {//活体
                        context.startActivity(new Intent(context, FaceDistinguishStartA.class));
                    } else {//传统
                        context.startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
                    }
                } else {
                    context.startActivity(new Intent(context, AuthenticationFailedAndAuditActivity.class));
                }
            }
        });
    }

    /**
     * 检查相机权限
     */
    private void checkCameraAndRun() {
        // With the camera permission already granted, the action chosen by pendingAction runs at
        // once. Otherwise it runs in onGranted after the request, and a denial only shows a toast.
        // Action 3 builds KjbLauncher from the session token, access id and signing secret.
        String permissions[] = {Manifest.permission.CAMERA};
        boolean result = PermissionsManager.getInstance().hasAllPermissions(context, permissions);
        if (result == true) {
            if (pendingAction == 1 || pendingAction == 2) {
                openLiveHome();
            } else if (pendingAction == 3) {
                KjbLauncher launcher = new KjbLauncher(context, userSession.getToken(), userPreferences.getAccessId(), userPreferences.getSigningSecret());
                launcher.launch();
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (pendingAction == 1 || pendingAction == 2) {
                        openLiveHome();
                    } else if (pendingAction == 3) {
                        KjbLauncher launcher = new KjbLauncher(context, userSession.getToken(), userPreferences.getAccessId(), userPreferences.getSigningSecret());
                        launcher.launch();
                    }
                }

                @Override
                public void onDenied(String reason) {
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void openLiveHome() {
        // A user who is not logged in is sent to LoginActivity instead of the live home.
        if (!userSession.isLogin()) {
            Intent intentLogin = new Intent(context, LoginActivity.class);
            context.startActivity(intentLogin);
        } else {
            Intent intentLive = new Intent(context, NewSouLiveHomeActivity.class);
            context.startActivity(intentLive);
        }
    }

    /**
     * 获取签名
     */
    private void requestSignature() {
        // The reply comes back to onRequestSuccess tagged GET_SIGNATURE and is passed on to
        // handleSignature.
        SignatureRequest request = new SignatureRequest("https://www.app-service.example/Chat/ChatUser/get_signature", this, RequestCode.GET_SIGNATURE, activity);
        request.execute();
    }

    private void requestTotalPay(String payType, String payInfo) {
        // The reply comes back tagged WEBPAY_TOTAL_PAY. onRequestSuccess then uses the payType
        // field, which handleJsMessage set before this call.
        WebpayTotalPayRequest request = new WebpayTotalPayRequest("https://www.app-service.example/Frontserver/Webpay/total_pay", this, RequestCode.WEBPAY_TOTAL_PAY, context);
        request.setPayType(payType);
        request.setPayInfo(payInfo);
        request.execute();
    }

    @Override
    public void onRequestFailed(String result, RequestCode tag) {
        if (RequestCode.WEBPAY_TOTAL_PAY.equals(tag)) {

        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode tag) {
        if (RequestCode.WEBPAY_TOTAL_PAY.equals(tag)) {
            if ("1".equals(payType)) {
                launchWechatPay(result);
            } else if ("2".equals(payType)) {
                launchH5Pay(result);
            }
        }
        /**获取签名成功**/
        else if (RequestCode.GET_SIGNATURE.equals(tag)) {
            handleSignature(result);
        }
        /**是否开启了圈子**/
        else if (RequestCode.IS_OPEN_TALK == tag) {
            handleTalkStatus(result);
        }
        /**开启圈子**/
        else if (RequestCode.ACTION_TYPE_ORDER.equals(tag)) {
            handleOrderResult(result);
        }
    }

    /**
     * Reads data.order_id. When isTalkOrder is false, a non-empty id opens BaseFragmentActivity.
     * When it is true, the whole reply goes to openLiveRoom, which parses it again.
     */
    private void handleOrderResult(String result) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            String orderId = data.optString("order_id");

            if (!isTalkOrder) {
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(context, BaseFragmentActivity.class);
                    context.startActivity(intent);
                }
            }
            /**圈子**/
            else {
                openLiveRoom(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void requestActionOrder() {
        // The loading dialog shown here is cancelled by handleOrderResult. Latitude and longitude
        // are sent as their string forms, and typeId may be empty.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        ActionTypeOrderRequest request = new ActionTypeOrderRequest("https://www.app-service.example/Frontserver/Talkorder/action_type_order", this, RequestCode.ACTION_TYPE_ORDER, context);
        request.setExtra(userSession.getToken());
        request.setLatitude(userPreferences.getLatitude() + "");
        request.setLongitude(userPreferences.getLongitude() + "");
        request.setTypeId(typeId + "");
        request.execute();
    }

    /**
     * Stores is_open in preferences, then chooses the next step. Example: is_open "1", typeId "",
     * pendingAction 1 and order_id "57" set isTalkOrder to true and request an action order, whose
     * reply reaches openLiveRoom. The same case with order_id "0" opens BaseFragmentActivity
     * directly.
     */
    private void handleTalkStatus(String result) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        try {
            String orderId = "";
            JSONObject json = new JSONObject(result);
            // getJSONObject throws when "data" is missing, which leads to the catch below, unlike
            // the optJSONObject calls used elsewhere.
            JSONObject data = json.getJSONObject("data");
            String isOpen = data.optString("is_open");//是否开启圈子 1开启
            orderId = data.optString("order_id");
            String seconds = data.optString("seconds");
            userPreferences.setIsOpenSouChat(isOpen);

            if (isOpen.equals("1")) {
                /***圈子***/
                if (!TextUtils.isEmpty(typeId)) {
                    isTalkOrder = false;
                    requestActionOrder();
                } else {
                    if (pendingAction == 1) {
                        if ("0".equals(orderId)) {
                            context.startActivity(new Intent(context, BaseFragmentActivity.class));
                        } else {
                            isTalkOrder = true;
                            requestActionOrder();
                        }
                    }

                }
            }
            else {
                //跳转圈子列表
                context.startActivity(new Intent(context, BaseFragmentActivity.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores order_id in MySelfInfo and builds the waiting texts and the fans list. LiveActivity
     * starts only when the list has at least one entry and order_id is non-empty. house_id and
     * wait_talk_order_pre_time must be integer strings, because they are parsed with parseInt and
     * valueOf.
     */
    private void openLiveRoom(String result) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            String orderId = data.optString("order_id");
            MySelfInfo.getInstance().setVideo_order(orderId);
            String roomString = data.optString("house_id");
            int roomNumber = Integer.parseInt(roomString);
            String userType = data.optString("user_type");
            String relamTime = data.optString("wait_talk_order_pre_time");
            JSONArray jsonArray = data.optJSONArray("list");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            List<String> textList = new ArrayList<>();
            JSONArray jsonArray1 = data.optJSONArray("wait_talk_order_text");
            // Each entry of wait_talk_order_text is cast to String and collected into textList,
            // which is passed as the Serializable "list" extra.
            if (jsonArray1.length() > 0) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    String user = (String) jsonArray1.opt(i);
                    textList.add(user);
                }
            }
            if (jsonArray.length() > 0) {//粉丝
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> map;
                    map = new HashMap<String, Object>();
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    String birthday = json1.optString("birthday");
                    String text_color = json1.optString("constellation_color");
                    String constellation = json1.optString("constellation");
                    String sex = json1.optString("sex");
                    String age = json1.optString("age");
                    String name = json1.optString("name");
                    String fans_id = json1.optString("fans_id");
                    String avatar = json1.optString("avatar");
                    map.put("birthday", birthday);
                    map.put("text_color", text_color);
                    map.put("constellation", constellation);
                    map.put("sex", sex);
                    map.put("age", age);
                    map.put("name", name);
                    map.put("fans_id", fans_id);
                    map.put("avatar", avatar);
                    list.add(map);
                }

                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(context, LiveActivity.class);
                    // Records this user as host of room roomNumber in both MySelfInfo and
                    // CurLiveInfo. The host id is the one handleSignature set, the user id
                    // followed by "ss".
                    MySelfInfo.getInstance().setIdStatus(1);
                    MySelfInfo.getInstance().setMyRoomNum(roomNumber);
                    CurLiveInfo.setRoomNum(roomNumber);
                    CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
                    intent.putExtra("videOrder", orderId);
                    intent.putExtra("list", (Serializable) textList);
                    intent.putExtra("user_type", userType);
                    intent.putExtra("alertTime", Integer.valueOf(relamTime));
                    context.startActivity(intent);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads data.SigNature and sets the IM identity to the user id followed by "ss". It logs in
     * only when TIMManager has no logged-in user, and otherwise calls onImLoginSuccess directly,
     * so both paths go on to requestTalkStatus.
     */
    private void handleSignature(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            String signature = data.optString("SigNature");

            MySelfInfo.getInstance().getCache(context);
            imManager = new ImLoginHelper(context, this);
            MySelfInfo.getInstance().setId(userSession.getUserId() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                imManager.login(userSession.getUserId() + "ss", signature);
            }
            /**腾讯IM用户**/
            else {
                onImLoginSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取是否开启圈子接口
     */
    private void requestTalkStatus() {
        // The reply comes back tagged IS_OPEN_TALK and is handled by handleTalkStatus.
        OpenChatRequest request = new OpenChatRequest("https://www.app-service.example/Chat/ChatUser/is_open_chat", this, RequestCode.IS_OPEN_TALK, context);
        request.execute();
    }

    @Override
    public void onImLoginSuccess() {
        // The IM helper is initialised and friendship storage enabled before the talk status is
        // requested.
        TencentImHelper.init();
        TIMManager.getInstance().enableFriendshipStorage(true);
        requestTalkStatus();
    }

    @Override
    public void onImLoginFailed() {
        // A failed login only hides the loading dialog. The talk-status chain stops here.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    private void launchWechatPay(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            PayReq request = new PayReq();
            // Each field of the reply's data object is copied into the matching PayReq field.
            // Missing keys become "".
            request.appId = data.optString("appid");
            request.partnerId = data.optString("partnerid");
            request.prepayId = data.optString("prepayid");
            request.packageValue = data.optString("package");
            request.nonceStr = data.optString("noncestr");
            request.timeStamp = data.optString("timestamp");
            request.sign = data.optString("sign");

            wxApi.sendReq(request);
            // Once the request is sent, the static WebviewPublic.sPayReturning flag is set to true
            // for WebviewPublic to read.
            WebviewPublic.sPayReturning = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void launchH5Pay(final String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            beforeEncryptData = data.optString("before_encry");

            // A new AliPayHelper is made for each payment, with this bridge as its listener. pay3
            // receives before_encry followed by six empty strings.
            payManager = new AliPayHelper(context, activity);
            payManager.setPayResultListener(this);
            payManager.pay3(beforeEncryptData, "", "", "", "", "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaySuccess() {
        // Only success is reported to the page. Failure and cancel only show a toast.
        notifyWebPage("success");
    }

    @Override
    public void onPayFailed() {
        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "用户取消", Toast.LENGTH_SHORT).show();
    }

    // 把结果交给当前所在的网页页面
    public void notifyWebPage(String status) {
        if (WebviewPublic.sWebActivity != null && activity.getClass().equals(WebviewPublic.sWebActivity.getClass())) {
            WebviewPublic.sendToWebPage(status);
        } else if (WebReadWebview.currentActivity != null && activity.getClass().equals(WebReadWebview.currentActivity.getClass())) {
            WebReadWebview.sendToWebPage(status);
        } else if (BannerActivityWebview.currentActivity != null && activity.getClass().equals(BannerActivityWebview.currentActivity.getClass())) {
            BannerActivityWebview.sendToWebPage(status);
        } else if (WebviewPublicSecond.currentActivity != null && activity.getClass().equals(WebviewPublicSecond.currentActivity.getClass())) {
            WebviewPublicSecond.sendToWebPage(status);
        } else if (HandBookWebview.currentActivity != null && activity.getClass().equals(HandBookWebview.currentActivity.getClass())) {
            HandBookWebview.sendToWebPage(status);
        }
    }

    /**
     * The stored URL is passed to LoginActivity as "newUrl" when a type "19" message arrives
     * without a login.
     */
    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }
}
