/*
 * Builds the body for a file deletion from fileType and fileId plus two fixed values, version "11"
 * and http_request_type "2". prepareParams encrypts each value with CryptoUtils and Base64-encodes
 * it with CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DeleteFileRequest extends HttpConstants {
    /**
     * Both fields stay null until their setters run, and prepareParams passes them to encrypt
     * unchanged.
     */
    private String fileType;
    private String fileId;

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public DeleteFileRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("file_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fileType)));       //文件类型--
            requestParams.addBodyParameter("file_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fileId)));
            // The fixed strings are encrypted on every call, the same way as user values, so the
            // server receives them in the same encoded form.
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt("11")));              //接口版本号
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));
        } catch (Exception e) {
            // An exception drops every param after the one that threw. It is printed and not
            // rethrown.
            e.printStackTrace();
        }
    }
}
