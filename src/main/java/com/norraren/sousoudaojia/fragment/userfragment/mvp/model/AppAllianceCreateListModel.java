/*
 * Data holder for a page of the user's alliance shops: data holds one DataBean per shop. The
 * fields are private with getters only, so the object is read-only once filled. Every value, dates
 * and status codes included, stays a string.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * A page of the user's alliance shops: each with its check status ("0" to pay, "1" open, "2" revoked, "3" in
 * review, "4" to renew, "5" paid), the shop and its keeper, and what sharing it shows.
 */
public class AppAllianceCreateListModel {

    /**
     * Stays null when nothing fills it, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * A status code kept as text, so compare it as a string, e.g.
         * "3".equals(getCheck_status()).
         */
        private String check_status;
        private String store_name;
        /**
         * Kept as text with no date parsing here.
         */
        private String add_time;
        private String name;
        private String mobile;
        private String shop_icon;
        private String shop_type;
        private String address;
        /**
         * share_img, share_url, share_title and share_content hold what a share of the shop shows,
         * and qr_code_url the address of its QR image.
         */
        private String share_img;
        private String share_url;
        private String share_title;
        private String share_content;
        private String qr_code_url;

        public String getId() {
            return id;
        }

        public String getCheck_status() {
            return check_status;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShop_icon() {
            return shop_icon;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getAddress() {
            return address;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }
    }
}
