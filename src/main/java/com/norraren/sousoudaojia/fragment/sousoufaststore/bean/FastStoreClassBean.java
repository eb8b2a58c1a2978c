/*
 * Models a goods class as mutable records. The outer class has no state and only names the static
 * DataBean, which can be created without an outer instance and is filled through its setters.
 * DataBean holds the class id, name, icon and type plus an AdvertBean. The advert keeps the
 * picture, click count, link, share texts and bookkeeping values, all as plain strings.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

/** A goods class of the store ("sort_list" of the home answer) with its advert. */
public class FastStoreClassBean {

    /**
     * No setter has to run in any order or at all; until a setter runs, its field stays null, so
     * readers must check each value before use.
     */
    public static class DataBean {
        private String sort_id;
        private String sort_name;
        private String sort_icon;
        /**
         * sort_type is kept as the raw string it was given; nothing here checks it or maps it to a
         * kind.
         */
        private String sort_type;

        public String getSort_id() {
            return sort_id;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }

        public String getSort_name() {
            return sort_name;
        }

        public void setSort_name(String sort_name) {
            this.sort_name = sort_name;
        }

        public String getSort_icon() {
            return sort_icon;
        }

        public void setSort_icon(String sort_icon) {
            this.sort_icon = sort_icon;
        }

        public String getSort_type() {
            return sort_type;
        }

        public void setSort_type(String sort_type) {
            this.sort_type = sort_type;
        }

        /**
         * advert stays null until setAdvert runs, and setAdvert replaces the whole object rather
         * than merging fields into it.
         */
        private AdvertBean advert;

        public void setAdvert(AdvertBean advert) {
            this.advert = advert;
        }

        /**
         * Every value here is text, including click_num, ctime, utime, sort and status, so any
         * numeric or time use must parse it first and handle a null or non-numeric string.
         */
        public static class AdvertBean {
            private String image;
            private String click_num;
            private String type;
            private String url;
            private String share_type;
            private String share_title;
            private String share_content;
            private String share_url;
            private String share_image;
            private String ctime;
            private String utime;
            private String admin_id;
            private String position;
            private String status;
            private String sort;

            public void setImage(String image) {
                this.image = image;
            }

            public void setClick_num(String click_num) {
                this.click_num = click_num;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setShare_type(String share_type) {
                this.share_type = share_type;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public void setAdmin_id(String admin_id) {
                this.admin_id = admin_id;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

        }
    }
}
