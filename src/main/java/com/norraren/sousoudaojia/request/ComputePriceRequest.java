/*
 * Sends a start and an end coordinate pair plus a type value for a price calculation. Coordinates
 * are kept as strings exactly as set, with no parsing or range checks. prepareParams encrypts all
 * five values, Base64-encodes them and adds them as body parameters.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ComputePriceRequest extends HttpConstants {
    /**
     * Sent unchanged as the "type" parameter; this class does not check which values it may hold.
     */
    private String type;
    private String startLongitude;    //起点经度
    private String startLatitude;     //起点纬度
    private String longitude;          //终点经度
    private String latitude;           //终点纬度

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ComputePriceRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // The end point goes out under the plain names longitude and latitude, while the start
            // point uses the start_ prefix; calling the wrong setters swaps the two ends of the
            // route.
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("start_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLongitude)));
            requestParams.addBodyParameter("start_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLatitude)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            // An exception leaves only the parameters added before it, and it is printed, not
            // rethrown.
            e.printStackTrace();
        }
    }
}
