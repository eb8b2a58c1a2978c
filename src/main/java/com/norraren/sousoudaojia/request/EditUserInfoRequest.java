/*
 * Edits one user field chosen by parmType. It always sends parm_type, then one of nickname, price
 * or sex for parmType "1", "2" or "3", then the fixed version and http_request_type values. Each
 * value is encrypted with CryptoUtils and Base64-encoded with CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class EditUserInfoRequest extends HttpConstants {
    private String parmType;
    private String nickname;
    private String price;

    public void setParmType(String parmType) {
        this.parmType = parmType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public EditUserInfoRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    private String sex;

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("parm_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(parmType)));       //编辑内容
            // TextUtils.equals compares content and accepts null. An unset parmType, or one such
            // as "4", adds no field param, and the body then holds only parm_type, version and
            // http_request_type.
            if (TextUtils.equals(parmType, "1"))
            requestParams.addBodyParameter("nickname", CryptoUtils2.base64Encode(CryptoUtils.encrypt(nickname)));
            else if (TextUtils.equals(parmType, "2"))
                requestParams.addBodyParameter("price", CryptoUtils2.base64Encode(CryptoUtils.encrypt(price)));
            else if (TextUtils.equals(parmType, "3"))
                requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));

            // This is added after the branch whatever parmType is.
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt("11")));              //接口版本号
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));
        } catch (Exception e) {
            // An exception from any encoding skips the params after it and is only printed.
            e.printStackTrace();
        }
    }
}
