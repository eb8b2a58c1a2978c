package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.util.List;

/**
 * Goods page of the high-commission list (/Group/Operate/high_commission_goods_list): the real-time
 * sale reply plus the two tabs the list is split into.
 */
public class ApsmHighCommisionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends ApsmRealTimeBean.DataBean {
        private List<TabListBean> tab_list;

        public List<TabListBean> getTab_list() {
            return tab_list;
        }

        public static class TabListBean {
            private String tab_name;

            public String getTab_name() {
                return tab_name;
            }
        }
    }
}
