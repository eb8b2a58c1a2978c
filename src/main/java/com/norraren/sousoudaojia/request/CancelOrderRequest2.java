/*
 * Sends an order id with two optional fields, type_id and is_system. prepareParams always sends
 * order_id encrypted and base64-encoded. Each optional field is either sent as plain "0",
 * encrypted, or left out, depending on its value.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CancelOrderRequest2 extends HttpConstants {
    private String systemFlag;
    private String orderId;
    private String typeId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setSystemFlag(String systemFlag) {
        this.systemFlag = systemFlag;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CancelOrderRequest2(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }
    @Override
    public void prepareParams() {
        try {
            // The rule for type_id: the literal "0" is sent as plain text. Any other non-empty
            // value is encrypted and base64-encoded. A null or empty typeId leaves type_id out of
            // the body. For example, typeId "0" sends type_id=0, typeId "2" sends its encrypted
            // form, and typeId null sends nothing.
            if(TextUtils.equals(typeId,"0")){
                requestParams.addBodyParameter("type_id",typeId);
            }else if(!TextUtils.isEmpty(typeId)){
                requestParams.addBodyParameter("type_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(typeId)));
            }
            // is_system follows the same three-way rule as type_id, using systemFlag.
            if(TextUtils.equals(systemFlag,"0")){
                requestParams.addBodyParameter("is_system",systemFlag);
            }else if(!TextUtils.isEmpty(systemFlag)){
                requestParams.addBodyParameter("is_system", CryptoUtils2.base64Encode(CryptoUtils.encrypt(systemFlag)));
            }
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
