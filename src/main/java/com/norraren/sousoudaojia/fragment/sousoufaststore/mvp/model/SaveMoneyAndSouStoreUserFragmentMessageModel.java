/*
 * Holds one data set as plain objects: rt, error and a DataBean of order, location, talk and
 * search strings, plus a list of NewsListBean and a list with a wildcard type. Accessors only
 * store and return fields, so null checks fall to the reader, and the whole object serializes
 * because it and its nested types implement Serializable.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID the runtime derives one from the class shape, so any field change
 * breaks the reading of bytes stored with the earlier shape.
 */
public class SaveMoneyAndSouStoreUserFragmentMessageModel implements Serializable {

    /**
     * Reads 0 when never set, the same as an explicit 0.
     */
    private int rt;
    private String error;

    /**
     * Null until set; test it before calling any DataBean getter.
     */
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so an outer model whose data is non-null can be serialized.
     */
    public static class DataBean implements Serializable {
        /**
         * status and state are separate fields that nothing here keeps in step; setting one leaves
         * the other unchanged.
         */
        private String status;
        private String order_num;
        private String rob_order_num;
        private String orderrobid;
        /**
         * Coordinates are held as Strings, so computing with them needs a parse such as
         * Double.parseDouble, with null and malformed text handled by the caller.
         */
        private String rob_longitude;
        private String rob_latitude;

        private String order_type;
        private String talk_title;
        private String say_default_text;
        private String index_search_keyword;
        private String accredit_status;
        private String accredit_desc;
        private String talk_video_desc;
        private String state;
        /**
         * A count held as text, so it defaults to null rather than 0.
         */
        private String talk_num;
        private String is_open_talk;
        private String talk_ban_text;

        // 新闻
        private List<NewsListBean> news_list;
        /**
         * The wildcard means callers read elements only as Object, and the compiler rejects adding
         * anything but null through this type; serialization needs both the list and each element
         * to be serializable.
         */
        private List<?> talk_list;//说说

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRob_order_num() {
            return rob_order_num;
        }

        public void setRob_order_num(String rob_order_num) {
            this.rob_order_num = rob_order_num;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getOrderrobid() {
            return orderrobid;
        }

        public void setOrderrobid(String orderrobid) {
            this.orderrobid = orderrobid;
        }

        public String getRob_longitude() {
            return rob_longitude;
        }

        public void setRob_longitude(String rob_longitude) {
            this.rob_longitude = rob_longitude;
        }

        public String getRob_latitude() {
            return rob_latitude;
        }

        public void setRob_latitude(String rob_latitude) {
            this.rob_latitude = rob_latitude;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getTalk_title() {
            return talk_title;
        }

        public void setTalk_title(String talk_title) {
            this.talk_title = talk_title;
        }

        public String getSay_default_text() {
            return say_default_text;
        }

        public void setSay_default_text(String say_default_text) {
            this.say_default_text = say_default_text;
        }

        public String getIndex_search_keyword() {
            return index_search_keyword;
        }

        public void setIndex_search_keyword(String index_search_keyword) {
            this.index_search_keyword = index_search_keyword;
        }

        public String getAccredit_status() {
            return accredit_status;
        }

        public void setAccredit_status(String accredit_status) {
            this.accredit_status = accredit_status;
        }

        public String getAccredit_desc() {
            return accredit_desc;
        }

        public void setAccredit_desc(String accredit_desc) {
            this.accredit_desc = accredit_desc;
        }

        public String getTalk_video_desc() {
            return talk_video_desc;
        }

        public void setTalk_video_desc(String talk_video_desc) {
            this.talk_video_desc = talk_video_desc;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTalk_num() {
            return talk_num;
        }

        public void setTalk_num(String talk_num) {
            this.talk_num = talk_num;
        }

        public String getIs_open_talk() {
            return is_open_talk;
        }

        public void setIs_open_talk(String is_open_talk) {
            this.is_open_talk = is_open_talk;
        }

        public String getTalk_ban_text() {
            return talk_ban_text;
        }

        public void setTalk_ban_text(String talk_ban_text) {
            this.talk_ban_text = talk_ban_text;
        }

        /**
         * Returns the stored list, not a copy, and null when never set.
         */
        public List<NewsListBean> getNews_list() {
            return news_list;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

        /**
         * Callers must cast elements to use them as anything more specific than Object.
         */
        public List<?> getTalk_list() {
            return talk_list;
        }

        public void setTalk_list(List<?> talk_list) {
            this.talk_list = talk_list;
        }

        /**
         * Two String fields, each null until set; static, so it can be serialized apart from its
         * enclosing DataBean.
         */
        public static class NewsListBean implements Serializable {

            private String art_title;
            private String url;

            public String getArt_title() {
                return art_title;
            }

            public void setArt_title(String art_title) {
                this.art_title = art_title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
