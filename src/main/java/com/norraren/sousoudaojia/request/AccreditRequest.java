/*
 * Takes a real name and an ID-card number from the caller. When prepareParams runs, it adds them
 * to the inherited requestParams as real_name and card_id, each passed through CryptoUtils.encrypt
 * and then CryptoUtils2.base64Encode. Both setters should be called first, because prepareParams
 * reads the fields as they are at that moment.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：提交用户认证信息
 */
public class AccreditRequest extends HttpConstants {
    //       real_name	字符串	真实姓名
    //        card_id	字符串	身份证号
    private String realName;
    private String cardId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public AccreditRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // The two parameters are added in order inside one try block. An exception on this
            // line skips card_id and is only printed.
            requestParams.addBodyParameter("real_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(realName)));
            requestParams.addBodyParameter("card_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cardId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
