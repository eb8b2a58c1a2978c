/*
 * Each request passes this presenter as its callback along with a RequestCode. Both reply handlers
 * first hide the loading state and then branch on that code. Loading is only shown for the first
 * page of out-of-area stores, and several requests have no matching branch in onRequestSuccess.
 * The activity id for a coupon jump is the one piece of state carried from a request to its reply.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.callback.StoreClickListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomePagePopupWindowAModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.HomeView;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.request.LocationPhonePageRequest;
import com.norraren.sousoudaojia.request.LocationVersionRequest;
import com.norraren.sousoudaojia.request.NearbyPageRequest;
import com.norraren.sousoudaojia.request.StoreListRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen presenter. Each method sends a home-page request: store lists, banners, tags, popups, activity jumps or index data. Replies are
 * dispatched in onSuccess2 by request code.
 */
public class HomePresenter implements HttpCallback, StoreClickListener {
    private AppPreferences userInfo;
    /**
     * Set by receiveCoupon and passed to openJumpTarget when the jump-detail reply arrives. If
     * receiveCoupon is called again before that reply, the stored id is overwritten and the
     * earlier reply uses the newer id.
     */
    private String actId;
    private String pendingValue;
    private Context context;
    private HomeView view;
    /**
     * Created once in the constructor from the Activity. It is used only by the jump-detail branch
     * of onRequestSuccess and by openJumpTarget.
     */
    private ShareActions shareAccredit;

    public HomePresenter(HomeView view, Activity context, AppPreferences userInfo) {
        this.view = view;
        this.context = context;
        this.userInfo = userInfo;
        // 分享
        shareAccredit = SharePresenterFactory.create(context);
    }

    /**
     * Sends location, a device id from UUidIphoneParameter and the page as text, for example page
     * 2 becomes "2". No loading state is shown, and the reply is parsed into
     * NewHomeNearStoreListBean.
     */
    public void requestNearStores(String lng, String lat, int page) {
        LocationPhonePageRequest nearbyShopsRequest =
                new LocationPhonePageRequest("https://www.shop-service.example/Soustore/UserNewIndex/get_store_list_new",
                        this, RequestCode.NEW_HOME_NEARBY_STORE_LIST, context);
        nearbyShopsRequest.setLatitude(lat);
        nearbyShopsRequest.setLongitude(lng);
        nearbyShopsRequest.setPhoneId(UUidIphoneParameter.getUuidString());
        nearbyShopsRequest.setPage("" + page);
        nearbyShopsRequest.send();
    }

    public void requestOutStores(String lng, String lat, int page) {

        // Only the first page covers the screen with the loading state, so loading page 2 or later
        // leaves the list visible. Every reply still calls hideLoading.
        if (page == 1) {
            view.showLoading();
        }

        NearbyPageRequest outShopsRequest =
                new NearbyPageRequest("https://www.shop-service.example/Soustore/UserIndex/index_store_list",
                        this, RequestCode.NEW_HOME_OUT_STORE_LIST, context);
        outShopsRequest.setLatitude(lat);
        outShopsRequest.setLongitude(lng);
        outShopsRequest.setPage("" + page);
        outShopsRequest.send();
    }

    /**
     * Needs no page number. The reply is parsed into NewHomePageBannerDataModel and passed to
     * showBanner.
     */
    public void requestBannerData(String lng, String lat) {
        LocationVersionRequest bannerRequest = new LocationVersionRequest("https://www.shop-service.example/Soustore/UserNewIndex/banner_index",
                this, RequestCode.NEWHOMEPAGE_FASTSTORE_BANNER, context);
        bannerRequest.setLatitude(lat);
        bannerRequest.setLongitude(lng);
        bannerRequest.execute();
    }

    /**
     * The reply code USERNEWINDEX_ADD_USER_TAGS has no branch in onRequestSuccess, so a success
     * only hides the loading state.
     */
    public void requestPopupData(String lng, String lat) {
        HttpRequest2 addTagRequest = new HttpRequest2("https://www.shop-service.example/Soustore/UserNewIndex/add_user_tags",
                this, RequestCode.USERNEWINDEX_ADD_USER_TAGS, context);
        addTagRequest.setParam1("longitude", lng);
        addTagRequest.setParam2("latitude", lat);
        addTagRequest.send();
    }

    public void reportBannerClick(String banner_id, String close_status) {
        HttpRequest2 request = new HttpRequest2("https://group.shop-service.example/Sougroup/Banner/up_banner_click",
                this, RequestCode.UP_BANNER_CLICK, context);
        request.setParam1("banner_id", banner_id);
        // close_status is added only when it is non-empty. For example, null or "" sends banner_id
        // alone. The UP_BANNER_CLICK reply has no branch, so nothing is shown.
        if (!TextUtils.isEmpty(close_status)) {
            request.setParam2("close_status", close_status);
        }
        request.send();
    }

    /**
     * The reply code HOME_CLICK_BOX also has no branch in onRequestSuccess.
     */
    public void submitInterest(String click_status) {
        HttpRequest2 request = new HttpRequest2("https://www.shop-service.example/Sougroup/Index/click_box",
                this, RequestCode.HOME_CLICK_BOX, context);
        request.setParam1("click_status", click_status);
        request.send();
    }

    @Override
    public void receiveCoupon(String actId) {
        // 活动ID
        this.actId = actId;
        HttpRequest2 request = new HttpRequest2("https://group.shop-service.example/Sougroup/Active/banner_work_jump_detail",
                this, RequestCode.APSM_BANNER_WORK_JUMP_DETAIL, context);
        request.setParam1("act_id", actId);
        request.send();
    }

    /**
     * Sent under the USERNEWINDEX_RECEIVE_COUPON code, so its reply is parsed into
     * HomePagePopupWindowAModel and shown with showHomePopup.
     */
    public void requestTxpIndex(String marketStoreStr, String ordinaryStoreStr) {
        StoreListRequest popupRequest = new StoreListRequest("https://www.shop-service.example/Soustore/UserNewIndex/receive_coupon",
                this, RequestCode.USERNEWINDEX_RECEIVE_COUPON, context);
        popupRequest.setMarketStoreStr(marketStoreStr);
        popupRequest.setOrdinaryStoreStr(ordinaryStoreStr);
        popupRequest.send();
    }


    /**
     * Sends no parameters. The reply is parsed into NewHomeTxpIndexBean and passed to
     * showTxpIndex.
     */
    public void requestIndexData() {
        HttpRequest2 indexRequest = new HttpRequest2("https://www.shop-service.example/Soustore/HomePage/get_index_info",
                this, RequestCode.GET_HOME_INDEX_INFO, context);
        indexRequest.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

        // Runs for every failed request, whatever its code, so the loading state clears even after
        // a failed banner or tag request.
        view.hideLoading();

        if (!TextUtils.isEmpty(error)) {
            // Only error text containing "connect" shows the no-network view. A null or empty
            // error does nothing further.
            if (error.contains("connect")) {
                view.showNoNetwork();
            }
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

        // Called before the code check, so replies with no branch below still clear the loading
        // state.
        view.hideLoading();

        if (requestCode.equals(RequestCode.NEW_HOME_NEARBY_STORE_LIST)) {
            Gson gson = new Gson();
            NewHomeNearStoreListBean nearBean = gson.fromJson(response, NewHomeNearStoreListBean.class);
            view.showNearStores(nearBean);
        } else if (requestCode.equals(RequestCode.NEW_HOME_OUT_STORE_LIST)) {
            // The out-of-area store reply goes to the view as the raw response string, without
            // being parsed here.
            view.onOutStoresLoaded(response);
        } else if (requestCode.equals(RequestCode.NEWHOMEPAGE_FASTSTORE_BANNER)) {
            // Banner
            Gson gson = new Gson();
            NewHomePageBannerDataModel bannerBean = gson.fromJson(response, NewHomePageBannerDataModel.class);
            view.showBanner(bannerBean);
        } else if (RequestCode.USERNEWINDEX_RECEIVE_COUPON.equals(requestCode)) {
            Gson gson = new Gson();
            HomePagePopupWindowAModel popupWindowAModel = gson.fromJson(response, HomePagePopupWindowAModel.class);
            view.showHomePopup(popupWindowAModel);
        } else if (requestCode.equals(RequestCode.APSM_BANNER_WORK_JUMP_DETAIL)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // optString returns "" when a key is missing. An absent work_type therefore
                // matches no number and falls to the default branch.
                String tb_login_status = data.optString("tb_login_status");
                String work_type = data.optString("work_type");
                String jump_url = data.optString("jump_url");
                // work_type "1" shares an image. "2" opens the share popup and then copies
                // jump_url. "3" and "4" go through openJumpTarget with the target "taobao" or
                // "tmall". "7", and any other value, share an image. For example, "5" calls
                // shareImage(jump_url).
                if (TextUtils.equals(work_type, "1")) {
                    shareAccredit.shareImage(jump_url);
                } else if (TextUtils.equals(work_type, "2")) {
                    shareAccredit.showSharePopup();
                    shareAccredit.copyText(jump_url);
                } else if (TextUtils.equals(work_type, "3")) {
                    // 淘宝
                    openJumpTarget(jump_url, "taobao", actId, tb_login_status);
                } else if (TextUtils.equals(work_type, "4")) {
                    // 天猫
                    openJumpTarget(jump_url, "tmall", actId, tb_login_status);
                } else if (TextUtils.equals(work_type, "7")) {
                    shareAccredit.shareImage(jump_url);
                } else {
                    // 默认
                    shareAccredit.shareImage(jump_url);
                }
            } catch (JSONException e) {
                // If the response is not a JSON object, the stack trace is printed and no share
                // action runs. The loading state is already hidden.
                e.printStackTrace();
            }
        } else if (requestCode.equals(RequestCode.GET_HOME_INDEX_INFO)) {
            // 获取首页数据
            Gson gson = new Gson();
            NewHomeTxpIndexBean newHomeTxpIndexBean = gson.fromJson(response, NewHomeTxpIndexBean.class);
            view.showTxpIndex(newHomeTxpIndexBean);
        }
    }

    /**
     * When tb_login_status is exactly "1", it calls shareWechatProgram with the activity id. Any
     * other value, including "" from a missing key, calls shareWechatLink without the id.
     */
    private void openJumpTarget(String jump_url, String target, String act_id, String tb_login_status) {
        if (TextUtils.equals(tb_login_status, "1")) {
            shareAccredit.shareWechatProgram(jump_url, target, act_id);
        } else {
            shareAccredit.shareWechatLink(jump_url, target);
        }
    }

}
