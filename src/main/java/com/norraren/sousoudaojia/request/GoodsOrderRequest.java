/*
 * Builds a goods-order request on BaseHttpRequest, filling the body in prepare(). The mode field
 * selects which of the seven stored values are sent. Each value is run through CryptoUtils.encrypt
 * and then CryptoUtils2.base64Encode. All setters, mode included, must be called before prepare
 * runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 商品订单
 */

public class GoodsOrderRequest extends BaseHttpRequest {

    /**
     * Every field starts as an empty string, so a value the caller never set is still encrypted
     * and sent as empty rather than as null.
     */
    private String modId = "";
    private String addrId = ""; // 收货地址ID
    private String goodsId = ""; // 商品ID
    private String storeId = ""; // 店铺ID
    private String freight = ""; // 运费
    private String mode = ""; // "1"、"0" 或其他，决定提交哪些参数
    private String address = ""; // 地址
    private String payNum = "";


    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public GoodsOrderRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepare() {
        try {
            // Mode "1" sends only store_id and goods_id. Mode "0" sends only mod_id. Any other
            // value, including the default empty mode, sends all seven fields. For example, mode
            // "1" with storeId "5" and goodsId "9" yields two parameters, while mode "" yields
            // seven.
            if (TextUtils.equals("1",mode)){
                requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
                requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsId)));
            }else if (TextUtils.equals("0",mode)){
                requestParams.addBodyParameter("mod_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(modId)));
            }else {
                // In the full branch, the parameters are added in a fixed order. A failure on one
                // of them keeps the earlier ones, skips the later ones, and only prints the
                // exception.
                requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
                requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsId)));
                requestParams.addBodyParameter("mod_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(modId)));
                requestParams.addBodyParameter("addr_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(addrId)));
                requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
                requestParams.addBodyParameter("pay_num", CryptoUtils2.base64Encode(CryptoUtils.encrypt(payNum)));
                requestParams.addBodyParameter("freight", CryptoUtils2.base64Encode(CryptoUtils.encrypt(freight)));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
