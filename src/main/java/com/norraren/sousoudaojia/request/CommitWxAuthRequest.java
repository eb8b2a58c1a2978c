/*
 * Sends WeChat authorization data to the server. openid, unionid, nickname, sex and the head image
 * address are set one by one; in prepareParams each is run through CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode and added to the inherited requestParams. The constructor only
 * forwards route, callback, code and context to HttpConstants. All five values are added inside
 * one try block, so an exception while encoding one of them leaves every later key out of the
 * body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：提交微信授权信息
 */
public class CommitWxAuthRequest extends HttpConstants {





    String openid;

    public void setOpenid(String openid) {
        this.openid = openid;
    }


    //    unionid	string	用户合并ID
    String unionid;

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }


    //    nickname	string	微信昵称
    String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    //    sex	string	性别
    String sex;

    public void setSex(String sex) {
        this.sex = sex;
    }

    //    headimgurl	string	头像地址

    String headImgUrl;

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }


    public CommitWxAuthRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("openid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(openid)));
            requestParams.addBodyParameter("unionid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(unionid)));
            requestParams.addBodyParameter("nickname", CryptoUtils2.base64Encode(CryptoUtils.encrypt(nickname)));
            requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            // The field headImgUrl goes out under the all-lower-case key headimgurl.
            requestParams.addBodyParameter("headimgurl", CryptoUtils2.base64Encode(CryptoUtils.encrypt(headImgUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
