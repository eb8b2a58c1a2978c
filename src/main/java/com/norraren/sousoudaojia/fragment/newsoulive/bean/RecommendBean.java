/*
 * Maps one page of the recommended-people answer: selected_sex at the top level beside the data
 * array of people. There is no constructor or setter, so values can only arrive through reflective
 * binding, which matches keys to these exact snake_case names. Every value, views included, is a
 * String, and missing keys stay null.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.bean;

import java.util.List;

/**
 * 推荐列表: one page of recommended people and the sex filter the server applied.
 */
public class RecommendBean {

    /**
     * Sent once per page, not per person, and each person also carries their own sex.
     */
    private String selected_sex;
    private List<DataBean> data;

    public String getSelected_sex() {
        return selected_sex;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String talk_id;
        private String fans_id;
        private String avatar;
        private String city;
        private String name;
        private String views;
        private String user_status;
        private String user_status_name;
        /**
         * tag_data is a single String, and nothing here splits it into tags.
         */
        private String tag_data;
        /**
         * last_val is kept as text and not interpreted here.
         */
        private String last_val;
        private String sex;

        public String getTalk_id() {
            return talk_id;
        }

        public String getFans_id() {
            return fans_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        public String getViews() {
            return views;
        }

        public String getUser_status() {
            return user_status;
        }

        public String getUser_status_name() {
            return user_status_name;
        }

        public String getTag_data() {
            return tag_data;
        }

        public String getLast_val() {
            return last_val;
        }

        public String getSex() {
            return sex;
        }
    }
}
