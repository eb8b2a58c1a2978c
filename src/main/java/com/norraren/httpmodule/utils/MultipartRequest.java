/*
 * Builds the body of an HTTP request from up to sixteen stored key/value pairs, two file
 * attachments and an optional list of models. Callers set these through the setters before the
 * inherited request machinery calls prepare(). Each setter only records its arguments in fields;
 * prepare() then reads them in a fixed order and adds them to the inherited requestParams. Pairs
 * one to twelve and every model value go through Encryptor.encrypt and then
 * CodecUtil.encodeBase64, while pairs thirteen to sixteen go in unchanged. Supplying a file
 * switches the request to multipart.
 */
package com.norraren.httpmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.model.NewLifePayHttpModel;

import java.io.File;
import java.util.List;

public class MultipartRequest extends BaseHttpRequest {

    /**
     * Slots one to twelve hold plain values; prepare() transforms them with Encryptor.encrypt and
     * then CodecUtil.encodeBase64, so callers should not encode them first.
     */
    private String keyOne;
    private String valueOne;
    private String keyTwo;
    private String valueTwo;
    private String keyThree;
    private String valueThree;
    private String keyFour;
    private String valueFour;
    private String keyFive;
    private String valueFive;
    private String keySix;
    private String valueSix;
    private String keySeven;
    private String valueSeven;
    private String keyEight;
    private String valueEight;
    private String keyNine;
    private String valueNine;
    private String keyTen;
    private String valueTen;
    private String keyEleven;
    private String valueEleven;
    private String keyTwelve;
    private String valueTwelve;
    /**
     * Form field name and device file path of the first attachment; prepare() wraps the path in a
     * File and sends it with type image/jpeg.
     */
    private String fileKeyOne;
    private String filePathOne;

    private String fileKeyTwo;
    private String filePathTwo;

    /**
     * Slots thirteen to sixteen are added to the body exactly as stored, with no encryption or
     * encoding.
     */
    private String keyThirteen;
    private String valueThirteen;
    private String keyFourteen;
    private String valueFourteen;
    private String keyFifteen;
    private String valueFifteen;
    private String keySixteen;
    private String valueSixteen;
    /**
     * Extra key/value pairs beyond the fixed slots; each value is transformed the same way as
     * pairs one to twelve.
     */
    private List<NewLifePayHttpModel> models;

    /**
     * Each setter overwrites both halves of its slot, so a second call replaces the first; leaving
     * either half null or empty makes prepare() skip the slot entirely.
     */
    public void setFirstPair(String k, String v) {
        this.keyOne = k;
        this.valueOne = v;
    }

    public void setSecondPair(String k, String v) {
        this.keyTwo = k;
        this.valueTwo = v;
    }

    public void setThirdPair(String k, String v) {
        this.keyThree = k;
        this.valueThree = v;
    }

    public void setFourthPair(String k, String v) {
        this.keyFour = k;
        this.valueFour = v;
    }

    public void setFifthPair(String k, String v) {
        this.keyFive = k;
        this.valueFive = v;
    }

    public void setSixthPair(String k, String v) {
        this.keySix = k;
        this.valueSix = v;
    }

    public void setSeventhPair(String k, String v) {
        this.keySeven = k;
        this.valueSeven = v;
    }

    public void setEighthPair(String k, String v) {
        this.keyEight = k;
        this.valueEight = v;
    }

    public void setNinthPair(String k, String v) {
        this.keyNine = k;
        this.valueNine = v;
    }

    public void setTenthPair(String k, String v) {
        this.keyTen = k;
        this.valueTen = v;
    }

    public void setEleventhPair(String k, String v) {
        this.keyEleven = k;
        this.valueEleven = v;
    }

    public void setTwelfthPair(String k, String v) {
        this.keyTwelve = k;
        this.valueTwelve = v;
    }

    public void setFileOne(String k, String v) {
        this.fileKeyOne = k;
        this.filePathOne = v;
    }

    public void setFileTwo(String k, String v) {
        this.fileKeyTwo = k;
        this.filePathTwo = v;
    }

    public void setThirteenthPair(String k, String v) {
        this.keyThirteen = k;
        this.valueThirteen = v;
    }

    public void setFourteenthPair(String k, String v) {
        this.keyFourteen = k;
        this.valueFourteen = v;
    }

    public void setFifteenthPair(String k, String v) {
        this.keyFifteen = k;
        this.valueFifteen = v;
    }

    public void setSixteenthPair(String k, String v) {
        this.keySixteen = k;
        this.valueSixteen = v;
    }

    /**
     * Keeps the caller's list reference, so entries added to it before prepare() runs are still
     * sent.
     */
    public void setModels(List<NewLifePayHttpModel> models) {
        this.models = models;
    }

    public MultipartRequest(String url, HttpCallback callback, RequestCode code, Context mContext) {
        super(url, callback, code, mContext);
    }

    /**
     * Fills requestParams in a set order: pairs one to twelve, the two files, pairs thirteen to
     * sixteen, then the models. TextUtils.isEmpty is true for both null and "", so a slot is added
     * only when its key and its value are both non-empty.
     */
    @Override
    public void prepare() {
        try {
            if (!TextUtils.isEmpty(this.keyOne) && !TextUtils.isEmpty(this.valueOne)) {
                // For example, a value "abc" is passed to Encryptor.encrypt, and that result is
                // passed to CodecUtil.encodeBase64; the body carries only the final string, under
                // keyOne.
                requestParams.addBodyParameter(this.keyOne, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueOne)));
            }
            if (!TextUtils.isEmpty(this.keyTwo) && !TextUtils
                    .isEmpty(this.valueTwo)) {
                requestParams.addBodyParameter(this.keyTwo, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueTwo)));
            }
            if (!TextUtils.isEmpty(this.keyThree) && !TextUtils
                    .isEmpty(this.valueThree)) {
                requestParams.addBodyParameter(this.keyThree, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueThree)));
            }
            if (!TextUtils.isEmpty(this.keyFour) && !TextUtils
                    .isEmpty(this.valueFour)) {
                requestParams.addBodyParameter(this.keyFour, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueFour)));
            }
            if (!TextUtils.isEmpty(this.keyFive) && !TextUtils
                    .isEmpty(this.valueFive)) {
                requestParams.addBodyParameter(this.keyFive, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueFive)));
            }
            if (!TextUtils.isEmpty(this.keySix) && !TextUtils
                    .isEmpty(this.valueSix)) {
                requestParams.addBodyParameter(this.keySix, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueSix)));
            }
            if (!TextUtils.isEmpty(this.keySeven) && !TextUtils
                    .isEmpty(this.valueSeven)) {
                requestParams.addBodyParameter(this.keySeven, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueSeven)));
            }
            if (!TextUtils.isEmpty(this.keyEight) && !TextUtils
                    .isEmpty(this.valueEight)) {
                requestParams.addBodyParameter(this.keyEight, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueEight)));
            }
            if (!TextUtils.isEmpty(this.keyNine) && !TextUtils
                    .isEmpty(this.valueNine)) {
                requestParams.addBodyParameter(this.keyNine, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueNine)));
            }
            if (!TextUtils.isEmpty(this.keyTen) && !TextUtils
                    .isEmpty(this.valueTen)) {
                requestParams.addBodyParameter(this.keyTen, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueTen)));
            }
            if (!TextUtils.isEmpty(this.keyEleven) && !TextUtils
                    .isEmpty(this.valueEleven)) {
                requestParams.addBodyParameter(this.keyEleven, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueEleven)));
            }
            if (!TextUtils.isEmpty(this.keyTwelve) && !TextUtils
                    .isEmpty(this.valueTwelve)) {
                requestParams.addBodyParameter(this.keyTwelve, CodecUtil.encodeBase64(Encryptor.encrypt(this.valueTwelve)));
            }

            if (!TextUtils.isEmpty(this.fileKeyOne) && !TextUtils
                    .isEmpty(this.filePathOne)) {

                // Multipart mode is switched on only when a file is actually attached; a request
                // with text pairs alone leaves requestParams' multipart setting untouched.
                requestParams.setMultipart(true);
                // The MIME type is fixed at image/jpeg whatever the file holds, and the path is
                // not checked for existence here.
                requestParams.addBodyParameter(this.fileKeyOne, new File(this.filePathOne), "image/jpeg");

            }
            if (!TextUtils.isEmpty(this.fileKeyTwo) && !TextUtils
                    .isEmpty(this.filePathTwo)) {
                requestParams.setMultipart(true);
                requestParams.addBodyParameter(this.fileKeyTwo, new File(this.filePathTwo), "image/jpeg");
            }
            // Unlike slots one to twelve, this value goes in unchanged.
            if (!TextUtils.isEmpty(this.keyThirteen) && !TextUtils
                    .isEmpty(this.valueThirteen)) {
                requestParams.addBodyParameter(this.keyThirteen, this.valueThirteen);
            }
            if (!TextUtils.isEmpty(this.keyFourteen) && !TextUtils
                    .isEmpty(this.valueFourteen)) {
                requestParams.addBodyParameter(this.keyFourteen, this.valueFourteen);
            }
            if (!TextUtils.isEmpty(this.keyFifteen) && !TextUtils
                    .isEmpty(this.valueFifteen)) {
                requestParams.addBodyParameter(this.keyFifteen, this.valueFifteen);
            }
            if (!TextUtils.isEmpty(this.keySixteen) && !TextUtils
                    .isEmpty(this.valueSixteen)) {
                requestParams.addBodyParameter(this.keySixteen, this.valueSixteen);
            }
            // Unlike the fixed slots, model entries are not checked for empty keys or values
            // before they are transformed and added.
            if (models != null && models.size() > 0) {
                for (int i = 0; i < models.size(); i++) {
                    requestParams.addBodyParameter(models.get(i).getKey(), CodecUtil.encodeBase64(Encryptor.encrypt(models.get(i).getValue())));
                }
            }
        } catch (Exception e) {
            // Any exception, for example from Encryptor.encrypt, ends prepare() early. Parameters
            // added before it stay, the rest are dropped, only a stack trace is printed, and
            // prepare() still returns normally.
            e.printStackTrace();
        }
    }

}
