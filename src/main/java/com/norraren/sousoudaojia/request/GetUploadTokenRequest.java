/*
 * Builds the body for an upload-token request. The caller supplies only the file type.
 * prepareParams adds it together with two fixed values, each passed through CryptoUtils.encrypt
 * and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class GetUploadTokenRequest extends HttpConstants {

    private String fileType;

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public GetUploadTokenRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl,successLisener,requestCode,context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("fileType", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fileType)));
            // version and http_request_type are string literals, so the same values go out on
            // every request whatever the setter was given.
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt("11")));
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
