/*
 * Defines data holders for a goods-detail response: an outer record with an int status, an error
 * text and a list of DataBean goods entries. DataBean stores item fields as Strings, plus a list
 * of maps and a list of image strings, and it can be built either empty and filled through setters
 * or in one step through a 17-argument constructor. Neither class implements Serializable. The
 * toString methods chain, so printing the outer object prints every DataBean through its own
 * toString.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情实体类
 */
public class GoodsDetialsBena {

    /**
     * Int status that reads 0 until setRt is called.
     */
    private int rt;
    private String error;
    /**
     * Null until setData, so getData().size() fails on a fresh instance.
     */
    private List<DataBean> data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenation turns a null error into the text 'null' inside the quotes, and data prints
        // through List.toString, which calls each DataBean.toString.
        return "GoodsDetialsBena{" +
                "rt=" + rt +
                ", error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Not Serializable, unlike the beans in ApsmRealTimeBean; every field starts null.
     */
    public static class DataBean {

        private String is_recomm;
        private String goods_img;
        private String goods_desc;
        private String goods_name;
        private String goods_weight;
        private String shop_price; //原价
        private String store_id;
        private String sort_id;
        private String goods_id;
        private String goods_icon;
        /**
         * Stored as a String, so a cart count must be parsed by the caller.
         */
        private String cart_num;
        private String discount_price; //黄色*标示的折扣价
        private String limit_num;
        private String is_discount;
        private String goods_num;

        /**
         * The goods_type field is declared further down, after its accessors; Java field order
         * does not affect them.
         */
        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
        }

        private String goods_type;



        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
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

        public String getIs_recomm() {
            return is_recomm;
        }

        public void setIs_recomm(String is_recomm) {
            this.is_recomm = is_recomm;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getSort_id() {
            return sort_id;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_icon() {
            return goods_icon;
        }

        public void setGoods_icon(String goods_icon) {
            this.goods_icon = goods_icon;
        }

        public String getCart_num() {
            return cart_num;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }

        /**
         * Returns the stored ArrayList itself, so changes made through it alter this bean; its map
         * values are typed Object and need casts when read.
         */
        public ArrayList<HashMap<String, Object>> getList() {
            return list;
        }

        public void setList(ArrayList<HashMap<String, Object>> list) {
            this.list = list;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Settable only through the full constructor or setStore_name.
         */
        private String store_name;
        private ArrayList<HashMap<String,Object>> list; //团购商品数据列表  另外用

        /**
         * The full constructor has no parameter for this list, so it stays null unless setImgList
         * is called.
         */
        private List<String> imgList;

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        /**
         * Prints sixteen fields and leaves out goods_icon, goods_num and store_name; list and
         * imgList print through their own toString, and a null shows as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "is_recomm='" + is_recomm + '\'' +
                    ", goods_img='" + goods_img + '\'' +
                    ", goods_desc='" + goods_desc + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_weight='" + goods_weight + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", sort_id='" + sort_id + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", cart_num='" + cart_num + '\'' +
                    ", discount_price='" + discount_price + '\'' +
                    ", limit_num='" + limit_num + '\'' +
                    ", is_discount='" + is_discount + '\'' +
                    ", goods_type='" + goods_type + '\'' +
                    ", list='" + list + '\'' +
                    ", imgList='" + imgList + '\'' +
                    '}';
        }

        /**
         * Parameter order differs from field order: goods_num sits between sort_id and goods_id.
         * Sixteen of the seventeen parameters are Strings, so swapping two of them still compiles;
         * passing an id in the goods_num slot silently stores it as goods_num. goods_icon and
         * imgList are not parameters and stay null.
         */
        public DataBean(String is_recomm, String goods_img, String goods_desc, String goods_name, String goods_weight, String shop_price, String store_id, String sort_id, String goods_num, String goods_id, String cart_num, String discount_price,  String limit_num,String is_discount, String goods_type, String store_name, ArrayList<HashMap<String, Object>> list) {
            this.is_recomm = is_recomm;
            this.goods_img = goods_img;
            this.goods_desc = goods_desc;
            this.goods_name = goods_name;
            this.goods_weight = goods_weight;
            this.shop_price = shop_price;
            this.store_id = store_id;
            this.sort_id = sort_id;
            this.goods_num = goods_num;
            this.goods_id = goods_id;
            this.cart_num = cart_num;
            this.discount_price = discount_price;
            this.limit_num = limit_num;
            this.is_discount = is_discount;
            this.goods_type = goods_type;
            this.store_name = store_name;
            // Stores the caller's list by reference, not as a copy.
            this.list = list;
        }

        /**
         * Leaves every field null, to be filled through the setters.
         */
        public DataBean() {
        }
    }
}
