/*
 * Holds one page of search results: data wraps a list of GoodsListBean, each with a name, an
 * image, two prices and goods_tkl, all kept as the reply's strings. Nothing here pages or filters;
 * the caller asks for each page.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of /Soustore/SsIndex/search_goods: one page of goods found for a keyword.
 */
public class SearchGoodsModel {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, so an empty result may come as null or as an empty list.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private String goods_name;
            private String goods_img;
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
}
