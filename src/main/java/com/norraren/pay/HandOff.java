/*
 * Turns EventMessage requests from the save-money screens into WeChat SDK and Alipay calls,
 * through static methods that take the calling activity. WeChat requests go through weChat, and
 * the share methods end in send. Pay results return on the default EventBus as EventMessages that
 * name the requesting screen. Sign-in and shares post nothing from here.
 */
package com.norraren.pay;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.EventMiniProgramBean;
import com.norraren.allpeoplesavemoney.bean.MiniProgramShareBean;
import com.norraren.allpeoplesavemoney.bean.ShareDetailBean;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The host side of the save-money screens' EventMessage requests: sign-in, pay, share and
 * mini-program requests go to the WeChat SDK, Alipay requests to AliPayHelper. The WeChat pay
 * result comes back from WXPayEntryActivity (type 5, class name = the stored pay extra, the
 * requesting screen); the Alipay result is posted here the same way (type 6, class name = the
 * requesting screen, data = the status).
 */
public class HandOff {

    /**
     * Builds a new IWXAPI for the AppConstants app id and registers it before returning; nothing
     * is cached, so every request repeats this setup.
     */
    private static IWXAPI weChat(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.wechatAppId);
        api.registerApp(AppConstants.wechatAppId);
        return api;
    }

    public static void signIn(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged in its auth response, so the handler of the reply can
        // match it to this request.
        req.state = "wechat_sdk_login";
        weChat(activity).sendReq(req);
    }

    public static void weChatPay(Activity activity, EventMessage event) {
        // Data that is not a WeChatPayDataBean, null included, since instanceof is false for null,
        // ends the call with nothing stored and no payment started.
        if (!(event.getData() instanceof WeChatPayDataBean)) {
            return;
        }
        WeChatPayDataBean bean = (WeChatPayDataBean) event.getData();
        // WXPayEntryActivity sends the stored pay extra back with the result.
        AppPrefs.getInstance(activity).setPayExtra(event.getClassName());
        Map<String, String> map = new HashMap<>();
        map.put("appId", bean.getAppId());
        map.put("partnerid", bean.getPartnerid());
        map.put("prepayid", bean.getPrepayid());
        map.put("noncestr", bean.getNoncestr());
        map.put("timestamp", bean.getTimestamp());
        map.put("packageValue", bean.getPackageValue());
        map.put("sign", bean.getSign());
        WeChatPayHelper helper = new WeChatPayHelper(activity);
        // The helper gets the order's own app id, not the AppConstants.wechatAppId that weChat
        // registers.
        helper.setAppId(bean.getAppId());
        helper.pay(map);
    }

    public static void aliPay(Activity activity, EventMessage event) {
        if (!(event.getData() instanceof AliPayDataBean)) {
            return;
        }
        // Copied into a final local so the callbacks, which may run later, still know which screen
        // asked.
        final String fromClass = event.getClassName();
        AliPayHelper helper = new AliPayHelper(activity, activity);
        // Each outcome is posted with its own status string as the event's data: 9000 for success,
        // 4000 for failure, 6001 for cancel.
        helper.setPayCallback(new AliPayHelper.PayCallback() {
            @Override
            public void onSuccess() {
                postAliPayResult(fromClass, "9000");
            }

            @Override
            public void onFailure() {
                postAliPayResult(fromClass, "4000");
            }

            @Override
            public void onCancel() {
                postAliPayResult(fromClass, "6001");
            }
        });
        helper.pay2(((AliPayDataBean) event.getData()).getALiPayParmas());
    }

    /**
     * Posts a new event on the default EventBus, so every EventMessage subscriber receives it;
     * only the class name ties it to the screen that paid.
     */
    private static void postAliPayResult(String fromClass, String status) {
        EventMessage result = new EventMessage();
        result.setType(6);
        result.setClassName(fromClass);
        result.setData(status);
        EventBus.getDefault().post(result);
    }

    public static void openMiniProgram(Activity activity, EventMessage event) {
        // Precondition: the event's data is an EventMiniProgramBean. This cast has no type check,
        // unlike the pay methods, and a null bean fails at getAppId.
        EventMiniProgramBean bean = (EventMiniProgramBean) event.getData();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = bean.getAppId();
        req.path = bean.getPath();
        // Always opens the released version of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        weChat(activity).sendReq(req);
    }

    public static void shareWebPage(Activity activity, EventMessage event) {
        MiniProgramShareBean bean = (MiniProgramShareBean) event.getData();
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = bean.getH5Url();
        send(activity, new WXMediaMessage(page), bean.getTitle(), bean.getDescription());
    }

    public static void shareMiniProgram(final Activity activity, EventMessage event) {
        final MiniProgramShareBean bean = (MiniProgramShareBean) event.getData();
        // WeChat refuses a mini program without its cover: the picture loads off the main thread, then it goes.
        Glide.with(activity.getApplicationContext()).asBitmap().load(bean.getImageUrl()).into(new SimpleTarget<Bitmap>() {
            // Only success is handled: if the picture fails to load, this method is never called
            // and nothing is shared.
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WXMiniProgramObject program = new WXMiniProgramObject();
                program.webpageUrl = bean.getH5Url();
                program.userName = bean.getAppId();
                program.path = bean.getPagePath();
                WXMediaMessage message = new WXMediaMessage(program);
                // The cover is scaled to 150 by 120 pixels with filtering, whatever the source's
                // aspect ratio; the full-size bitmap is not attached.
                message.setThumbImage(Bitmap.createScaledBitmap(resource, 150, 120, true));
                send(activity, message, bean.getTitle(), bean.getDescription());
            }
        });
    }

    public static void shareDetail(Activity activity, EventMessage event) {
        ShareDetailBean bean = (ShareDetailBean) event.getData();
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = bean.getUrl();
        send(activity, new WXMediaMessage(page), bean.getTitle(), bean.getContent());
    }

    private static void send(Activity activity, WXMediaMessage message, String title, String description) {
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Ids differ only by the current millisecond, so two shares started in the same
        // millisecond get the same transaction.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat the user picks, not to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        weChat(activity).sendReq(req);
    }
}
