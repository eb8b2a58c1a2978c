/*
 * Shows a full-screen invite-share popup with a close button, a Moments button and a WeChat chat
 * button. The constructor creates a WeChat API client with the share id from app preferences and
 * registers it. showPopup then inflates the layout and binds the three listener fields. Each share
 * button checks the configured share type: "1" sends a web page card through the WeChat SDK, and
 * any other value opens HandBookWebview with the invite URL, the title and the advert URL. The
 * popup is dismissed in both cases. In both paths the invite link is the invite page URL followed
 * by the stored user id.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 邀请分享弹框，支持分享到微信
 */
public class SharePopup {

    Activity activity;
    ToastHelper alertHelper;//吐司
    AppPrefs shareConfig;//用于取值
    AppPreferences appSettings;//应用配置

    /**
     * Registered in the constructor, so it is ready before any share request is sent.
     */
    IWXAPI wxApi;//发送的对象

    /**
     * Static, so it holds only the most recently shown popup across all instances; the listeners
     * dismiss whatever is stored here and so depend on showPopup having run first.
     */
    public static PopupWindow popupWindow;
    ImageView deleteView;//删除
    ImageView friendView;//朋友圈
    ImageView weixinView;//微信

    public SharePopup(Activity activity) {
        this.activity = activity;
        alertHelper = new ToastHelper(activity);
        shareConfig = AppPrefs.getInstance(this.activity);
        appSettings = AppPreferences.getInstance(this.activity);
        //创建发送实例
        wxApi = WXAPIFactory.createWXAPI(this.activity, appSettings.getAppShareId(), true);
        //绑定到微信
        wxApi.registerApp(appSettings.getAppShareId());
    }


    /**
     * 点击分享按钮，弹出分享框，选择分享方式
     */
    public void showPopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwind_invite, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        deleteView = (ImageView) contentView.findViewById(R.id.popup_invite_share_delet);
        deleteView.setOnClickListener(dismissListener);
        friendView = (ImageView) contentView.findViewById(R.id.popup_invite_share_friend);
        friendView.setOnClickListener(shareFriendListener);
        weixinView = (ImageView) contentView.findViewById(R.id.popup_invite_share_weixin);
        weixinView.setOnClickListener(shareWeixinListener);

        // Focusable together with outside-touchable lets the back key or a tap outside close the
        // popup; the MATCH_PARENT size set here replaces the WRAP_CONTENT given to the
        // constructor.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        // The full-screen popup is placed at the top-left origin with no offset.
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 点击删除按钮，popupwindow消失
     */
    public OnClickListener dismissListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    };

    /**
     * 分享到朋友圈
     */
    public OnClickListener shareFriendListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //如果type是1，则使用微信分享
            if ("1".equals(appSettings.getShareType())) {
                // Scene 1 is the SDK's timeline (Moments) scene; the WeChat button below passes 0,
                // the chat session scene.
                shareWebpage(1);
            } else {
                // Used when the share type is not "1", including when it is null: the web view
                // gets the invite link as url_share and loads the advert page as url.
                Intent intent = new Intent(activity, HandBookWebview.class);
                intent.putExtra("url_share", AppConstants.inviteIndexPageUrl + shareConfig.getUserId());
                intent.putExtra("title", "乐乐帮欢乐送红包，体验有大礼！");
                intent.putExtra("url", AppConstants.advertShareNewUrl);
                activity.startActivity(intent);
            }
            // Runs on both paths, so the popup closes whether the share went to WeChat or to the
            // web view.
            popupWindow.dismiss();
        }
    };

    /**
     * 分享到微信
     */
    public OnClickListener shareWeixinListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //如果type是1，则使用微信分享
            if ("1".equals(appSettings.getShareType())) {
                shareWebpage(0);
            } else {
                Intent intent = new Intent(activity, HandBookWebview.class);
                intent.putExtra("url_share", AppConstants.inviteIndexPageUrl + shareConfig.getUserId());
                intent.putExtra("title", "乐乐帮欢乐送红包，体验有大礼！");
                intent.putExtra("url", AppConstants.advertShareNewUrl);
                activity.startActivity(intent);
            }
            popupWindow.dismiss();
        }
    };



    /*
    * 分享网页到微信
    * */
    public void shareWebpage(int scene) {
        //判断微信是否安装
        if (!wxApi.isWXAppInstalled()) {
            // Reached when WeChat is not installed: only a toast is shown and no request is sent.
            alertHelper.showToast(activity, "");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = AppConstants.inviteIndexPageUrl + shareConfig.getUserId();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "乐乐帮欢乐送红包，体验有大礼！";
            msg.description = "有一大批红包降临，就等你啦！还不快行动起来？";
            // The thumbnail is decoded again from a bundled drawable on every share.
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_ic_water);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds tags this request so that a response can be matched
            // to it.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

}
