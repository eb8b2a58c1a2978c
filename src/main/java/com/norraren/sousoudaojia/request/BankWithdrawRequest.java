/*
 * Packs a withdrawal made of an account, a holder name, an amount and an encryption code, each set
 * by its own setter. prepareParams adds them to the inherited requestParams in that order after
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode. The constructor only forwards its arguments
 * to HttpConstants, so all four setters should run before prepareParams builds the body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：提现
 * params
 * 参数	说明
 * account	账号
 * name	姓名
 * money	提现金额
 * encry_code	加密码
 */
public class BankWithdrawRequest extends HttpConstants {

    private String account;
    private String name;
    private String money;
    private String encryptionCode;

    public BankWithdrawRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setEncryptionCode(String encryptionCode) {
        this.encryptionCode = encryptionCode;
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("account", CryptoUtils2.base64Encode(CryptoUtils.encrypt(account)));
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            requestParams.addBodyParameter("money", CryptoUtils2.base64Encode(CryptoUtils.encrypt(money)));
            // The field encryptionCode is sent under the key encry_code, not under its own name.
            // All four additions share one catch, so an exception on any earlier line means this
            // one is never reached.
            requestParams.addBodyParameter("encry_code", CryptoUtils2.base64Encode(CryptoUtils.encrypt(encryptionCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
