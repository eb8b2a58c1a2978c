/*
 * Sends one field, media, either as an encrypted, Base64-encoded string or as a video/mp4 file
 * part, chosen by the text of media itself.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

public class UploadMediaRequest extends HttpConstants {

    private String media;

    public void setMedia(String media) {
        this.media = media;
    }

    public UploadMediaRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Only values containing "http:" are sent as text; a local path, and also a value
            // starting "https:", becomes a File. A null media throws NullPointerException here,
            // which is printed, and nothing is added.
            if (media.contains("http:")) {
                requestParams.addBodyParameter("media", CryptoUtils2.base64Encode(CryptoUtils.encrypt(media)));
            } else {
                requestParams.setMultipart(true);
                requestParams.addBodyParameter("media", new File(media), "video/mp4");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
