/*
 * Models a nearby-store list. An outer bean carries rt, error and a DataBean, which pairs one
 * ExtrasInfoBean of page-level strings with a list of StoreListBean entries. Each store may in
 * turn hold a list of GoodsInfoBean items and a list of message strings. The getters and setters
 * store and return references unchanged, so the tree is shared rather than copied and any unset
 * part stays null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the two models beside it, this class has no _enter_time or _quit_time fields. No
 * serialVersionUID is declared, so field changes alter the JVM-derived value and break older
 * serialized instances.
 */
public class NewHomeNearByStoreListBean implements Serializable {

    private DataBean data;
    private String error;
    /**
     * rt is a primitive int and reads 0 when never set. error is a String and reads null in the
     * same case.
     */
    private int rt;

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
     * Serializable, as are its nested classes, so the outer bean can be serialized once data is set.
     */
    public static class DataBean implements Serializable {

        /**
         * extras_info is a single object for the whole response, while store_list holds one entry
         * per store. Either may be null independently of the other.
         */
        private ExtrasInfoBean extras_info;
        private List<StoreListBean> store_list;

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

        public static class ExtrasInfoBean implements Serializable {

            private String store_text;
            private String copywriting;
            private String index_banner_url;
            /**
             * data_count is a String kept separately from store_list and is never derived from its
             * size. A list of 3 stores with data_count "10" is stored as given.
             */
            private String data_count;
            /**
             * store_id_str is not built from the store_id values in store_list. Replacing or
             * editing the list leaves this string unchanged.
             */
            private String store_id_str;
            private String consult_url;
            private String share_title;
            private String share_imageUrl;
            private String user_mobile;

            public String getStore_id_str() {
                return store_id_str;
            }

            public void setStore_id_str(String store_id_str) {
                this.store_id_str = store_id_str;
            }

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

            public String getStore_text() {
                return store_text;
            }

            public void setStore_text(String store_text) {
                this.store_text = store_text;
            }

            public String getCopywriting() {
                return copywriting;
            }

            public void setCopywriting(String copywriting) {
                this.copywriting = copywriting;
            }

            public String getIndex_banner_url() {
                return index_banner_url;
            }

            public void setIndex_banner_url(String index_banner_url) {
                this.index_banner_url = index_banner_url;
            }

            public String getData_count() {
                return data_count;
            }

            public void setData_count(String data_count) {
                this.data_count = data_count;
            }
        }

        /**
         * This class mixes field types. store_status and is_dummy are ints that default to 0,
         * is_open is a boolean that defaults to false, and every other scalar field is a String
         * that defaults to null.
         */
        public static class StoreListBean implements Serializable {

            private String store_id;
            private String name;
            private String mobile;
            private String driver_id;
            private String log_status;
            private String order_num;
            private String store_address;
            /**
             * distance and store_distance are two unrelated String fields. Neither is computed
             * from the other or from store_address, so each must be set on its own.
             */
            private String distance;
            private String store_distance;
            private String is_authorize;
            private String least_price;
            private String avatar;
            private String store_desc;
            /**
             * store_status and status_desc are not kept in step. Setting the int leaves the text
             * unchanged, and setting the text leaves the int unchanged.
             */
            private int store_status;
            private String status_desc;
            private int is_dummy;
            /**
             * The explicit false equals the Java default, so getIs_open returns false until
             * setIs_open(true) is called.
             */
            private boolean is_open = false;
            private String store_coupon;

            public boolean getIs_open() {
                return is_open;
            }

            public void setIs_open(boolean is_open) {
                this.is_open = is_open;
            }

            public String getStore_coupon() {
                return store_coupon;
            }

            public void setStore_coupon(String store_coupon) {
                this.store_coupon = store_coupon;
            }

            /**
             * These lists are declared among the accessors but are ordinary instance fields. They
             * are null until set, and their position in the class has no effect on behavior.
             */
            private List<String> subtraction_message;
            private List<GoodsInfoBean> goods_info;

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

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getStore_distance() {
                return store_distance;
            }

            public void setStore_distance(String store_distance) {
                this.store_distance = store_distance;
            }

            public String getIs_authorize() {
                return is_authorize;
            }

            public void setIs_authorize(String is_authorize) {
                this.is_authorize = is_authorize;
            }

            public String getLeast_price() {
                return least_price;
            }

            public void setLeast_price(String least_price) {
                this.least_price = least_price;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getStore_desc() {
                return store_desc;
            }

            public void setStore_desc(String store_desc) {
                this.store_desc = store_desc;
            }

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

            public int getIs_dummy() {
                return is_dummy;
            }

            public void setIs_dummy(int is_dummy) {
                this.is_dummy = is_dummy;
            }

            /**
             * Returns the stored list itself, so callers editing it change this store. The setter
             * keeps the caller's list without copying it.
             */
            public List<String> getSubtraction_message() {
                return subtraction_message;
            }

            public void setSubtraction_message(List<String> subtraction_message) {
                this.subtraction_message = subtraction_message;
            }


            /**
             * goods_info is returned by reference and may be null. Serializing the store requires
             * the list object to be a Serializable type; each GoodsInfoBean element already is.
             */
            public List<GoodsInfoBean> getGoods_info() {
                return goods_info;
            }

            public void setGoods_info(List<GoodsInfoBean> goods_info) {
                this.goods_info = goods_info;
            }

            /**
             * shop_price and discount_price are Strings with no relation enforced. A
             * discount_price of "12" next to a shop_price of "10" is stored unchanged, and
             * limit_num is likewise never checked.
             */
            public static class GoodsInfoBean implements Serializable {

                private String goods_id;
                private String goods_name;
                private String is_recomm;
                private String is_discount;
                private String limit_num;
                private String discount_price;
                private String goods_type;
                /**
                 * sort_id and sort_type are only stored. This class never sorts goods_info, so the
                 * list keeps whatever order it was built in.
                 */
                private String sort_id;
                private String sort_type;
                private String goods_img;
                private String shop_price;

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

                public String getSort_type() {
                    return sort_type;
                }

                public void setSort_type(String sort_type) {
                    this.sort_type = sort_type;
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
            }
        }
    }
}
