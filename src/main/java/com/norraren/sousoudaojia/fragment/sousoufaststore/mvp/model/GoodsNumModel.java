package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * How many of a spell good (of the chosen spec) can still be bought, as Gson reads it.
 */
public class GoodsNumModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goods_num;

        public String getGoods_num() {
            return goods_num;
        }
    }
}
