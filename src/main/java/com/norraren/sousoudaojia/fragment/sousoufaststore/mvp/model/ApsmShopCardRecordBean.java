/*
 * Holds the parsed response for the small-card usage record page. It uses the same envelope of
 * code, message and two fractional timings as the management bean, wrapping a DataBean whose only
 * content is a list of MvdataListBean rows. Each row keeps an add time, a user mobile value and a
 * main code, all as strings. Readers step from getData() to getMvdata_list() to each row, and both
 * outer levels can be null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 小卡使用记录信息主页 mvp 数据实体
 */

public class ApsmShopCardRecordBean implements Serializable {

    /**
     * rt : 200
     * error : success
     * _enter_time : 1533281108.7212
     * _quit_time : 1533281108.9069
     * data : {"mvdata_list":[{"add_time":"2018-08-03 12:08:11","user_mobile":"19319px","main_code":"1244"},{"add_time":"2018-08-03 12:08:06","user_mobile":"18319px","main_code":"1111"},{"add_time":"2018-08-03 11:53:15","user_mobile":"13319px","main_code":"1244"},{"add_time":"2018-08-03 11:50:21","user_mobile":"19319px","main_code":"1244"},{"add_time":"2018-08-03 11:24:21","user_mobile":"12319px","main_code":"1011"}]}
     */

    private int rt;
    private String error;
    private double _enter_time;
    private double _quit_time;
    /**
     * Null until set; with data null there is no record list to read.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The getter returns this exact list, not a copy, so sorting or filtering it in place
         * changes what every other holder sees; an unset list stays null rather than empty.
         */
        private List<MvdataListBean> mvdata_list;

        public List<MvdataListBean> getMvdata_list() {
            return mvdata_list;
        }

        public void setMvdata_list(List<MvdataListBean> mvdata_list) {
            this.mvdata_list = mvdata_list;
        }

        public static class MvdataListBean implements Serializable {
            /**
             * add_time : 2018-08-03 12:08:11
             * user_mobile : 19319px
             * main_code : 1244
             */

            private String add_time;
            /**
             * add_time is kept as received text, so ordering rows by it with string comparison
             * only matches time order when every value has the same fixed-width layout.
             */
            private String user_mobile;
            private String main_code;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getMain_code() {
                return main_code;
            }

            public void setMain_code(String main_code) {
                this.main_code = main_code;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public void setUser_mobile(String user_mobile) {
                this.user_mobile = user_mobile;
            }
        }
    }
}
