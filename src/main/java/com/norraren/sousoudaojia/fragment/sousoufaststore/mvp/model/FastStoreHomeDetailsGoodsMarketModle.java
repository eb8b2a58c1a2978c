package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the goods of a market store's category: its sub-categories, each with its goods. A
 * sub-category is a header row (item type 0) whose sub items are its goods.
 */
public class FastStoreHomeDetailsGoodsMarketModle implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AbstractExpandableItem<FastStoreHomeDetailsGoodsModle.DataBean> implements MultiItemEntity, Serializable {
        private String sub_sort_id;
        private String sub_sort_name;
        private List<FastStoreHomeDetailsGoodsModle.DataBean> goods_list;

        public String getSub_sort_id() {
            return sub_sort_id;
        }

        public String getSub_sort_name() {
            return sub_sort_name;
        }

        public List<FastStoreHomeDetailsGoodsModle.DataBean> getGoods_list() {
            return goods_list;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
