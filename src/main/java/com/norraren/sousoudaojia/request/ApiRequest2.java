/*
 * Assembles a form body from up to four optional key/value slots and two optional JPEG file slots.
 * It also adds two fixed entries: http_request_type with "2", and version with the app's
 * versionCode. Setters fill the slots, and prepare reads them in order. Each text value is encoded
 * with CryptoUtils.encrypt and then CryptoUtils2.base64Encode. When a file is attached,
 * requestParams is switched to multipart. The Context kept from the constructor is read only for
 * the version lookup.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

/**
 * 基本的api接口
 */
public class ApiRequest2 extends BaseHttpRequest {

    private String firstKey;
    private String firstValue;
    private String secondKey;
    private String secondValue;
    private String thirdKey;
    private String thirdValue;
    private String fourthKey;
    private String fourthValue;
    private String firstFileKey;
    private String secondFileKey;
    private String firstFilePath;
    private String secondFilePath;
    private String reservedKey;
    private String reservedValue;
    /**
     * Kept so prepare can look up the package's versionCode. The same Context is also handed to
     * the base constructor, but this class reads its own copy.
     */
    private Context context;

    public void setFirstParam(String key, String value) {
        this.firstKey = key;
        this.firstValue = value;
    }

    public void setSecondParam(String key, String value) {
        this.secondKey = key;
        this.secondValue = value;
    }

    public void setThirdParam(String key, String value) {
        this.thirdKey = key;
        this.thirdValue = value;
    }

    public void setFourthParam(String key, String value) {
        this.fourthKey = key;
        this.fourthValue = value;
    }

    public void setFirstFile(String key, String filePath) {
        this.firstFileKey = key;
        this.firstFilePath = filePath;
    }

    public void setSecondFile(String key, String filePath) {
        this.secondFileKey = key;
        this.secondFilePath = filePath;
    }

    public ApiRequest2(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
        this.context = context;
    }

    @Override
    public void prepare() {
        try {
            // A slot is sent only when both its key and its value are non-empty, so a null or ""
            // in either half drops the pair silently. If two slots are given the same key,
            // addBodyParameter is called twice with that key, in slot order.
            if (!TextUtils.isEmpty(firstKey) && !TextUtils.isEmpty(firstValue)) {
                requestParams.addBodyParameter(firstKey, CryptoUtils2.base64Encode(CryptoUtils.encrypt(firstValue)));
            }
            if (!TextUtils.isEmpty(secondKey) && !TextUtils.isEmpty(secondValue)) {
                requestParams.addBodyParameter(secondKey, CryptoUtils2.base64Encode(CryptoUtils.encrypt(secondValue)));
            }
            if (!TextUtils.isEmpty(thirdKey) && !TextUtils.isEmpty(thirdValue)) {
                requestParams.addBodyParameter(thirdKey, CryptoUtils2.base64Encode(CryptoUtils.encrypt(thirdValue)));
            }
            if (!TextUtils.isEmpty(fourthKey) && !TextUtils.isEmpty(fourthValue)) {
                requestParams.addBodyParameter(fourthKey, CryptoUtils2.base64Encode(CryptoUtils.encrypt(fourthValue)));
            }
            // Files are added after the text slots and are not encoded. setMultipart(true)
            // precedes each file part. The content type is fixed to image/jpeg whatever the file
            // holds, and the path is not checked for existence here.
            if (!TextUtils.isEmpty(firstFileKey) && !TextUtils.isEmpty(firstFilePath)) {
                requestParams.setMultipart(true);
                requestParams.addBodyParameter(firstFileKey, new File(firstFilePath), "image/jpeg");
            }

            if (!TextUtils.isEmpty(secondFileKey) && !TextUtils.isEmpty(secondFilePath)) {
                requestParams.setMultipart(true);
                requestParams.addBodyParameter(secondFileKey, new File(secondFilePath), "image/jpeg");
            }

            // Added on every call, whether or not any slot is set. Because the whole body shares
            // one try, an earlier encoding failure skips this entry and version as well.
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));

            //加入版本号
            PackageManager manager = context.getApplicationContext().getPackageManager();
            // getPackageInfo declares NameNotFoundException. The catch swallows it, which leaves
            // version out while keeping everything already added. For example, a versionCode of 12
            // becomes the string "12" before encoding.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = info.versionCode;
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt(versionCode + "")));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
