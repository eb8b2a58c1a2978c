package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of the spell goods a store sells: a page of goods.
 */
public class FastStoreHomeDetailsSpellModle {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A spell goods: name, picture, price and price after discount. */
    public static class DataBean {
        private String goods_id;
        private String goods_name;
        private String img_url;
        private String shop_price;
        private String discount_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }
    }
}
