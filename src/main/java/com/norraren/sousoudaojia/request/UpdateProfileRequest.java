/*
 * Builds a multipart profile update. prepareParams adds name, sex, longitude and latitude as
 * encrypted, Base64-encoded text, then switches the params to multipart and attaches the file at
 * avatarPath under avatar as image/jpeg. setAvatarPath must be called first, because the avatar
 * part is built directly from it.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

public class UpdateProfileRequest extends HttpConstants{

    private String name;
    private String sex;
    private String longitude;
    private String latitude;
    private String avatarPath;
    private String bio;
    private String signature;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public UpdateProfileRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // The text fields go first, so a failure in the file step still leaves them added; the
        // catch only prints the exception.
        try {
            //name
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            //sex
            requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            //longitude
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            //latitude
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            //avatar
            requestParams.setMultipart(true);
            // new File(null) throws NullPointerException. An unset avatarPath therefore ends in
            // the catch with no avatar part, after setMultipart(true) has already run.
            requestParams.addBodyParameter("avatar", new File(avatarPath), "image/jpeg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
