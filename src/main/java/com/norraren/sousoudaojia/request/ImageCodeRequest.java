/*
 * Sends a mobile value, encrypted and Base64-encoded, together with an image height and width that
 * are added to the inherited requestParams as raw strings. The three fields are public, so they
 * can be set directly or through setMobile, setHeight and setWidth.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ImageCodeRequest extends HttpConstants {
    public String mobile;
    public String imageH;
    public String imageW;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Writes imageH. The setter and the field have different names, so search for both when
     * tracing the height.
     */
    public void setHeight(String imageH) {
        this.imageH = imageH;
    }

    public void setWidth(String imageW) {
        this.imageW = imageW;
    }

    public ImageCodeRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // If encrypting mobile throws, neither image size is added.
            requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
            // image sizes are sent as plain text
            requestParams.addBodyParameter("imageH", imageH);
            requestParams.addBodyParameter("imageW", imageW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
