/*
 * Holder for one alliance shop's detail: data carries a single DataBean whose fields are all
 * strings read through getters. is_display is the only field with a setter, so it alone can be
 * changed after the bean is filled.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

/**
 * One alliance shop as its detail page shows it: the shop and its keeper, its check status ("0" to pay,
 * "1" open, "2" revoked, "3" on trial, "4" to renew, "5" renewed) with the matching times, whether it shows
 * as the user's BC store (is_display "1"), and what sharing it shows.
 */
public class AppAllianceDetailBean {

    /**
     * Null when nothing fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String add_time;
        private String address;
        /**
         * amount and the proportional pair stay as text, so any arithmetic must parse them first.
         */
        private String amount;
        private String check_status;
        /**
         * dated_time, pay_time, renew_time and revoke_time are plain strings, with no parsing or
         * ordering checked here.
         */
        private String dated_time;
        /**
         * Compare as text. A null value matches neither "1" nor any other code.
         */
        private String is_display;
        private String mobile;
        private String name;
        private String pay_time;
        private String proportional_desc;
        private String proportional_value;
        private String qr_code_url;
        private String renew_time;
        private String revoke_time;
        private String share_content;
        private String share_img;
        private String share_title;
        private String share_url;
        /**
         * shop_avatar and shop_icon are two separate image fields, each read on its own.
         */
        private String shop_avatar;
        private String shop_icon;
        private String shop_nature_desc;
        private String shop_type;
        private String shop_type_name;
        /**
         * show_status is independent of check_status and is_display, and nothing here keeps them
         * consistent.
         */
        private String show_status;
        private String store_name;

        public String getAdd_time() {
            return add_time;
        }

        public String getAddress() {
            return address;
        }

        public String getAmount() {
            return amount;
        }

        public String getCheck_status() {
            return check_status;
        }

        public String getDated_time() {
            return dated_time;
        }

        public String getIs_display() {
            return is_display;
        }

        /**
         * The only setter in the bean. It replaces the held flag, for example with "1", without
         * touching any other field.
         */
        public void setIs_display(String is_display) {
            this.is_display = is_display;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getProportional_desc() {
            return proportional_desc;
        }

        public String getProportional_value() {
            return proportional_value;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        public String getRenew_time() {
            return renew_time;
        }

        public String getRevoke_time() {
            return revoke_time;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShop_avatar() {
            return shop_avatar;
        }

        public String getShop_icon() {
            return shop_icon;
        }

        public String getShop_nature_desc() {
            return shop_nature_desc;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getShop_type_name() {
            return shop_type_name;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
