/*
 * Transfers an amount to a receiver identified by mobile number. Both values stay as strings.
 * prepare encrypts them, Base64-encodes them and adds them, with no format or range check on the
 * amount.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class IntegralTransferRequest extends BaseHttpRequest {
    private String receivablesMobile;      //收款人手机号
    private String amount;                  //转账金额
    public void setReceivablesMobile(String receivablesMobile) {
        this.receivablesMobile = receivablesMobile;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public IntegralTransferRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("receivables_mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(receivablesMobile)));
            // The amount is sent exactly as set, e.g. "10.5" stays "10.5" before encryption.
            requestParams.addBodyParameter("amount", CryptoUtils2.base64Encode(CryptoUtils.encrypt(amount)));
        } catch (Exception e) {
            // If receivables_mobile fails, amount is not added either, and the exception is only
            // printed.
            e.printStackTrace();
        }
    }

}
