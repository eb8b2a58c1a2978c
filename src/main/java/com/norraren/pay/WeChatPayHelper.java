/*
 * Builds a payment request for the WeChat open SDK from a map of values and turns the string
 * result codes it gets back into WxPayCallback calls. The constructor creates and registers the
 * API object with appId as it stands at that moment, so a later setAppId changes only the field.
 */
package com.norraren.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeChatPayHelper {

    private IWXAPI wxApi;
    private Context context;

    private String appId = "";
    private WxPayCallback callback;

    public interface WxPayCallback {
        void onSuccess();
        void onError();
        void onCancel();
    }

    private static final String RESULT_OK = "0";
    private static final String RESULT_ERROR = "-1";
    private static final String RESULT_CANCEL = "-2";

    public WeChatPayHelper(Context ctx) {
        context = ctx;
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(appId);
    }

    public void setCallback(WxPayCallback callback) {
        this.callback = callback;
    }

    /**
     * @param appId 微信开放平台审核通过的应用APPID.
     */
    public void setAppId(String appId){
        this.appId = appId;
    }

    /**
     * Keys are read exactly as spelled, mixed case included (appId and packageValue, but
     * partnerid, prepayid, noncestr and timestamp); a missing key leaves that request field null.
     */
    public void pay(Map<String, String> map) {
        PayReq req = new PayReq();
        req.appId = map.get("appId");
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.nonceStr = map.get("noncestr");
        req.timeStamp = map.get("timestamp");
        req.packageValue = map.get("packageValue");
        req.sign = map.get("sign");
        wxApi.sendReq(req);
    }

    /**
     * RESULT_OK, RESULT_ERROR and RESULT_CANCEL each call one callback when a callback is set; any
     * other string calls nothing.
     */
    public void handleResult(String result) {
        if (result.equals(RESULT_OK)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (result.equals(RESULT_ERROR)) {
            if (callback != null) {
                callback.onError();
            }
        } else if (result.equals(RESULT_CANCEL)) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

}
