/*
 * Builds an identity check upload. Name, ID number and code are sent as transformed text fields,
 * and the video at videoPath is attached as a multipart file part with type video/mp4.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

import java.io.File;

public class IdentityVerifyRequest extends HttpConstants {
    private String name, idNumber, code, videoPath;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public IdentityVerifyRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // If one text field's transform throws, the exception is printed and the remaining text
        // fields are skipped. The video part below is still added.
        try {
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            requestParams.addBodyParameter("idnum", CryptoUtils2.base64Encode(CryptoUtils.encrypt(idNumber)));
            requestParams.addBodyParameter("code", CryptoUtils2.base64Encode(CryptoUtils.encrypt(code)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These two steps sit outside the try, so an exception from them reaches the caller of
        // prepareParams(). For example, new File throws when videoPath is null.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("code_vedio", new File(videoPath), "video/mp4");

    }
}
