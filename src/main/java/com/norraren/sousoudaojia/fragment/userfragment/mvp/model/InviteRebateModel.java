/*
 * The invite summary read from a reply. rt is a top-level int beside data, and data holds the
 * counts, the QR code and link, and four share_* fields that a share dialog reads together. The
 * counts and amounts are strings, so a screen shows them without arithmetic.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

/**
 * Reply of /Frontserver/User/invite_info: how many friends were invited and what they brought, the
 * invite QR code and link, and what a share of the invite shows.
 */
public class InviteRebateModel {
    /**
     * Read as an int, unlike every field in data. A reply without the key leaves it at the Java
     * default of 0.
     */
    private int rt;
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String people_num;
        private String amount;
        private String account_price;
        private String img_qrcode;
        private String invite_url;
        /**
         * share_title, share_desc, share_content and share_img make up one share payload. They are
         * independent of invite_url and img_qrcode, which point at the same invite by link and by
         * image.
         */
        private String share_title;
        private String share_desc;
        private String share_content;
        private String share_img;

        public String getPeople_num() {
            return people_num;
        }

        public String getAmount() {
            return amount;
        }

        public String getAccount_price() {
            return account_price;
        }

        public String getImg_qrcode() {
            return img_qrcode;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_img() {
            return share_img;
        }
    }
}
