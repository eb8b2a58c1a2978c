/*
 * Shows a horizontal strip of service tabs fetched from the server for one category, and loads the
 * selected tab's page in an embedded WebView. getLayoutId caches the intent extras, and initData
 * sends requestThirdIndustry. The reply reaches parseServiceList, which fills allItems with every
 * entry and displayItems with the first five, then calls selectTab. selectTab drives loadPage,
 * requestFansClick and a delayed scrollToTab. Taps on the strip and on the popup grid of all
 * entries also end in selectTab. currentIndex indexes displayItems and is read by the page-finish
 * handler, the share button and the popup. The WebViewClient hands non-web schemes to system
 * intents and serves asset scripts for tagged requests.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.FansClickRequest;
import com.norraren.sousoudaojia.request.IndustryQueryRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.ServiceGridAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.HomeThreeListAdapter;
import com.norraren.sousoudaojia.model.HomeClassifyinfoEntityGsonA;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.view.HorizontalListView;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomepageThreeList extends BaseNewSuperActivity {
    /**
     * Marker inside a requested URL; shouldInterceptRequest treats the text after its first
     * occurrence as an asset path and serves that asset as a script.
     */
    private static final String INJECTION_TAG = "**injection**";
    private HomeThreeListAdapter serviceAdapter;
    /**
     * Every entry parsed from the last response, in server order; the popup grid lists these and
     * moveItemToEnd copies from them.
     */
    private List<HomeClassifyinfoEntityGsonA> allItems = new ArrayList<>();
    private HorizontalListView serviceListView;
    /**
     * Indexes displayItems, not allItems, so it must stay below displayItems.size() for
     * onPageFinished and the share button.
     */
    private int currentIndex; // 当前选中的标签
    private int selectedPosition; // 弹窗中上次选中的位置
    private LinearLayout titleLayout, popupImageLayout;

    /**
     * The tabs the strip shows: at most five, taken from the first five of allItems, and only the
     * last slot may be replaced by moveItemToEnd.
     */
    private List<HomeClassifyinfoEntityGsonA> displayItems = new ArrayList<>();
    /** 模块名称 **/
    private List<String> itemNames = new ArrayList<>();
    /**
     * Taken from the intent's url extra and passed to the strip adapter.
     */
    public String serviceUrl = "";

    /* 动画效果 */
    private Animation popupEnterAnim; // 动画入
    private Animation popupExitAnim; // 动画出
    /**
     * Scratch reference reused by parseServiceList and moveItemToEnd; after either one it is the
     * same object as the last entry added to a list.
     */
    private HomeClassifyinfoEntityGsonA tempItem;

    /* 弹窗 */
    private PopupWindow servicePopup;
    private ImageView popupCloseImage;
    private GridView popupGrid;
    private TextView popupTitleText;
    private ServiceGridAdapter popupAdapter;
    private RelativeLayout rlBackground; // 背景图片
    private PopupWindow sharePopupWindow;
    // 微信
    public LinearLayout weixinLinear;
    // 朋友圈
    public LinearLayout friendLinear;
    public ImageView backImage;
    public TextView titleText;
    // 分享
    private ImageView shareImageView;
    // 微信
    private IWXAPI wxApi;
    // 缩略图
    Bitmap shareThumb;
    /**
     * shareUrl is rebuilt in onPageStarted for every page start, and shareTitle is set in
     * onReceivedTitle; both feed the share dialog and WeChat sharing.
     */
    private String shareUrl, shareTitle;
    private RelativeLayout rootLayout;
    private TextView clickNumText, clickManText;
    private ImageView webLoadingImage;
    private WebView webView;
    private RelativeLayout webLoadingLayout;
    private TextView backTextView,closeTextView;
    /**
     * twoType and twoItem name the category that is requested and shown as the title; threeType
     * and threeItem, when given, name the tab to preselect.
     */
    private String twoType, twoItem, threeType, threeItem;
    private ImageView cooperationImage,unusedImage;
    /**
     * Taken from is_display in the response; any value other than 0, a missing key included, makes
     * the cooperation image visible.
     */
    private String isDisplay;
    public String city,extraTag;
    private Dialog loadingDialog7;

    /**
     * Parsed in initData with Double.valueOf from the stored strings, so a non-numeric stored
     * value throws NumberFormatException there.
     */
    private double longitude, latitude;
    private Context context;


    /**
     * Besides returning the layout, this caches the context and the intent extras; initViews
     * builds the strip adapter from twoItem, twoType and serviceUrl, so they have to be read
     * before it runs.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            twoType = intent.getStringExtra("twoType");
            twoItem = intent.getStringExtra("twoitem");
            serviceUrl = intent.getStringExtra("url");
            threeType = intent.getStringExtra("threeType");
            threeItem = intent.getStringExtra("threeItem");
            city = intent.getStringExtra("city");
        }
        return R.layout.activity_newshomepage_threelist;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.title_tv);
        serviceListView = (HorizontalListView) findViewById(R.id.new_lv_service_three);
        serviceAdapter = new HomeThreeListAdapter(context, twoItem, twoType, serviceUrl);
        serviceListView.setAdapter(serviceAdapter);
        rlBackground = (RelativeLayout) findViewById(R.id.new_home_realtivel_background_back);
        // Drawable alpha runs from 0 to 255, so 150 draws the dim background at about 59 percent
        // opacity; the same value is used for the two counter labels.
        rlBackground.getBackground().setAlpha(150);
        rootLayout = (RelativeLayout) findView(R.id.new_home_three_main_relat);
        shareImageView = (ImageView) findView(R.id.tv_imageright);
        shareImageView.setVisibility(View.GONE);
        shareImageView.setBackgroundResource(R.drawable.new_three_title);
        clickNumText = (TextView) findView(R.id.new_webview_number);
        clickNumText.getBackground().setAlpha(150);
        clickManText = (TextView) findView(R.id.new_webview_number_person);
        clickManText.getBackground().setAlpha(150);
        webLoadingLayout = (RelativeLayout) findViewById(R.id.new_webview_isshow);
        webLoadingImage = (ImageView) findViewById(R.id.new_webview_sou_loading);
        backTextView = (TextView) findViewById(R.id.back_tv_left);
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        closeTextView = (TextView) findViewById(R.id.back_tv_lefts);
        closeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        cooperationImage = (ImageView) findView(R.id.new_webview_need_cooperation);
        popupImageLayout=(LinearLayout) findView(R.id.new_webview__thirh_popup_image_linear);
        titleLayout = (LinearLayout) findView(R.id.new_home_title);
        // The WebView is configured last, once the loading overlay and counter views it later
        // toggles through loadPage have been found.
        initWebView();
    }

    @Override
    protected void initListeners() {
        // All of these route to this activity's onClick, which dispatches on the view id.
        shareImageView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        popupImageLayout.setOnClickListener(this);
        cooperationImage.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
    }

    /**
     * Sets up the WebView: JavaScript, DOM storage and database storage are enabled, geolocation
     * is stored under a private app directory, and the client handlers for navigation,
     * interception, titles and location prompts are installed.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.new_webview_sou);
        WebSettings webSettings = webView.getSettings();
        // Page scripts can call the bridge's showSource under the name local_obj; its body is
        // empty, so calls have no effect.
        webView.addJavascriptInterface(new JavaScriptBridge(), "local_obj");
        webSettings.setJavaScriptEnabled(true);
        String databasePath = getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The cap is 5 * 1024 * 1024 = 5,242,880 bytes.
        webSettings.setAppCacheMaxSize(5*1024*1024);
        webSettings.setAllowFileAccess(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached copies even when they have expired; loadPage and
        // selectTab clear the cache before each tab load, so a new tab fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                // The parsed mailto intent is started from the WebView's context; parse or resolve
                // failures are only logged, and control falls to the final return true.
                if (url.startsWith("mailto:")) {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        wv.getContext().startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.endsWith(".mp3")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    startActivity(intent);
                    return true;
                } else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    startActivity(intent);
                    return true;
                } else {
                    // Only plain web links stay inside the WebView.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    // Otherwise allow the OS to handle it
                    else if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("intent:")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // Clearing the component and selector and adding BROWSABLE makes the
                            // page-supplied intent resolve by its action, data and categories, not
                            // to a component named in the URI; failures are logged and the URL is
                            // still consumed.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("tel:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("com.") || url.startsWith("m.")) {
                        return true;
                    } else {
                        // Any other scheme is offered to whatever app handles ACTION_VIEW for it;
                        // if none can, the exception is logged and the URL is still consumed.
                        try{
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);                                         startActivity(intent);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                // Reached only from the mailto branch, which has no return of its own.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed on every page start, so the share link follows the page most recently
                // started, not only the tab's first URL.
                shareUrl = AppConstants.shareBaseUrl + RandomUtil.encode(url);
                Log.d("hlw", "ShareUrl:" + shareUrl);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                 // Only tabs with status 2 swap the loading overlay for the click counters here,
                 // and only while the overlay is still shown. For other statuses the overlay stays
                 // as loadPage("1") left it. Because loadPage also clears the cache and history,
                 // the back stack is emptied when such a page finishes.
                 if ("2".equals(displayItems.get(currentIndex).getStatus())){
                     if (webLoadingLayout.getVisibility() != View.GONE) {
                        loadPage("2", currentIndex);
                     }
                }
                // The cookie string for the finished URL is read and written back, then
                // CookieSyncManager flushes cookies to persistent storage.
                CookieManager cookieManager = CookieManager.getInstance();
                String CookieStr = cookieManager.getCookie(url);
                Log.d("zz", "cookie     " + CookieStr);
                cookieManager.setCookie(url, CookieStr);
                CookieSyncManager.getInstance().sync();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String urls) {
                WebResourceResponse response = super.shouldInterceptRequest(view, urls);
                if (null != urls) {
                    if (urls.contains(INJECTION_TAG)) {
                        String overridePath = urls.substring(urls.indexOf(INJECTION_TAG) + INJECTION_TAG.length(), urls
                                .length());
                        if (!isAssetPath(overridePath)) {
                            return response;
                        }
                        try {
                            response = new WebResourceResponse("application/javascript", "UTF8",
                                    getAssets().open(overridePath));
                            return response;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return response;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(title)) {
                    shareTitle = twoType;
                } else {
                    shareTitle = title;
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // callback.invoke is passed false for retain, so a decision is not remembered and
                // the prompt appears each time an origin asks for location.
                new AlertDialog.Builder(NewHomepageThreeList.this).setMessage("是否允许" + origin + "使用您的位置？")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false)).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * Accepts only relative asset paths: empty paths, a leading slash, any backslash and any ..
     * segment are rejected. For example, js/a.js passes, while /js/a.js and js/../a.js fail. Empty
     * segments such as in js//a.js are not rejected.
     */
    private static boolean isAssetPath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("/") || path.contains("\\")) {
            return false;
        }
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * key 1 starts a load: it hides the counters, loads displayItems[flag] and shows the spinning
     * overlay. Any other key marks the load as done: it hides the overlay and shows each counter
     * whose text is non-empty. Both paths first clear the cache and history, so going back never
     * returns to a previous tab's pages.
     */
    private void loadPage(String key, int flag) {
        webView.clearCache(true);
        webView.clearHistory();
        if ("1".equals(key)) {
            if (clickNumText.getVisibility() != View.GONE) {
                clickNumText.setVisibility(View.GONE);
                clickManText.setVisibility(View.GONE);
            }
            // Unlike the other path, this one checks for an empty list before indexing, so it can
            // run before any tab exists.
            if (displayItems.size() > 0) {
                webView.loadUrl(displayItems.get(flag).getUrl());

            }
            if (webLoadingLayout.getVisibility() != View.VISIBLE) {
                webLoadingLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.myanim);
                webLoadingImage.setAnimation(animation);
            }

        } else {
            if (webLoadingLayout.getVisibility() != View.GONE)
                webLoadingLayout.setVisibility(View.GONE);

            // Runs when either counter is hidden; one animation instance is shared by both labels.
            if (clickNumText.getVisibility() != View.VISIBLE || clickManText.getVisibility() != View.VISIBLE) {
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.number_right_left);
                if (TextUtils.isEmpty(displayItems.get(flag).getClick_num())) {
                    clickNumText.setVisibility(View.GONE);
                } else {
                    clickNumText.setVisibility(View.VISIBLE);
                    clickNumText.setAnimation(animation1);
                    clickNumText.setText(displayItems.get(flag).getClick_num());
                    // 动画设置
                }
                if (TextUtils.isEmpty(displayItems.get(flag).getClick_man())) {
                    clickManText.setVisibility(View.GONE);
                } else {
                    clickManText.setVisibility(View.VISIBLE);
                    clickManText.setAnimation(animation1);
                    clickManText.setText(displayItems.get(flag).getClick_man());
                    // 动画设置
                }
            }
        }
    }

    /**
     * Registers the WeChat API with the stored app id, reads the stored coordinates and, if both
     * category extras are present, requests the tab list. Without them no tab is ever loaded. It
     * also installs the tap handler for the strip.
     */
    @Override
    protected void initData() {
        // 实例化wx
        wxApi = WXAPIFactory.createWXAPI(this, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());
        backTextView.setText("返回");
        closeTextView.setText("关闭");
        longitude = Double.valueOf(configSp.getLongitude());
        latitude = Double.valueOf(configSp.getLatitude());
        if (!TextUtils.isEmpty(twoType) && !TextUtils.isEmpty(twoItem)) {
            titleText.setText(twoItem);
            requestThirdIndustry(longitude,latitude);
        }
        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the tab that is already current skips reloading, but the adapter
                // highlight below is still refreshed.
                if (position != currentIndex) {
                    webView.clearCache(true);
                    webView.clearHistory();

                    // 处理touch效果的延迟消除
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scrollToTab(position);
                        }
                    }, 200);
                    if (displayItems.size() > 0) {
                        // For the item whose name equals the literal checked here and whose status
                        // is 1, currentIndex is left unchanged and no page loads. The share
                        // button, the click count and the highlight still change.
                        if ("滴滴出行".equals(displayItems.get(position).getItem())&&"1".equals(displayItems.get(position).getStatus())) {
                        }else{
                            currentIndex = position;
                        }
                        // 分享按钮
                        if ("1".equals(displayItems.get(position).getIs_share())) {
                            shareImageView.setVisibility(View.VISIBLE);
                        } else {
                            shareImageView.setVisibility(View.GONE);
                        }
                        // A click count is sent for every newly tapped tab, the special item above
                        // included.
                        requestFansClick(position,longitude,latitude);
                        if (!("滴滴出行".equals(displayItems.get(position).getItem())&&"1".equals(displayItems.get(position).getStatus()))){
                            if (!TextUtils.isEmpty(displayItems.get(position).getUrl())) {
                                loadPage("1", position);
                            }
                        }
                    }
                }
                serviceAdapter.onItemClick(position);
                serviceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * destroy() is called only after the WebView has been detached from its parent layout, which
     * the WebView docs require.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁webview
        rootLayout.removeView(webView);
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The back arrow and the back label step back in web history, or finish when there is none,
     * while the close label always finishes. The cooperation image sends logged-out users to login
     * and does nothing for logged-in users. The share button builds a link from six random
     * characters and the current tab's type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                goBackOrFinish();
                break;
            case R.id.back_tv_left:
                goBackOrFinish();
                break;
            case R.id.back_tv_lefts:
                finish();
                break;
            case R.id.new_webview__thirh_popup_image_linear:
                createServicePopup();
                break;
            case R.id.new_webview_need_cooperation:
                if (userInfo.isLogin()){
                return;
                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.tv_imageright:
                // Guards the currentIndex lookup when no tabs have been parsed.
                if (displayItems.size()>0){
                    ShareDialog mCustomShareDialog = new ShareDialog(
                            context,
                            AppConstants.siteHostDefault+"/Webapp/share_new_"+RandomUtil.randomString(6)+"?type="+displayItems.get(currentIndex).getType(),
                            displayItems.get(currentIndex).getImage(),
                            shareTitle, shareTitle);
                    mCustomShareDialog.showShare(configSp.getAppShareId(), false);
                }
                break;
            default:
                break;
        }
    }

    final class JavaScriptBridge {
        @JavascriptInterface
        public void showSource(String bodyHtml, String page) {

        }
    }


    /**
     * Draws the drawable at its intrinsic size into a new bitmap and returns its PNG bytes as
     * Base64, or null for a null drawable. Non-opaque drawables get ARGB_8888 so alpha survives,
     * and opaque ones get the smaller RGB_565. A drawable with no intrinsic size reports -1, and
     * Bitmap.createBitmap then throws IllegalArgumentException.
     */
    public synchronized String drawableToBase64(Drawable drawable) {
        if (drawable != null) {
            // 取 drawable 的色彩格式
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
            // Initial buffer of four bytes per pixel, for example 100 x 100 gives 40,000 bytes;
            // the stream grows if the PNG is larger.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            // 创建一个字节数组输出流,流的大小为size
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // 将字节数组输出流转化为字节数组byte[]
            byte[] imagedata = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output.
            String icon = Base64.encodeToString(imagedata, Base64.DEFAULT);
            return icon;
        }
        return null;
    }

    /**
     * 创建popupwindow
     */
    private void createServicePopup() {
        // Uses the static context held by the base class, not this activity's field of the same
        // name.
        Context context = BaseParentNewSuperActivity.context;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.home_service_popup, null);
        // 创建一个popuwindow的实例
        servicePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // top is the height of the status bar area above the visible frame; the popup is offset by
        // it plus the title bar height, so a top of 72 and a title of 144 place the popup at y =
        // 216.
        int top = outRect1.top;
        Log.i("kpt", "任务栏高度" + top);
        popupTitleText = (TextView) popupView.findViewById(R.id.home_popupwindow_textview_title);
        popupCloseImage = (ImageView) popupView.findViewById(R.id.home_popupwindow_Imageview_title);
        popupCloseImage.setOnClickListener(popupCloseListener);
        // 实例化gridview
        popupGrid = (GridView) popupView.findViewById(R.id.home_popupwindow_gridview);
        // The adapter is rebuilt only when allItems has entries.
        if (allItems.size() > 0) {
            // 实例化adapter
            popupAdapter = new ServiceGridAdapter(allItems, BaseParentNewSuperActivity.context);
        }
        // gridview设置adater
        popupGrid.setAdapter(popupAdapter);
        popupGrid.setOnItemClickListener(itemClickListener);

        // 创建touch事件
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch that reaches the popup's root view closes it, and the field is cleared
                // so the next open builds a fresh instance.
                if (servicePopup != null && servicePopup.isShowing()) {
                    rlBackground.setVisibility(View.GONE);
                    servicePopup.dismiss();
                    servicePopup = null;
                }
                return false;
            }
        });
        // Any dismissal, including an outside touch or the back key, also hides the dim
        // background.
        servicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                rlBackground.setVisibility(View.GONE);
            }
        });
        // A non-null background together with outside-touchable and focusable lets outside touches
        // and the back key dismiss the popup.
        servicePopup.setBackgroundDrawable(new BitmapDrawable());
        servicePopup.setOutsideTouchable(true);
        // 设置popuwindow获取焦点(设置成可用)
        servicePopup.setFocusable(true);

        showPopupBackground();
        // 动画效果
        servicePopup.setAnimationStyle(R.style.ServiceGridviewPopuAnimation);

        // 菜单弹出靠下
        servicePopup.showAtLocation(popupView, Gravity.TOP, 0, titleLayout.getHeight() + top);
    }


    /**
     * position indexes allItems. An entry that differs from the current tab in type or name either
     * opens SpecialThirhActivity, when is_local is 1, passing the same extras this activity reads,
     * or becomes a tab through onServiceSelected. Picking the current tab only closes the popup.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // view为点击的
            Log.d(HttpConstants.defaultText, "position:" + position);
            HomeClassifyinfoEntityGsonA current = displayItems.get(currentIndex);
            if (!TextUtils.equals(current.getType(), allItems.get(position).getType())
                    || !TextUtils.equals(current.getItem(), allItems.get(position).getItem())) {
                selectedPosition = position;
                if ("1".equals(allItems.get(position).getIs_local())) {
                    Intent intent = new Intent(context, SpecialThirhActivity.class);
                    intent.putExtra("twoType", allItems.get(position).getType());
                    intent.putExtra("twoitem", allItems.get(position).getItem());
                    intent.putExtra("url", allItems.get(position).getUrl());
                    startActivity(intent);
                } else {
                    onServiceSelected(position);
                }
            }
            hidePopupBackground();
            servicePopup.dismiss();

        }
    };

    /**
     * Positions 0 to 3 are already in displayItems at the same index, because displayItems starts
     * as the first five of allItems and only its last slot is ever replaced. Later positions are
     * copied into that last slot. For example, picking 7 replaces slot 4 and selects 4, while
     * picking 2 selects 2.
     */
    private void onServiceSelected(int position){
        int index;
        if (position > 3) {
            index = moveItemToEnd(position);
            selectTab(index);
        } else {
            selectTab(position);
        }
    }

    /**
     * Removes the last displayed tab, appends a field-by-field copy of allItems[position] and
     * returns the index of the replaced slot, size - 1. The copy leaves the allItems entry
     * untouched. displayItems must not be empty, or remove(-1) throws.
     */
    private int moveItemToEnd(int position){
        int index;
        index = displayItems.size() - 1;
        displayItems.remove(index);
        tempItem = new HomeClassifyinfoEntityGsonA();
        tempItem.setType(allItems.get(position).getType());
        tempItem.setClick_man(allItems.get(position).getClick_man());
        tempItem.setItem(allItems.get(position).getItem());
        tempItem.setUrl(allItems.get(position).getUrl());
        tempItem.setStatus(allItems.get(position).getStatus());
        tempItem.setAppellation(allItems.get(position).getAppellation());
        tempItem.setClick_num(allItems.get(position).getClick_num());
        tempItem.setIs_local(allItems.get(position).getIs_local());
        tempItem.setIs_share(allItems.get(position).getIs_share());
        // The literal text null, which optString gives for a JSON null, is replaced by 1 before
        // the adapter sees it.
        if (!"null".equals(allItems.get(position).getImage())){
            tempItem.setImage(allItems.get(position).getImage());
        }else {
            tempItem.setImage("1");
        }
        displayItems.add(tempItem);
        // Hands the changed list to the strip so the new last tab is drawn.
        serviceAdapter.setItems(displayItems);
        return index;
    }

    private View.OnClickListener popupCloseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Hides the dim layer with its exit animation before the popup closes.
            hidePopupBackground();
            servicePopup.dismiss();
        }
    };

    /**
     * The enter animation is loaded fresh on each call and attached before the layer becomes
     * visible, so it plays on show.
     */
    private void showPopupBackground() {
        // 显示背景
        popupEnterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        rlBackground.setAnimation(popupEnterAnim);
        rlBackground.setVisibility(View.VISIBLE);
    }

    /**
     * The exit animation is attached as the dim layer is set to GONE.
     */
    private void hidePopupBackground() {
        popupExitAnim = AnimationUtils.loadAnimation(context, R.anim.popup_background_exit);
        // 隐藏背景
        rlBackground.setAnimation(popupExitAnim);
        rlBackground.setVisibility(View.GONE);
    }

    /**
     * Shows a full-screen popup with two share targets; each target calls shareToWeChat with its
     * scene, and a touch that reaches the root view closes it.
     */
    private void showSharePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popupwind_share_invite, null);
        // 创建一个popuwindow的实例
        sharePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        weixinLinear = (LinearLayout) popupView.findViewById(R.id.popup_share_weixin_linear);
        friendLinear = (LinearLayout) popupView.findViewById(R.id.popup_share_friend_linear);
        weixinLinear.setOnClickListener(weixinClickListener);
        friendLinear.setOnClickListener(friendClickListener);

        // 创建touch事件
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    rlBackground.setVisibility(View.GONE);
                    sharePopupWindow.dismiss();
                    sharePopupWindow = null;
                }
                return false;
            }
        });
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                rlBackground.setVisibility(View.GONE);
            }
        });

        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // With MATCH_PARENT in both dimensions and NO_GRAVITY at 0, 0, the popup covers the whole
        // window.
        sharePopupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
    }

    // 微信监听事件
    private View.OnClickListener weixinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 进行分享
            shareToWeChat(SendMessageToWX.Req.WXSceneSession);
        }
    };

    // 朋友圈监听事件
    private View.OnClickListener friendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // WXSceneTimeline posts the page to the friends feed.
            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        }
    };

    // 微信分享
    private void shareToWeChat(int distance) {
        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }

        // 检查微信
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(NewHomepageThreeList.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject mediaObject = null;
        mediaObject = new WXWebpageObject();
        if (shareUrl != null) {
            Log.i("kpt", "weburl-----" + shareUrl);
            mediaObject.webpageUrl = shareUrl;
        }

        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = shareTitle;
        message.description = shareTitle;
        message.setThumbImage(shareThumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = distance;
        wxApi.sendReq(req);
    }

    // 返回按钮
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            // 显示关闭按钮
            webView.goBack();
            closeTextView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * 获取首页行业 下的具体行业
     */
    private void requestThirdIndustry(double longitude, double latitude) {
        progressDialog.show();
        allItems.clear();
        displayItems.clear();
        itemNames.clear();
        IndustryQueryRequest request = new IndustryQueryRequest("https://www.service.example/Frontserver/Newservice/get_total_thirds", this, RequestCode.THIRD_WEB_INDUSTRY, this);
        request.setType(twoType);
        // 经度
        request.setLongitude(Double.valueOf(configSp.getLongitude()));
        // 纬度
        request.setLatitude(latitude);
        // 城市
        request.setArea(city);
        request.send();
    }


    /**
     * 点击统计请求
     */
    private void requestFansClick(int i,double longitude,double latitude) {
        FansClickRequest request = new FansClickRequest("https://www.service.example/Frontserver/Fansclick/index", this, RequestCode.fansclick_index, context);
        request.setUserId(userInfo.getUserId());
        request.setType(displayItems.get(i).getType());
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        request.send();
    }


    @Override
    public void onRequestFailed(String msg, RequestCode code) {
        if (RequestCode.THIRD_WEB_INDUSTRY.equals(code)) { // 三级标签
            progressDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String data, RequestCode code) {
        if (RequestCode.THIRD_WEB_INDUSTRY.equals(code)) { // 三级标签
            parseServiceList(data);
        }
    }

    /**
     * Reads data.service. A non-empty array fills allItems and itemNames with every entry and
     * displayItems with the first five, then picks a tab. An empty or missing array shows a dialog
     * whose button finishes the activity. A missing data object leaves the screen without tabs. A
     * JSONException is only logged, after the dialog has already been cancelled.
     */
    private void parseServiceList(String data) {
        progressDialog.cancel();
        JSONObject msgdata;
        try {
            JSONObject object = new JSONObject(data);
            msgdata = object.optJSONObject("data");
            if (msgdata != null) {
                JSONArray array = msgdata.optJSONArray("service");
                isDisplay = msgdata.optString("is_display");
                if (!"0".equals(isDisplay)) {
                    cooperationImage.setVisibility(View.VISIBLE);
                }
                if (array != null && array.length() > 0) {
                    // The strip shows at most five tabs, so the popup button is offered only when
                    // some entries do not fit.
                    if (array.length() > 5){
                        popupImageLayout.setVisibility(View.VISIBLE);
                    } else{
                        popupImageLayout.setVisibility(View.GONE);
                    }
                    // 解析数据
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object2 = array.getJSONObject(i);
                        tempItem = new HomeClassifyinfoEntityGsonA();
                        String status = object2.optString("status");
                        String appellation = object2.optString("appellation");

                        String item = object2.optString("item");
                        String url = object2.optString("url");
                        String type = object2.optString("type");
                        String image = object2.optString("image");
                        String click_num = object2.optString("click_num");
                        String click_man = object2.optString("click_man");
                        String is_local = object2.optString("is_local");
                        String is_share = object2.optString("is_share");
                        tempItem.setClick_man(click_man);
                        tempItem.setType(type);
                        tempItem.setItem(item);
                        tempItem.setUrl(url);
                        tempItem.setStatus(status);
                        tempItem.setAppellation(appellation);
                        tempItem.setClick_num(click_num);
                        tempItem.setIs_local(is_local);
                        tempItem.setIs_share(is_share);
                        if (!"null".equals(image)){
                            tempItem.setImage(image);
                        }else {
                            tempItem.setImage("1");
                        }
                        itemNames.add(item);
                        allItems.add(tempItem);

                            // Entries 0 to 4 share the same objects with allItems; moveItemToEnd
                            // is what later makes a copy.
                            if (i < 5){
                                displayItems.add(tempItem);
                            }

                    }
                    int index;
                    // 默认选中一级标签
                    if (TextUtils.isEmpty(threeItem) && TextUtils.isEmpty(threeType)) {
                        selectTab(0);
                    }
                    // 决定选中的
                    else {
                        if (displayItems.size() > 0) {
                            index = findSelectedIndex();
                            selectTab(index);
                            Log.d(HttpConstants.defaultText, "disposeThreeTypeanAnditem:" + index);
                        }
                    }
                } else {
                    // The dialog is created once and reused; since it is not cancelable, only its
                    // button closes it, which also finishes the activity.
                    if (loadingDialog7 == null) {
                        loadingDialog7 = new Dialog(context, R.style.MyDialog);
                    }
                    loadingDialog7.setContentView(R.layout.dialog_alert1);
                    loadingDialog7.setCancelable(false);
                    loadingDialog7.show();
                    TextView show_content = (TextView) loadingDialog7.findViewById(R.id.tvDialogContent);
                    show_content.setText("星河生活还没有相关平台哟");
                    TextView btn_k = (TextView) loadingDialog7.findViewById(R.id.btnDialogOk);
                    btn_k.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingDialog7.dismiss();
                            finish();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the display index of the first allItems entry whose name and type both equal the
     * preselect extras. A match below 5 is already visible and is returned as is. A later match,
     * such as 8, is copied into the last slot and gives 4. With no match the result is 0.
     */
    private int findSelectedIndex() {
        // 查找被选中的位置
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getItem().equals(threeItem)&&allItems.get(i).getType().equals(threeType)) {
                // displayItems中的被选中数据放在末尾,防止选中不在显示范围
                if (i < 5){
                    return i;
                }else{
                    return moveItemToEnd(i);
                }
            }
        }
        // 没找到返回0
        return 0;
    }

    /**
     * Makes index the current tab. It loads the page and sends a click count only when the tab has
     * a URL. It shows the share button for 1, hides it for 0 and leaves it unchanged for other
     * values. It refreshes the strip highlight and scrolls to the tab after 200 ms. index must be
     * valid in displayItems.
     */
    private void selectTab(int index) {
        webView.clearCache(true);
        webView.clearHistory();
        currentIndex = index;
        if (!TextUtils.isEmpty(displayItems.get(index).getUrl())) {
            loadPage("1",index);
            requestFansClick(index,longitude,latitude);
        }
        // 检查分享按钮是否显示
        if ("1".equals(displayItems.get(index).getIs_share())) {
            shareImageView.setVisibility(View.VISIBLE);
        } else if ("0".equals(displayItems.get(index).getIs_share())) {
            shareImageView.setVisibility(View.GONE);
        }

        // 滚动列表到选中标签处
        if (displayItems.size() > 0) {
            // 处理touch效果的延迟消除
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToTab(index);
                }
            }, 200);
        }
        // 设置模块显示icon
        serviceAdapter.setItems(displayItems);
        serviceAdapter.onItemClick(index);
    }


    // 滚动列表到选中标签处
    private void scrollToTab(int index) {
        List<Integer> widths = serviceAdapter.getItemWidths();
        // 找出打宽度中的最大和最小值
        if (widths.size() > 0) {
            int max = widths.get(0);
            int min = widths.get(0);
            for (int i = 0; i < widths.size(); i++) {
                if (widths.get(i) < min) {
                    min = widths.get(i);
                }
                if (widths.get(i) > max) {
                    max = widths.get(i);
                }
            }
            // 平均宽度
            int temp = (min + max) / 2;
            // 选中标签前的标签全部可以消失
            int distance = temp * index;
            int width = temp * displayItems.size();
            if (distance <= 0) {
                distance = 0;
            }
            if (distance > width) {
                distance = width;
            }
            if (index != 0) {
                // Dividing by 1.5 stops short of the full offset, so some of the preceding tabs
                // stay in view.
                distance = (int) (distance / 1.5);
                serviceListView.scrollTo(distance);
            } else {
                serviceListView.scrollTo(0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key steps back in web history while there is any; otherwise the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
