/*
 * Collects the fields for binding a camera through setters and, when prepareParams runs, writes a
 * subset of them into the inherited requestParams body. Each value is passed through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode. The value of cameraType picks which
 * subset is sent, so it and the fields that subset needs must be set before prepareParams is
 * called.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CameraBindRequest extends HttpConstants {


    private String cameraType;
    private String deviceId;
    private String devicePwd;
    private String cameraName;
    private String uid;
    private String extra;

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public CameraBindRequest(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    @Override
    public void prepareParams() {
        try{
            // camera_type "2" sends the device credentials; empty or "1" sends the uid
            if (!TextUtils.isEmpty(cameraType) && !cameraType.equals("1")){
                if (cameraType.equals("2")){
                    requestParams.addBodyParameter("cameraname",CryptoUtils2.base64Encode(CryptoUtils.encrypt(cameraName)));
                    requestParams.addBodyParameter("camera_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cameraType)));
                    requestParams.addBodyParameter("device_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(deviceId)));
                    requestParams.addBodyParameter("device_pwd", CryptoUtils2.base64Encode(CryptoUtils.encrypt(devicePwd)));
                }
            }else {
                // camera_type itself is not sent here; a null cameraType also lands here because
                // TextUtils.isEmpty treats null as empty.
                requestParams.addBodyParameter("cameraname",CryptoUtils2.base64Encode(CryptoUtils.encrypt(cameraName)));
                requestParams.addBodyParameter("uid",CryptoUtils2.base64Encode(CryptoUtils.encrypt(uid)));
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
