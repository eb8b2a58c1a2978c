/*
 * A tree of serializable beans with no logic. The top level carries an int rt, an error string and
 * a DataBean. DataBean holds three info beans and a list of StoreListBean, and each store holds a
 * list of GoodsInfoBean. No class declares a constructor, so every instance starts with null
 * references and zero ints and is filled through setters or by code that writes the fields. Every
 * nested class is static and Serializable, which the whole tree needs because serialization walks
 * into each field.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

public class HomeNearByStoreListBean implements Serializable {

    /**
     * An int that is 0 by default, so an object whose rt was never written cannot be told apart
     * from one that was given 0.
     */
    private int rt;
    private String error;
    /**
     * Null until setData is called, so callers must check it before reaching the charge, discount,
     * extras or store data.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the four parts of the payload. Any of them may be null because nothing here
     * initialises them.
     */
    public static class DataBean implements Serializable {
        private ChargeInfoBean charge_info;
        private DiscountInfoBean discount_info;
        private ExtrasInfoBean extras_info;
        /**
         * getStore_list returns this same list reference, so changes made through it change the
         * bean. A null list and an empty list are different states that callers must each handle.
         */
        private List<StoreListBean> store_list;

        public ChargeInfoBean getCharge_info() {
            return charge_info;
        }

        public void setCharge_info(ChargeInfoBean charge_info) {
            this.charge_info = charge_info;
        }

        public DiscountInfoBean getDiscount_info() {
            return discount_info;
        }

        public void setDiscount_info(DiscountInfoBean discount_info) {
            this.discount_info = discount_info;
        }

        public ExtrasInfoBean getExtras_info() {
            return extras_info;
        }

        public void setExtras_info(ExtrasInfoBean extras_info) {
            this.extras_info = extras_info;
        }

        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public void setStore_list(List<StoreListBean> store_list) {
            this.store_list = store_list;
        }

        /**
         * An int status, a text, two image strings and a sort_type. Its layout matches
         * DiscountInfoBean field for field.
         */
        public static class ChargeInfoBean implements Serializable {

            /**
             * The only int in this bean; it reads 0 when never set.
             */
            private int charge_status;
            private String charge_str;
            private String charge_big_img;
            private String charge_small_img;
            private String sort_type;

            public int getCharge_status() {
                return charge_status;
            }

            public void setCharge_status(int charge_status) {
                this.charge_status = charge_status;
            }

            public String getCharge_str() {
                return charge_str;
            }

            public void setCharge_str(String charge_str) {
                this.charge_str = charge_str;
            }

            public String getCharge_big_img() {
                return charge_big_img;
            }

            public void setCharge_big_img(String charge_big_img) {
                this.charge_big_img = charge_big_img;
            }

            public String getCharge_small_img() {
                return charge_small_img;
            }

            public void setCharge_small_img(String charge_small_img) {
                this.charge_small_img = charge_small_img;
            }

            public String getSort_type() {
                return sort_type;
            }

            public void setSort_type(String sort_type) {
                this.sort_type = sort_type;
            }
        }
        /**
         * Same layout as ChargeInfoBean but a separate class, so code that handles both must be
         * written twice or copy values across.
         */
        public static class DiscountInfoBean implements Serializable {

            private int discount_status;
            private String discount_str;
            private String discount_big_img;
            private String discount_small_img;
            private String sort_type;

            public int getDiscount_status() {
                return discount_status;
            }

            public void setDiscount_status(int discount_status) {
                this.discount_status = discount_status;
            }

            public String getDiscount_str() {
                return discount_str;
            }

            public void setDiscount_str(String discount_str) {
                this.discount_str = discount_str;
            }

            public String getDiscount_big_img() {
                return discount_big_img;
            }

            public void setDiscount_big_img(String discount_big_img) {
                this.discount_big_img = discount_big_img;
            }

            public String getDiscount_small_img() {
                return discount_small_img;
            }

            public void setDiscount_small_img(String discount_small_img) {
                this.discount_small_img = discount_small_img;
            }

            public String getSort_type() {
                return sort_type;
            }

            public void setSort_type(String sort_type) {
                this.sort_type = sort_type;
            }
        }

        /**
         * Every field is a String, including data_count, so a count must be parsed by the caller
         * before use.
         */
        public static class ExtrasInfoBean implements Serializable {

            private String data_count;
            private String index_banner_url;
            private String consult_url;
            private String discovery_url;
            private String share_title;
            private String share_imageUrl;
            private String user_mobile;

            public String getConsult_url() {
                return consult_url;
            }

            public void setConsult_url(String consult_url) {
                this.consult_url = consult_url;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_imageUrl() {
                return share_imageUrl;
            }

            public void setShare_imageUrl(String share_imageUrl) {
                this.share_imageUrl = share_imageUrl;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public void setUser_mobile(String user_mobile) {
                this.user_mobile = user_mobile;
            }

            public String getDiscovery_url() {
                return discovery_url;
            }

            public void setDiscovery_url(String discovery_url) {
                this.discovery_url = discovery_url;
            }

            public String getData_count() {
                return data_count;
            }

            public void setData_count(String data_count) {
                this.data_count = data_count;
            }

            public String getIndex_banner_url() {
                return index_banner_url;
            }

            public void setIndex_banner_url(String index_banner_url) {
                this.index_banner_url = index_banner_url;
            }
        }

        /**
         * One store entry: an int status with a separate text description, id, contact, address
         * and other text fields, and the store's goods.
         */
        public static class StoreListBean implements Serializable {
            /**
             * Defaults to 0. status_desc is stored separately, and nothing here keeps the two
             * consistent.
             */
            private int store_status;
            private String status_desc;

            private String store_id;
            private String name;
            private String mobile;
            private String driver_id;
            private String least_price;
            private String log_status;
            private String order_num;
            private String store_address;
            private String avatar;
            /**
             * distance and least_price are text, so any numeric sort or comparison must parse them
             * first.
             */
            private String distance;
            private String store_desc;

            /**
             * Goods of this store. It may be null or empty, and the getter returns the same list
             * reference.
             */
            private List<GoodsInfoBean> goods_info;

            public int getStore_status() {
                return store_status;
            }

            public void setStore_status(int store_status) {
                this.store_status = store_status;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public void setStatus_desc(String status_desc) {
                this.status_desc = status_desc;
            }

            public List<GoodsInfoBean> getGoods_info() {
                return goods_info;
            }

            public void setGoods_info(List<GoodsInfoBean> goods_info) {
                this.goods_info = goods_info;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getDriver_id() {
                return driver_id;
            }

            public void setDriver_id(String driver_id) {
                this.driver_id = driver_id;
            }

            public String getLeast_price() {
                return least_price;
            }

            public void setLeast_price(String least_price) {
                this.least_price = least_price;
            }

            public String getLog_status() {
                return log_status;
            }

            public void setLog_status(String log_status) {
                this.log_status = log_status;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getStore_address() {
                return store_address;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getStore_desc() {
                return store_desc;
            }

            public void setStore_desc(String store_desc) {
                this.store_desc = store_desc;
            }

            /**
             * Goods entry nested in a store. It has no store_id of its own, so its store is known
             * only from the StoreListBean that holds it. Its fields overlap with GoodsInfoModel,
             * but the image is named goods_img here and goods_icon there, and neither class
             * converts to the other.
             */
            public static class GoodsInfoBean implements Serializable {

                private String goods_id;
                private String goods_name;
                private String is_recomm;
                private String is_discount;
                private String limit_num;
                private String discount_price;
                private String goods_type;
                private String sort_id;
                private String goods_img;
                private String shop_price;
                /**
                 * sort_type also appears in ChargeInfoBean and DiscountInfoBean, and each copy is
                 * set independently.
                 */
                private String sort_type;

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

                public String getIs_recomm() {
                    return is_recomm;
                }

                public void setIs_recomm(String is_recomm) {
                    this.is_recomm = is_recomm;
                }

                public String getIs_discount() {
                    return is_discount;
                }

                public void setIs_discount(String is_discount) {
                    this.is_discount = is_discount;
                }

                public String getLimit_num() {
                    return limit_num;
                }

                public void setLimit_num(String limit_num) {
                    this.limit_num = limit_num;
                }

                public String getDiscount_price() {
                    return discount_price;
                }

                public void setDiscount_price(String discount_price) {
                    this.discount_price = discount_price;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public void setGoods_type(String goods_type) {
                    this.goods_type = goods_type;
                }

                public String getSort_id() {
                    return sort_id;
                }

                public void setSort_id(String sort_id) {
                    this.sort_id = sort_id;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public void setShop_price(String shop_price) {
                    this.shop_price = shop_price;
                }

                public String getSort_type() {
                    return sort_type;
                }

                public void setSort_type(String sort_type) {
                    this.sort_type = sort_type;
                }
            }
        }
    }
}
