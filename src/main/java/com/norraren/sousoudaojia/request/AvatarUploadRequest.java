/*
 * Builds a multipart upload that sends a JPEG file from avatarPath together with seven profile
 * fields. Callers construct it with the URL, callback, request code and context, then call the
 * setters. prepareParams copies each field into the inherited requestParams. Each text value is
 * wrapped as base64 of its CryptoUtils.encrypt output, while the file part goes as given.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

public class AvatarUploadRequest extends HttpConstants {
    /**
     * Each field starts as an empty string, not null, so a field whose setter was never called
     * still reaches CryptoUtils.encrypt as "".
     */
    private String avatarPath = "";
    private String sex = "";
    private String name = "";
    private String tagId = "";
    private String price = "";
    private String longitude = "";
    private String latitude = "";
    private String classId = "";

    public AvatarUploadRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public void prepareParams() {
        try{
            // Multipart mode is switched on before any part is added, so the body can carry the
            // image file alongside the text parts.
            requestParams.setMultipart(true);
            // The part is named avatar and typed image/jpeg whatever the file actually holds,
            // because the type is fixed here rather than read from the file.
            requestParams.addBodyParameter("avatar", new File(avatarPath), "image/jpeg");
            requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            requestParams.addBodyParameter("tag_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(tagId)));
            requestParams.addBodyParameter("price", CryptoUtils2.base64Encode(CryptoUtils.encrypt(price)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("class_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(classId)));
        }catch (Exception e){
            // A failure in any encrypt or encode call is printed and swallowed. Parts added before
            // it stay in requestParams and the later ones are skipped.
            e.printStackTrace();
        }
    }
}
