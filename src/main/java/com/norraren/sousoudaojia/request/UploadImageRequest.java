/*
 * Records an already uploaded file. It sends the sort id and file URL as text fields, with no file
 * part, plus two fixed fields. All four values pass through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

/**
 * 文件名：存储的图片
 */

public class UploadImageRequest extends HttpConstants {
    /**
     * Both fields start null and are sent unconditionally, so both setters should be called before
     * prepareParams().
     */
    private String sortId,fileUrl;

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public UploadImageRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortId)));
            requestParams.addBodyParameter("file_url", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fileUrl)));
            // version and http_request_type are string literals, so every request built by this
            // class sends the same values for them, whatever the setters received.
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt("11")));
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
