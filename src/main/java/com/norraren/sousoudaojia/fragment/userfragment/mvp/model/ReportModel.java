package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

/**
 * Reply of a report image upload: the shown image's address and the ids of the original and
 * compressed copies.
 */
public class ReportModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image_url;
        private String original_id;
        private String compress_id;

        public String getImage_url() {
            return image_url;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public String getCompress_id() {
            return compress_id;
        }
    }
}
