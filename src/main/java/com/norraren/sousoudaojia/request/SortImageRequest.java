/*
 * Sends the imgList string as img_list, along with a fixed version "11" and http_request_type "2".
 * All three are encrypted with CryptoUtils and Base64-encoded with CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SortImageRequest extends HttpConstants {
    public SortImageRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    /**
     * imgList is a single string sent as given; no list parsing or separator handling happens
     * here.
     */
    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    private String imgList;
    @Override
    public void prepareParams() {
        try {
            // If encoding img_list throws, the two fixed params are skipped as well.
            requestParams.addBodyParameter("img_list", CryptoUtils2.base64Encode(CryptoUtils.encrypt(imgList)));
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt("11")));              //接口版本号
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
