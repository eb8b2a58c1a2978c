/*
 * Parses JSON responses from the store backend into public static fields and onto caller-supplied
 * preference objects, and shows an in-app update dialog when the server reports a newer version
 * code. Each method builds an org.json tree from the raw response string and reads fields from its
 * "data" object with opt accessors, so an absent key becomes an empty string rather than an error.
 * Other code reads the static lists and flags after a parse call, so a parse must run first, and
 * every new call overwrites the previous result. Parse methods catch and print JSONException;
 * checkAppVersion catches any Exception.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.parser;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.azhon.appupdate.dialog.NumberProgressBar;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.NewHomeEntity;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreClassBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FavorableZoneBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.StoreInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.CryptoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastStoreParser {

    /**
     * Replaced with a fresh list at the start of each parseHomeEntries call, so after a parse that
     * fails partway it holds only the entries read before the failure.
     */
    public static List<NewHomeEntity> homeEntries;

    /**
     * Discount goods for the store home, rebuilt by parseStoreHome; when the response has is_more
     * equal to "1", the last element is an empty bean rather than real goods.
     */
    public static List<FavorableZoneBean.DataBean.DiscountListBean> discountList;
    /**
     * Categories for the store home, rebuilt by parseStoreHome in response order.
     */
    public static List<FastStoreClassBean.DataBean> sortList;
    /**
     * Reassigned for every discount item in parseStoreHome, so each bean gets its own list, and
     * after the parse this field refers only to the list of the last item read.
     */
    public static ArrayList<HashMap<String, Object>> weightList;
    /**
     * Result code from parseStoreInfo; the values "2", "5", "6" and "7" make that method take the
     * store id from sample_store_id instead of store_info.
     */
    public static String resCode = "";
    public static String sampleStoreId = "";
    public static String consultUrl = "";
    public static String isMore;
    public static String storeDesc;
    public static String accreditStatus;

    public static String isCheckVersion;

    public static String isMoreSort;

    /**
     * Kept across calls so checkAppVersion can reuse the same dialog while it belongs to the same
     * activity; a call from another activity replaces it.
     */
    public static Dialog versionDialog;

    /**
     * Set by checkAppVersion only when an update is offered, then used by the dialog's buttons to
     * start or cancel the download.
     */
    private static com.azhon.appupdate.manager.DownloadManager updateManager;

    /**
     * While true, parseStoreInfo and parseStoreDetail still read the response but leave the
     * StoreInfoSP argument untouched.
     */
    public static boolean isOffline;

    public static boolean isBusy;

    public static boolean isLocked;

    public static boolean isCancelled;
    /**
     * Filled from store_text on each parseStoreHome call.
     */
    public static String storeText;
    /** Which home the store home shows: 0 a store's page, 1 the nearby stores, 2 no store nearby. */
    public static int pageNum;

    /**
     * Only JSONException is caught, so a response without a "data" object or without its "list"
     * array surfaces as a NullPointerException to the caller.
     */
    public static void parseHomeEntries(String result) {

        homeEntries = new ArrayList<>();
        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(result);

            JSONObject jsonData = jsonObject.optJSONObject("data");
            JSONArray jArrays = jsonData.optJSONArray("list");
            for (int i = 0; i < jArrays.length(); i++) {
                JSONObject data = jArrays.optJSONObject(i);
                NewHomeEntity HomeEntities = new NewHomeEntity();
                HomeEntities.rid = data.optString("rid");
                HomeEntities.recom_name = data.optString("recom_name");
                HomeEntities.recom_icon = data.optString("recom_icon");
                HomeEntities.recom_url = data.optString("recom_url");
                HomeEntities.type = data.optString("type");
                HomeEntities.is_login = data.optString("is_login");
                HomeEntities.is_recommond = data.optString("is_recommond");
                HomeEntities.remark = data.optString("remark");
                HomeEntities.name_color = data.optString("name_color");
                HomeEntities.count_num = data.optString("count_num");

                HomeEntities.is_share = data.optString("is_share");
                HomeEntities.share_title = data.optString("share_title");
                HomeEntities.share_content = data.optString("share_content");
                HomeEntities.share_image = data.optString("share_image");
                HomeEntities.share_url = data.optString("share_url");

                HomeEntities.is_new = data.optString("is_new");
                // Only entries of type "2" carry a description and a list of avatar URLs; other
                // types keep whatever defaults NewHomeEntity gives those members.
                if (HomeEntities.type.equals("2")) {
                    HomeEntities.sou_desc = data.optString("sou_desc");
                    JSONArray jArrayAvatars = data.optJSONArray("newest_avatar");
                    // A missing or empty newest_avatar array leaves the avatar list as it was
                    // constructed.
                    if (jArrayAvatars != null && jArrayAvatars.length() > 0) {
                        for (int y = 0; y < jArrayAvatars.length(); y++) {
                            String avatar = jArrayAvatars.optString(y);
                            HomeEntities.newest_avatar.add(avatar);
                        }
                    }
                }
                homeEntries.add(HomeEntities);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current store into the caller's StoreInfoSP and updates resCode, sampleStoreId
     * and consultUrl; nothing changes unless rt equals 1.
     */
    public static void parseStoreInfo(String result, StoreInfoSP storeInfo) {
        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(result);
            int rt = jsonObject.optInt("rt");
            if (rt == 1) {
                JSONObject data = jsonObject.optJSONObject("data");
                // These three fields are updated even when isOffline is true, because the offline
                // check below guards only the StoreInfoSP writes.
                resCode = data.optString("res_code");
                sampleStoreId = data.optString("sample_store_id");
                consultUrl = data.optString("consult_url");

                JSONObject storeInfoObj = data.optJSONObject("store_info");
                // A missing store_info becomes an empty object, so every field below is written as
                // an empty string instead of throwing.
                if (storeInfoObj == null) {
                    storeInfoObj = new JSONObject();
                }
                if (!isOffline) {
                    String storeId = storeInfoObj.optString("store_id");
                    // For these result codes the id saved is sample_store_id; for example res_code
                    // "5" stores sampleStoreId even when store_info carries its own store_id.
                    if (TextUtils.equals(resCode, "2") || TextUtils.equals(resCode, "5")
                            || TextUtils.equals(resCode, "6") || TextUtils.equals(resCode, "7")) {
                        storeInfo.setStoreId(sampleStoreId);
                    } else {
                        storeInfo.setStoreId(storeId);
                    }
                    storeInfo.setStoreName(storeInfoObj.optString("name"));
                    storeInfo.setStoreMobile(storeInfoObj.optString("mobile"));
                    storeInfo.setStoreLimit_num(storeInfoObj.optString("limit_num"));
                    storeInfo.setLeastPrice(storeInfoObj.optString("least_price"));
                    storeInfo.setStoreStatus(storeInfoObj.optString("store_status"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same StoreInfoSP writes as parseStoreInfo but always uses store_info.store_id, does not
     * touch resCode or the other static fields, and has no fallback when store_info is absent.
     */
    public static void parseStoreDetail(String result, StoreInfoSP storeInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            int rt = jsonObject.optInt("rt");
            if (rt == 1) {
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject storeInfoObj = data.optJSONObject("store_info");
                if (!isOffline) {
                    String storeId = storeInfoObj.optString("store_id");
                    storeInfo.setStoreId(storeId);
                    storeInfo.setStoreName(storeInfoObj.optString("name"));
                    storeInfo.setStoreMobile(storeInfoObj.optString("mobile"));
                    storeInfo.setStoreLimit_num(storeInfoObj.optString("limit_num"));
                    storeInfo.setLeastPrice(storeInfoObj.optString("least_price"));
                    storeInfo.setStoreStatus(storeInfoObj.optString("store_status"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both lists are replaced before parsing, so a failed parse leaves them empty or partly filled
     * rather than holding the previous store.
     */
    public static void parseStoreHome(String result) {
        sortList = new ArrayList<>();
        discountList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            storeDesc = data.optString("store_desc");
            accreditStatus = data.optString("accredit_status");
            isCheckVersion = data.optString("is_check_version");
            isMoreSort = data.optString("is_more_sort");

            JSONArray discountArr = data.optJSONArray("discount_list");
            // The null check inside the loop condition lets a missing discount_list yield an empty
            // discountList.
            for (int a = 0; discountArr != null && a < discountArr.length(); a++) {
                FavorableZoneBean.DataBean.DiscountListBean discountListBean = new FavorableZoneBean.DataBean.DiscountListBean();
                JSONObject goods_info = discountArr.optJSONObject(a);
                String goods_id = goods_info.optString("goods_id");
                String goods_type = goods_info.optString("goods_type");
                String goods_name = goods_info.optString("goods_name");
                String goods_desc = goods_info.optString("goods_desc");
                String goods_icon = goods_info.optString("goods_icon");
                String goods_img = goods_info.optString("goods_img");
                String goods_num = goods_info.optString("goods_num");
                String goods_weight = goods_info.optString("goods_weight");
                String shop_price = goods_info.optString("shop_price");
                String discount_price = goods_info.optString("discount_price");
                String limit_num = goods_info.optString("limit_num");
                String cart_num = goods_info.optString("cart_num");
                String is_discount = goods_info.optString("is_discount");

                discountListBean.setGoods_id(goods_id);
                discountListBean.setGoods_type(goods_type);
                discountListBean.setIs_discount(is_discount);
                discountListBean.setGoods_name(goods_name);
                discountListBean.setGoods_num(goods_num);
                discountListBean.setGoods_desc(goods_desc);
                discountListBean.setGoods_icon(goods_icon);
                discountListBean.setGoods_img(goods_img);
                discountListBean.setGoods_weight(goods_weight);
                discountListBean.setShop_price(shop_price);
                discountListBean.setDiscount_price(discount_price);
                discountListBean.setLimit_num(limit_num);
                discountListBean.setCart_num(cart_num);

                // Each weight option becomes a map keyed modId, goodsWeight, goodsNumber,
                // marketPrice, shopPrice, sell_num and isSelect, which is what readers of the
                // bean's list must look up.
                weightList = new ArrayList<>();
                JSONArray weightArr = goods_info.optJSONArray("weight_info");
                if (weightArr != null && weightArr.length() > 0) {
                    for (int a1 = 0; a1 < weightArr.length(); a1++) {
                        HashMap<String, Object> item = new HashMap<>();
                        boolean isSelect = false;
                        // The first weight option starts selected and the rest unselected, so with
                        // three options the isSelect flags are true, false, false.
                        if (a1 == 0) {
                            isSelect = true;
                        }
                        JSONObject goods_in = weightArr.optJSONObject(a1);
                        String mod_id = goods_in.optString("mod_id");
                        String goods_weight_num = goods_in.optString("goods_weight");
                        String goods_num_mun = goods_in.optString("goods_num");
                        String market_price = goods_in.optString("market_price");
                        String shop_price1 = goods_in.optString("shop_price");
                        String sell_num = goods_in.optString("sell_num");
                        item.put("modId", mod_id);
                        item.put("goodsWeight", goods_weight_num);
                        item.put("goodsNumber", goods_num_mun);
                        item.put("marketPrice", market_price);
                        item.put("shopPrice", shop_price1);
                        item.put("sell_num", sell_num);
                        item.put("isSelect", isSelect);
                        weightList.add(item);
                    }
                }
                discountListBean.setList(weightList);
                discountList.add(discountListBean);
            }

            // Unlike discount_list, sort_list has no null check, so a response without it ends the
            // parse with a NullPointerException after discountList is already filled.
            JSONArray sortArr = data.optJSONArray("sort_list");
            for (int b = 0; b < sortArr.length(); b++) {
                FastStoreClassBean.DataBean sortlistBean = new FastStoreClassBean.DataBean();
                JSONObject sort_info = sortArr.optJSONObject(b);
                String sort_id = sort_info.optString("sort_id");
                String sort_name = sort_info.optString("sort_name");
                String sort_icon = sort_info.optString("sort_icon");
                String sort_type = sort_info.optString("sort_type");
                String advert_id = sort_info.optString("advert_id");

                sortlistBean.setSort_id(sort_id);
                sortlistBean.setSort_name(sort_name);
                sortlistBean.setSort_icon(sort_icon);
                sortlistBean.setSort_type(sort_type);

                // Stays null when a category has no advert object, so readers of getAdvert must
                // handle null.
                FastStoreClassBean.DataBean.AdvertBean advertBean = null;
                JSONObject advert = sort_info.optJSONObject("advert");
                if (advert != null) {
                    advertBean = new FastStoreClassBean.DataBean.AdvertBean();
                    String advert_id1 = advert.optString("advert_id");
                    String title = advert.optString("title");
                    String image = advert.optString("image");
                    String click_num = advert.optString("click_num");
                    String type = advert.optString("type");
                    String url = advert.optString("url");
                    String share_type = advert.optString("share_type");
                    String share_title = advert.optString("share_title");
                    String share_content = advert.optString("share_content");
                    String share_url = advert.optString("share_url");
                    String share_image = advert.optString("share_image");
                    String ctime = advert.optString("ctime");
                    String utime = advert.optString("utime");
                    String admin_id = advert.optString("admin_id");
                    String position = advert.optString("position");
                    String status = advert.optString("status");
                    String sort = advert.optString("sort");

                    advertBean.setShare_title(title);
                    advertBean.setImage(image);
                    advertBean.setClick_num(click_num);
                    advertBean.setType(type);
                    advertBean.setUrl(url);
                    advertBean.setShare_type(share_type);
                    advertBean.setShare_title(share_title);
                    advertBean.setShare_content(share_content);
                    advertBean.setShare_url(share_url);
                    advertBean.setShare_image(share_image);
                    advertBean.setCtime(ctime);
                    advertBean.setUtime(utime);
                    advertBean.setAdmin_id(admin_id);
                    advertBean.setPosition(position);
                    advertBean.setStatus(status);
                    advertBean.setSort(sort);
                }
                sortlistBean.setAdvert(advertBean);
                sortList.add(sortlistBean);
            }
            String discoveryUrl = data.optString("discovery_url");
            String dissemUrl = data.optString("dissem_url");
            storeText = data.optString("store_text");
            isMore = data.optString("is_more");
            // Appends an empty bean after the real discount goods when the server says more exist,
            // so a list of four goods becomes five entries.
            if (TextUtils.equals("1", isMore)) {
                FavorableZoneBean.DataBean.DiscountListBean discountListBean = new FavorableZoneBean.DataBean.DiscountListBean();
                discountList.add(discountListBean);
            }
            // The discovery and dissem URLs are stored in AppConstants under these names for use
            // elsewhere.
            AppConstants.cachedToken = discoveryUrl;
            AppConstants.cachedSignature = dissemUrl;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static int dataCount;
    public static int storeCount;
    public static boolean isFirstPage = true;
    public static ArrayList<StoreInfoEntity> storeList = new ArrayList<>();
    public static ArrayList<StoreInfoEntity> cachedStoreList = new ArrayList<>();

    /**
     * A pageNo of 1 restarts paging; storeList is cleared on every call, so it holds only the page
     * just parsed, while cachedStoreList is only cleared here and never filled.
     */
    public static void loadPage(int pageNo, String result) {
        if (pageNo == 1) {
            isFirstPage = true;
            cachedStoreList.clear();
        }
        storeList.clear();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray jArraysStoreInfo = data.optJSONArray("store_info");
            // The first page after a reset begins with three blank entries whose color is "#", so
            // a first page of ten stores yields thirteen entries and later pages yield only their
            // stores.
            if (isFirstPage) {
                isFirstPage = false;
                for (int i = 0; i < 3; i++) {
                    storeList.add(new StoreInfoEntity("", "", "", "", "",
                            "", "", "", "", "", "", "", "#",
                            "", "", ""));
                }
            }
            // Only JSONException is caught, so a response without store_info throws a
            // NullPointerException after the placeholders are added.
            if (jArraysStoreInfo.length() > 0) {
                for (int i = 0; i < jArraysStoreInfo.length(); i++) {
                    JSONObject storeInfo = jArraysStoreInfo.optJSONObject(i);
                    String storeId = storeInfo.optString("store_id");
                    String storeName = storeInfo.optString("name");
                    // The mobile field is stored in the position StoreInfoEntity takes as its
                    // third argument.
                    String storeIconUrl = storeInfo.optString("mobile");
                    String driverId = storeInfo.optString("driver_id");
                    String longitude = storeInfo.optString("longitude");
                    String latitude = storeInfo.optString("latitude");
                    String geohash = storeInfo.optString("geohash");
                    String distance = storeInfo.optString("distance");
                    String deliverNumber = storeInfo.optString("num");
                    String storeStartTime = storeInfo.optString("business_time");
                    String storeEndTime = storeInfo.optString("business_date");
                    String isOpen = storeInfo.optString("store_status");
                    String leastPrice = storeInfo.optString("least_price");
                    String storeAddress = storeInfo.optString("store_address");
                    String driverAvatar = storeInfo.optString("driver_avatar");
                    String orderNum = storeInfo.optString("order_num");
                    // Each store gets a random color: each channel is 0 to 255 in upper-case hex,
                    // padded to two digits, so 10, 200 and 255 give "0A", "C8", "FF" and the color
                    // "#0AC8FF".
                    Random random = new Random();
                    String R = Integer.toHexString(random.nextInt(256)).toUpperCase();
                    String G = Integer.toHexString(random.nextInt(256)).toUpperCase();
                    String B = Integer.toHexString(random.nextInt(256)).toUpperCase();
                    R = R.length() == 1 ? "0" + R : R;
                    G = G.length() == 1 ? "0" + G : G;
                    B = B.length() == 1 ? "0" + B : B;
                    String color = "#" + R + G + B;
                    storeList.add(new StoreInfoEntity(storeId, storeName, storeIconUrl,
                            driverId, longitude, latitude, geohash, distance, storeStartTime,
                            storeEndTime, isOpen, leastPrice, color, storeAddress, orderNum, driverAvatar));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isOpen and isOnline are set from the user info response by parseUserInfo.
     */
    public static String isOpen;
    public static String isOnline;

    public static void parseUserInfo(AppPrefs appPrefs, String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // getJSONObject throws when "data" is absent, which the catch below absorbs, so
            // nothing is stored for that response.
            JSONObject data = jsonObject.getJSONObject("data");
            isOpen = data.optString("is_open");
            isOnline = data.optString("is_online");
            String talkId = data.optString("talk_id");
            appPrefs.setTalkId(talkId);
            String userPhotoUrl = data.optString("avatar");
            String nickname = data.optString("nickname");

            appPrefs.setAvatar(userPhotoUrl);
            appPrefs.setUserName(nickname);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the cart count both through HomeFastStoreActivity.pendingLink and through
     * CartCountManager listeners, and only when rt equals 1.
     */
    public static void parseCartCount(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            int rt = jsonObject.optInt("rt");
            if (rt == 1) {
                JSONObject data = jsonObject.optJSONObject("data");
                String cart_count = data.optString("cart_count");
                HomeFastStoreActivity.pendingLink = cart_count;
                CartCountManager.getInstance().notifyCartCountChanged(cart_count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isRefreshing;

    public static String isForce;

    public static String appUrl;

    /**
     * Stores server settings into the two preference objects and AppConstants, then offers an
     * update dialog if the installed version code is lower than version_code; any exception,
     * including a missing is_force key, ends the method after the settings already written.
     */
    public static void checkAppVersion(String result, Activity activity, AppPreferences appPreferences, AppPrefs appPrefs) {

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String versionCode = data.optString("version_code");
                // An empty version_code keeps the previously saved version rather than overwriting
                // it.
                if (!TextUtils.isEmpty(versionCode)) {
                    appPrefs.setVersions(versionCode);
                }
                String versionDesc = data.optString("version_desc");
                String isRobOptional = data.optString("is_rob_optional");
                String activityToken = data.optString("wchat_appid");
                String memberRank = data.optString("member_rank");
                String appSecret = data.optString("wchat_appsecret");
                String shareType = data.optString("share_type");
                String distance = data.optString("distance");
                String isVideoOrder = data.optString("is_video_order");
                String callType = data.optString("call_type");
                String recommendDriverCallType = data.optString("recommend_driver_call_type");
                String shareStatus = data.optString("share_status");
                String shareHost = data.optString("share_host");
                String indexSearchKeyword = data.optString("index_search_keyword");
                String talkSdkAppId = data.optString("talk_sdk_appid");
                String talkAccountType = data.optString("talk_account_type");
                String storeActiveUrl = data.optString("store_active_url");
                String storeActiveName = data.optString("store_active_name");

                // Both ids share one try block, so a non-numeric talk_sdk_appid leaves sdkAppId
                // and accountType unchanged and the method carries on.
                try {
                    AppConstants.sdkAppId = Integer.parseInt(talkSdkAppId);
                    AppConstants.accountType = Integer.parseInt(talkAccountType);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                JSONArray mobileGroupAry = data.optJSONArray("mobile_group");
                if (mobileGroupAry != null) {
                    appPreferences.setMobileGroup(mobileGroupAry.toString());
                }

                AppConstants.siteHostDefault = shareHost;
                appPreferences.setStoreActiveUrl(storeActiveUrl);
                appPreferences.setMemberRank(memberRank);
                appPreferences.setStoreActiveName(storeActiveName);
                appPreferences.setCallType(callType);
                appPreferences.setRecommendDriverCallType(recommendDriverCallType);
                appPreferences.setIsVideoOrder(isVideoOrder);
                appPreferences.setShareType(shareType);
                // The WeChat app id and secret arrive encoded and are stored only after passing
                // through CryptoUtils.decrypt.
                appPreferences.setWxAppId(CryptoUtils.decrypt(activityToken));
                AppConstants.wechatAppId = CryptoUtils.decrypt(activityToken);
                AppConstants.wechatAppSecret = CryptoUtils.decrypt(appSecret);

                appPreferences.setIsRobOptional(isRobOptional);

                // Turns the literal two-character sequence backslash n sent by the server into
                // real line breaks for the dialog text.
                versionDesc = versionDesc.replace("\\n", "\n");
                appUrl = data.optString("app_url");
                if (!TextUtils.isEmpty(appUrl)) {
                    appPrefs.setDownLoadUrl(appUrl);
                }
                // getString throws when is_force is absent, so the update dialog is never shown
                // for such a response.
                isForce = data.getString("is_force");

                // A non-numeric or empty version_code compares as 0, so with an installed code of
                // 12 and a server code of "13" the dialog opens, while "abc" gives 0 and it does
                // not.
                if (AppInfoUtil.getVersionCode(activity) < parseIntOr(versionCode, 0)) {
                    // The dialog is recreated only when none exists or it belongs to another
                    // activity, so repeat checks in one activity reuse and refill the same dialog.
                    if (versionDialog == null || versionDialog.getOwnerActivity() != activity) {
                        versionDialog = new Dialog(activity, R.style.MyDialog);
                        versionDialog.setOwnerActivity(activity);
                    }
                    updateManager = com.azhon.appupdate.manager.DownloadManager.getInstance(activity);
                    versionDialog.setContentView(R.layout.dialog_home_versions);
                    // The dialog cannot be closed with the back key, so the user leaves it only
                    // through the buttons or by the download finishing or being cancelled.
                    versionDialog.setCancelable(false);
                    versionDialog.show();

                    TextView hint = (TextView) versionDialog.findViewById(R.id.dialog_home_versions_hit);
                    hint.setText(versionDesc);
                    final LinearLayout layout = (LinearLayout) versionDialog.findViewById(R.id.dialog_home_versions_linear);
                    final NumberProgressBar progressBar = (NumberProgressBar) versionDialog.findViewById(R.id.dialog_home_versions_number_progress_bar);
                    progressBar.setMax(100);

                    TextView yesView = (TextView) versionDialog.findViewById(R.id.dialog_home_versions_yes);
                    TextView noView = (TextView) versionDialog.findViewById(R.id.dialog_home_versions_no);
                    yesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping yes swaps the button row for the progress bar, and the
                            // download listener below switches back on error.
                            layout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            if (updateManager != null) {
                                com.azhon.appupdate.manager.DownloadManager manager = updateManager.setConfiguration(new com.azhon.appupdate.config.UpdateConfiguration().setEnableLog(false).setOnDownloadListener(new com.azhon.appupdate.listener.OnDownloadListener() {
                                    @Override
                                    public void done(File file) {
                                    }

                                    @Override
                                    public void cancel() {
                                        versionDialog.dismiss();
                                    }

                                    @Override
                                    public void start() {
                                    }

                                    @Override
                                    public void downloading(int max, int progress) {
                                        // Progress is scaled to a percentage of max, so 512 of
                                        // 2048 bytes gives 25; reaching 100 closes the dialog.
                                        int curr = (int) ((progress / (double) max) * 100);
                                        progressBar.setProgress(curr);
                                        if (curr == 100) {
                                            versionDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void error(Exception e) {
                                        progressBar.setVisibility(View.GONE);
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                }).setShowNotification(false));
                                manager.setApkName("sousoushenbian.apk").setApkUrl(appUrl).setSmallIcon(R.drawable.ic_launcher).download();

                            }
                        }
                    });
                    // With is_force equal to "1" the decline button is hidden, leaving download as
                    // the only way out of the non-cancelable dialog.
                    if ("1".equals(isForce)) {
                        noView.setVisibility(View.GONE);
                        noView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining cancels any download already started before the dialog
                                // closes.
                                if (updateManager != null) {
                                    updateManager.cancel();
                                }
                                versionDialog.dismiss();
                            }
                        });
                    } else {
                        noView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (updateManager != null) {
                                    updateManager.cancel();
                                }
                                versionDialog.dismiss();
                            }
                        });
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns fallback when value is null, empty or not a base-10 int, for example "13" gives 13
     * and "1.3" gives fallback.
     */
    private static int parseIntOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void showVersionPrompt(Activity activity, String desc) {

    }
}
