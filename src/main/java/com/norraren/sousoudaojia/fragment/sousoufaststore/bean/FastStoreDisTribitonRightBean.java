/*
 * Maps one page of delivered goods. data is a list of goods, and each goods carries its display
 * fields, a discount flag, a limit and a discount price, plus a list of specs. Prices, stock and
 * sold counts appear per spec, while the discount price appears once for the whole goods.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.util.List;

/**
 * A page of the delivered goods of a category (Store/Usergoods/get_distribution_goods), read with Gson.
 */
public class FastStoreDisTribitonRightBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String image;
        private String goods_name;
        private String goods_desc;
        /**
         * is_discount, limit_num and discount_price belong to the goods as a whole, not to a spec.
         * All three are strings, so a flag must be compared as text and a limit parsed before use.
         */
        private String is_discount;
        private String limit_num;
        private String discount_price;
        private List<WeightInfoBean> weight_info;

        public String getGoods_id() {
            return goods_id;
        }

        public String getImage() {
            return image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public String getLimit_num() {
            return limit_num;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public List<WeightInfoBean> getWeight_info() {
            return weight_info;
        }

        /** A spec of the goods: its weight, prices, stock and how many are in the cart. */
        public static class WeightInfoBean {
            /**
             * Each value here is text. A price such as "12.50" needs parsing to a number before
             * any sum, and a null left by a missing key must be handled first.
             */
            private String mod_id;
            private String goods_weight;
            private String goods_num;
            private String market_price;
            private String shop_price;
            private String sell_num;

            public String getMod_id() {
                return mod_id;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getSell_num() {
                return sell_num;
            }
        }
    }
}
