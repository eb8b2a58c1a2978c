/*
 * Builds the body of an add-to-cart request. Callers set the item fields through the setters.
 * prepare() then passes each field through CryptoUtils.encrypt and then CryptoUtils2.base64Encode,
 * and adds the result to requestParams. The attribute string is sent only when it is non-empty.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class AddCartRequest extends BaseHttpRequest {
    /**
     * Most fields start as empty strings, so an unset one is still transformed and sent. attrIdStr
     * and sortId start as null, and attrIdStr is the only field prepare() leaves out when it is
     * unset.
     */
    private String modId = "", storeId = "", goodsId = "",attrIdStr, goodsNum = "",sortId;

    public void setAttrIdStr(String attrIdStr) {
        this.attrIdStr = attrIdStr;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public AddCartRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }


    @Override
    public void prepare() {
        // Any exception stops the remaining additions and is only printed, so requestParams keeps
        // whatever parameters were added before the failure.
        try {
            requestParams.addBodyParameter("mod_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(modId)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsId)));
            requestParams.addBodyParameter("goods_num", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsNum)));
            requestParams.addBodyParameter("sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortId)));
            if(!TextUtils.isEmpty(attrIdStr)){
                requestParams.addBodyParameter("attr_id_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(attrIdStr)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
