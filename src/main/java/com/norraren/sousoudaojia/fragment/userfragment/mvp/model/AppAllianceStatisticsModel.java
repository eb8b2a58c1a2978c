/*
 * One month's alliance income read from a reply: the month label, its total and a per-shop list.
 * AppAllianceStatisticsActivity puts month into its title, shows total_income as is, and hands
 * data_list straight to its adapter.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * The alliance income of one month, shop by shop: what it was for, how much, and the shop's logo.
 */
public class AppAllianceStatisticsModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String month;
        /**
         * A string shown verbatim, with no number parsing. It is not computed from data_list here.
         */
        private String total_income;
        private List<DataListBean> data_list;

        public String getMonth() {
            return month;
        }

        public String getTotal_income() {
            return total_income;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {

            private String income_desc;
            private String income_money;
            private String logo_img;

            public String getIncome_desc() {
                return income_desc;
            }

            public String getIncome_money() {
                return income_money;
            }

            public String getLogo_img() {
                return logo_img;
            }
        }
    }
}
