/*
 * Carries one titled block with an image url and a goods list, wrapped in data. The list's items
 * use the nested item type of SaveMoneyHomeGoodsListBean, so any code that takes that type also
 * takes these entries.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyOprationBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String title;
        private String imageUrl;
        /**
         * Held and returned as the same list object, and null until setGoodsList runs, so readers
         * check it before iterating.
         */
        private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> goodsList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
