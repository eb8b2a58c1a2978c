/*
 * Opens goods, coupon and authorization pages from an activity, choosing among the Taobao or Tmall
 * app through the Alibaba trade SDK, the JD Kepler web view service and an in-app web view. Taobao
 * flows check the Alibaba login first, showing its login screen when needed, then start
 * BaseWebviewActivityOne with the page and goods extras. Link flows check whether the target app
 * is installed and fall back to BaseWebviewActivity when it is not. The Kepler flow is split in
 * two: showSharePopup prepares the handler, attach parameter and status callback, and copyText
 * later opens a page with them, so showSharePopup has to run first. The Kepler status callback
 * shows and hides a loading dialog created in the constructor.
 */
package com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.google.gson.Gson;
import com.jd.kepler.res.ResourceManager;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.orhanobut.logger.Logger;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.BaseWebviewActivityOne;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.a.LoadingDialogUtil;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.HashMap;
import java.util.Map;

public class SharePresenterImpl implements ShareActions, HttpCallback {

    /**
     * Every page and dialog is started from this activity, and it supplies the package manager for
     * install checks.
     */
    private Activity activity;
    /**
     * Sent with the goods detail request; they start unset.
     */
    private String goodsId, goodsType;
    /**
     * Not cancelable, so it stays up until a Kepler status other than 1 cancels it.
     */
    public Dialog loadingDialog;
    private Handler handler;
    /**
     * Holds the task returned by copyText and is reset to null once Kepler reports any status
     * other than 1.
     */
    private KelperTask kelperTask;
    private OpenAppAction openAppAction;
    private KeplerAttachParameter attachParameter;
    private View contentView;
    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public SharePresenterImpl(Activity activity) {
        this.activity = activity;
        loadingDialog = LoadingDialogUtil.createLoadingDialog(activity, "");
        loadingDialog.setCancelable(false);
    }

    /**
     * Opens the same in-app web view page as openBrowserPage, with the given url and a fixed
     * title.
     */
    @Override
    public void shareImage(String url) {
        Intent intent = new Intent();
        intent.setClass(activity, BaseWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "领券购买");
        activity.startActivity(intent);
    }

    @Override
    public void showSharePopup() {
        // The handler binds to the calling thread's looper, so Kepler callbacks are replayed on
        // that thread; calling this from a thread without a looper throws.
        handler = new Handler();
        attachParameter = new KeplerAttachParameter();
        // This callback and the attach parameter are replaced on each call, so a copyText after a
        // second showSharePopup uses the newest pair.
        openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, final String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //如果status=1，显示弹出框
                        if (status == 1) {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                        } else {//如果status！=1，取消弹出框
                            kelperTask = null;
                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                        }
                        // Statuses 3, 4, 2 and -1100 each add their own action after the dialog
                        // step; 0 and any other value only hide the dialog.
                        if (status == 3) {
                            // For status 3 the reported url is opened in the in-app web view
                            // instead.
                            openBrowserPage(url);
                        } else if (status == 4) {
                            // The toast says the url is not on the whitelist and shows it so it
                            // can be opened by hand.
                            Toast.makeText(activity, "url不在白名单，你可以手动打开以下链接地址：" + url + " ,code=" + status, Toast.LENGTH_SHORT).show();
                        } else if (status == 2) {
                            Toast.makeText(activity, "呼起协议异常 ,code=" + status, Toast.LENGTH_SHORT).show();
                        } else if (status == 0) {
                            //只有在status=-1100，为网络不可用
                        } else if (status == -1100) {
                            Toast.makeText(activity, ResourceManager.getInstance().getString("kepler_check_net") + " ,code=" + status + " ,url=" + url, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
    }

    @Override
    public void copyText(String url) {
        // Uses attachParameter and openAppAction from showSharePopup; before that call both are
        // still null.
        kelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(activity, url, attachParameter, openAppAction);
    }

    @Override
    public void shareWechatMiniProgram(final String mediaid, final String path, final String taobaoId, final String type) {
        // When already logged in, the page opens at once; otherwise it opens only from the login
        // success callback, and a failed login is just logged.
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        //判断是否登录
        if (alibcLogin.isLogin()) {
            // Passes an empty activity id; shareWechatProgram instead passes an empty taobaoId and
            // type together with an activity id.
            openAccreditPage(mediaid, path, taobaoId, type, "");
        } else {
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String nickname) {
                    Logger.d("code=" + AlibcLogin.getInstance().getSession().toString());
                    openAccreditPage(mediaid, path, taobaoId, type, "");
                }

                @Override
                public void onFailure(int code, String msg) {
                    Logger.d("code=" + code + ", msg=" + msg);
                }
            });
        }
    }

    @Override
    public void shareWechatProgram(final String mediaid,final String path, final String activityId) {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        //判断是否登录
        if (alibcLogin.isLogin()) {
            openAccreditPage(mediaid,path, "", "", activityId);
        } else {
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String nickname) {
                    Logger.d("code=" + AlibcLogin.getInstance().getSession().toString());
                    openAccreditPage(mediaid,path, "", "", activityId);

                }

                @Override
                public void onFailure(int code, String msg) {
                    Logger.d("code=" + code + ", msg=" + msg);
                }
            });
        }
    }

    @Override
    public void shareWechatLink(String url, String clientType) {
        // A clientType of "tmall" requires the Tmall app; any other value, null included, requires
        // the Taobao app, and a missing app sends the url to the in-app web view.
        if (TextUtils.equals(clientType, "tmall")) {
            if (!isPackageInstalled("com.tmall.wireless")) {
                openBrowserPage(url);
                return;
            }
        } else {
            if (!isPackageInstalled("com.taobao.taobao")) {
                openBrowserPage(url);
                return;
            }
        }

        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // Native open asks the SDK to launch the app, the fail mode falls back to an H5 page when
        // launching fails, and the back url lets the app return here.
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType(clientType);//设置唤起的客户端类型
        alibcShowParams.setBackUrl("alisdk://");//从手淘跳回当前应用的backUrl
        // 唤起失败时跳转H5
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        Map<String, String> trackParams = new HashMap<>();
        // Success and failure are only logged; nothing is reported back to the caller.
        AlibcTrade.openByUrl(activity, "", url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult result) {
                //打开成功
                Logger.d("request success" + result.payResult.toString() + result.resultType);

            }

            @Override
            public void onFailure(int code, String msg) {
                //打开失败
                Logger.d("code=" + code + ", msg=" + msg);
            }
        });
    }

    @Override
    public void shareCopyText(String url, String isTypeTmallTaobao) {
        // Only the Taobao app is checked here, and the fallback page is the second argument rather
        // than url.
        if (!isPackageInstalled("com.taobao.taobao")) {
            openBrowserPage(isTypeTmallTaobao);
            return;
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");//设置唤起的客户端类型
        alibcShowParams.setBackUrl("alisdk://");//从手淘跳回当前应用的backUrl
        // 唤起失败时跳转H5
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        Map<String, String> trackParams = new HashMap<>();
        AlibcTrade.openByUrl(activity, "", url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult result) {
                //打开成功
                Logger.d("request success" + result.payResult.toString() + result.resultType);

            }

            @Override
            public void onFailure(int code, String msg) {
                //打开失败
                Logger.d("code=" + code + ", msg=" + msg);
            }
        });
    }

    /**
     * The first argument is sent as the url extra, the second as isTypeTmallTaobao, taobaoId as
     * goods_id and type as goods_type; the share methods pass mediaid and path as the first two.
     */
    public void openAccreditPage(String goods_id, String mediaId, String taobaoId, String type,String activityId) {
        Intent intent = new Intent(activity, BaseWebviewActivityOne.class);
        intent.putExtra("url", goods_id);
        intent.putExtra("title", "淘宝授权");
        intent.putExtra("isTypeTmallTaobao", mediaId);
        intent.putExtra("goods_id", taobaoId);
        intent.putExtra("goods_type", type);
        intent.putExtra("activity_id", activityId);
        activity.startActivity(intent);
    }

    /**
     * Sends goodsId and goodsType as two form pairs; the reply comes back to onRequestSuccess
     * tagged GET_GOODSJUMPDETAIL.
     */
    private void requestGoodsDetail() {
        MultipartRequest requestJump = new MultipartRequest("https://api.shop.example/Sougroup/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, activity);
        requestJump.setFirstPair("goods_id", goodsId);
        requestJump.setSecondPair("goods_type", goodsType);
        requestJump.send();
    }

    private void openBrowserPage(String url) {
        Intent intent = new Intent();
        intent.setClass(activity, BaseWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "领券购买");
        activity.startActivity(intent);
    }

    /**
     * A lookup that throws NameNotFoundException gives false, and a package that is found gives
     * true.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = activity.getPackageManager();
        boolean isInstalled = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packagename, 256);
            if (packageInfo != null) {
                isInstalled = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // 抛出找不到的异常，说明该程序未安装
            e.printStackTrace();
        }
        return isInstalled;
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // A reply tagged GET_USER_SETTBSESSIONKEY chains into the goods detail request, and that
        // request's reply is parsed with Gson into ApsmGoodsListJumpMoble.
        if (RequestCode.GET_USER_SETTBSESSIONKEY.equals(code)) {
            requestGoodsDetail();
        } else if (RequestCode.GET_GOODSJUMPDETAIL.equals(code)) {
            ApsmGoodsListJumpMoble jumpMoble = new Gson().fromJson(result, ApsmGoodsListJumpMoble.class);

        }
    }

    /**
     * Failures for either request code are ignored, so nothing follows a failed request.
     */
    @Override
    public void onRequestFailed(String result, RequestCode code) {

    }
}
