/*
 * Sends a payment type on the BaseHttpRequest base: prepare encrypts payType, Base64-encodes it
 * and adds it to requestParams as pay_type.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class PayTypeRequest extends BaseHttpRequest {

    /**
     * No default, so payType is null unless setPayType runs before prepare.
     */
    private String payType;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public PayTypeRequest(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    @Override
    public void prepare() {
        try{
            requestParams.addBodyParameter("pay_type",CryptoUtils2.base64Encode(CryptoUtils.encrypt(payType)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
