package com.norraren.sousoudaojia.config;

import android.app.Activity;

import com.norraren.sousoudaojia.fragment.newsoulive.bean.PushInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared across the app. The non-final fields are filled in at run time from the server's
 * configuration (FastStoreParser, NewRecycleHomeActivity) or hold app-wide state.
 */
public class AppConstants {

    // Addresses. Callers append a path, a query value or an encoded id to them.
    public static final String frontserverBaseApi = FrontServerUrl.API;
    /** Replaced by the server's "share_host". */
    public static String siteHostDefault = "https://www.service.example";
    /** Callers append the fans id (or invite code). */
    public static final String inviteIndexPageUrl = frontserverBaseApi + "/Invite/index?fans_id=";
    public static final String regHtmlUrl = frontserverBaseApi + "/Webapp/reg_server";
    public static final String aboutUsUrl = frontserverBaseApi + "/Webapp/about_us";
    public static final String pushNoteUrl = frontserverBaseApi + "/Webapp/push_note";
    public static final String robOrderPageUrl = frontserverBaseApi + "/Webapp/rob_order";
    public static final String handbookUrl = frontserverBaseApi + "/Webapp/handbook";
    public static final String advertShareNewUrl = frontserverBaseApi + "/Advert/share_new";
    public static final String valuationRulesUrl = frontserverBaseApi + "/Webapp/valuation_rules";
    public static final String runInstructionUrl = frontserverBaseApi + "/Webapp/run_instruction";
    public static final String mediaListUrl = frontserverBaseApi + "/Media/media_list";
    /** Callers append "?enkey=" and the encrypted user id. */
    public static final String balanceDetailUrl = frontserverBaseApi + "/Wallet/balance_detail";
    /** Callers append the encrypted user id. */
    public static final String withdrawRankUrl = frontserverBaseApi + "/Wallet/withdraw_rank?enkey=";
    public static final String souIncomeUrl = frontserverBaseApi + "/Wallet/chat_income?enkey=";
    public static final String cameraIndexUrl = frontserverBaseApi + "/Camera/index?enkey=";
    public static final String lotteryActivityUrl = frontserverBaseApi + "/Webapp/lottery?enkey=";
    /** Callers append "=" and the driver id. */
    public static final String driverInfoUrl = frontserverBaseApi + "/Webapp/driver_info?driver_id";
    /** Callers append the encoded address of the shared page. */
    public static final String shareBaseUrl = frontserverBaseApi + "/Webapp/share?url=";
    /** Callers append "?h5_url=" and the shared page. */
    public static final String shareLcgselUrl = frontserverBaseApi + "/Webapp/share_lcgsel";

    // WeChat. The secret comes from the server's configuration.
    public static String wechatAppId = "";
    public static String wechatAppSecret = "";

    // Tencent IM account, from the server's configuration.
    public static int sdkAppId;
    public static int accountType;

    /** "2" after a successful WeChat share, reset to "1" once handled. */
    public static String defaultTypeValue = "1";
    /** Find-tab and consult addresses of the current store; empty when there are none. */
    public static String cachedToken = "";
    public static String cachedSignature = "";

    /** Pending video-chat pushes, oldest first. */
    public static ArrayList<PushInfoEntity> pushInfoList = new ArrayList<>();
    public static List<Object> cacheList = new ArrayList<>();

    /** Open screens of the order flow, finished together when the order is done. */
    public static List<Activity> openActivities = new ArrayList<>();
    public static List<Activity> pendingActivities = new ArrayList<>();
}
