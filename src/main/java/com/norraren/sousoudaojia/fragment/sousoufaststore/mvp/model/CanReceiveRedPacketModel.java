/*
 * Describes one coupon a store offers for claiming: its amounts, expiry, claim limits, store and
 * whether the user may still claim it, plus a flag of its own. There is no explicit constructor,
 * so it is built empty and filled through setters or a deserializer; both booleans start false and
 * every String starts null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

public class CanReceiveRedPacketModel implements Serializable {
    private String coupon_id;  //	优惠券ID
    private String invalid_time;  //	失效时间
    private String store_id;  //	店铺ID
    /**
     * discount_money and satisfy_money are strings. Comparing an amount against satisfy_money
     * therefore needs both parsed, because as text "100" sorts below "20".
     */
    private String discount_money;  //	优惠金额
    private String receive_type;  //	领取类型 0限领N张 1不限张数
    private String satisfy_money;  //	金额大于等于该值可用
    /**
     * use_status is a String code, so checks must compare against text such as "1", not the number
     * 1.
     */
    private String use_status;  //	使用状态 1可抵扣 2不可抵扣
    private boolean is_receive;  //	是否可以领取优惠券 true是 false否
    private String store_name;

    /**
     * flag is not one of the commented response fields; it starts false on each instance and
     * changes only through setFlag or a deserializer.
     */
    private boolean flag = false;//设置请求接口状态

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isIs_receive() {
        return is_receive;
    }

    public void setIs_receive(boolean is_receive) {
        this.is_receive = is_receive;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Like the money fields, total_amount is a String, so a limit check against a count must parse
     * it first; it is declared below its accessors, which does not change how it is read or set.
     */
    private String total_amount;  //	最大可领数量


    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getReceive_type() {
        return receive_type;
    }

    public void setReceive_type(String receive_type) {
        this.receive_type = receive_type;
    }

    public String getSatisfy_money() {
        return satisfy_money;
    }

    public void setSatisfy_money(String satisfy_money) {
        this.satisfy_money = satisfy_money;
    }

    public String getUse_status() {
        return use_status;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }
}
