/*
 * Models one discounted goods of a store's discount zone as a mutable record. The outer class and
 * DataBean carry no state and only nest DiscountListBean. Each field is a string with its own
 * getter and setter, including a per-goods store_id, plus a raw list of spec rows. Because that
 * list is raw, setList accepts any list, and getList hands it back typed by unchecked conversion.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.util.HashMap;
import java.util.List;

/** Discounted goods of a store (the "info" list of the goods-list answer for the discount zone). */
public class FavorableZoneMoreBean {

    public static class DataBean {

        public static class DiscountListBean {
            private String goods_id;
            private String goods_name;
            private String goods_img;
            private String goods_desc;
            private String goods_icon;
            private String shop_price;
            private String cart_num;
            /**
             * store_id belongs to each goods row; nothing here checks that all rows of one list
             * share the same store.
             */
            private String store_id;
            private String goods_type;
            private String goods_weight;
            private String goods_num;
            private String is_discount;
            private String discount_price;
            /**
             * limit_num is text, so a limit of 2 arrives as "2" and must be parsed. A null or
             * empty value has to be handled before parsing, or Integer.parseInt throws.
             */
            private String limit_num;
            // Spec rows (modId, goodsWeight, shopPrice...) as the screen builds them.
            private List list;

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

            public String getGoods_icon() {
                return goods_icon;
            }

            public void setGoods_icon(String goods_icon) {
                this.goods_icon = goods_icon;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getCart_num() {
                return cart_num;
            }

            public void setCart_num(String cart_num) {
                this.cart_num = cart_num;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public void setGoods_weight(String goods_weight) {
                this.goods_weight = goods_weight;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public void setIs_discount(String is_discount) {
                this.is_discount = is_discount;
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

            /**
             * Hands back the same list object typed as List<HashMap<String, String>>, with no
             * element check. Reading a row of any other type throws ClassCastException at that
             * point, not when the row was stored.
             */
            public List<HashMap<String, String>> getList() {
                return list;
            }

            /**
             * Keeps the reference, not a copy, so edits the caller later makes to the list are
             * seen here too; null is accepted.
             */
            public void setList(List list) {
                this.list = list;
            }
        }
    }
}
