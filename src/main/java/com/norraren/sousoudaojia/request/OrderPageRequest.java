/*
 * Sends a paged query on the inherited requestParams, each value encrypted by CryptoUtils and
 * Base64-encoded by CryptoUtils2. Latitude, longitude, sex and page are always included, and
 * order_id only when it is set. All values are strings, given through the setters before
 * prepareParams runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderPageRequest extends HttpConstants {
    String latitude;
    String longitude;
    String page;
    String sex;
    String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public OrderPageRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public void prepareParams() {
        try {
            // The four fixed parameters are added in the order latitude, longitude, sex, page. An
            // exception on any of them skips the rest, including order_id.
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            // A null or "" orderId leaves order_id out; a value such as "1024" is encrypted and
            // added.
            if (!TextUtils.isEmpty(orderId)) {
                requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
