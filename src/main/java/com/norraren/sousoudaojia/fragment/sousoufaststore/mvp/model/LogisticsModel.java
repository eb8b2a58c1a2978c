package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * A parcel's tracking, as Gson reads it from the express lookup: the carrier, the waybill number, the
 * goods picture and the tracking steps (time and text), newest first.
 */
public class LogisticsModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String express_com;
        private String express_sn;
        private String goods_img;
        private List<ExpressListBean> express_list;

        public String getExpress_com() {
            return express_com;
        }

        public String getExpress_sn() {
            return express_sn;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public List<ExpressListBean> getExpress_list() {
            return express_list;
        }

        public static class ExpressListBean {
            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
