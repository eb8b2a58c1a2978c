/*
 * Sends an edit of seven user profile fields, each always present in the body. For every field
 * prepareParams checks TextUtils.isEmpty. When the field is null or empty, it sends the encrypted,
 * base64-encoded empty string instead, so the server gets the same seven part names whatever the
 * caller set. The setters only store values, and nothing is encrypted until prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class EditUserInfoRequest2 extends HttpConstants {
    /**
     * All fields start null. A caller that sets only some of them still yields a body with every
     * part, the unset ones carrying encrypt("").
     */
    private String industryName;
    private String home;
    private String ofenAddress;
    private String autograph;
    private String name;
    private String userUrl;
    private String typeId;

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setOfenAddress(String ofenAddress) {
        this.ofenAddress = ofenAddress;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public EditUserInfoRequest2(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try{

            CryptoUtils2.base64Encode(CryptoUtils.encrypt(industryName));
            // TextUtils.isEmpty is true for null as well as "", so both take the else branch and
            // these branches never pass null to CryptoUtils.encrypt. For example, industryName =
            // null gives industry_name = base64Encode(encrypt("")).
            if (!TextUtils.isEmpty(industryName)){
                requestParams.addBodyParameter("industry_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(industryName)));
            }else{
                requestParams.addBodyParameter("industry_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt("")));
            }
            // The same pattern repeats for each remaining field: a value such as "abc" is sent
            // encrypted, while null or "" is replaced by the encrypted empty string.
            if (!TextUtils.isEmpty(home)){
                requestParams.addBodyParameter("home", CryptoUtils2.base64Encode(CryptoUtils.encrypt(home)));
            }else {
                requestParams.addBodyParameter("home", CryptoUtils2.base64Encode(CryptoUtils.encrypt("")));
            }
            if (!TextUtils.isEmpty(ofenAddress)){
                requestParams.addBodyParameter("ofen_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(ofenAddress)));
            }else {
                requestParams.addBodyParameter("ofen_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt("")));
            }
            if (!TextUtils.isEmpty(autograph)){
                requestParams.addBodyParameter("autograph", CryptoUtils2.base64Encode(CryptoUtils.encrypt(autograph)));
            }else {
                requestParams.addBodyParameter("autograph", CryptoUtils2.base64Encode(CryptoUtils.encrypt("")));
            }
            if (!TextUtils.isEmpty(name)){
                requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            }else {
                requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt("")));
            }
            // user_url is handled as plain text like the other fields: it is encrypted and
            // encoded, not checked as a URL.
            if (!TextUtils.isEmpty(userUrl)){
                requestParams.addBodyParameter("user_url", CryptoUtils2.base64Encode(CryptoUtils.encrypt(userUrl)));
            }else {
                requestParams.addBodyParameter("user_url", CryptoUtils2.base64Encode(CryptoUtils.encrypt("")));
            }
            if (!TextUtils.isEmpty(typeId)){
                requestParams.addBodyParameter("type_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(typeId)));
            }else {
                requestParams.addBodyParameter("type_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt("")));
            }
        }catch (Exception e){
            // An exception part-way is printed and leaves only the parts already added.
            e.printStackTrace();
        }
    }
}
