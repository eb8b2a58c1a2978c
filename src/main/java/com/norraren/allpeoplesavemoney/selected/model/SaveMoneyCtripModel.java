/*
 * Holds a response as one Data object with banner entries, service routes and rebate description
 * strings, each reached through plain getters and setters. Every type in the tree implements
 * Serializable, so the whole object can be written with Java serialization; a nested type lacking
 * that interface would make writing fail with NotSerializableException.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyCtripModel implements Serializable {

    /**
     * Null until setData runs or a deserializer fills it, so getData().getBannerList() throws a
     * NullPointerException on an unfilled model.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Each list getter returns the stored reference, so adding to or clearing the list it
         * returns changes this model too.
         */
        private List<BannerListBean> bannerList;
        private List<Route> serviceList;
        /**
         * Its element type String is itself Serializable, so this list needs no extra type to
         * serialize.
         */
        private List<String> rebateDescList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public List<Route> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Route> serviceList) {
            this.serviceList = serviceList;
        }

        public List<String> getRebateDescList() {
            return rebateDescList;
        }

        /**
         * Replaces the reference outright; passing null is accepted and makes the getter return
         * null.
         */
        public void setRebateDescList(List<String> rebateDescList) {
            this.rebateDescList = rebateDescList;
        }

        /**
         * One service entry; every field is a free-form String, so a value such as discount stays
         * text and a reader needing a number must parse it.
         */
        public static class Route implements Serializable {

            private String url;
            private String headerUrl;
            private String name;
            private String discount;
            private String content;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getHeaderUrl() {
                return headerUrl;
            }

            public void setHeaderUrl(String headerUrl) {
                this.headerUrl = headerUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * One banner entry; type is stored as a String with no check, so any value set here
         * reaches the reader unchanged.
         */
        public static class BannerListBean implements Serializable {

            private String image;
            private String type;
            private String url;
            /**
             * Left null until set; nothing here supplies a default title.
             */
            private String title;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
