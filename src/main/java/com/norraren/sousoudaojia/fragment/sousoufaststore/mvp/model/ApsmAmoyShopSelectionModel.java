/*
 * Models one page of the goods list as Gson fills it. No code here writes the fields, so each
 * value is exactly what the reply carried, or null when a key is absent.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of /Soustore/SsIndex/getTxpGoodsList: one page of Taobao goods with their share command.
 */
public class ApsmAmoyShopSelectionModel {

    /**
     * Stays null when the reply has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_name;
        private String goods_img;
        /**
         * The prices are text, so parse them before doing arithmetic with them or comparing them.
         */
        private String goods_price;
        private String market_price;
        private String goods_tkl;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_tkl() {
            return goods_tkl;
        }
    }
}
