/*
 * Uploads one JPEG from imagePath as the image_url part. It can also send an image_id text field,
 * but only when hasImageId is the string "1"; otherwise imageId is ignored.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

import java.io.File;

public class ImageUploadRequest extends HttpConstants {
    private String imagePath,imageId,hasImageId;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setHasImageId(String hasImageId) {
        this.hasImageId = hasImageId;
    }

    public ImageUploadRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Any other hasImageId value, null included, leaves image_id out, so calling
            // setImageId alone has no effect.
            if("1".equals(hasImageId)) {
                requestParams.addBodyParameter("image_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(imageId)));
            }
            // A null imagePath makes new File throw here. The exception is caught and printed, and
            // the request is left without its file part.
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("image_url", new File(imagePath), "image/jpeg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
