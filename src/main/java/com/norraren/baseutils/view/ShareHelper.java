/*
 * Bridges a Tencent X5 WebView page to its hosting Activity. An inner client built on BridgeBase
 * registers an "APP_Receive" JavaScript handler and passes each message to handleMessage.
 * handleMessage parses the message as JSON and finishes the Activity when its "type" is "15". When
 * a page finishes loading, the client cancels the loading dialog and injects script that reads six
 * share-related elements into window.local_obj.showSource. Following a link shows that dialog
 * again.
 */
package com.norraren.baseutils.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe webView分享辅助类
 */

public class ShareHelper implements HttpCallback {
    private Context context;
    private Activity activity;
    private WebView webView;
    private IWXAPI wxApi;

    String pendingMessage;
    private int pageState = 0;
    private String message = "";
    private boolean loaded = false;

    private final int requestId = 123;

    private String shareTitle;
    private String shareUrl;


    private Dialog shareDialog;
    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private TextView titleView;
    private TextView contentView;
    private ImageView shareIcon;
    private TextView urlView;
    public ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;

    private TextView typeView;
    private Dialog loadingDialog;
    private ShareWebViewClient webViewClient;

    /**
     * Stores the three references and then takes the shared ImageLoader singleton. The activity
     * must be non-null for handleMessage to close it.
     */
    public ShareHelper(Context context, Activity activity, WebView webView) {
        this.context = context;
        this.activity = activity;
        this.webView = webView;
        init();
    }


    private void init() {
        imageLoader = ImageLoader.getInstance();
        setupImageLoader();
    }



    /**
     * The message becomes text by concatenation, so a null message becomes "null", fails parsing
     * and is only printed. optString returns an empty string for a missing "type", so nothing
     * happens. It turns a number into text, so both {"type":"15"} and {"type":15} finish the
     * Activity.
     */
    public void handleMessage(Object message) {
        try {
            JSONObject jsonObject = new JSONObject(message + "");
            String type = jsonObject.optString("type");
            if (TextUtils.equals(type, "15")) {//活动关闭结束页面


                activity.finish();

            }
        } catch (JSONException e) {
            // Malformed input is printed and otherwise ignored, so the page stays open.
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String error, RequestCode code) {

    }

    private void setupImageLoader() {
    }


    class ShareWebViewClient extends BridgeBase {
        public ShareWebViewClient(WebView webView) {
            // The handler given to the superclass answers each message it gets with a fixed string
            // through the callback.
            super(ShareHelper.this.activity, webView, new BridgeBase.JsMessageHandler() {
                @Override
                public void handle(Object data, BridgeBase.JsResponseCallback callback) {
                    //webview发送的数据 data
                    //返回给webview什么东西 CallBack
                    callback.onCallback("Response for message from ObjC!");
                }
            });
            initBridge();
            registerHandler("APP_Receive", new BridgeBase.JsMessageHandler() {
                @Override
                public void handle(Object data, BridgeBase.JsResponseCallback callback) {
                    // The callback is never invoked here, so the page gets no reply to APP_Receive
                    // messages.
                    Logger.d("APP_Receive" + data);
                    //webview发送的数据 data
                    //返回给webview什么东西 CallBack
                   ShareHelper.this.handleMessage(data);
                }
            });

            // This is sent during construction, before any page has loaded, and the reply is only
            // logged.
            send("A string sent from ObjC before Webview has loaded.", new BridgeBase.JsResponseCallback() {
                @Override
                public void onCallback(Object data) {
                    //webview收到了什么东西

                    Logger.d("Object" + data);

                }
            });

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading dialog is optional and is cancelled only when one has been set.
            if (null != loadingDialog) {
                loadingDialog.cancel();
            }

            // Reads six elements by id in a fixed order (title, image, content, url, type, back
            // url) and passes their innerHTML as positional arguments, so showSource's parameter
            // order must match. A missing element makes getElementById return null, so reading
            // innerHTML throws in the page and showSource is not called.
            String kElementIds =
                    "javascript:window.local_obj.showSource("
                            + "document.getElementById('share_title').innerHTML"
                            + ","
                            + "document.getElementById('share_image').innerHTML"
                            + ","
                            + "document.getElementById('share_content').innerHTML"
                            + ","
                            + "document.getElementById('share_url').innerHTML"
                            + ","

                             + "document.getElementById('share_type').innerHTML"
                            + ","

                            + "document.getElementById('back_url').innerHTML"
                            + ");";
            view.loadUrl(kElementIds);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Shows the dialog that onPageFinished cancels, covering the time from following a
            // link until the next page finishes.
            if (null != loadingDialog) {
                loadingDialog.show();
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

}
