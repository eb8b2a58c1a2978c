/*
 * Builds the body for an order preparation request on BaseHttpRequest. It uses a store ID, an
 * address, a longitude and latitude, a replace flag, a goods string and a total fee. The setters
 * fill the fields before prepare runs. prepare then adds all seven keys in a fixed order, each
 * value passed through CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ReadyInfoRequest extends BaseHttpRequest {

    /** 商家ID */
    private String storeId;
    /** 地址 */
    private String address;
    /** 经度 */
    private String longitude;
    /** 纬度 */
    private String latitude;
    /** 是否替换 */
    private String isReplace;
    /** 商品信息 */
    private String goodsStr = "";
    /** 总金额 */
    private String totalFee = "";

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setIsReplace(String isReplace) {
        this.isReplace = isReplace;
    }

    public void setGoodsStr(String goodsStr) {
        this.goodsStr = goodsStr;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public ReadyInfoRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            // The order is is_replace, goods_str, store_id, address, total_fee, longitude,
            // latitude. No value is checked for empty. An exception at one key prints its trace
            // and leaves out every key after it.
            requestParams.addBodyParameter("is_replace", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isReplace)));
            requestParams.addBodyParameter("goods_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsStr)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
            requestParams.addBodyParameter("total_fee", CryptoUtils2.base64Encode(CryptoUtils.encrypt(totalFee)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
