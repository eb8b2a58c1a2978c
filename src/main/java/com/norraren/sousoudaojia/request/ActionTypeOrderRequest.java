/*
 * Builds a request whose body carries type_id, latitude and longitude, each passed through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode. Callers fill the values through the
 * setters before prepareParams reads them, and the constructor pins the request code to
 * ACTION_TYPE_ORDER.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ActionTypeOrderRequest extends HttpConstants{
	private String typeId;
	private String latitude;
	private String longitude;
	private String extra;

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public ActionTypeOrderRequest(String host, HttpCallback callback, RequestCode api, Context context) {
		// 忽略传入的请求码，固定使用 ACTION_TYPE_ORDER
		super(host, callback, RequestCode.ACTION_TYPE_ORDER, context);
	}

	@Override
	public void prepareParams() {
		try {
			// The three fields have no defaults, so each setter must run first. One try covers all
			// three adds: if an earlier value throws while encoding, the later keys are skipped
			// and the exception only reaches printStackTrace.
			requestParams.addBodyParameter("type_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(typeId)));
			requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
			requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
