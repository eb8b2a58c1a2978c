package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of the goods a food store shows from its mall shop: a page of goods.
 */
public class FastStoreFoodTaoShopModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A goods: name, picture, price and market price. */
    public static class DataBean {
        private String goods_name;
        private String goods_main_diagram;
        private String goods_price;
        private String market_price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_main_diagram() {
            return goods_main_diagram;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }
    }
}
