/*
 * Holds one product's data as eleven Strings: id, name, the is_recomm and is_discount flags,
 * limit_num, discount_price, shop_price, goods_type, sort_id, sort_type and image. It can be built
 * empty and filled through setters, or filled in one call through the eleven-argument constructor,
 * and toString prints every field.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the field list changes the computed version,
 * and instances serialized earlier can no longer be read back.
 */
public class GoodInfoModel implements Serializable {

    /**
     * Every value is a String, including prices and limits. A caller doing arithmetic parses them
     * first, and null or non-numeric text throws at that point.
     */
    private String goods_id;
    private String goods_name;
    private String is_recomm;
    private String is_discount;
    private String limit_num;
    private String discount_price;
    private String goods_type;
    private String sort_id;
    private String sort_type;
    private String goods_img;
    private String shop_price;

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

    public String getIs_recomm() {
        return is_recomm;
    }

    public void setIs_recomm(String is_recomm) {
        this.is_recomm = is_recomm;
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

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    /**
     * Leaves every field null. It is declared explicitly because declaring the full constructor
     * removes Java's implicit no-argument one.
     */
    public GoodInfoModel() {
    }

    /**
     * The arguments are positional and all Strings, so the compiler cannot catch two swapped
     * values such as discount_price and shop_price. Their order matches the field order above.
     */
    public GoodInfoModel(String goods_id, String goods_name, String is_recomm, String is_discount, String limit_num, String discount_price, String goods_type, String sort_id, String sort_type, String goods_img, String shop_price) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.is_recomm = is_recomm;
        this.is_discount = is_discount;
        this.limit_num = limit_num;
        this.discount_price = discount_price;
        this.goods_type = goods_type;
        this.sort_id = sort_id;
        this.sort_type = sort_type;
        this.goods_img = goods_img;
        this.shop_price = shop_price;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes. A null field prints as goods_id='null', which looks
        // the same as the literal text null.
        return "GoodInfoModel{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", is_recomm='" + is_recomm + '\'' +
                ", is_discount='" + is_discount + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", discount_price='" + discount_price + '\'' +
                ", goods_type='" + goods_type + '\'' +
                ", sort_id='" + sort_id + '\'' +
                ", sort_type='" + sort_type + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", shop_price='" + shop_price + '\'' +
                '}';
    }
}
