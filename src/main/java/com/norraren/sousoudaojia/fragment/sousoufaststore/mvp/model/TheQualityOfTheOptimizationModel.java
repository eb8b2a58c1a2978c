/*
 * Holds the quality-store list: data wraps StoreListBean entries, each with an avatar, name,
 * sketch, coupon text, a list of reduction messages, GoodsInfoBean goods and a boolean flag. Only
 * flag can be changed after parsing, through its setter. Because the flag lives on the model
 * object, parsing a new reply builds fresh objects and every row starts with flag false again.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of the quality-store list: each store with its sketch, coupon and full-reduction texts and
 * up to three goods. The flag is the row's expanded state, kept on the model by the list.
 */
public class TheQualityOfTheOptimizationModel {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent; the entries keep the reply's order.
         */
        private List<StoreListBean> store_list;

        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public static class StoreListBean {
            private String avatar;
            private String name;
            private String store_sketch;
            private String store_coupon;
            /**
             * Each string is one ready line of text. The list is null when the key is missing and
             * may be empty.
             */
            private List<String> subtraction_message;
            private List<GoodsInfoBean> goods_info;
            /**
             * Defaults to false unless the reply itself has a "flag" key. It is the only field
             * with a setter, so it is the only state the list writes back.
             */
            private boolean flag;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getStore_sketch() {
                return store_sketch;
            }

            public String getStore_coupon() {
                return store_coupon;
            }

            public List<String> getSubtraction_message() {
                return subtraction_message;
            }

            public List<GoodsInfoBean> getGoods_info() {
                return goods_info;
            }

            public boolean isFlag() {
                return flag;
            }

            /**
             * Changes only this object, so the flag survives scrolling but not a reload that
             * builds new models.
             */
            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            /**
             * One goods shown under a store. The prices and is_discount are strings, exactly as in
             * the reply.
             */
            public static class GoodsInfoBean {
                private String goods_img;
                private String goods_name;
                private String goods_type;
                private String is_discount;
                private String shop_price;
                private String discount_price;

                public String getGoods_img() {
                    return goods_img;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getIs_discount() {
                    return is_discount;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public String getDiscount_price() {
                    return discount_price;
                }
            }
        }
    }
}
