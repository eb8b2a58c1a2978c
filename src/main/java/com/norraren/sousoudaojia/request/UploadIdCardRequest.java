/*
 * Builds a multipart upload that carries name and idcard as encrypted, Base64-encoded text and the
 * file at imagePath as a JPEG part named image2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

public class UploadIdCardRequest extends HttpConstants {
    String name;
    String idCard;
    String imagePath;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The requestCode argument is not passed on; super always gets
     * RequestCode.UPLOAD_ID_CARD_MESSAGE.
     */
    public UploadIdCardRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, RequestCode.UPLOAD_ID_CARD_MESSAGE, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Text fields go in before multipart mode is switched on and the file attached; with
            // imagePath null, new File throws NullPointerException, which the catch prints,
            // leaving name and idcard added and no image part.
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            requestParams.addBodyParameter("idcard", CryptoUtils2.base64Encode(CryptoUtils.encrypt(idCard)));
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("image2", new File(imagePath), "image/jpeg");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
