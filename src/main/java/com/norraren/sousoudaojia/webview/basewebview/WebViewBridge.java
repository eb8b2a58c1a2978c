/*
 * Connects a web page to native code through an inner bridge client and acts on the messages the
 * page sends. The constructor only stores the context, activity and web view and fetches the
 * shared ImageLoader. BridgeWebViewClient registers the "APP_Receive" handler, which passes each
 * payload to handleJsMessage. handleJsMessage parses the payload as JSON and chooses on its
 * "type": close the page, show a share dialog, or close the life-pay screen and this page. During
 * navigation the client shows loadingDialog and cancels it when a page finishes, if that dialog is
 * non-null.
 */
package com.norraren.sousoudaojia.webview.basewebview;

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
import com.norraren.allpeoplesavemoney.lifepay.ui.activity.NewApsmLifePayActivity;
import com.norraren.baseutils.view.BridgeBase;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge implements HttpCallback{
    private Context context;
    private Activity activity;
    private WebView webView;
    public DisplayImageOptions displayOptions;
    public ImageLoader imageLoader;
    private Dialog loadingDialog;
    private Dialog shareDialog;
    private IWXAPI wxApi;
    private BridgeWebViewClient bridgeClient;
    private RelativeLayout titleBar;
    private ImageView backImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView rightText;
    private TextView bottomText;
    private ImageView shareImage;
    private String pendingTitle;
    private String pendingDesc;
    String pendingUrl;

    private int retryCount = 0;
    private String pendingTag = "";
    private boolean finishOnLoad = false;

    private final int REQUEST_CODE = 123;
    /**
     * Neither the bridge client nor any view or dialog is created here; callers get an object
     * holding only the three references and the ImageLoader.
     */
    public WebViewBridge(Context context,Activity activity,WebView webView){
        this.context = context;
        this.activity = activity;
        this.webView = webView;
        initImageLoader();
    }
    private void initViews() {
    }
    @Override
    public void onRequestSuccess(String json, RequestCode code) {


    }


    @Override
    public void onRequestFailed(String message, RequestCode code) {

    }


    /**
     * Declared as an inner class, not a static one, so it can read the outer activity and
     * loadingDialog and call handleJsMessage.
     */
    class BridgeWebViewClient extends BridgeBase {

        public BridgeWebViewClient(WebView webView) {
            // This handler is given to the superclass constructor. It answers every message it is
            // called with by using the same fixed string, whatever the data.
            super(WebViewBridge.this.activity, webView, new BridgeBase.JsMessageHandler() {
                @Override
                public void handle(Object data, JsResponseCallback jsResponseCallback) {
                    jsResponseCallback.onCallback("Response for message from ObjC!");
                }
            });

            initBridge();
            // Page scripts must use the exact name "APP_Receive". The handler never calls
            // jsResponseCallback, so the page gets no reply; the payload is only logged and
            // dispatched.
            registerHandler("APP_Receive", new BridgeBase.JsMessageHandler() {

                @Override
                public void handle(Object data, JsResponseCallback jsResponseCallback) {
                    Logger.d("APP_Receive"+ data);
                    handleJsMessage(data);

                }

            });



            // Sent during construction, before any page has loaded; the reply is only logged.
            send("A string sent from ObjC before Webview has loaded.", new JsResponseCallback() {

                @Override
                public void onCallback(Object responseData) {
                    Logger.d("Object" + responseData);

                }

            });
        }

        /**
         * The script reads the innerHTML of six elements and passes them to
         * window.local_obj.showSource in this order: share_title, share_image, share_content,
         * share_url, share_type, back_url. If any of those ids is absent, getElementById returns
         * null, reading innerHTML throws in the page, and showSource is not called.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            //把页面中的分享信息传给 local_obj
            view.loadUrl("javascript:window.local_obj.showSource(document.getElementById('share_title').innerHTML,document.getElementById('share_image').innerHTML,document.getElementById('share_content').innerHTML,document.getElementById('share_url').innerHTML,document.getElementById('share_type').innerHTML,document.getElementById('back_url').innerHTML);");
        }

        /**
         * Shows the loading dialog before handing the decision to the superclass. It pairs with
         * the cancel in onPageFinished.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return super.shouldInterceptRequest(webView, request);
        }
    }

    /**
     * Takes the ImageLoader singleton and then calls initViews, which has an empty body.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        initViews();

    }
    //获取H5传送过来的数据
    /**
     * type）当type：
     * 2：h5内直接调有分享功能
     * 4：关闭当前webview
     * 18：关闭生活缴费页面和当前webview
     * @param jsonObject
     */
    public  void  handleJsMessage(Object jsonObject){
        // The payload is turned into text with +"", so both a JSONObject and a JSON string parse.
        // Null becomes "null", and that text, like any non-JSON text, throws JSONException, which
        // is printed and then ignored.
        try {
            JSONObject jsonObject2 = new JSONObject(jsonObject+"");
            // optString returns "" for a missing key, so a payload without "type" matches no
            // branch. For example, {"type":"4"} closes the activity.
            String type = jsonObject2.optString("type");
            if (TextUtils.equals(type,"4")){ //手动关闭菜
                activity.finish();
            }else if (TextUtils.equals(type,"2")){
                String share_type = jsonObject2.optString("share_type");
                // Only share_type "2" shows a dialog; any other share_type under type "2" does
                // nothing.
                if ("2".equals(share_type)){
                    String share_title = jsonObject2.optString("share_title");
                    String share_desc = jsonObject2.optString("share_desc");
                    String share_img = jsonObject2.optString("share_img");
                    String share_url = jsonObject2.optString("share_url");
                    String flag = jsonObject2.optString("flag");
                    ShareDialog share = new ShareDialog(context, share_url,share_img, share_title, share_desc);
                    // The share text joins the description, a fixed label and the URL. For
                    // example, desc "Sale" and url "u" give "Sale详情请戳：u".
                    share.setShareContent(""+ share_desc + "详情请戳：" + share_url);
                    share.showShare("1", false);
                }
            }else  if (TextUtils.equals(type,"18")){
               //关闭生活缴费页面和当前页面
                if (NewApsmLifePayActivity.activeInstance != null){
                    NewApsmLifePayActivity.activeInstance.finish();
                    activity.finish();
                }
            }
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }
}
