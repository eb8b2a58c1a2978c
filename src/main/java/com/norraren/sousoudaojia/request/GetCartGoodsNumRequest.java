/*
 * Sends the identifiers of one cart item. prepare adds mod_id, store_id, goods_id and attr_id_str,
 * each encrypted and Base64-encoded, in that order rather than in setter order. Because the class
 * extends BaseHttpRequest, the method it overrides is prepare, not prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class GetCartGoodsNumRequest extends BaseHttpRequest {

    private String goodsId;
    private String modId;
    private String storeId;
    private String attrIdStr; //商品属性id

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAttrIdStr(String attrIdStr) {
        this.attrIdStr = attrIdStr;
    }

    public GetCartGoodsNumRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepare() {
        // The adds run in sequence. An exception while encoding goodsId, for example, leaves
        // mod_id and store_id in the body and drops goods_id and attr_id_str; the catch only
        // prints it.
        try {
            //mod_id
            requestParams.addBodyParameter("mod_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(modId)));
            //store_id
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            //goods_id
            requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsId)));
            //attr_id_str
            requestParams.addBodyParameter("attr_id_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(attrIdStr)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
