/*
 * Sends credits and url in prepareParams, each encrypted with CryptoUtils and Base64-encoded with
 * CryptoUtils2. The request always registers under RequestCode.DUIBA_INDEX, whatever code the
 * caller passes. openDuibaPage shows the call order: build the request, fill it through the
 * setters, then call sendSigned.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel.ADInfo;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.util.List;

public class DuibaIndexRequest extends HttpConstants {

    public DuibaIndexRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The requestCode parameter is not used; RequestCode.DUIBA_INDEX is passed in every case.
        super(url, httpCallback, RequestCode.DUIBA_INDEX, context);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String userId;
    String credits;
    String url;

    @Override
    public void prepareParams(){
        try {
            // Only credits and url go into the body, in that order. userId is not among them.
            requestParams.addBodyParameter("credits", CryptoUtils2.base64Encode(CryptoUtils.encrypt(credits)));
            requestParams.addBodyParameter("url", CryptoUtils2.base64Encode(CryptoUtils.encrypt(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the request from the banner at index 2 of list_banner, so the list must hold at least
     * three entries or get throws IndexOutOfBoundsException.
     */
    private void openDuibaPage(AppPrefs prefs, HttpCallback bannerCallback, final Context context, List<ADInfo> list_banner){
        DuibaIndexRequest request = new DuibaIndexRequest("https://www.mall-service.example/Frontserver/Duiba/index", bannerCallback,RequestCode.DUIBA_INDEX, context);
        request.setUserId(prefs.getUserId());
        // credits is passed as the string "1".
        request.setCredits("1");
        request.setUrl(list_banner.get(2).getClickurl());
        // All setters run before sendSigned, so the request carries these values when it is sent.
        request.sendSigned();
    }
}
