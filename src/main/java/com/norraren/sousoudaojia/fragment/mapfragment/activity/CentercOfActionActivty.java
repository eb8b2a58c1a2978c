/*
 * Shows a campaign screen with an auto-rotating banner and a list of the same ad images, both
 * filled from a token-authenticated ad request that is re-sent on every resume. parseAds splits
 * the JSON response into parallel per-field lists, and buildAdList merges them into ADInfo objects
 * and restarts the banner, so a banner position is also an index into adInfos. Page changes update
 * currentPage and show or hide the share button for that ad. A logged-in share tap uploads the
 * stored location and then opens a share dialog or a share web page, depending on the configured
 * share type. Banner clicks are routed by the ad's type string to an external viewer, an in-app
 * web view, a redirect request, or other screens, and selectedIndex keeps the clicked ad for the
 * redirect response.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.selected.presenter.GlideImageLoader;
import com.norraren.baseutils.banner.BaseBanner;
import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.ActionBean;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.mapfragment.adapter.ImageAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel.ADInfo;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.InviteRebateActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.request.DuibaIndexRequest;
import com.norraren.sousoudaojia.request.TokenRequest;
import com.norraren.sousoudaojia.request.LocationRequest;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动中心的页面
 */
public class CentercOfActionActivty extends BaseNewActivity implements BannerClickListener {

    /**
     * Set to this activity in onCreate and passed to the requests, helpers and intents below.
     */
    private Context context;
    private TextView titleTv, shareBonusTv;
    private ImageView bannerImage, rightImage;
    private ImageView closeButton;
    private ListView listView;
    private ImageAdapter adapter;
    /**
     * One ActionBean per image of the latest successful response, used only as the list adapter's
     * data.
     */
    private List<ActionBean> bannerItems;
    private ArrayList<String> isShareList;//是否分享列表
    private ArrayList<String> imageUrls;//图片网址链接
    private ArrayList<String> contentList;//内容列表
    private ArrayList<String> typeList;//类型列表
    private ArrayList<String> clickUrls;//点击跳转链接
    private ArrayList<String> shareStatusList; //是否开启分享功能
    private List<String> shareTitles; //分享标题
    private List<String> shareContents; //分享内容
    private List<String> shareImages; //分享图片地址
    private List<String> shareUrls; //分享URL地址
    private List<String> newsIds; //新闻ID
    private List<String> subscribeList; //是否订阅
    private List<String> isFansList;
    private List<String> isPayList;
    /**
     * Rebuilt by buildAdList in banner order, so onPageSelected, the share button and
     * onBannerClick can all index it with a banner position.
     */
    private List<ADInfo> adInfos = new ArrayList<ADInfo>();
    /**
     * Holds the most recently built ad, because buildAdList reuses this field as its loop
     * variable.
     */
    public ADInfo currentAd;
    private BaseBanner banner;
    /**
     * Written by onBannerClick and read later by openDuibaPage and startDuibaWebview, whose
     * response arrives after the click handler has returned.
     */
    private int selectedIndex = 0;
    /**
     * Page shown in the banner, used by the share button to pick the ad whose share data is sent.
     */
    private int currentPage = 0;
    TokenRequest advertRequest;
    LocationRequest locationRequest;
    WXMediaMessage wxMediaMessage;
    Bitmap shareBitmap;
    private IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明的状态栏和导航栏
        setTransparentSystemBars();

        // Must be set before the request callbacks run, since initData and the click handlers pass
        // it along.
        context = this;
    }


    /**
     * 状态栏和导航栏透明，内容延伸到系统栏下方。
     */
    private void setTransparentSystemBars() {
        // setStatusBarColor and setNavigationBarColor need API 21, so older devices keep their
        // default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Translucent flags override the bar colours, so they are cleared before the
            // transparent colours are set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lays content out under the status and navigation bars, while LAYOUT_STABLE keeps the
            // insets from changing when the bars change.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The bar colours below only take effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        // Each resume, including the first, sends a fresh ad request whose answer replaces the
        // banner pages.
        super.onResume();

        // adInfos is emptied in buildAdList when new ads arrive, so it keeps matching the banner
        // while a reload is pending or after it fails.
        initData();


    }


    /**
     * Creates the WeChat open SDK handle with the app id from the config preferences and registers
     * that id.
     */
    private void registerWxApi() {
        /**
         * 初始化微信接口
         */
        wxApi = WXAPIFactory.createWXAPI(this, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());

    }


    @Override
    protected int getLayoutId() {

        return R.layout.centerofaction_activity;
    }


    @Override
    protected void initViews() {
        // The close button and the share button both call back into onClick, which dispatches on
        // the view id.
        registerWxApi();
        toastUtil = new ToastHelper(context);
        userInfo = AppPrefs.getInstance(context);
        configSp = AppPreferences.getInstance(context);

        listView = (ListView) findViewById(R.id.centerofaction_listview);
        closeButton = (ImageView) findViewById(R.id.publicity_delete);
        shareBonusTv = (TextView) findViewById(R.id.tv_share_bonus);
        banner = (BaseBanner) findViewById(R.id.fragment_cycle_banner_content);


        closeButton.setOnClickListener(this);
        shareBonusTv.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

        // Only onPageSelected is used, to keep currentPage and the share button in step with the
        // shown page.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageSelected(int position) {
                currentPage = position;
                // With no ads loaded the share button keeps whatever visibility it already had.
                if (adInfos.size() > 0) {
                    // The share button shows only when share_status is exactly "1"; any other
                    // value, including an empty one, hides it.
                    if (adInfos.get(position).getShare_status().equals("1")) {
                        shareBonusTv.setVisibility(View.VISIBLE);

                    } else {
                        shareBonusTv.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * All the parallel lists are filled together in parseAds, so they have the same length and
     * index i refers to the same ad in each one.
     */
    private void buildAdList() {
        // Clearing first means a new response fully replaces the old ads instead of appending to
        // them.
        adInfos.clear();
        // Each list is read with get(i) for every index of imageUrls, so all lists must be at
        // least that long.
        for (int i = 0; i < imageUrls.size(); i++) {
            currentAd = new ADInfo();
            currentAd.setShare(isShareList.get(i));
            currentAd.setUrl(imageUrls.get(i));
            currentAd.setContent(contentList.get(i));
            currentAd.setType(typeList.get(i));
            currentAd.setClickurl(clickUrls.get(i));
            currentAd.setShare_status(shareStatusList.get(i));
            currentAd.setShare_title(shareTitles.get(i));
            currentAd.setShare_content(shareContents.get(i));
            currentAd.setShare_image(shareImages.get(i));
            currentAd.setShare_url(shareUrls.get(i));
            currentAd.setNews_id(newsIds.get(i));
            currentAd.setSubscribe(subscribeList.get(i));
            currentAd.setIs_fans(isFansList.get(i));
            currentAd.setIs_pay(isPayList.get(i));
            adInfos.add(currentAd);
        }
        // The banner is restarted only when there is at least one ad, so it never starts with zero
        // pages.
        if (adInfos.size() > 0) {
            // Pages rotate every 3000 ms, and clicks come back through onBannerClick with the page
            // position. The restarted banner shows the first page again.
            currentPage = 0;
            // The banner gets imageUrls in the same order as adInfos, so page n shows the image of
            // adInfos.get(n).
            banner.setImages(imageUrls).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).setDelayTime(3000).start();
        }


    }

    @Override
    protected void initData() {
        // The response comes back through onRequestSuccess or onRequestFailed with the
        // get_advert_data code.
        advertRequest = new TokenRequest("https://www.api-server.example/Frontserver/Index/get_image_new", this, RequestCode.get_advert_data, context);
        // The token stored for the current user is sent with the ad request.
        advertRequest.setToken(userInfo.getToken());
        advertRequest.execute();
    }


    @Override
    public void onClick(View view) {
        // Only the close button and the share button have this activity as click listener in
        // initViews.
        switch (view.getId()) {
            // Closing uses the same exit animation as the back key.
            case R.id.publicity_delete:
                finish();
                overridePendingTransition(R.anim.popup_background_exit, R.anim.popup_background_exit);
                break;

            case R.id.tv_imageright:
                finish();
                break;
            case R.id.tv_share_bonus:
                // A user who is not logged in is only sent to the login screen and shares nothing.
                if (!userInfo.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));

                } else {
                    // The location upload is sent first; its success is ignored in
                    // onRequestSuccess, so sharing does not wait for it.
                    uploadLocation();
                // Share type "1" opens a share dialog with the current ad's URL, image, title and
                // content; any other value, including null, opens the share web page.
                if ("1".equals(configSp.getShareType())) {
                    // currentPage follows onPageSelected, so the share target is the page shown.
                    ShareDialog shareDialog = new ShareDialog(activity, adInfos.get(currentPage).getShare_url(),
                            adInfos.get(currentPage).getShare_image(), adInfos.get(currentPage).getShare_title(),
                            adInfos.get(currentPage).getShare_content());
                    shareDialog.showShare("1", false);
                } else {
                    // The web page gets the ad's share URL and title plus the fixed
                    // advertShareNewUrl to load.
                    Intent intent = new Intent(activity, HandBookWebview.class);
                    intent.putExtra("url_share", adInfos.get(currentPage).getShare_url());
                    intent.putExtra("title", adInfos.get(currentPage).getShare_title());
                    intent.putExtra("url", AppConstants.advertShareNewUrl);
                    activity.startActivity(intent);
                }
                }
                break;
        }


    }

    /**
     * 上传位置
     */
    private void uploadLocation() {
        // Sends the longitude and latitude kept in the config preferences; the result arrives with
        // the upload_Lon_Lat code.
        locationRequest = new LocationRequest("https://www.api-server.example/Frontserver/Advert/save_long_lat", this, RequestCode.upload_Lon_Lat, this);
        locationRequest.setLongitude(configSp.getLongitude());
        locationRequest.setLatitude(configSp.getLatitude());
        locationRequest.execute();
    }


    private void openDuibaPage() {
        // The answer comes back with the DUIBA_INDEX code and is handled by startDuibaWebview on
        // success and on failure alike.
        DuibaIndexRequest duibaRequest = new DuibaIndexRequest("https://www.api-server.example/Frontserver/Duiba/index", this, RequestCode.DUIBA_INDEX, this);
        duibaRequest.setUserId(userInfo.getUserId());
        // The credits value is always the fixed string "1".
        duibaRequest.setCredits("1");
        // The target is the click URL of the ad chosen in onBannerClick.
        duibaRequest.setUrl(adInfos.get(selectedIndex).getClickurl());
        duibaRequest.execute();
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            // Back finishes with the same exit animation as the close button.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.popup_background_exit, R.anim.popup_background_exit);
                break;
        }
        // The superclass still receives the key, after finish has been called.
        return super.onKeyDown(i, keyEvent);
    }


    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        // A failed ad request changes nothing, so the previous banner pages and adInfos stay in
        // place.
        if (requestCode.equals(RequestCode.get_advert_data)) {

        } else if (RequestCode.DUIBA_INDEX.equals(requestCode)) {
            // A failed redirect request still hands its body to startDuibaWebview, which opens a
            // page only if that body holds data.url.
            startDuibaWebview(s);

        }

    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.get_advert_data)) {
            // Only this response rebuilds the ad lists; the location upload answer is not used.
            parseAds(s);
        } else if (requestCode.equals(RequestCode.upload_Lon_Lat)) {

        } else if (RequestCode.DUIBA_INDEX.equals(requestCode)) {
            startDuibaWebview(s);

        }

    }

    /**
     * * 兑吧广告
     *
     * @param s
     */
    private void startDuibaWebview(String s) {
        try {

            /**
             * 解析返回的跳转地址
             */
            String stop_url = new JSONObject(s).getJSONObject("data").
                    optString("url");
            // The server returns the address URL-encoded, so for example "%3A%2F%2F" turns back
            // into "://" before it is loaded.
            stop_url = URLDecoder.decode(stop_url, "UTF-8");
            Intent intent = new Intent(this, WebviewPublic.class);
            intent.putExtra("url", stop_url);
            // The page title is the content of the ad clicked before the request was sent.
            intent.putExtra("title", adInfos.get(selectedIndex).getContent());
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告的Json数据解析
     *
     * @param s
     */
    private void parseAds(String s) {

        String image;
        String title;
        String url;
        String isShare;
        String type;
        String share_status; //是否开启分享功能
        String share_title; //分享标题
        String share_content; //分享内容
        String share_url; //分享链接
        String share_image; //分享图片内容
        String news_id; //新闻ID
        String subscribe; //是否订阅
        String is_fans;
        String is_PAY;


        try {
            // A body that is not a JSON object throws here, and the catch leaves every list and
            // the banner unchanged.
            JSONObject jsonObject = new JSONObject(s);
            // optString yields "" when rt is absent, so only a literal "1" goes on to parse data.
            String rt = jsonObject.optString("rt");
            // The parallel lists are recreated for each response, so they hold only this
            // response's items. adInfos, by contrast, is cleared only in buildAdList.
            isShareList = new ArrayList<>();
            imageUrls = new ArrayList<>();
            contentList = new ArrayList<>();
            typeList = new ArrayList<>();
            clickUrls = new ArrayList<>();
            shareStatusList = new ArrayList<>();
            shareTitles = new ArrayList<>();
            shareContents = new ArrayList<>();
            shareImages = new ArrayList<>();
            shareUrls = new ArrayList<>();
            newsIds = new ArrayList<>();
            subscribeList = new ArrayList<>();
            isFansList = new ArrayList<>();
            isPayList = new ArrayList<>();

            // Recreated on every response, so the list never holds items from an earlier response.
            bannerItems = new ArrayList<>();
            if (rt.equals("1")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataOne = (JSONObject) jsonArray.get(i);
                    // optString gives "" for a missing field, so every list gains exactly one
                    // entry per item and all lists stay the same length.
                    isShare = dataOne.optString("is_share");
                    image = dataOne.optString("image");
                    // The "tag" field becomes the ad type and "title" becomes its content, which
                    // later picks the click branch and the page title.
                    type = dataOne.optString("tag");
                    title = dataOne.optString("title");
                    url = dataOne.optString("url");
                    share_status = dataOne.optString("share_status");
                    share_title = dataOne.optString("share_title");
                    share_content = dataOne.optString("share_content");
                    share_image = dataOne.optString("share_image");
                    share_url = dataOne.optString("share_url");
                    news_id = dataOne.optString("news_id");
                    subscribe = dataOne.optString("subscribe");
                    is_fans = dataOne.optString("is_fans");
                    is_PAY = dataOne.optString("is_pay");

                    isShareList.add(isShare);
                    imageUrls.add(image);
                    typeList.add(type);
                    contentList.add(title);
                    clickUrls.add(url);
                    shareStatusList.add(share_status);
                    shareTitles.add(share_title);
                    shareContents.add(share_content);
                    shareImages.add(share_image);
                    shareUrls.add(share_url);
                    newsIds.add(news_id);
                    subscribeList.add(subscribe);
                    // Built from the image just added at index i, so the list rows match the
                    // banner order.
                    bannerItems.add(new ActionBean(imageUrls.get(i)));
                    isFansList.add(is_fans);
                    isPayList.add(is_PAY);
                }

                // An empty data array leaves adInfos and the running banner as they were.
                if (imageUrls.size() != 0) {
                    buildAdList();
                }

                //设置适配器
                adapter = new ImageAdapter(bannerItems, CentercOfActionActivty.this);
                // A new adapter is set on every rt "1" response, so the list shows this response's
                // images, or none, even when the banner keeps its old pages.
                listView.setAdapter(adapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBannerClick(int position) {
        // Saved because the redirect path reads the clicked ad only after its asynchronous
        // response arrives.
        selectedIndex = position;
        // Type "1" and any type other than "2", "3" or "14" do nothing on click.
        if (!adInfos.get(position).getType().equals("1")) {
            if (adInfos.get(position).getType().equals("2")) {
                //判断下载的广告
                if (adInfos.get(position).getContent().toString().equals("下载嗖嗖到家抢客")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(adInfos.get(position).getClickurl());
                    intent.setData(content_url);
                    startActivity(intent);
                    finish();
                } else {
                    // With is_fans "1", a user who is not logged in is sent to login and this
                    // screen stays open.
                    if (adInfos.get(position).getIs_fans().equals("1")) {
                        //需要登录
                        if (userInfo.isLogin()) {
                            //点击跳转的网页适用于兑吧广告
                            if (adInfos.get(position).getClickurl().contains("www.duiba.com.cn")) {
                                // Click URLs containing the fixed host go through the redirect
                                // request instead of opening directly.
                                openDuibaPage();
                            } else {
                                // The in-app web view gets the click URL, the content as its
                                // title, and all share fields so it can offer sharing.
                                Intent intent = new Intent(CentercOfActionActivty.this, BannerActivityWebview.class);
                                intent.putExtra("url", adInfos.get(position).getClickurl());
                                intent.putExtra("title", adInfos.get(position).getContent());
                                intent.putExtra("share", adInfos.get(position).getShare());
                                intent.putExtra("share_content", adInfos.get(position).getShare_content());
                                intent.putExtra("share_image", adInfos.get(position).getShare_image());
                                intent.putExtra("share_title", adInfos.get(position).getShare_title());
                                intent.putExtra("share_url", adInfos.get(position).getShare_url());

                                startActivity(intent);
                            }
                            // The screen closes right after the redirect request is sent or the
                            // web view is started.
                            finish();
                        } else {
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                    } else {
                        //点击跳转的网页适用于兑吧广告
                        if (adInfos.get(position).getClickurl().contains("www.duiba.com.cn")) {
                            // Without the is_fans "1" rule, the same host check and web view apply
                            // with no login needed.
                            openDuibaPage();
                        } else {
                            Intent intent = new Intent(CentercOfActionActivty.this, BannerActivityWebview.class);
                            intent.putExtra("url", adInfos.get(position).getClickurl());
                            intent.putExtra("title", adInfos.get(position).getContent());
                            intent.putExtra("share", adInfos.get(position).getShare());
                            intent.putExtra("share_content", adInfos.get(position).getShare_content());
                            intent.putExtra("share_image", adInfos.get(position).getShare_image());
                            intent.putExtra("share_title", adInfos.get(position).getShare_title());
                            intent.putExtra("share_url", adInfos.get(position).getShare_url());

                            startActivity(intent);
                        }
                        finish();
                    }
                }
            } else if (adInfos.get(position).getType().equals("3")) {
                // Type "3" opens the invite screen and closes this one.
                startActivity(new Intent(CentercOfActionActivty.this, InviteRebateActivity.class));
                finish();
            } else if (adInfos.get(position).getType().equals("14")) {
                // For type "14" the screen closes whether the recharge screen or the login screen
                // is opened.
                if (userInfo.isLogin()) {
                    Intent intent = new Intent(this, NewBalanceRechargeActivity.class);
                    // The recharge screen is told, with "no", that it is not opened in the middle
                    // of a payment.
                    intent.putExtra("isPaying", "no");
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
            }
        }

    }
}
