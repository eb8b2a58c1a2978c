/*
 * Sends coordinates, a sex value and an object id. When prepareParams runs, each is encrypted with
 * CryptoUtils and base64-encoded with CryptoUtils2 into the body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SexObjRequest extends HttpConstants {
    /**
     * All four fields start null and are set only by the setters. prepareParams reads them in the
     * order latitude, longitude, sex, obj_id.
     */
    private String latitude;
    private String longitude;
    private String sex;
    private String objId;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public SexObjRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try{
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            requestParams.addBodyParameter("obj_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(objId)));
        }catch (Exception e){
            // An exception in any call skips the later parts and is printed rather than passed on.
            e.printStackTrace();
        }
    }
}
