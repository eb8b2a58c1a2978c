package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;

import java.util.List;

/**
 * Answer of the link conversion: its status ("1" converted, "2" refused with a message, "3" failed), the
 * converted text and the goods found in it.
 */
public class AppLinkAssistantModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String transform_status;
        private String transform_content;
        private List<GoodsListBean> goods_list;

        public String getTransform_status() {
            return transform_status;
        }

        public String getTransform_content() {
            return transform_content;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /** A goods row, in the shape of the save-money goods lists. */
        public static class GoodsListBean extends SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean {
        }
    }
}
