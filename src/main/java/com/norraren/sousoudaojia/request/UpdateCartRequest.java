/*
 * Builds a cart update. mod_id, store_id, type and goods_id are added in every case. goods_num is
 * added only for type "1" with a non-empty count, and attr_id_str only when it is non-empty. Each
 * value passes through CryptoUtils.encrypt and then CryptoUtils2.base64Encode before going into
 * requestParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class UpdateCartRequest extends BaseHttpRequest {
    /**
     * All fields start null, unlike in AddCartRequest. The optional ones are checked with
     * TextUtils.isEmpty, which treats null as empty.
     */
    private String  modId, storeId,type,goodsId,goodsNum,attrIdStr;

    public void setAttrIdStr(String attrIdStr) {
        this.attrIdStr = attrIdStr;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public UpdateCartRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("mod_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(modId)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsId)));
            // Both conditions must hold. For example, type "1" with goodsNum "3" sends goods_num.
            // Type "2" with goodsNum "3", or type "1" with an empty goodsNum, leaves it out.
            if("1".equals(type) && !TextUtils.isEmpty(goodsNum)){
                requestParams.addBodyParameter("goods_num", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsNum)));
            }
            if(!TextUtils.isEmpty(attrIdStr)){
                requestParams.addBodyParameter("attr_id_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(attrIdStr)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
