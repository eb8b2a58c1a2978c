/*
 * Always sends mobile and phone_id, and sends verifycode only when one was set. Each value is
 * encoded with CryptoUtils.encrypt and then CryptoUtils2.base64Encode, so a single prepareParams
 * covers bodies with or without a code.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 手机号验证
 */

public class PhoneVerifyRequest extends HttpConstants{
	/**
	 * None of these has a default. mobile and phoneId are added even when their setters were never
	 * called.
	 */
	String mobile;
	String phoneId;
	String verifyCode;

	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public void setPhoneId(String phoneId){
		this.phoneId = phoneId;
	}

	public void setVerifyCode(String verifyCode){
		this.verifyCode = verifyCode;
	}

	public PhoneVerifyRequest(String host, HttpCallback callback, RequestCode api, Context context) {
		super(host, callback, api, context);
	}

	@Override
	public void prepareParams() {
		try {
			requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
			requestParams.addBodyParameter("phone_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phoneId)));
			// A null or "" verifyCode omits the key entirely rather than sending an encoded empty
			// value. For example, setVerifyCode("") yields two keys, while setVerifyCode("1234")
			// yields three.
			if(!TextUtils.isEmpty(verifyCode)){
				requestParams.addBodyParameter("verifycode", CryptoUtils2.base64Encode(CryptoUtils.encrypt(verifyCode)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
