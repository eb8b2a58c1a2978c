/*
 * Plain holders of server text: DataBean is one second-level service entry, and its static nested
 * ThirdDataBean is one third-level entry; the outer class declares no fields. Every value is a
 * String with a bare setter, so nothing is checked, trimmed or converted on the way in, and a
 * value never set stays null. All three types are Serializable and hold only Strings, so an entry
 * can be serialized whole, and ThirdDataBean, being static, carries no link to a DataBean.
 */
package com.norraren.sousoudaojia.model;

import java.io.Serializable;

/**
 * Second-level services ("list"/"data") and their third-level children ("third_data").
 */
public class NewSecondSerivceModel implements Serializable {

    /**
     * Each field has a setter, but only type, image, item, url and is_h5 also have a getter, so
     * distance, p_type, area_id, status, appellation, is_special, order and is_local can be
     * written but not read back through this class.
     */
    public static class DataBean implements Serializable {

        private String type;
        private String image;
        private String item;
        /**
         * Distance, like order, is kept as text, so a caller that compares or sorts by it has to
         * parse it and handle null or non-numeric values itself.
         */
        private String distance;
        private String p_type;
        private String area_id;
        private String status;
        private String appellation;
        private String is_special;
        private String url;
        private String order;
        private String is_local;
        /**
         * is_h5 is returned exactly as stored; this class gives it no meaning and no default, so
         * callers see null when it was never set.
         */
        private String is_h5;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setP_type(String p_type) {
            this.p_type = p_type;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public void setIs_special(String is_special) {
            this.is_special = is_special;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setIs_local(String is_local) {
            this.is_local = is_local;
        }

        public String getIs_h5() {
            return is_h5;
        }

        public void setIs_h5(String is_h5) {
            this.is_h5 = is_h5;
        }

        /**
         * As a static nested class it can be created without a DataBean instance. Its getters
         * cover type, image, item, url, is_recommend, click_num, thirdis_h5, is_share and is_sdk,
         * while status, appellation, click_man, active_img and tag_url have only setters.
         */
        public static class ThirdDataBean implements Serializable {

            private String type;
            private String image;
            private String item;
            private String status;
            private String appellation;
            private String url;
            private String is_recommend;
            /**
             * click_num is a String too, so any counting or formatting of it is left to the
             * reader.
             */
            private String click_num;
            private String click_man;
            private String active_img;
            private String tag_url;
            /**
             * thirdis_h5 is read with getThirdis_h5 and set with setThirdis_h5, following this
             * field's name rather than DataBean's is_h5.
             */
            private String thirdis_h5;
            private String is_share;
            private String is_sdk;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setAppellation(String appellation) {
                this.appellation = appellation;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIs_recommend() {
                return is_recommend;
            }

            public void setIs_recommend(String is_recommend) {
                this.is_recommend = is_recommend;
            }

            public String getClick_num() {
                return click_num;
            }

            public void setClick_num(String click_num) {
                this.click_num = click_num;
            }

            public void setClick_man(String click_man) {
                this.click_man = click_man;
            }

            public void setActive_img(String active_img) {
                this.active_img = active_img;
            }

            public void setTag_url(String tag_url) {
                this.tag_url = tag_url;
            }

            public String getThirdis_h5() {
                return thirdis_h5;
            }

            public void setThirdis_h5(String thirdis_h5) {
                this.thirdis_h5 = thirdis_h5;
            }

            public String getIs_share() {
                return is_share;
            }

            public void setIs_share(String is_share) {
                this.is_share = is_share;
            }

            public String getIs_sdk() {
                return is_sdk;
            }

            public void setIs_sdk(String is_sdk) {
                this.is_sdk = is_sdk;
            }
        }
    }
}
