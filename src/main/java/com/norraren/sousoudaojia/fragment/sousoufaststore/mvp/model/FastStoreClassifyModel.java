/*
 * Models a page of a class's goods as Gson fills it. cart_num is the only writable field, which
 * lets the list track cart changes locally; every other value stays as it arrived.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of /Soustore/Usergoods/get_goods_list: a page of a class's goods, each with its stock, the
 * count in the cart and its weight options.
 */
public class FastStoreClassifyModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String goods_name;
        private String goods_icon;
        private String goods_img;
        private String goods_type;
        private String goods_weight;
        /**
         * Text as it arrives, so a stock check needs a parse first.
         */
        private String goods_num;
        /**
         * An int rather than text and it has a setter, so the shown count can be raised or lowered
         * in place after a cart change; Gson leaves it at 0 when the key is absent.
         */
        private int cart_num;
        private String shop_price;
        private String discount_price;
        /**
         * Here weight_info is a list, while in FastStoreHomeDetailsGoodsModle the same key is one
         * object, so the two DataBean types cannot be read from each other's replies.
         */
        private List<WeightInfoBean> weight_info;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_icon() {
            return goods_icon;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public List<WeightInfoBean> getWeight_info() {
            return weight_info;
        }

        public static class WeightInfoBean {
            /**
             * Text, kept as it arrives so it can be sent back unchanged with a cart request.
             */
            private String mod_id;

            public String getMod_id() {
                return mod_id;
            }
        }
    }
}
