/*
 * Identifies a stored file by file_type and file_id and sends both in the request body, each
 * encrypted and then Base64-encoded.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DeleteFileRequest2 extends HttpConstants {
    private String fileType;
    private String fileId;

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public DeleteFileRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // file_type is added first, so a failure while encoding fileId still leaves file_type in
        // the body; the exception is only printed.
        try {
            requestParams.addBodyParameter("file_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fileType)));
            requestParams.addBodyParameter("file_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fileId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
