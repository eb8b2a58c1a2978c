/*
 * Models the category list and the single advert as Gson fills them. Read-only getters hand back
 * exactly what the reply carried.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of /Soustore/SsIndex/getTxpGoodsSortList: the Taobao selection's categories and its advert.
 */
public class ApsmAmoyShopSelectionSortListModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits sort_list; each entry pairs the id that a goods page request
         * needs with the name shown for it.
         */
        private List<SortListBean> sort_list;
        private AdvertInfoBean advert_info;

        public List<SortListBean> getSort_list() {
            return sort_list;
        }

        public AdvertInfoBean getAdvert_info() {
            return advert_info;
        }

        public static class SortListBean {
            /**
             * Kept as text, so it can be passed on unchanged when asking for that category's
             * goods.
             */
            private String sort_id;
            private String sort_name;

            public String getSort_id() {
                return sort_id;
            }

            public String getSort_name() {
                return sort_name;
            }
        }

        public static class AdvertInfoBean {
            /**
             * Either URL can be null when the reply has no advert_info, so check getAdvert_info()
             * first.
             */
            private String img_url;
            private String location_url;

            public String getImg_url() {
                return img_url;
            }

            public String getLocation_url() {
                return location_url;
            }
        }
    }
}
