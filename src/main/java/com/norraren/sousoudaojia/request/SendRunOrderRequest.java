/*
 * Builds the body of the errand order request. The setters fill the fields. prepareParams then
 * adds fourteen text parameters through encode and, when a voice path is set, adds the recorded
 * file as a multipart part. Every setter call must come before prepareParams, which reads the
 * fields only when it runs.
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
 * Posts an errand order (Run/send_order): the requirement text, the user's and the shop's positions
 * and addresses, the time, the fees and the optional voice note. Each text value is encrypted and
 * then base64-encoded; the voice note goes as a file when one was recorded.
 */
public class SendRunOrderRequest extends HttpConstants {
    private String content;
    private String longitude;
    private String latitude;
    private String type;
    private String appointmentTime;
    private String runFee;
    private String tipFee;
    private String shopLongitude;
    private String shopLatitude;
    private String voiceText;
    private String voiceFile;
    private String address;
    private String detailAddress;
    private String shopName;
    private String shopAddress;

    public SendRunOrderRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // Each text parameter is added even if its setter was never called, because encode turns
        // null into an empty string first. The body therefore holds the same fourteen keys on
        // every order.
        try {
            requestParams.addBodyParameter("content", encode(content));
            requestParams.addBodyParameter("longitude", encode(longitude));
            requestParams.addBodyParameter("latitude", encode(latitude));
            requestParams.addBodyParameter("type", encode(type));
            requestParams.addBodyParameter("appointment_time", encode(appointmentTime));
            requestParams.addBodyParameter("run_fee", encode(runFee));
            requestParams.addBodyParameter("tip_fee", encode(tipFee));
            requestParams.addBodyParameter("shop_longitude", encode(shopLongitude));
            requestParams.addBodyParameter("shop_latitude", encode(shopLatitude));
            requestParams.addBodyParameter("voice_text", encode(voiceText));
            requestParams.addBodyParameter("address", encode(address));
            requestParams.addBodyParameter("detail_address", encode(detailAddress));
            requestParams.addBodyParameter("shop_name", encode(shopName));
            requestParams.addBodyParameter("shop_address", encode(shopAddress));
            // The voice file is checked only after the text parameters, so an encryption failure
            // above skips it too. A null or empty path, such as when nothing was recorded, leaves
            // the body without a voice_file key.
            if (!TextUtils.isEmpty(voiceFile)) {
                // Multipart is switched on only in this branch, so orders without a voice note are
                // not sent as multipart.
                requestParams.setMultipart(true);
                requestParams.addBodyParameter("voice_file", new File(voiceFile));
            }
        } catch (Exception e) {
            // Any exception stops parameter building at that point. What was already added stays
            // in requestParams, and nothing is rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Encrypts the value with CryptoUtils and Base64-encodes the result. A null value is replaced
     * by an empty string first, so an unset field is still sent and not skipped. Exceptions from
     * either step pass up to prepareParams.
     */
    private static String encode(String value) throws Exception {
        return CryptoUtils2.base64Encode(CryptoUtils.encrypt(value == null ? "" : value));
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setRunFee(String runFee) {
        this.runFee = runFee;
    }

    public void setTipFee(String tipFee) {
        this.tipFee = tipFee;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    /**
     * Takes a file path, not the audio itself. prepareParams sends the file at that path only when
     * the path is non-empty.
     */
    public void setVoiceFile(String voiceFile) {
        this.voiceFile = voiceFile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
}
