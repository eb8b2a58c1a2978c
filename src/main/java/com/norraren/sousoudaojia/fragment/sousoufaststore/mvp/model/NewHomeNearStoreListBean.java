/*
 * Holds a response envelope for a list of nearby stores: an int rt, an error string, and a
 * DataBean that pairs one ExtrasInfoBean with a list of StoreListBean entries. All four types are
 * mutable containers whose getters return exactly what the setters stored. They add no validation,
 * copying or defaults beyond Java's own 0, false and null. Every class implements Serializable, so
 * the whole tree can be written and read as one object graph. Reaching a store means chaining
 * getData and getStore_list, and each step yields null when nothing was set.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the serialization runtime
 * derives one from each class's structure; adding, removing or retyping a field changes it, and
 * copies serialized before the change can no longer be read back.
 */
public class NewHomeNearStoreListBean implements Serializable {

    /**
     * rt is a primitive, so an instance that never received a value reports 0 rather than null,
     * and code cannot tell an unset rt from an explicit 0.
     */
    private int rt;
    private String error;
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
     * DataBean is static, so it can be created without an outer instance; it must stay
     * Serializable because the outer class holds it in a non-transient field, and a
     * non-serializable value there would throw NotSerializableException when the outer object is
     * written.
     */
    public static class DataBean implements Serializable {

        private ExtrasInfoBean extras_info;
        /**
         * The list is stored and returned by reference, so changes a caller makes to the returned
         * list show up in this bean; it stays null until setStore_list is called.
         */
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

            private String consult_url;

            private String copywriting;
            /**
             * data_count is held as text, so any arithmetic on it needs a parse such as
             * Integer.parseInt, which throws NumberFormatException on null or non-numeric content.
             */
            private String data_count;
            private String store_id_str;
            private String market_store_id_str;
            private String share_title;
            private String share_imageUrl;
            private String user_mobile;
            private String store_text;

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

            public String getData_count() {
                return data_count;
            }

            public void setData_count(String data_count) {
                this.data_count = data_count;
            }

            public String getStore_id_str() {
                return store_id_str;
            }

            public void setStore_id_str(String store_id_str) {
                this.store_id_str = store_id_str;
            }

            public String getMarket_store_id_str() {
                return market_store_id_str;
            }

            public void setMarket_store_id_str(String market_store_id_str) {
                this.market_store_id_str = market_store_id_str;
            }
        }

        public static class StoreListBean implements Serializable {

            private String store_id;
            private String name;
            private String mobile;
            private String store_attr;
            private String log_status;
            private String store_address;
            private String distance;
            private String least_price;
            /**
             * store_status is an int here but a String in NewHomeOutStoreBean, so copying a store
             * between the two types needs a conversion in each direction; an unset value reads as
             * 0.
             */
            private int store_status;
            private String status_desc;
            private String avatar;
            private String store_desc;
            private String delivery_address;
            private String store_coupon;
            /**
             * Unlike NewHomeOutStoreBean, which starts this list empty, this field has no
             * initializer and stays null until set, so loops over it need a null check.
             */
            private List<String> subtraction_message;
            /**
             * The explicit false repeats the Java default; being a primitive, is_open is never
             * null, while the neighbouring is_dummy flag is a String and can be.
             */
            private boolean is_open = false;
            private String is_dummy;


            /**
             * The getter uses the get prefix rather than is, which JavaBeans also accepts for
             * booleans, so reflection-based tools see a property named is_open.
             */
            public boolean getIs_open() {
                return is_open;
            }

            public void setIs_open(boolean is_open) {
                this.is_open = is_open;
            }

            public String getIs_dummy() {
                return is_dummy;
            }

            public void setIs_dummy(String is_dummy) {
                this.is_dummy = is_dummy;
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

            public String getStore_attr() {
                return store_attr;
            }

            public void setStore_attr(String store_attr) {
                this.store_attr = store_attr;
            }

            public String getLog_status() {
                return log_status;
            }

            public void setLog_status(String log_status) {
                this.log_status = log_status;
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

            public String getLeast_price() {
                return least_price;
            }

            public void setLeast_price(String least_price) {
                this.least_price = least_price;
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

            public String getDelivery_address() {
                return delivery_address;
            }

            public void setDelivery_address(String delivery_address) {
                this.delivery_address = delivery_address;
            }

            public String getStore_coupon() {
                return store_coupon;
            }

            public void setStore_coupon(String store_coupon) {
                this.store_coupon = store_coupon;
            }

            public List<String> getSubtraction_message() {
                return subtraction_message;
            }

            public void setSubtraction_message(List<String> subtraction_message) {
                this.subtraction_message = subtraction_message;
            }
        }
    }
}
