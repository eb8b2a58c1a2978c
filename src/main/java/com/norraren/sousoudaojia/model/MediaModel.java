/*
 * Groups the media-share entries under an outer class that holds no data of its own. Each DataBean
 * keeps every field as a String, counts and times included, with a plain getter and setter for
 * each and no checks or conversion.
 */
package com.norraren.sousoudaojia.model;

import java.io.Serializable;

/**
 * The shared media (articles and videos) of the media-share list; DataBean is one entry, passed
 * between the screens as an Intent extra.
 */
public class MediaModel {

    /**
     * Static, so an entry can be created and serialized without an outer MediaModel; a non-static
     * inner class would carry a reference to the outer object, which is not Serializable. All
     * fields are Strings, so an entry serializes without extra work.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String media_id;
        private String status;
        private String share_image;
        private String media_url;
        private String title;
        /**
         * Text, not a number: code that adds to or compares counts must parse it first, since "10"
         * sorts before "9" as a string.
         */
        private String share_num;
        private String browse;
        private String url;
        private String image;
        private String media_type;
        /**
         * Stored as text exactly as set; no parsing or date format is applied here.
         */
        private String a_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedia_id() {
            return media_id;
        }

        public void setMedia_id(String media_id) {
            this.media_id = media_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getMedia_url() {
            return media_url;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public String getA_time() {
            return a_time;
        }

        public void setA_time(String a_time) {
            this.a_time = a_time;
        }
    }
}
