/*
 * Holds a delivery type and two coordinate pairs, the take_delivery pair and the buy pair, and
 * adds all five as body fields in prepareParams. Each value is encrypted with CryptoUtils.encrypt
 * and the result encoded with CryptoUtils2.base64Encode. The setters only store strings, so each
 * of them should run before prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DeliveryLocationRequest extends HttpConstants {

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    String deliveryType;

    /**
     * Coordinates are kept as strings and sent as given, with no parsing or range check in this
     * class.
     */
    String takeDeliveryLongitude;
    String takeDeliveryLatitude;
    String buyLongitude;
    String buyLatitude;

    public DeliveryLocationRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // Fields are added in a fixed order; if one encryption throws, the catch ends the
        // sequence, so the fields before it are already added and the rest are left out.
        try {
            requestParams.addBodyParameter("delivery_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(deliveryType)));

            requestParams.addBodyParameter("take_delivery_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(takeDeliveryLongitude)));
            requestParams.addBodyParameter("take_delivery_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(takeDeliveryLatitude)));

            requestParams.addBodyParameter("buy_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(buyLongitude)));
            requestParams.addBodyParameter("buy_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(buyLatitude)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBuyLongitude(String buyLongitude) {
        this.buyLongitude = buyLongitude;
    }

    public void setBuyLatitude(String buyLatitude) {
        this.buyLatitude = buyLatitude;
    }


    public void setTakeDeliveryLongitude(String takeDeliveryLongitude) {
        this.takeDeliveryLongitude = takeDeliveryLongitude;
    }

    public void setTakeDeliveryLatitude(String takeDeliveryLatitude) {
        this.takeDeliveryLatitude = takeDeliveryLatitude;
    }


}
