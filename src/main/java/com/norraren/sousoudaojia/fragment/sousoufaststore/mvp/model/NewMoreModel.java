/*
 * Holds a list of stores, each with its own list of offered goods, as read from the reply; the
 * root keeps the stores under data. Fields have only getters, so they are filled by reflection
 * from the keys of the same name. A field stays null when its key is missing.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of store_cheap_center (offer zone, balance zone): the stores with offers near the user,
 * each with its goods on offer.
 */
public class NewMoreModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String store_id;
        private String name;
        private String avatar;
        private String distance;
        /**
         * The store's lowest price is kept as text. It is not derived from goods_info here, so it
         * can differ from the lowest price in that list.
         */
        private String least_price;

        public String getStore_id() {
            return store_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDistance() {
            return distance;
        }

        public String getLeast_price() {
            return least_price;
        }

        /**
         * The field is declared after the getters, but its place does not change how the reply is
         * read. It is null when a store has no goods_info key.
         */
        private List<GoodsInfoBean> goods_info;

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public static class GoodsInfoBean {
            private String goods_id;
            private String goods_name;
            private String goods_img;
            private String goods_type;
            private String shop_price;
            private String discount_price;
            private String is_discount;
            private String limit_num;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_type() {
                return goods_type;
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
        }
    }
}
