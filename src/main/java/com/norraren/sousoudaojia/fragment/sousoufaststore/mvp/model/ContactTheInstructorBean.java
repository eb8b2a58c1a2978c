/*
 * Holds the parsed response for the instructor-contact QR codes. The usual envelope of code,
 * message and two fractional timings wraps a DataBean that carries a set flag and two QR records,
 * one under parent_qrcode_data and one under my_qrcode_data. The two record classes have identical
 * fields and accessors but are separate types, so neither can be assigned to the other, and any
 * change to the shape has to be made in both. Every nested value is a string, and each nested
 * object stays null unless the payload or a setter supplies it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

/**
 * Describe: 联系辅导师二维码 实体
 */

public class ContactTheInstructorBean implements Serializable {

    /**
     * rt : 200
     * error : success
     * _enter_time : 1532399078.0305
     * _quit_time : 1532399079.0052
     */

    private int rt;
    private String error;
    private double _enter_time;
    private double _quit_time;
    /**
     * data is the only object-typed member of the envelope; it is null until set, so it must be
     * null-checked before either QR record is read.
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
         * is_set_qrcode_data : 1
         */

        private String is_set_qrcode_data;
        /**
         * The two records are independent: either can be null while the other is present, so each
         * needs its own null check.
         */
        private ParentQrcodeDataBean parent_qrcode_data;
        private MyQrcodeDataBean my_qrcode_data;

        public String getIs_set_qrcode_data() {
            return is_set_qrcode_data;
        }

        public void setIs_set_qrcode_data(String is_set_qrcode_data) {
            this.is_set_qrcode_data = is_set_qrcode_data;
        }

        public ParentQrcodeDataBean getParent_qrcode_data() {
            return parent_qrcode_data;
        }

        public void setParent_qrcode_data(ParentQrcodeDataBean parent_qrcode_data) {
            this.parent_qrcode_data = parent_qrcode_data;
        }

        public MyQrcodeDataBean getMy_qrcode_data() {
            return my_qrcode_data;
        }

        public void setMy_qrcode_data(MyQrcodeDataBean my_qrcode_data) {
            this.my_qrcode_data = my_qrcode_data;
        }

        /**
         * show_url holds an image path separate from qrcode_url, and setting one never fills the
         * other. Declaring show_url above its accessors and the other fields below them does not
         * affect Java serialization, which works by field name.
         */
        public static class ParentQrcodeDataBean implements Serializable {
            /**
             * qrcode_type : 1
             * add_time : 2018-07-12 11:08:00
             * is_expire : 0
             */

            private String show_url;//图片路径

            public String getShow_url() {
                return show_url;
            }

            public void setShow_url(String show_url) {
                this.show_url = show_url;
            }

            /**
             * qrcode_type, add_time and is_expire are text, so an expiry check compares is_expire
             * as a string rather than as a number or boolean.
             */
            private String qrcode_url;
            private String qrcode_type;
            private String wx_account;
            private String add_time;
            private String is_expire;

            public String getQrcode_url() {
                return qrcode_url;
            }

            public void setQrcode_url(String qrcode_url) {
                this.qrcode_url = qrcode_url;
            }

            public String getQrcode_type() {
                return qrcode_type;
            }

            public void setQrcode_type(String qrcode_type) {
                this.qrcode_type = qrcode_type;
            }

            public String getWx_account() {
                return wx_account;
            }

            public void setWx_account(String wx_account) {
                this.wx_account = wx_account;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getIs_expire() {
                return is_expire;
            }

            public void setIs_expire(String is_expire) {
                this.is_expire = is_expire;
            }
        }

        /**
         * MyQrcodeDataBean repeats ParentQrcodeDataBean field for field, but the two share no
         * supertype beyond Object and Serializable, so code that treats both alike has to handle
         * each type separately.
         */
        public static class MyQrcodeDataBean implements Serializable {
            /**
             * qrcode_type : 1
             * add_time : 2018-07-12 11:08:00
             * is_expire : 0
             */

            private String show_url;//图片路径

            public String getShow_url() {
                return show_url;
            }

            public void setShow_url(String show_url) {
                this.show_url = show_url;
            }

            /**
             * None of these fields has a default; each is null when the payload omits it.
             */
            private String qrcode_url;
            private String qrcode_type;
            private String wx_account;
            private String add_time;
            private String is_expire;

            public String getQrcode_url() {
                return qrcode_url;
            }

            public void setQrcode_url(String qrcode_url) {
                this.qrcode_url = qrcode_url;
            }

            public String getQrcode_type() {
                return qrcode_type;
            }

            public void setQrcode_type(String qrcode_type) {
                this.qrcode_type = qrcode_type;
            }

            public String getWx_account() {
                return wx_account;
            }

            public void setWx_account(String wx_account) {
                this.wx_account = wx_account;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getIs_expire() {
                return is_expire;
            }

            public void setIs_expire(String is_expire) {
                this.is_expire = is_expire;
            }
        }
    }
}
