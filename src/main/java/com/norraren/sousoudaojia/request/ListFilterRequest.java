/*
 * Builds a filtered, paged list query. page is always sent, while longitude, latitude, class_id,
 * sex and online_time are added only when set to a non-empty value. Every value sent is encrypted
 * by CryptoUtils and Base64-encoded by CryptoUtils2, so callers omit a filter by leaving it unset.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ListFilterRequest extends HttpConstants {
    private String page;              //页数
    private String classId;
    private String longitude;         //经纬度
    private String latitude;
    private String sex;
    /**
     * Sent under online_time, and only when non-empty.
     */
    private String onlineTime;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public ListFilterRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }


    @Override
    public void prepareParams() {
        // An exception at any step is printed, and the checks after it do not run.
        try {
            // Unlike the filters, page has no empty check, so it is encoded even when setPage was
            // never called.
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            // TextUtils.isEmpty is true for both null and "", so either one skips the key. With
            // page "1", classId "3" and everything else unset, the body holds only page and
            // class_id.
            if (!TextUtils.isEmpty(longitude)) {
                requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            }
            if (!TextUtils.isEmpty(latitude)) {
                requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            }
            if (!TextUtils.isEmpty(classId)) {
                requestParams.addBodyParameter("class_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(classId)));
            }
            if (!TextUtils.isEmpty(sex)) {
                requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            }
            if (!TextUtils.isEmpty(onlineTime)) {
                requestParams.addBodyParameter("online_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(onlineTime)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
