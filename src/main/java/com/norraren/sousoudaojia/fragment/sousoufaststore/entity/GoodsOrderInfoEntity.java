/*
 * Carries one order for an order list: store and user details, status fields, amounts, several
 * timing strings, six coordinate strings and the list of OrderInfoEntity items in the order.
 * Either constructor fills fields at once, the short one leaving most of them null, and setters
 * update single fields later. The inner OrderCountdownTimer, once created and started, rewrites
 * startminutes on each tick through formatCountdown. On finish it sets order_status and orderMsg
 * to a cancelled state, so it shares those three fields with the outer object. Apart from isShow
 * and the item list, all values are stored as strings without parsing or checks.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.entity;

import android.os.CountDownTimer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 功能描述：订单列表中一个订单的详细数据实体
 */

public class GoodsOrderInfoEntity implements Serializable{

    /**
     * A primitive boolean, so it starts false and stays false when the short constructor is used.
     * It is the only field that can never read as null.
     */
    private boolean isShow;
    /**
     * OrderCountdownTimer overwrites this with a "mm:ss" string on every tick, replacing whatever
     * a constructor or setter put there.
     */
    private String startminutes;
    private String comment_status;
    private String store_id;
    private String order_id;
    private String store_name;
    private String order_status;
    private String store_avatar;
    private String user_avatar;
    private String store_status;
    private String order_state;
    private String orderMsg;
    private String add_time;
    private String total_fee;
    private String payType;
    private String paystatus;
    private String discount_amount;
    private String residue_time;
    private String cancel_order_time;//取消支付剩余时间
    private String compla_status;
    /**
     * The six coordinate fields are strings, so callers must parse them before any numeric use.
     * They may be null when the short constructor was used.
     */
    private String user_longitude;
    private String user_latitude;
    private String driver_longitude;
    private String driver_latitude;
    private String store_longitude;
    private String store_latitude;
    private String circle_status;

    public String getOrder_drill_text() {
        return order_drill_text;
    }

    public void setOrder_drill_text(String order_drill_text) {
        this.order_drill_text = order_drill_text;
    }

    private String order_drill_text;

    public String getSou_give_desc() {
        return sou_give_desc;
    }

    public void setSou_give_desc(String sou_give_desc) {
        this.sou_give_desc = sou_give_desc;
    }

    private String sou_give_desc;
    private String cart_total_num; // 购物车总商品数

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    //订单中的商品列表
    private ArrayList<OrderInfoEntity> list;

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public void setOrderMsg(String orderMsg) {

        this.orderMsg = orderMsg;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getStore_avatar() {
        return store_avatar;
    }

    public void setStore_avatar(String store_avatar) {
        this.store_avatar = store_avatar;
    }

    public String getStore_status() {
        return store_status;
    }

    public void setStore_status(String store_status) {
        this.store_status = store_status;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getStartminutes() {
        return startminutes;
    }

    public void setStartminutes(String startminutes) {
        this.startminutes = startminutes;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }


    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getResidue_time() {
        return residue_time;
    }

    public void setResidue_time(String residue_time) {
        this.residue_time = residue_time;
    }

    public String getCompla_status() {
        return compla_status;
    }

    public void setCompla_status(String compla_status) {
        this.compla_status = compla_status;
    }

    public String getUser_longitude() {
        return user_longitude;
    }

    public void setUser_longitude(String user_longitude) {
        this.user_longitude = user_longitude;
    }

    public String getUser_latitude() {
        return user_latitude;
    }

    public void setUser_latitude(String user_latitude) {
        this.user_latitude = user_latitude;
    }

    public String getDriver_longitude() {
        return driver_longitude;
    }

    public void setDriver_longitude(String driver_longitude) {
        this.driver_longitude = driver_longitude;
    }

    public String getDriver_latitude() {
        return driver_latitude;
    }

    public void setDriver_latitude(String driver_latitude) {
        this.driver_latitude = driver_latitude;
    }

    public String getStore_longitude() {
        return store_longitude;
    }

    public void setStore_longitude(String store_longitude) {
        this.store_longitude = store_longitude;
    }

    public String getStore_latitude() {
        return store_latitude;
    }

    public void setStore_latitude(String store_latitude) {
        this.store_latitude = store_latitude;
    }

    public String getCircle_status() {
        return circle_status;
    }

    public void setCircle_status(String circle_status) {
        this.circle_status = circle_status;
    }

    public String getCart_total_num() {
        return cart_total_num;
    }

    public void setCart_total_num(String cart_total_num) {
        this.cart_total_num = cart_total_num;
    }

    public String getCancel_order_time() {
        return cancel_order_time;
    }

    public void setCancel_order_time(String cancel_order_time) {
        this.cancel_order_time = cancel_order_time;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * order's contents. It can be null if null was set.
     */
    public ArrayList<OrderInfoEntity> getList() {

        return list;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes made by the
     * caller show up here.
     */
    public void setList(ArrayList<OrderInfoEntity> list) {
        this.list = list;
    }

    /**
     * Fills only store_id, order_id, store_name, order_status, orderMsg, store_avatar, add_time,
     * total_fee and list. Every other String field stays null and isShow stays false, so code
     * reading, for example, getResidue_time or the coordinates must allow null.
     */
    public GoodsOrderInfoEntity(String store_id, String order_id, String store_name, String order_status, String orderMsg, String store_avatar, String add_time, String total_fee, ArrayList<OrderInfoEntity> list) {
        this.store_id = store_id;
        this.order_id = order_id;
        this.store_name = store_name;
        this.order_status = order_status;
        this.orderMsg = orderMsg;
        this.store_avatar = store_avatar;
        this.add_time = add_time;
        this.total_fee = total_fee;
        this.list = list;
    }


    /**
     * Sets every one of the 31 fields. The 29 String parameters in the middle follow an order
     * unlike the field declarations: order_drill_text is third, orderMsg comes after order_state,
     * and cart_total_num and sou_give_desc sit just before list. A misplaced argument therefore
     * compiles and silently lands in the wrong field.
     */
    public GoodsOrderInfoEntity(boolean isShow,String startminutes,String order_drill_text,String comment_status,String store_id, String order_id, String store_name, String order_status, String store_avatar, String user_avatar, String store_status, String order_state, String orderMsg, String add_time, String total_fee, String payType, String paystatus, String discount_amount, String residue_time,String cancel_order_time, String compla_status, String user_longitude, String user_latitude, String driver_longitude, String driver_latitude, String store_longitude, String store_latitude, String circle_status,String cart_total_num,String sou_give_desc,ArrayList<OrderInfoEntity> list) {
        this.isShow=isShow;
        this.startminutes=startminutes;
        this.order_drill_text=order_drill_text;
        this.comment_status=comment_status;
        this.store_id = store_id;
        this.order_id = order_id;
        this.store_name = store_name;
        this.order_status = order_status;
        this.store_avatar = store_avatar;
        this.user_avatar = user_avatar;
        this.store_status = store_status;
        this.order_state = order_state;
        this.orderMsg = orderMsg;
        this.add_time = add_time;
        this.total_fee = total_fee;
        this.payType = payType;
        this.paystatus = paystatus;
        this.discount_amount = discount_amount;
        this.residue_time = residue_time;
        this.cancel_order_time = cancel_order_time;
        this.compla_status = compla_status;
        this.user_longitude = user_longitude;
        this.user_latitude = user_latitude;
        this.driver_longitude = driver_longitude;
        this.driver_latitude = driver_latitude;
        this.store_longitude = store_longitude;
        this.store_latitude = store_latitude;
        this.circle_status = circle_status;
        this.cart_total_num = cart_total_num;
        this.sou_give_desc=sou_give_desc;
        this.list = list;

    }

    @Override
    public String toString() {
        return "GoodsOrderInfoEntity{" +
                "isShow=" + isShow +
                "startminutes=" + startminutes + //倒计时分钟
                "order_drill_text=" + order_drill_text +
                "comment_status=" + comment_status +


                ", store_id='" + store_id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", order_status='" + order_status + '\'' +
                ", store_avatar='" + store_avatar + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", store_status='" + store_status + '\'' +
                ", order_state='" + order_state + '\'' +
                ", orderMsg='" + orderMsg + '\'' +
                ", add_time='" + add_time + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", payType='" + payType + '\'' +
                ", paystatus='" + paystatus + '\'' +
                ", discount_amount='" + discount_amount + '\'' +
                ", residue_time='" + residue_time + '\'' +
                ", cancel_order_time='" + cancel_order_time + '\'' +
                ", compla_status='" + compla_status + '\'' +
                ", user_longitude='" + user_longitude + '\'' +
                ", user_latitude='" + user_latitude + '\'' +
                ", driver_longitude='" + driver_longitude + '\'' +
                ", driver_latitude='" + driver_latitude + '\'' +
                ", store_longitude='" + store_longitude + '\'' +
                ", store_latitude='" + store_latitude + '\'' +
                ", circle_status='" + circle_status + '\'' +
                ", cart_total_num='" + cart_total_num + '\'' +
                ", sou_give_desc='" + sou_give_desc + '\'' +
                ", list=" + list +
                '}';
    }

    // 格式化倒计时时间为分:秒
    private String formatCountdown(long millisUntilFinished) {
        // The input is converted to whole seconds and split by 60 into a leading and a trailing
        // part, for example 125000 gives minutes 2 and seconds 5, printed as "02:05".
        long totalSeconds = millisUntilFinished / 1000;
        // The remainder after dividing by 60 gives the seconds part, in 0..59 for non-negative
        // input.
        long remainingSeconds = totalSeconds % 60;
        // Minutes are not capped at 59 or split into hours. For example, 6000000 ms gives 6000
        // seconds, minutes 100 and the text "100:00", which is wider than the two-digit pad.
        long minutes = totalSeconds / 60;

        // A fixed locale keeps the digits as ASCII whatever the device's default locale is;
        // String.format would otherwise use that default.
        return String.format(Locale.CHINA, "%02d:%02d", minutes, remainingSeconds);
    }

    // 内部类：倒计时处理类
    private class OrderCountdownTimer extends CountDownTimer {
        /**
         * millisInFuture is the total run time and countDownInterval the gap between onTick calls,
         * both in milliseconds as Android's CountDownTimer takes them. The timer runs only after
         * start() is called on it.
         */
        public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The value shown is rounded down to whole seconds: 59999 ms left gives 59 seconds and
            // the text "00:59".
            startminutes = formatCountdown(millisUntilFinished);


        }

        @Override
        public void onFinish() {

            // Status and message change together so the two fields agree after expiry. Only this
            // object in memory changes, so any list showing it has to read the fields again to
            // reflect the cancellation.
            order_status = "5";
            orderMsg = "已取消";
        }
    }
}
