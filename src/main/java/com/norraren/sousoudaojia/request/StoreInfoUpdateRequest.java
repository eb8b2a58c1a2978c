/*
 * Builds a store information update from twelve fields: a store id, a user id, a method value,
 * eight image ids in pairs, and the shop type. The caller sets each field, then prepare() adds all
 * twelve to requestParams in a fixed order. Each value first passes through CryptoUtils.encrypt
 * and then CryptoUtils2.base64Encode. No field is optional: every one is passed to the transform
 * whether or not its setter was called.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class StoreInfoUpdateRequest extends BaseHttpRequest {
    /**
     * All fields start null. Each setter only stores its argument, so no value is checked until
     * prepare() transforms it.
     */
    private String storeId,invUserId,method,businessImgId,businessUseImgId,cashierImgId,cashierUseImgId,
            doorheadImgId,doorheadUseImgId,licenceImgId,licenceUseImgId,shopType;

    public StoreInfoUpdateRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setBusinessImgId(String businessImgId) {
        this.businessImgId = businessImgId;
    }

    public void setBusinessUseImgId(String businessUseImgId) {
        this.businessUseImgId = businessUseImgId;
    }

    public void setCashierImgId(String cashierImgId) {
        this.cashierImgId = cashierImgId;
    }

    public void setCashierUseImgId(String cashierUseImgId) {
        this.cashierUseImgId = cashierUseImgId;
    }

    public void setDoorheadImgId(String doorheadImgId) {
        this.doorheadImgId = doorheadImgId;
    }

    public void setDoorheadUseImgId(String doorheadUseImgId) {
        this.doorheadUseImgId = doorheadUseImgId;
    }

    public void setLicenceImgId(String licenceImgId) {
        this.licenceImgId = licenceImgId;
    }

    public void setLicenceUseImgId(String licenceUseImgId) {
        this.licenceUseImgId = licenceUseImgId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setInvUserId(String invUserId) {
        this.invUserId = invUserId;
    }

    @Override
    public void prepare() {
        try{
            // The three identity fields come first. If one of them throws, the image id and shop
            // type fields after it are never added.
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("inv_user_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(invUserId)));
            requestParams.addBodyParameter("method", CryptoUtils2.base64Encode(CryptoUtils.encrypt(method)));

            // Each of the four image kinds has two ids, an img_id and a use_img_id. They are sent
            // as adjacent pairs in the order business, cashier, doorhead, licence.
            requestParams.addBodyParameter("business_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(businessImgId)));
            requestParams.addBodyParameter("business_use_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(businessUseImgId)));
            requestParams.addBodyParameter("cashier_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cashierImgId)));
            requestParams.addBodyParameter("cashier_use_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cashierUseImgId)));
            requestParams.addBodyParameter("doorhead_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(doorheadImgId)));
            requestParams.addBodyParameter("doorhead_use_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(doorheadUseImgId)));
            requestParams.addBodyParameter("licence_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(licenceImgId)));
            requestParams.addBodyParameter("licence_use_img_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(licenceUseImgId)));

            // shop_type is added last, so it is the first field lost when any earlier transform
            // throws.
            requestParams.addBodyParameter("shop_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(shopType)));

        }catch (Exception e){
            // The exception is printed and swallowed, so prepare() never reports a partly built
            // body to its caller.
            e.printStackTrace();
        }
    }
}
