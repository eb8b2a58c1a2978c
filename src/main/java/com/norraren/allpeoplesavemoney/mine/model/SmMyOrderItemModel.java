/*
 * Maps the order navigation into objects whose fields have getters but no setters, so only
 * reflection-based deserialization or this class itself can fill them. Only WorkListBean and
 * NavListBean implement Serializable, so a single work entry with its NavListBean list can be
 * serialized on its own, while the outer model and DataBean cannot.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * The order navigation of the order screens, as Gson reads it from the server's answer: the work
 * types (business lines), each with its store type and its sub-types (nav list).
 */
public class SmMyOrderItemModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WorkListBean> work_list;
        /**
         * Uses the same NavListBean type as each work entry's nav_list, so one loop or adapter can
         * render both lists.
         */
        private List<NavListBean> nav_list;

        public List<WorkListBean> getWork_list() {
            return work_list;
        }

        public List<NavListBean> getNav_list() {
            return nav_list;
        }

        public static class WorkListBean implements Serializable {
            private String work_type;
            private String work_name;
            private String work_img;
            private String work_msg;
            private String store_type;
            private String store_order_status;
            private List<NavListBean> nav_list;

            public String getWork_type() {
                return work_type;
            }

            public String getWork_name() {
                return work_name;
            }

            public String getWork_img() {
                return work_img;
            }

            public String getWork_msg() {
                return work_msg;
            }

            public String getStore_type() {
                return store_type;
            }

            public String getStore_order_status() {
                return store_order_status;
            }

            public List<NavListBean> getNav_list() {
                return nav_list;
            }
        }

        public static class NavListBean implements Serializable {
            private String nav_name;
            private String nav_type;

            public String getNav_name() {
                return nav_name;
            }

            public String getNav_type() {
                return nav_type;
            }
        }
    }
}
