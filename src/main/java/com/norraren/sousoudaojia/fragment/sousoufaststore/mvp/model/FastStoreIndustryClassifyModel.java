/*
 * Holds a page of stores for one category as read from the reply: the root wraps DataBean, which
 * wraps the store list, and each store carries a list of its goods. No class has a setter or
 * constructor, so every field is filled by reflection from the reply key of the same name. A field
 * stays null, or 0 for the two int fields, when its key is absent. Callers walk data, store_list
 * and goods_info in that order and should check each step for null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of get_class_store: a page of the stores of a category, each with some of its goods.
 * store_status 1 open, 2 resting, 3 closed; is_dummy 1 for a store not yet open.
 */
public class FastStoreIndustryClassifyModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The stores keep the reply's order; an empty page gives an empty list and a missing key
         * gives null.
         */
        private List<StoreListBean> store_list;

        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public static class StoreListBean {
            private String store_id;
            private String name;
            private String avatar;
            private String store_address;
            private String store_desc;
            private String distance;
            private int is_dummy;
            /**
             * This is read as an int, so a missing key gives 0, which is none of the three codes
             * listed above.
             */
            private int store_status;

            public String getStore_id() {
                return store_id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getStore_address() {
                return store_address;
            }

            public String getStore_desc() {
                return store_desc;
            }

            public String getDistance() {
                return distance;
            }

            public int getIs_dummy() {
                return is_dummy;
            }

            public int getStore_status() {
                return store_status;
            }

            /**
             * The field is declared after the getters, but where it sits has no effect on how the
             * reply is read.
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
                private String sort_id;
                private String sort_type;
                /**
                 * Both prices stay as the reply's strings, so any sum or comparison needs the
                 * caller to parse them first.
                 */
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

                public String getSort_id() {
                    return sort_id;
                }

                public String getSort_type() {
                    return sort_type;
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
}
