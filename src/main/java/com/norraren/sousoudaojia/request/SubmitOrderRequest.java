/*
 * Builds an order submission body in one of two modes, chosen by modId. With a non-empty modId it
 * sends mod_id and pay_num; otherwise it sends cart_str. The other fields are then added in both
 * modes, with coupon_id only when couponId is non-empty. Each value passes through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode before it is added to requestParams. The
 * setters only store strings, so all of them must be called before prepare() runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class SubmitOrderRequest extends BaseHttpRequest {
    /**
     * Every field starts as an empty string, so an unset field is still transformed and sent
     * rather than left out. The exceptions are modId and couponId, where emptiness is checked
     * below.
     */
    private String modId = "", payNum = "", addrId = "", type = "", cartStr = "", goodsStr = "",
            address = "", longitude = "", latitude = "", userSendLongitude = "", userSendLatitude = ""
            ,storeId = "", consignee = "", mobile = "", orderNote = "",
            deliveryTime = "", couponId = "",versionType="",isReplaceOrder="";//是否接受代替货品

    public void setIsReplaceOrder(String isReplaceOrder) {
        this.isReplaceOrder = isReplaceOrder;
    }

    public void setUserSendLongitude(String userSendLongitude) {
        this.userSendLongitude = userSendLongitude;
    }

    public void setUserSendLatitude(String userSendLatitude) {
        this.userSendLatitude = userSendLatitude;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCartStr(String cartStr) {
        this.cartStr = cartStr;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setGoodsStr(String goodsStr) {
        this.goodsStr = goodsStr;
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

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public SubmitOrderRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            //立即购买
            if (!TextUtils.isEmpty(modId)) {
                requestParams.addBodyParameter("mod_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(modId)));
                requestParams.addBodyParameter("pay_num", CryptoUtils2.base64Encode(CryptoUtils.encrypt(payNum)));
            } else {
                //购物车购买
                requestParams.addBodyParameter("cart_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cartStr)));
            }
            // From here on, the fields are added in both modes, in this fixed order.
            requestParams.addBodyParameter("user_send_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(userSendLongitude)));
            requestParams.addBodyParameter("user_send_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(userSendLatitude)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("goods_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsStr)));
            requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("consignee", CryptoUtils2.base64Encode(CryptoUtils.encrypt(consignee)));
            requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
            requestParams.addBodyParameter("order_note", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderNote)));
            requestParams.addBodyParameter("delivery_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(deliveryTime)));
            // addr_id is sent alongside the full address, consignee and mobile fields. Setting one
            // side does not drop the other.
            requestParams.addBodyParameter("addr_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(addrId)));
            // A coupon is optional: an empty or null couponId leaves coupon_id out entirely
            // instead of sending an empty value.
            if(!TextUtils.isEmpty(couponId)){
                requestParams.addBodyParameter("coupon_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(couponId)));
            }
            // version_type and is_replace_order are sent in both modes. If their setters are never
            // called, they go out as transformed empty strings.
            requestParams.addBodyParameter("version_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(versionType)));
            requestParams.addBodyParameter("is_replace_order", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isReplaceOrder)));
        } catch (Exception e) {
            // Any exception stops the remaining additions and is only printed, so the fields after
            // a failing one are missing from the body.
            e.printStackTrace();
        }
    }
}
