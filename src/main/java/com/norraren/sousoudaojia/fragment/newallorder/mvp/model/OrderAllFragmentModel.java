/*
 * Holds the parsed response of the order navigation request. OrderAllPresenterImpl gives the raw
 * JSON to Gson, which fills these fields by matching JSON keys to field names, and the result goes
 * to OrderAllView.showOrderNav. The top level carries status and timing values plus a DataBean,
 * whose topNavList holds entries that each have a name, a type and a list of work items. Gson
 * writes the fields directly by reflection, so the getters and setters do not run during parsing.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.model;

import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;

import java.io.Serializable;
import java.util.List;

public class OrderAllFragmentModel implements Serializable {

    private int rt;
    private String error;
    /**
     * The leading underscore matters: with a default Gson the JSON key must be exactly
     * _enter_time, so renaming this field would stop it being filled and leave it at 0.
     */
    private double _enter_time;
    private double _quit_time;
    private double exe_time;
    /**
     * Keys absent from the JSON leave the doubles at 0 and objects at null, so getData() can
     * return null and callers must check it before reading topNavList.
     */
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public double get_enter_time() {
        return _enter_time;
    }

    public void set_enter_time(double _enter_time) {
        this._enter_time = _enter_time;
    }

    public double get_quit_time() {
        return _quit_time;
    }

    public void set_quit_time(double _quit_time) {
        this._quit_time = _quit_time;
    }

    public double getExe_time() {
        return exe_time;
    }

    public void setExe_time(double exe_time) {
        this.exe_time = exe_time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the response has no topNavList key, while an empty JSON array gives an empty
         * list, so callers need to handle both cases.
         */
        private List<TopNavListBean> topNavList;

        public List<TopNavListBean> getTopNavList() {
            return topNavList;
        }

        public void setTopNavList(List<TopNavListBean> topNavList) {
            this.topNavList = topNavList;
        }

        public static class TopNavListBean {

            private String name;
            private String type;
            /**
             * Elements are built as SmMyOrderItemModel.DataBean.WorkListBean, the type named in
             * this generic declaration, and not as the WorkListBean nested below, because Gson
             * takes the element type from this field's declared type.
             */
            private List<SmMyOrderItemModel.DataBean.WorkListBean> workList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<SmMyOrderItemModel.DataBean.WorkListBean> getWorkList() {
                return workList;
            }

            public void setWorkList(List<SmMyOrderItemModel.DataBean.WorkListBean> workList) {
                this.workList = workList;
            }

            /**
             * Element type of nav_list in the nested WorkListBean below, and its fields map to the
             * JSON keys nav_name and nav_type.
             */
            public static class NavListBean implements Serializable{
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

            /**
             * Keeps snake_case field names so that default Gson mapping matches keys such as
             * store_order_status. Every value here is a String, so any check against these values
             * is a string comparison.
             */
            public static class WorkListBean implements Serializable{
                private String nav_id;
                private String work_type;
                private String work_img;
                private String store_type;
                private String store_order_status;
                private String work_name;
                private String work_msg;
                /**
                 * Null when the nav_list key is missing, so callers should check it before
                 * iterating.
                 */
                private List<NavListBean> nav_list;

                public String getNav_id() {
                    return nav_id;
                }

                public void setNav_id(String nav_id) {
                    this.nav_id = nav_id;
                }

                public String getWork_type() {
                    return work_type;
                }

                public void setWork_type(String work_type) {
                    this.work_type = work_type;
                }

                public String getWork_img() {
                    return work_img;
                }

                public void setWork_img(String work_img) {
                    this.work_img = work_img;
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

                public String getWork_msg() {
                    return work_msg;
                }

                public void setWork_msg(String work_msg) {
                    this.work_msg = work_msg;
                }

                public List<NavListBean> getNav_list() {
                    return nav_list;
                }

                public void setNav_list(List<NavListBean> nav_list) {
                    this.nav_list = nav_list;
                }
            }
        }
    }
}
