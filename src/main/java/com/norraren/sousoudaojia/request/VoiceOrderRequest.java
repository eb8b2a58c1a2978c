/*
 * Builds a multipart request carrying a voice file together with order details: addresses, two
 * coordinate pairs, run type, time, fees and voice metadata. Each setter only stores a string.
 * prepareParams then adds fourteen text fields, each passed through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode. Finally it switches requestParams to multipart and attaches the file
 * at voicePath, so all setters, setVoicePath above all, must run before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

public class VoiceOrderRequest extends HttpConstants {

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setVoiceRet(String voiceRet) {
        this.voiceRet = voiceRet;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRunFee(String runFee) {
        this.runFee = runFee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public void setBlongitude(String blongitude) {
        this.blongitude = blongitude;
    }

    public void setBlatitude(String blatitude) {
        this.blatitude = blatitude;
    }

    /**
     * These fields are package-private and have no initial values, so a setter left uncalled
     * leaves null for prepareParams to pass to encrypt.
     */
    String voiceLength;
    String voicePath;
    String serviceAddress;
    String detailAddress;
    String voiceRet;
    String longitude;
    String latitude;
    String address;
    String runType;
    /**
     * time is sent under the key ytime, not time.
     */
    String time;
    String runFee;
    String fee;
    String buyAddress;
    /**
     * These are sent under the keys blongitude and blatitude, separate from the plain longitude
     * and latitude keys.
     */
    String blongitude;
    String blatitude;

    public VoiceOrderRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {

            // Fields are added one after another; an exception in any encryption ends the block,
            // so setMultipart and the file attachment below are skipped and only the fields before
            // it remain.
            requestParams.addBodyParameter("voiceret", CryptoUtils2.base64Encode(CryptoUtils.encrypt(voiceRet)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
            requestParams.addBodyParameter("run_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(runType)));
            requestParams.addBodyParameter("ytime", CryptoUtils2.base64Encode(CryptoUtils.encrypt(time)));
            requestParams.addBodyParameter("run_fee", CryptoUtils2.base64Encode(CryptoUtils.encrypt(runFee)));
            requestParams.addBodyParameter("fee", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fee)));
            requestParams.addBodyParameter("buy_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(buyAddress)));
            requestParams.addBodyParameter("blongitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(blongitude)));
            requestParams.addBodyParameter("blatitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(blatitude)));

            // These three are added after the location and fee group but before the file, so the
            // same partial-failure rule applies to them.
            requestParams.addBodyParameter("voicelength", CryptoUtils2.base64Encode(CryptoUtils.encrypt(voiceLength)));
            requestParams.addBodyParameter("service_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(serviceAddress)));
            requestParams.addBodyParameter("detail_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(detailAddress)));

            // The body is switched to multipart form data before the File part is added, since a
            // file upload is sent as multipart.
            requestParams.setMultipart(true);
            // This is the only value added as a raw File and not encrypted; new File only wraps
            // the path and does not check that the file exists.
            requestParams.addBodyParameter("voicepath", new File(voicePath));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
