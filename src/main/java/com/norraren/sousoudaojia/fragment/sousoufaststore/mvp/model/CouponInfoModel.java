/*
 * Holds one coupon: identifiers, money amounts, receive and expiry times, a status code and the
 * store name, plus a layout type, a selected flag and an unavailable reason. There is no
 * no-argument constructor, and the two constructors fill different field sets. The first sets
 * status but leaves viewType and unavailable_reason null and isSelect false; the second sets those
 * three and leaves status null. toString prints every field for logging.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

public class CouponInfoModel implements Serializable {
    private String coupon_id;//优惠券ID
    private String discount_money;//优惠金额
    private String invalid_time;// 失效时间
    private String receive_time;//领取时间
    private String satisfy_money;//金额大于等于该值可用
    /**
     * status is a String code, so checks compare text; the 11-argument constructor never assigns
     * it, leaving it null for objects built that way.
     */
    private String status;//优惠券状态 1可用 2已使用 3过期
    private String store_id;//店铺ID
    private String user_id;//用户ID
    private String store_name;

    private String viewType;//布局

    /**
     * isSelect is a primitive boolean, so it is false unless set, and its accessor pair is
     * isSelect/setSelect, named after the field rather than isIsSelect.
     */
    private boolean isSelect;//是否委选中状态

    private String unavailable_reason;//不可使用原因

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getSatisfy_money() {
        return satisfy_money;
    }

    public void setSatisfy_money(String satisfy_money) {
        this.satisfy_money = satisfy_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getUnavailable_reason() {
        return unavailable_reason;
    }

    public void setUnavailable_reason(String unavailable_reason) {
        this.unavailable_reason = unavailable_reason;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * invalid_time comes before receive_time here, while the 11-argument constructor takes them
     * the other way round. Passing the same two values in the same positions to both would
     * therefore swap the two times in one of the objects.
     */
    public CouponInfoModel(String coupon_id, String discount_money, String invalid_time, String receive_time, String satisfy_money, String status, String store_id, String user_id, String store_name) {
        this.coupon_id = coupon_id;
        this.discount_money = discount_money;
        this.invalid_time = invalid_time;
        this.receive_time = receive_time;
        this.satisfy_money = satisfy_money;
        this.status = status;
        this.store_id = store_id;
        this.user_id = user_id;
        this.store_name = store_name;
    }

    /**
     * With 11 parameters this cannot be confused with the 9-parameter form by the compiler. Its
     * sixth argument is unavailable_reason, where the 9-argument form takes status, and
     * receive_time comes third, before invalid_time.
     */
    public CouponInfoModel(String coupon_id, String discount_money, String receive_time, String invalid_time, String satisfy_money,String unavailable_reason, String store_id, String user_id, String store_name, String viewType, boolean isSelect) {
        this.coupon_id = coupon_id;
        this.discount_money = discount_money;
        this.receive_time = receive_time;
        this.invalid_time = invalid_time;
        this.satisfy_money = satisfy_money;
        this.unavailable_reason = unavailable_reason;
        this.store_id = store_id;
        this.user_id = user_id;
        this.store_name = store_name;
        this.viewType = viewType;
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a null one prints as the text null. A coupon
        // built by the 9-argument constructor shows viewType='null' and isSelect='false'; isSelect
        // is quoted too even though it is a boolean.
        return "CouponInfoModel{" +
                "coupon_id='" + coupon_id + '\'' +
                ", discount_money='" + discount_money + '\'' +
                ", invalid_time='" + invalid_time + '\'' +
                ", receive_time='" + receive_time + '\'' +
                ", satisfy_money='" + satisfy_money + '\'' +
                ", status='" + status + '\'' +
                ", store_id='" + store_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", viewType='" + viewType + '\'' +
                ", isSelect='" + isSelect + '\'' +
                ", unavailable_reason='" + unavailable_reason + '\'' +
                '}';
    }
}
