/*
 * Uploads one picture. is_avatar is sent as encrypted, Base64-encoded text, and the file at
 * filePath is attached under file_image as image/jpeg in a multipart body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

public class UploadPicRequest extends HttpConstants {
    private String isAvatar;
    private String filePath;

    public void setIsAvatar(String isAvatar) {
        this.isAvatar = isAvatar;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public UploadPicRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            //is_avatar
            requestParams.addBodyParameter("is_avatar", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isAvatar)));
            //file_image
            requestParams.setMultipart(true);
            // If filePath is null, new File throws NullPointerException, and the catch leaves only
            // is_avatar in the body, with multipart already switched on.
            requestParams.addBodyParameter("file_image", new File(filePath), "image/jpeg");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
