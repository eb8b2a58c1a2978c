/*
 * Holds one goods entry as plain text fields plus a selection flag and an optional list of maps,
 * with no logic beyond storing and printing them. Each of the three constructors fills a different
 * subset of fields. Anything a constructor skips stays null, or false for isChecked, until a
 * setter writes it, so readers must handle null depending on which constructor built the object.
 * GoodsStoreInfoModel groups instances of this class per store. Java serialization of the whole
 * object succeeds only if every value inside list is itself serializable.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe：商品信息实体类
 */
public class GoodsInfoModel implements Serializable{

    /**
     * Selection state. It is false by default and written only by the first two constructors or
     * setChecked, so objects built by the third constructor start unchecked.
     */
    private boolean isChecked;
    /**
     * Set only by the first two constructors, so it is null for objects built by the third unless
     * setCart_id is called.
     */
    private String cart_id;
    private String goods_id;//商品id
    private String goods_name;//商品名称
    private String goods_desc; //商品描述
    private String goods_icon; //商品图标
    /**
     * Counts, weights and prices below are kept as String, so any arithmetic or comparison needs
     * the caller to parse them first and to cope with null or non-numeric text.
     */
    private String goods_num; //商品数量
    private String goods_sum; //商品总数
    private String goods_weight;//商品重量或体积
    private String shop_price;//商品价格
    /**
     * No constructor sets this. It stays null unless setIs_recomm is called, yet toString still
     * prints it.
     */
    private String is_recomm;
    private String goods_status;//商品状态
    private String discount_price;//商品折扣价格
    private String limit_num;
    private String is_discount;
    private String goods_status_desc; //状态文案
    private String sort_id; //商品sort_Id
    private String goods_type;
    private String store_id; //店铺id
    /**
     * Filled only by the third constructor or setList, and left out of toString. Each map value
     * must be serializable for this object to serialize.
     */
    private ArrayList<HashMap<String, Object>> list;
    private String mod_id; //商品型号id

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCart_id() {
        return cart_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_status_desc() {
        return goods_status_desc;
    }

    public void setGoods_status_desc(String goods_status_desc) {
        this.goods_status_desc = goods_status_desc;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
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

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_sum() {
        return goods_sum;
    }

    public void setGoods_sum(String goods_sum) {
        this.goods_sum = goods_sum;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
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

    public String getIs_recomm() {
        return is_recomm;
    }

    public void setIs_recomm(String is_recomm) {
        this.is_recomm = is_recomm;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public ArrayList<HashMap<String, Object>> getList() {
        return list;
    }

    public void setList(ArrayList<HashMap<String, Object>> list) {
        this.list = list;
    }


    public String getMod_id() {
        return mod_id;
    }

    public void setMod_id(String mod_id) {
        this.mod_id = mod_id;
    }

    /**
     * Fills every field except is_recomm and list, which stay null. Its argument order
     * discount_price, is_discount, limit_num differs from the third constructor's. Because all
     * three are Strings, switching constructors without reordering the arguments compiles but puts
     * the values in the wrong fields.
     */
    public GoodsInfoModel(String store_id, boolean isChecked, String cart_id, String goods_id, String goods_name, String goods_desc, String goods_icon, String goods_num,

                          String goods_sum, String goods_weight, String shop_price, String goods_status, String goods_status_desc, String discount_price, String is_discount, String limit_num, String sort_id, String goods_type, String mod_id) {
        this.store_id = store_id;
        this.isChecked = isChecked;
        this.cart_id = cart_id;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_desc = goods_desc;
        this.goods_icon = goods_icon;
        this.goods_num = goods_num;
        this.goods_sum = goods_sum;
        this.goods_weight = goods_weight;
        this.shop_price = shop_price;
        this.goods_status = goods_status;
        this.goods_status_desc = goods_status_desc;
        this.discount_price = discount_price;
        this.is_discount = is_discount;
        this.limit_num = limit_num;
        this.sort_id = sort_id;
        this.goods_type = goods_type;
        this.mod_id = mod_id;
    }

    /**
     * Only the listed fields are set. store_id, sort_id, discount_price, is_discount, limit_num,
     * goods_type, is_recomm and list all stay null.
     */
    public GoodsInfoModel(boolean isChecked, String cart_id, String goods_id, String goods_name, String goods_desc, String goods_icon, String goods_num,

                          String goods_sum, String goods_weight, String shop_price, String goods_status, String goods_status_desc, String mod_id) {
        this.isChecked = isChecked;
        this.cart_id = cart_id;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_desc = goods_desc;
        this.goods_icon = goods_icon;
        this.goods_num = goods_num;
        this.goods_sum = goods_sum;
        this.goods_weight = goods_weight;
        this.shop_price = shop_price;
        this.goods_status = goods_status;
        this.goods_status_desc = goods_status_desc;
        this.mod_id = mod_id;
    }

    /**
     * The only constructor that sets list. isChecked stays false, and cart_id, goods_status,
     * goods_status_desc, is_recomm and mod_id stay null. It takes limit_num before is_discount,
     * the reverse of the first constructor.
     */
    public GoodsInfoModel(String store_id,String sort_id, String goods_id, String goods_name, String goods_desc, String goods_icon, String goods_num,
                          String goods_sum, String goods_weight, String shop_price, String discount_price, String limit_num, String is_discount, String goods_type, ArrayList<HashMap<String, Object>> list) {
        this.store_id = store_id;
        this.sort_id = sort_id;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_desc = goods_desc;
        this.goods_icon = goods_icon;
        this.goods_num = goods_num;
        this.goods_sum = goods_sum;
        this.goods_weight = goods_weight;
        this.shop_price = shop_price;
        this.discount_price = discount_price;
        this.limit_num = limit_num;
        this.is_discount = is_discount;
        this.goods_type = goods_type;
        this.list = list;
    }

    /**
     * Prints every field except list. A null field appears as the text null inside its quotes, for
     * example goods_id='null'.
     */
    @Override
    public String toString() {
        return "GoodsInfoModel{" +
                "isChecked=" + isChecked +
                ", cart_id='" + cart_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_desc='" + goods_desc + '\'' +
                ", goods_icon='" + goods_icon + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", goods_sum='" + goods_sum + '\'' +
                ", goods_weight='" + goods_weight + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", is_recomm='" + is_recomm + '\'' +
                ", goods_status='" + goods_status + '\'' +
                ", discount_price='" + discount_price + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", is_discount='" + is_discount + '\'' +
                ", goods_status_desc='" + goods_status_desc + '\'' +
                ", sort_id='" + sort_id + '\'' +
                ", goods_type='" + goods_type + '\'' +
                ", store_id='" + store_id + '\'' +
                ", mod_id='" + mod_id + '\'' +
                '}';
    }
}
