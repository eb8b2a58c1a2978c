/*
 * Models one shop group of a goods page as mutable records. The outer class has no state and only
 * nests DataBean, which holds the shop name, store id and the group's list of goods. Each ListBean
 * keeps a goods' display fields, prices, flags and cart count as strings, plus a list of spec maps
 * whose values are typed Object. Unlike the raw spec lists of the other goods beans here, the spec
 * list is typed, but readers must still cast each map value to its real type.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A page of a store's goods grouped by shop (Soustore/Usergoods/get_goods_list): each group has the shop's
 * name and store id and its goods.
 */
public class OnlineCelebrityBean {

    public static class DataBean {
        private String shop_name;
        /**
         * The group's store_id is kept apart from each goods' own store_id; nothing here keeps the
         * two in step.
         */
        private String store_id;
        /**
         * list is kept by reference through setList; null is allowed and stays null.
         */
        private List<ListBean> list;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** A goods of the group, with its specs (weightInfoList: modId, goodsWeight, shopPrice, isSelect...). */
        public static class ListBean {
            private String goods_id;
            private String goods_name;
            private String goods_desc;
            private String goods_icon;
            private String goods_img;
            private String goods_weight;
            private String shop_price;
            private String is_recomm;
            private String cart_num;
            private String is_discount;
            private String store_id;
            /**
             * limit_num and discount_price have getters but no setters. They can only be filled by
             * reflection, as a JSON parser does, or by code inside this class; otherwise they stay
             * null.
             */
            private String limit_num;
            private String discount_price;
            /**
             * Each map is one spec. Its values are Object, so a stored Boolean or Integer comes
             * back as Object, and a wrong cast throws ClassCastException at the reader.
             */
            private ArrayList<HashMap<String, Object>> weightInfoList;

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

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public String getGoods_icon() {
                return goods_icon;
            }

            public void setGoods_icon(String goods_icon) {
                this.goods_icon = goods_icon;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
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

            public void setIs_recomm(String is_recomm) {
                this.is_recomm = is_recomm;
            }

            public String getCart_num() {
                return cart_num;
            }

            public void setCart_num(String cart_num) {
                this.cart_num = cart_num;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public void setIs_discount(String is_discount) {
                this.is_discount = is_discount;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getLimit_num() {
                return limit_num;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public ArrayList<HashMap<String, Object>> getWeightInfoList() {
                return weightInfoList;
            }

            /**
             * Stores the list as given with no copy, so later changes to the caller's list or to
             * its maps show here.
             */
            public void setWeightInfoList(ArrayList<HashMap<String, Object>> weightInfoList) {
                this.weightInfoList = weightInfoList;
            }
        }
    }
}
