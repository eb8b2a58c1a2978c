/*
 * Publishes a new voice order. latitude, longitude, range, title, sex, paid and voice_duration are
 * each run through CryptoUtils.encrypt and CryptoUtils2.base64Encode and added to the inherited
 * requestParams as text. A recorded voice file is attached as a multipart file part when a path is
 * set. Every value is a string, so numbers such as the duration or the range reach the body in
 * whatever form the caller formatted them.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

/**
 * 类描述：创建新的语音接单请求
 */
public class VideoOrderSendRequest extends HttpConstants {
    //    latitude	string	发布时系统定位的纬度
    //    longitude	string	发布时系统定位的经度
    //    range	string	接单范围
    private String latitude;
    private String longitude;
    private String range;
    private String category;
    private String sex;
    private String paid;
    private String voicePath;
    private String voiceDuration;
    private String title;

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public VideoOrderSendRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {

        try {
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("range", CryptoUtils2.base64Encode(CryptoUtils.encrypt(range)));
            requestParams.addBodyParameter("title", CryptoUtils2.base64Encode(CryptoUtils.encrypt(title)));
            requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            requestParams.addBodyParameter("paid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(paid)));
            requestParams.addBodyParameter("voice_duration", CryptoUtils2.base64Encode(CryptoUtils.encrypt(voiceDuration)));
            // TextUtils.isEmpty is true for both null and an empty string. With no recording path,
            // the request stays a plain form and carries only the seven text fields. With a
            // non-empty path, multipart is switched on first and the file is then added.
            if (!TextUtils.isEmpty(voicePath)) {
                requestParams.setMultipart(true);
                // No content type is given for the voice file, unlike the image parts in
                // ShareRequest. Note also that the key voicepath has no underscore, while
                // voice_duration does.
                requestParams.addBodyParameter("voicepath", new File(voicePath));// 上传文件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
