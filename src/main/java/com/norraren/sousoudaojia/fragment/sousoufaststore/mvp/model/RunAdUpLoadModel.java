package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of an advertisement image upload (/Store/UserCenter/upload_advertisement_image and
 * /Soustore/UserCenter/*): the stored image's id and address, or a message when it was refused.
 */
public class RunAdUpLoadModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;
        private String image_id;
        private String image_url;

        public String getMessage() {
            return message;
        }

        public String getImage_id() {
            return image_id;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
