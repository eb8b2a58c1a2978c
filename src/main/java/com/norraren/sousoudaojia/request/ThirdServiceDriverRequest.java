/*
 * Builds a request body from a location held as two doubles, an area and a type string. The
 * setters fill package-private fields. prepareParams adds longitude, latitude, area and type in
 * that order, each turned into a string, then passed through CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ThirdServiceDriverRequest extends HttpConstants {

    double longitude;

    double latitude;

    String area;

    String type;

    public void setType(String type) {
        this.type = type;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * The requestCode argument is not used; the code passed up is always
     * get_quavanor_by_third_service.
     */
    public ThirdServiceDriverRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, RequestCode.get_quavanor_by_third_service, context);
    }

    @Override
    public void prepareParams() {
        // The key order matches SecondServiceDriverRequest. If any step throws, the trace is
        // printed and the remaining keys are not added.
        try {
            // The double is turned into text by string concatenation, i.e. Double.toString: 30.25
            // gives "30.25", and an unset field gives "0.0".
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude+"")));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude+"")));
            requestParams.addBodyParameter("area", CryptoUtils2.base64Encode(CryptoUtils.encrypt(area)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
