/*
 * Maps the reply to a flat list of second-level categories, each holding an id and a name as
 * strings. data stays null if nothing fills it, so check it before iterating.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.util.List;

/**
 * Reply of get_second_sort: the second-level categories of a store's category.
 */
public class FastStoreDisTribitonLeftBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sort_id;
        private String sort_name;

        public String getSort_id() {
            return sort_id;
        }

        public String getSort_name() {
            return sort_name;
        }
    }
}
