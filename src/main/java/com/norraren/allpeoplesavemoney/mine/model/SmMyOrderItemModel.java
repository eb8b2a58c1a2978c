package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmMyOrderItemModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<WorkListBean> work_list;
        private List<String> items;
        private List<NavListBean> nav_list;
        private List<String> orderItems;

        public List<WorkListBean> getWork_list() {
            return work_list;
        }

        public void setWork_list(List<WorkListBean> work_list) {
            this.work_list = work_list;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public List<NavListBean> getNav_list() {
            return nav_list;
        }

        public void setNav_list(List<NavListBean> nav_list) {
            this.nav_list = nav_list;
        }

        public List<String> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<String> orderItems) {
            this.orderItems = orderItems;
        }

        public static class WorkListBean implements Serializable {

            private String work_type;
            private String work_msg;
            private List<Nav_listBean> nav_list;
            private String store_type;
            private String store_order_status;
            private String work_name;
            private String work_img;

            public String getWork_type() {
                return work_type;
            }

            public void setWork_type(String work_type) {
                this.work_type = work_type;
            }

            public String getWork_msg() {
                return work_msg;
            }

            public void setWork_msg(String work_msg) {
                this.work_msg = work_msg;
            }

            public List<Nav_listBean> getNav_list() {
                return nav_list;
            }

            public void setNav_list(List<Nav_listBean> nav_list) {
                this.nav_list = nav_list;
            }

            public String getStore_type() {
                return store_type;
            }

            public void setStore_type(String store_type) {
                this.store_type = store_type;
            }

            public String getStore_order_status() {
                return store_order_status;
            }

            public void setStore_order_status(String store_order_status) {
                this.store_order_status = store_order_status;
            }

            public String getWork_name() {
                return work_name;
            }

            public void setWork_name(String work_name) {
                this.work_name = work_name;
            }

            public String getWork_img() {
                return work_img;
            }

            public void setWork_img(String work_img) {
                this.work_img = work_img;
            }

            public static class Nav_listBean implements Serializable {

                private String nav_type;

                public String getNav_type() {
                    return nav_type;
                }

                public void setNav_type(String nav_type) {
                    this.nav_type = nav_type;
                }
            }
        }

        public static class NavListBean implements Serializable {

            private String nav_name;
            private String nav_type;

            public String getNav_name() {
                return nav_name;
            }

            public void setNav_name(String nav_name) {
                this.nav_name = nav_name;
            }

            public String getNav_type() {
                return nav_type;
            }

            public void setNav_type(String nav_type) {
                this.nav_type = nav_type;
            }
        }
    }
}
