/*
 * Holds one item line of an order: goods_id, goods_name, goods_icon, goods_weight, shop_price and
 * num, plus the discount fields is_discount, limit_num and discount_price, and a goods_type. One
 * constructor fills the first six only, the other all ten. Every value is a String kept as given.
 * Being Serializable, it can travel inside the item list of GoodsOrderInfoEntity.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.entity;

import java.io.Serializable;

public class OrderInfoEntity implements Serializable{

    /**
     * Prices, weight and num are text, so anything that totals an order must parse them first. For
     * example, shop_price "12.50" and num "2" need converting to numbers before multiplying, and
     * null or malformed values must be handled.
     */
    private String goods_id;
    private String goods_name;
    private String goods_icon;
    private String goods_weight;
    private String shop_price;
    private String num;

    /**
     * These three are set only by the ten-argument constructor or by their setters. With the
     * six-argument constructor they stay null.
     */
    private String is_discount;
    private String limit_num;
    private String discount_price;

    /**
     * Likewise null unless the ten-argument constructor or setGoods_type supplied it.
     */
    private String goods_type;



    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type=goods_type;
    }


    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    /**
     * Items built this way have no discount data and no type, so code that checks is_discount must
     * accept null as a possible value.
     */
    public OrderInfoEntity(String goods_id, String goods_name, String goods_icon, String goods_weight, String shop_price, String num) {

        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_icon = goods_icon;
        this.goods_weight = goods_weight;
        this.shop_price = shop_price;
        this.num = num;
    }

    /**
     * Parameter order matters because all ten are Strings: the six basic fields come first, then
     * is_discount, limit_num, discount_price, and goods_type last.
     */
    public OrderInfoEntity(String goods_id, String goods_name, String goods_icon, String goods_weight, String shop_price, String num, String is_discount, String limit_num, String discount_price,String goods_type) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_icon = goods_icon;
        this.goods_weight = goods_weight;
        this.shop_price = shop_price;
        this.num = num;
        this.is_discount = is_discount;
        this.limit_num = limit_num;
        this.discount_price = discount_price;
        this.goods_type = goods_type;
    }



    @Override
    public String toString() {
        // goods_type is left out of this text, so a logged item does not show it even when it is
        // set.
        return "OrderInfoEntity{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_icon='" + goods_icon + '\'' +
                ", goods_weight='" + goods_weight + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", num='" + num + '\'' +
                ", is_discount='" + is_discount + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", discount_price='" + discount_price + '\'' +

                '}';
    }
}
