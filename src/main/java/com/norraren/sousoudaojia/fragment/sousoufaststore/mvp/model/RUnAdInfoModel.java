package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of /Soustore/UserCenter/get_advertisement_info: the ids and addresses of the store's entry
 * banner and background image, and the banner's link.
 */
public class RUnAdInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String banner_img_id;
        private String bg_img_id;
        private String banner_url;
        private String banner_img;
        private String bg_img;

        public String getBanner_img_id() {
            return banner_img_id;
        }

        public String getBg_img_id() {
            return bg_img_id;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public String getBg_img() {
            return bg_img;
        }
    }
}
