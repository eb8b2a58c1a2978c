/*
 * Builds the body for a goods-detail request on BaseHttpRequest. Which IDs it sends depends on the
 * service type and on the request code given at construction. The setters fill the fields, then
 * prepare adds only the matching keys, each passed through CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class GoodsInfoRequest extends BaseHttpRequest {

    /** 分类ID */
    private String sortId;
    /** 商品ID */
    private String goodsId;
    /** 商家ID */
    private String storeId;
    /** 服务类型 */
    private String serviceType;
    /** 商品类型 */
    private String goodsType;
    /** 版本类型 */
    private String versionType;

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Copy of the constructor's request code, kept here so prepare can compare it against
     * USERGOODS_GOODS_INFO_CODE.
     */
    private RequestCode requestCode2;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public GoodsInfoRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
        this.requestCode2 = requestCode;
    }

    @Override
    public void prepare() {
        try {
            // Case by case: serviceType "1" sends goods_id, sort_id and store_id; "2" sends
            // goods_id only; "0" sends store_id only. Any other value, including null, sends none
            // of the three. Calling equals on the literal means a null serviceType does not throw.
            if("2".equals(serviceType) || "1".equals(serviceType)){
                requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsId)));
            }

            if("1".equals(serviceType)){
                requestParams.addBodyParameter("sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortId)));
            }

            if("1".equals(serviceType) || "0".equals(serviceType)){
                requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            }

            if(RequestCode.USERGOODS_GOODS_INFO_CODE == requestCode2){
                requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsType)));
            }

            // version_type is added regardless of the service type or the request code.
            requestParams.addBodyParameter("version_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(versionType)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
