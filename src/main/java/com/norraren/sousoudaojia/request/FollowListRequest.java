/*
 * Prepares a paged list request whose body always carries page. Only when flag is exactly "1" does
 * it also carry latitude, longitude and sex. Each value is encrypted with CryptoUtils and then
 * Base64-encoded.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FollowListRequest extends HttpConstants {
    /**
     * All fields start as empty strings, so unset values are encrypted and sent as empty input
     * rather than null.
     */
    private String page="";
    private String latitude="";
    private String longitude="";
    private String sex="";
    private String flag = "";
    public FollowListRequest(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void prepareParams() {
        try{
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            // TextUtils.equals compares by content and accepts null, so the default empty flag, or
            // any other value such as "0", leaves only page in the body.
            if (TextUtils.equals("1",flag)){
                requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
                requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
                requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
