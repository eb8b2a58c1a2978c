/*
 * Holds an order's goods lines as parsed from JSON: data wraps a list of GoodsListBean, each with
 * an icon, name, type, weight, two prices, a discount flag, a limit and a count. Every value stays
 * the reply's string, and no setters exist, so only reflective parsing fills them.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of /Soustore/Userorder/get_order_info: the order's goods lines, as the order goods rows
 * show them.
 */
public class StoreOrderStatusDetailsModel {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when the reply has no goods_list key.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private String goods_icon;
            private String goods_name;
            private String goods_type;
            private String goods_weight;
            private String shop_price;
            /**
             * Both prices are kept side by side. Which one a row shows is decided by whoever reads
             * is_discount, not here.
             */
            private String discount_price;
            private String is_discount;
            /**
             * The limit and the count are strings, so parse both before comparing, e.g. a limit of
             * "2" against a count of "3".
             */
            private String limit_num;
            private String num;

            public String getGoods_icon() {
                return goods_icon;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public String getLimit_num() {
                return limit_num;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
