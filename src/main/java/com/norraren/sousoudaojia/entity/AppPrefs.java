/*
 * Keeps app-wide user, order, address and payment values in the private "InfoEntity"
 * shared-preferences file, along with a few memo and hint values held only in fields. getInstance
 * creates one object lazily and keeps it, and the constructor also replaces the static editor that
 * every setter writes through. Getters reopen the file by name on each call. Android returns the
 * same preferences object for a given name, so a value stored by any setter, committed or applied,
 * is read back at once. When a key is missing, each getter falls back to its own default, which
 * may be null, "", "0", "1", "C", 0 or false.
 */
package com.norraren.sousoudaojia.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Set by the first getInstance call; later calls return it and ignore their own context
     * argument.
     */
    private static AppPrefs instance;
    /**
     * Shared by every instance and every setter, and replaced with a fresh editor on the same file
     * each time the constructor runs. Setters that call commit finish the disk write before
     * returning; those that call apply change memory at once and write to disk in the background.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Used by every getter to reopen the "InfoEntity" file, so this object keeps a reference to
     * whichever context created it.
     */
    private Context context;
    // Fields that are declared but never read or written
    private int spareCount;
    private String spareLabel;
    private String spareCaption;
    private String spareMarker;
    private String voucherMemo;
    private String spareHint;
    private String spareMemo;
    private String accountMemo;
    private String spareTag;
    private String accountHint;
    private String spareNote;
    private String spareCode;
    private String spareTitle;
    private String spareText;
    private String spareName;
    private String spareValue;
    private String spareEntry;
    private String spareDetail;
    private String spareItem;
    private String orderHint;
    private String orderMemo;
    private String spareRecord;
    private String sessionCaption;
    private String sessionHint;
    private String sessionMemo;
    private String sessionTag;
    private String sessionMarker;
    private String sessionLabel;

    /**
     * Public, so building an instance directly also swaps the static editor used by the singleton;
     * both editors point at the same file, so stored values are unaffected.
     */
    public AppPrefs(Context context) {
        super();

        this.context = context;
        editor = context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).edit();
    }

    /**
     * Example: getInstance(a) followed by getInstance(b) returns the object built with context a
     * both times.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    /**
     * Removes every key in "InfoEntity", including the login flag, token and user id, and writes
     * synchronously, so each getter then returns its default. Field-only values such as
     * sessionLabel or accountMemo are left untouched.
     */
    public void clearAll() {
        editor.clear().commit();
    }

    /**
     * The session values are plain fields of this object and are never written to preferences, so
     * they exist only in memory and are gone when the process ends.
     */
    public String getSessionLabel() {
        return sessionLabel;
    }

    public void setSessionLabel(String sessionLabel) {
        this.sessionLabel = sessionLabel;
    }

    public String getSessionCaption() {
        return sessionCaption;
    }

    public void setSessionCaption(String sessionCaption) {
        this.sessionCaption = sessionCaption;
    }

    public String getSessionMarker() {
        return sessionMarker;
    }

    public void setSessionMarker(String sessionMarker) {
        this.sessionMarker = sessionMarker;
    }

    public String getSessionHint() {
        return sessionHint;
    }

    public void setSessionHint(String sessionHint) {
        this.sessionHint = sessionHint;
    }

    public String getSessionMemo() {
        return sessionMemo;
    }

    public void setSessionMemo(String sessionMemo) {
        this.sessionMemo = sessionMemo;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    /** The order id the order-details screen last took from its reply ("item"); "" until set. */
    public String getOrderSession() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("orderSession", "");
    }

    /**
     * Commits synchronously, so the order id is on disk before this returns; getOrderSession reads
     * the same "orderSession" key.
     */
    public void setOrderSession(String orderSession) {
        editor.putString("orderSession", orderSession);
        editor.commit();
    }

    /** "1" once the user has saved a service address; "0" until then. */
    public String getHasAddress() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("hasAddress", "0");
    }

    /**
     * Stores any string as given and getHasAddress returns it unchanged, so values other than "0"
     * and "1" pass straight through.
     */
    public void setHasAddress(String hasAddress) {
        editor.putString("hasAddress", hasAddress);
        editor.commit();
    }

    /**
     * Writes "defaultAddressAid", a different key from the "aid" used by setAid and getAid.
     */
    public void setDefaultAddressAid(String defaultAddressAid) {
        editor.putString("defaultAddressAid", defaultAddressAid);
        editor.commit();
    }

    /** Whether an appointment order is pending; cleared when the appointment is cancelled. */
    public void setAppointmentState(boolean appointmentState) {
        editor.putBoolean("appointmentState", appointmentState);
        editor.commit();
    }

    /**
     * Profile avatar; "" until setAvatar runs or after clearAll.
     */
    public String getAvatar() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("avatar", "");
    }

    public void setAvatar(String avatar) {
        editor.putString("avatar", avatar);
        editor.commit();
    }

    /**
     * The key is the snake-case "is_realname"; getIsRealname returns "" until this runs.
     */
    public void setIsRealname(String is_realname) {
        editor.putString("is_realname", is_realname);
        editor.commit();
    }

    public String getIsRealname() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("is_realname", "");
    }

    /**
     * Kept separate from the "avatar" key of setAvatar, so the chat avatar and the profile avatar
     * are stored independently.
     */
    public void setChatAvatar(String avatar) {
        editor.putString("chatAvatar", avatar);
        editor.commit();
    }

    public String getChatAvatar() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("chatAvatar", "");
    }

    public void setChatNickName(String nickName) {
        editor.putString("chatNickName", nickName);
        editor.commit();
    }

    public String getChatNickName() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("chatNickName", "");
    }

    /**
     * Returns null, not "", when no price is stored, so callers must check for null before using
     * the text.
     */
    public String getAccountPrice() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("account_price", null);
    }

    /**
     * Uses apply rather than commit: the disk write happens later, but getAccountPrice sees the
     * new value immediately.
     */
    public void setAccountPrice(String price) {
        editor.putString("account_price", price);
        editor.apply();
    }

    /**
     * Like the session values, the account, order and voucher memos and hints are held only in
     * fields and are not touched by clearAll.
     */
    public String getAccountMemo() {
        return accountMemo;
    }

    public void setAccountMemo(String accountMemo) {
        this.accountMemo = accountMemo;
    }

    public String getAccountHint() {

        return accountHint;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    /**
     * null until setOrderRobId runs; the key is the lower-case "orderrobid".
     */
    public String getOrderRobId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("orderrobid", null);
    }

    /**
     * Written with apply, so the disk write may still be pending when this returns.
     */
    public void setOrderRobId(String id) {
        editor.putString("orderrobid", id);
        editor.apply();
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public String getOrderHint() {

        return orderHint;
    }

    public void setOrderHint(String orderHint) {

        this.orderHint = orderHint;
    }

    /**
     * Stored under the key "getIsOrdered". getBoolean yields a primitive, so the boxed Boolean
     * returned is never null; it is false when unset.
     */
    public Boolean getIsOrdered() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getBoolean("getIsOrdered", false);
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException before anything is
     * written.
     */
    public void setIsOrdered(Boolean isOrdered) {
        editor.putBoolean("getIsOrdered", isOrdered);
        editor.apply();
    }

    /**
     * Falls back to "1", not "", when no code has been stored.
     */
    public String getWxErrCode() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("WXErrCode", "1");
    }

    public void setWxErrCode(String WXErrCode) {
        editor.putString("WXErrCode", WXErrCode);
        editor.apply();
    }

    /**
     * Also falls back to "1" when unset.
     */
    public String getClassName() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("ClassName", "1");
    }

    public void setClassName(String className) {
        editor.putString("ClassName", className);
        editor.apply();
    }

    /**
     * Voucher id; "" when none is stored.
     */
    public String getVoucherId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("voucherId", "");
    }

    public void setVoucherId(String id) {
        editor.putString("voucherId", id);
        editor.apply();
    }


    public String getVoucherMemo() {
        return voucherMemo;
    }

    public void setVoucherMemo(String voucherMemo) {
        this.voucherMemo = voucherMemo;
    }

    /**
     * Backs isLogin and isLoggedIn below; false until a setter stores true, and false again after
     * clearAll.
     */
    public Boolean getIsLogin() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }

    /**
     * A null argument throws NullPointerException on unboxing; setIsOrdered and setIsRefresh
     * follow the same rule.
     */
    public void setIsLogin(Boolean isLogin) {
        editor.putBoolean("isLogin", isLogin);
        editor.apply();
    }


    /**
     * Returned exactly as stored; "" when unset.
     */
    public String getWhetherPromoters() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("WhetherPromoters", "");
    }

    public void setWhetherPromoters(String whetherPromoters) {
        editor.putString("WhetherPromoters", whetherPromoters);
        editor.apply();
    }

    /**
     * false until setIsRefresh stores true; only setIsRefresh(false) or clearAll turns it back to
     * false.
     */
    public Boolean getIsRefresh() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getBoolean("IsRefresh", false);
    }

    public void setIsRefresh(Boolean IsRefresh) {
        editor.putBoolean("IsRefresh", IsRefresh);
        editor.apply();
    }

    /**
     * Returns null, not "", when no user id is stored, as do the phone, name and talk id getters
     * nearby; clearAll brings back null.
     */
    public String getUserId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("userID", null);
    }

    /**
     * The key is spelled "userID" with a capital D, and getUserId reads the same spelling.
     */
    public void setUserId(String userID) {
        editor.putString("userID", userID);
        editor.apply();
    }

    public void setTalkId(String talkId) {
        editor.putString("talk_id", talkId);
        editor.apply();
    }

    public String getTalkId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("talk_id", null);
    }

    public String getUserPhone() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("userPhone", null);
    }

    public void setUserPhone(String userPhone) {
        editor.putString("userPhone", userPhone);
        editor.apply();
    }

    public String getUserName() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("userName", null);
    }

    public void setUserName(String userName) {
        editor.putString("userName", userName);
        editor.apply();
    }

    public String getRealOrderId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("realOrderId", null);
    }

    /**
     * Commits synchronously, unlike the user setters above, which use apply.
     */
    public void setRealOrderId(String realOrderId) {
        editor.putString("realOrderId", realOrderId);
        editor.commit();
    }

    public String getPayOrderId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("payorderid", null);
    }

    public void setPayOrderId(String payorderid) {
        editor.putString("payorderid", payorderid);
        editor.commit();
    }

    /**
     * Uses remove rather than storing "", so getPayOrderId returns null afterwards, not an empty
     * string.
     */
    public void clearPayOrderId() {
        editor.remove("payorderid").commit();
    }

    /**
     * Stored as an int; 0 when never set.
     */
    public int getPersonalSex() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getInt("personalsex", 0);
    }

    /**
     * Commits synchronously and accepts any int, with no range check.
     */
    public void setPersonalSex(int sex) {
        editor.putInt("personalsex", sex);
        editor.commit();
    }

    /**
     * Falls back to "C" when no order type is stored.
     */
    public String getOrderType() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("orderType", "C");
    }

    public void setOrderType(String orderType) {
        editor.putString("orderType", orderType);
        editor.commit();
    }

    /**
     * Removing the key, rather than storing "", makes getOrderType fall back to "C" again.
     */
    public void clearOrderType() {
        editor.remove("orderType").commit();
    }

    /**
     * Falls back to the text "0" when unset, as getRobOrderTime does.
     */
    public String getInputPhone() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("inputphone", "0");
    }

    public void setInputPhone(String inputphone) {
        editor.putString("inputphone", inputphone);
        editor.commit();
    }

    public void setRobOrderTime(String time) {
        editor.putString("robordertime", time);
        editor.commit();
    }

    public String getRobOrderTime() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("robordertime", "0");
    }

    /**
     * The classify item and classify key are stored under separate keys by separate calls; each
     * reads "" until its own setter runs.
     */
    public void setSelectClassifyItem(String Classify) {
        editor.putString("SelectClassifyItem", Classify);
        editor.commit();
    }

    public String getSelectClassifyItem() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("SelectClassifyItem", "");
    }

    public void setSelectClassifyKey(String Key) {
        editor.putString("SelectClassifyKey", Key);
        editor.commit();
    }

    public String getSelectClassifyKey() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("SelectClassifyKey", "");
    }


    public void setSendOrderName(String SendOrderName) {
        editor.putString("setSendOrderName", SendOrderName);
        editor.commit();
    }

    /** The item of the order being sent, as setSendOrderName stored it. */
    public String getSendOrderItem() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("setSendOrderName", "");
    }

    public String getSetSendOrderNumber() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("setSendOrderNumber", "");
    }

    /**
     * The key is "mark_Str"; getMarkStr returns "" until this runs.
     */
    public void setMarkStr(String setMarkStr) {
        editor.putString("mark_Str", setMarkStr);
        editor.commit();
    }

    public String getMarkStr() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("mark_Str", "");
    }

    /**
     * The key is "setVersions", which getVersions reads back.
     */
    public void setVersions(String Versions) {
        editor.putString("setVersions", Versions);
        editor.commit();
    }

    public String getVersions() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("setVersions", "");
    }

    /**
     * false until setShareFromBonus(true) has been applied.
     */
    public boolean isShareFromBonus() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getBoolean("isShareFromBonus", false);
    }

    public void setShareFromBonus(boolean shareFromBonus) {
        editor.putBoolean("isShareFromBonus", shareFromBonus);
        editor.apply();
    }

    /**
     * Commits synchronously; getNewsId returns "" until this runs.
     */
    public void setNewsId(String newsId) {
        editor.putString("news_id", newsId);
        editor.commit();
    }

    public String getNewsId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("news_id", "");
    }

    /**
     * Each guide flag reads false until its setter stores true, so a first-run check sees false on
     * a fresh install or after clearAll.
     */
    public boolean isHadShowBannerGuide() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getBoolean("isHadShowBannerGuide", false);
    }

    public void setHadShowBannerGuide(boolean hadShowBannerGuide) {
        editor.putBoolean("isHadShowBannerGuide", hadShowBannerGuide);
        editor.apply();
    }

    public boolean isHadShowBalanceGuide() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getBoolean("isHadShowBalanceGuide", false);
    }

    public void setHadShowBalanceGuide(boolean hadShowBanalceGuide) {
        editor.putBoolean("isHadShowBalanceGuide", hadShowBanalceGuide);
        editor.apply();
    }

    /** The wallet balance last kept on this device; nothing in the tree stores it, so "" until one is. */
    public String getWalletBalance() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("walletBalance", "");
    }

    public String getCompanyTel() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("company_tel", "");
    }

    public void setCompanyTel(String company_tel) {
        editor.putString("company_tel", company_tel);
        editor.apply();
    }

    /**
     * Commits synchronously; getUserType returns "" until set or after clearAll.
     */
    public void setUserType(String userType) {
        editor.putString("user_type", userType);
        editor.commit();
    }

    public String getUserType() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("user_type", "");
    }

    /**
     * Written with apply; getDownLoadUrl returns "" until set.
     */
    public void setDownLoadUrl(String d_url) {
        editor.putString("downLoad_url", d_url);
        editor.apply();
    }

    public String getDownLoadUrl() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("downLoad_url", "");
    }

    /**
     * Home and company addresses use separate keys, "home_address" and "company_address", and both
     * read "" until set.
     */
    public void setHomeAddress(String home_address) {
        editor.putString("home_address", home_address);
        editor.apply();
    }

    public String getHomeAddress() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("home_address", "");
    }

    public void setCompanyAddress(String company_address) {
        editor.putString("company_address", company_address);
        editor.apply();
    }

    public String getCompanyAddress() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("company_address", "");
    }

    /**
     * Stores the join flag as text; getIsJoin returns "" until set.
     */
    public void setIsJoin(String is_join) {
        editor.putString("is_join", is_join);
        editor.commit();
    }

    public String getIsJoin() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("is_join", "");
    }

    public void setAid(String aid) {
        editor.putString("aid", aid);
        editor.commit();
    }

    public String getAid() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("aid", "");
    }

    /**
     * Stores under the generic key "time"; getTime returns "" until set.
     */
    public void setTime(String time) {
        editor.putString("time", time);
        editor.commit();
    }

    public String getTime() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("time", "");
    }

    /**
     * Coordinates are stored as strings. setLongitude and setLatitude each write only their own
     * key, so a caller that needs both must call both.
     */
    public void setLongitude(String longitude) {
        editor.putString("longitude", longitude);
        editor.commit();
    }

    public void setLatitude(String latitude) {
        editor.putString("latitude", latitude);
        editor.commit();
    }

    /**
     * Stores its argument under "AddressSize"; getAddressSize returns it as given, or "" when
     * unset.
     */
    public void setAddressSize(String Address) {
        editor.putString("AddressSize", Address);
        editor.commit();
    }

    public String getAddressSize() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("AddressSize", "");
    }

    public void setDistrictsAndCounties(String address) {
        editor.putString("DistrictsAndCounties", address);
        editor.commit();
    }

    public String getDistrictsAndCounties() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("DistrictsAndCounties", "");
    }

    /**
     * The key is "setFansToken"; getToken returns this same value.
     */
    public void setFansToken(String token) {
        editor.putString("setFansToken", token);
        editor.commit();
    }

    public String getFansToken() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("setFansToken", "");
    }

    /**
     * The store id is kept as text; "" until setOnlineCelebrityStoreId runs.
     */
    public String getOnlineCelebrityStoreId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("OnlineCelebrityStoreId", "");
    }

    public void setOnlineCelebrityStoreId(String storeid) {
        editor.putString("OnlineCelebrityStoreId", storeid);
        editor.commit();
    }

    /**
     * Falls back to "1" when unset, while the home-bottom status below falls back to "".
     */
    public String getTeamTipsStatu() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("teamTipsStatu", "1");
    }

    public void setTeamTipsStatu(String teamTipsStatu) {
        editor.putString("teamTipsStatu", teamTipsStatu);
        editor.commit();
    }

    public String getHomeBottomTipsStatu() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("HomeBottomTipsStatu", "");
    }

    public void setHomeBottomTipsStatu(String HomeBottomTipsStatu) {
        editor.putString("HomeBottomTipsStatu", HomeBottomTipsStatu);
        editor.commit();
    }

    // Login state, over the "isLogin" key of getIsLogin/setIsLogin.

    public boolean isLogin() {
        // isLogin and isLoggedIn return the same stored flag. It is unboxed from getIsLogin, which
        // never returns null, so the unboxing cannot throw.
        return getIsLogin();
    }

    public boolean isLoggedIn() {
        return getIsLogin();
    }

    /**
     * setLoginFlag and setLoggedIn both pass through to setIsLogin, so either one changes what
     * every login getter returns.
     */
    public void setLoginFlag(boolean isLogin) {
        setIsLogin(isLogin);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        setIsLogin(isLoggedIn);
    }

    /** The token saved at login with setFansToken. */
    public String getToken() {
        // Returns "" when no token is stored or after clearAll.
        return getFansToken();
    }

    /**
     * The key is "fans_id", stored apart from the token kept under "setFansToken".
     */
    public void setFansId(String fansId) {
        editor.putString("fans_id", fansId);
        editor.apply();
    }

    public String getFansId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("fans_id", "");
    }

    /**
     * The "order_id" key is separate from orderSession, realOrderId, payorderid, orderrobid and
     * service_order_id, each of which has its own key.
     */
    public void setOrderId(String orderId) {
        editor.putString("order_id", orderId);
        editor.apply();
    }

    public String getOrderId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("order_id", "");
    }

    /**
     * Driver type and item, third service and item, service appellation and last order time are
     * each written with apply under their own snake-case key.
     */
    public void setDriverType(String driverType) {
        editor.putString("driver_type", driverType);
        editor.apply();
    }

    public void setDriverItem(String driverItem) {
        editor.putString("driver_item", driverItem);
        editor.apply();
    }

    public void setThirdService(String thirdService) {
        editor.putString("third_service", thirdService);
        editor.apply();
    }

    public void setThirdItem(String thirdItem) {
        editor.putString("third_item", thirdItem);
        editor.apply();
    }

    public void setServiceAppellation(String serviceAppellation) {
        editor.putString("service_appellation", serviceAppellation);
        editor.apply();
    }

    public void setLastOrderTime(String lastOrderTime) {
        editor.putString("last_order_time", lastOrderTime);
        editor.apply();
    }

    /**
     * Written with apply; getMemberGuideFlag returns "" until set.
     */
    public void setMemberGuideFlag(String memberGuideFlag) {
        editor.putString("member_guide_flag", memberGuideFlag);
        editor.apply();
    }

    public String getMemberGuideFlag() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("member_guide_flag", "");
    }

    // Payment of the current order and its result.

    public void setPayType(String payType) {
        // Payment values are written with apply and read back as "" when never set.
        editor.putString("pay_type", payType);
        editor.apply();
    }

    public String getPayType() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("pay_type", "");
    }

    public void setPayStatus(String payStatus) {
        editor.putString("pay_status", payStatus);
        editor.apply();
    }

    /**
     * The payment result and the extra payment text are stored separately; each reads "" until
     * set.
     */
    public void setPayResult(String payResult) {
        editor.putString("pay_result", payResult);
        editor.apply();
    }

    public String getPayResult() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("pay_result", "");
    }

    public void setPayExtra(String payExtra) {
        editor.putString("pay_extra", payExtra);
        editor.apply();
    }

    public String getPayExtra() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("pay_extra", "");
    }

    /** Count bought in the current payment, kept until the payment result comes back. */
    public void setPayNumber(String payNumber) {
        editor.putString("pay_number", payNumber);
        editor.apply();
    }

    public String getPayNumber() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("pay_number", "");
    }

    /** Time of the last order sent, set with setLastOrderTime. */
    public String getLastOrderTime() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("last_order_time", "");
    }

    // Saved service addresses: type 1 home, type 2 company ("address-door" text and coordinates
    // in AppPreferences).

    public String getAddressType1() {
        // Each address type has its own key, so saving one never overwrites the other.
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("address_type1", "");
    }

    public void setAddressType1(String value) {
        editor.putString("address_type1", value);
        editor.apply();
    }

    public String getAddressType2() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("address_type2", "");
    }

    public void setAddressType2(String value) {
        editor.putString("address_type2", value);
        editor.apply();
    }

    public String getServiceAddressId() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("service_address_id", "");
    }

    /**
     * Written with apply; getServiceAddressId returns "" until set.
     */
    public void setServiceAddressId(String value) {
        editor.putString("service_address_id", value);
        editor.apply();
    }

    // The order being dispatched to merchants.

    public void setDriverMobile(String value) {
        editor.putString("driver_mobile", value);
        editor.apply();
    }

    /**
     * Kept as text; "" until setWaitTime runs.
     */
    public String getWaitTime() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("wait_time", "");
    }

    public void setWaitTime(String value) {
        editor.putString("wait_time", value);
        editor.apply();
    }

    /**
     * Returns "" when nothing has stored "merchant_count".
     */
    public String getMerchantCount() {
        return context.getSharedPreferences("InfoEntity", Context.MODE_PRIVATE).getString("merchant_count", "");
    }

    /**
     * service_order_id is a different key from the order_id of setOrderId.
     */
    public void setServiceOrderId(String value) {
        editor.putString("service_order_id", value);
        editor.apply();
    }

    /**
     * The order status is stored as text under "order_status" with apply.
     */
    public void setOrderStatus(String value) {
        editor.putString("order_status", value);
        editor.apply();
    }
}
