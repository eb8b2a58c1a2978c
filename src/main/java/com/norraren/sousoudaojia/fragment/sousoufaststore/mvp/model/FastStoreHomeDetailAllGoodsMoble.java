package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of get_store_goods_all: every category of the store with its goods. A category is a
 * header row (item type 0) whose sub items are its goods.
 */
public class FastStoreHomeDetailAllGoodsMoble {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AbstractExpandableItem<FastStoreHomeDetailsGoodsModle.DataBean> implements MultiItemEntity {
        private String sort_id;
        private String sort_type;
        private String sort_name;
        private List<FastStoreHomeDetailsGoodsModle.DataBean> goods_list;

        public String getSort_id() {
            return sort_id;
        }

        public String getSort_type() {
            return sort_type;
        }

        public String getSort_name() {
            return sort_name;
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
