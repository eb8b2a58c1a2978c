/*
 * Generic request that collects up to thirteen optional text key/value slots and two optional JPEG
 * file slots through numbered setters, then writes them into requestParams in prepare. Text values
 * go through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. Files are attached without
 * encoding and make the body multipart. Unlike ApiRequest2, it adds no fixed http_request_type or
 * version entries and keeps no Context of its own.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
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
public class HttpRequest2 extends BaseHttpRequest {

    /**
     * Each slot is a key plus a value, both null until its setter runs, and prepare skips any
     * unset slot. The field order here differs from the order prepare emits: param1 through
     * param13 first, then file1 and file2.
     */
    private String param1Key;
    private String param1Value;
    private String param2Key;
    private String param2Value;
    private String param3Key;
    private String param3Value;
    private String param4Key;
    private String param4Value;
    private String file1Key;
    private String file2Key;
    private String file1Path;
    private String file2Path;
    private String param5Key;
    private String param5Value;
    private String param6Key;
    private String param6Value;
    private String param7Key;
    private String param7Value;
    private String param8Key;
    private String param8Value;
    private String param9Key;
    private String param9Value;
    private String param10Key;
    private String param10Value;
    private String param11Key;
    private String param11Value;
    private String param12Key;
    private String param12Value;
    private String param13Key;
    private String param13Value;

    /**
     * Setters only store the pair. Calling one again overwrites the slot, and nothing reaches
     * requestParams until prepare runs.
     */
    public void setParam1(String key, String value) {
        this.param1Key = key;
        this.param1Value = value;
    }

    public void setParam2(String key, String value) {
        this.param2Key = key;
        this.param2Value = value;
    }

    public void setParam3(String key, String value) {
        this.param3Key = key;
        this.param3Value = value;
    }

    public void setParam4(String key, String value) {
        this.param4Key = key;
        this.param4Value = value;
    }

    public void setParam5(String key, String value) {
        this.param5Key = key;
        this.param5Value = value;
    }

    public void setParam6(String key, String value) {
        this.param6Key = key;
        this.param6Value = value;
    }

    public void setParam7(String key, String value) {
        this.param7Key = key;
        this.param7Value = value;
    }

    public void setParam8(String key, String value) {
        this.param8Key = key;
        this.param8Value = value;
    }

    public void setParam9(String key, String value) {
        this.param9Key = key;
        this.param9Value = value;
    }

    public void setParam10(String key, String value) {
        this.param10Key = key;
        this.param10Value = value;

    }

    public void setParam11(String key, String value) {
        this.param11Key = key;
        this.param11Value = value;

    }

    public void setParam12(String key, String value) {
        this.param12Key = key;
        this.param12Value = value;

    }

    public void setParam13(String key, String value) {
        this.param13Key = key;
        this.param13Value = value;

    }

    /**
     * Stores only a key and a path. The path is not looked at until prepare wraps it in a File.
     */
    public void setFile1(String key, String filePath) {
        this.file1Key = key;
        this.file1Path = filePath;
    }

    public void setFile2(String key, String filePath) {
        this.file2Key = key;
        this.file2Path = filePath;
    }


    public HttpRequest2(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    @Override
    public void prepare() {
        // Everything runs in one try. If encrypting any value throws, later slots and both files
        // are skipped, earlier ones stay, and the exception goes to printStackTrace.
        try {
            // Both halves are checked with TextUtils.isEmpty, so a null or "" key or value leaves
            // the slot out. For example, after setParam2("page", "") prepare sends nothing for
            // page, while after setParam2("page", "1") it sends page with the encoded "1".
            if (!TextUtils.isEmpty(param1Key) && !TextUtils.isEmpty(param1Value)) {
                requestParams.addBodyParameter(param1Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param1Value)));
            }
            if (!TextUtils.isEmpty(param2Key) && !TextUtils.isEmpty(param2Value)) {
                requestParams.addBodyParameter(param2Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param2Value)));
            }
            if (!TextUtils.isEmpty(param3Key) && !TextUtils.isEmpty(param3Value)) {
                requestParams.addBodyParameter(param3Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param3Value)));
            }
            if (!TextUtils.isEmpty(param4Key) && !TextUtils.isEmpty(param4Value)) {
                requestParams.addBodyParameter(param4Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param4Value)));
            }

            // Slots 5 to 13 follow the same rule. If two slots share a key, both call
            // addBodyParameter with it, in slot order.
            if (!TextUtils.isEmpty(param5Key) && !TextUtils.isEmpty(param5Value)) {
                requestParams.addBodyParameter(param5Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param5Value)));
            }

            if (!TextUtils.isEmpty(param6Key) && !TextUtils.isEmpty(param6Value)) {
                requestParams.addBodyParameter(param6Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param6Value)));
            }

            if (!TextUtils.isEmpty(param7Key) && !TextUtils.isEmpty(param7Value)) {
                requestParams.addBodyParameter(param7Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param7Value)));
            }

            if (!TextUtils.isEmpty(param8Key) && !TextUtils.isEmpty(param8Value)) {
                requestParams.addBodyParameter(param8Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param8Value)));
            }

            if (!TextUtils.isEmpty(param9Key) && !TextUtils.isEmpty(param9Value)) {
                requestParams.addBodyParameter(param9Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param9Value)));
            }

            if (!TextUtils.isEmpty(param10Key) && !TextUtils.isEmpty(param10Value)) {
                requestParams.addBodyParameter(param10Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param10Value)));
            }

            if (!TextUtils.isEmpty(param11Key) && !TextUtils.isEmpty(param11Value)) {
                requestParams.addBodyParameter(param11Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param11Value)));
            }

            if (!TextUtils.isEmpty(param12Key) && !TextUtils.isEmpty(param12Value)) {
                requestParams.addBodyParameter(param12Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param12Value)));
            }

            if (!TextUtils.isEmpty(param13Key) && !TextUtils.isEmpty(param13Value)) {
                requestParams.addBodyParameter(param13Key, CryptoUtils2.base64Encode(CryptoUtils.encrypt(param13Value)));
            }

            // setMultipart(true) is set before each file part so the body can carry files. With no
            // file set, multipart is never turned on here. The content type is fixed to
            // image/jpeg.
            if (!TextUtils.isEmpty(file1Key) && !TextUtils.isEmpty(file1Path)) {
                requestParams.setMultipart(true);
                requestParams.addBodyParameter(file1Key, new File(file1Path), "image/jpeg");
            }

            // The second file is handled independently of the first, so either may be set without
            // the other.
            if (!TextUtils.isEmpty(file2Key) && !TextUtils.isEmpty(file2Path)) {
                requestParams.setMultipart(true);
                requestParams.addBodyParameter(file2Key, new File(file2Path), "image/jpeg");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
