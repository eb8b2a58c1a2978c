/*
 * Lists the goods of a store by sort, page by page, through the prepare hook of BaseHttpRequest.
 * prepare encrypts the store id, sort id and page, Base64-encodes each and adds them in that
 * order.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class GoodsListRequest extends BaseHttpRequest {

    public GoodsListRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    /**
     * These fields start as empty strings, so an unset value reaches encrypt as "" rather than
     * null.
     */
    private String storeId = "";  //商铺id
    private String sortId = "";  //商品分类ID
    private String extraFlag = "";
    private String page = "";    //页码
    private String extraValue = "";


    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setExtraFlag(String extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));   //门店ID
            requestParams.addBodyParameter("sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortId)));       //分类ID
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));     //页码
        } catch (Exception e) {
            // A failure is printed and ends the additions, leaving any earlier parameters in
            // place.
            e.printStackTrace();
        }
    }
}
