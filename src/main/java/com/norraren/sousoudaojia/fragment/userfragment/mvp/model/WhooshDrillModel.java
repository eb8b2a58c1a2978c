/*
 * Carries one reply whose data is a list of entries, each holding a time, a description, an amount
 * and status, type and mobile texts, all as Strings behind plain getters and setters with no
 * checks.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The data is a list of entries, not a single object, so an empty reply may come back as an empty
 * list or as null. The DataBean entries are Serializable too, so the model can be serialized with
 * a non-empty list.
 */
public class WhooshDrillModel  implements Serializable {

    /**
     * A primitive, so an absent rt reads as 0, the same as an explicit 0.
     */
    private int rt;
    private String error;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * add_time is text; sorting entries by it compares Strings, which matches time order only
         * if every value shares one fixed-width format.
         */
        private String add_time;
        private String integral_desc;
        /**
         * integral_num is a String, so totals need parsing first: summing "10" and "-3" with
         * Integer.parseInt gives 7, while a null or empty value throws NumberFormatException.
         */
        private String integral_num;
        private String integral_status;
        private String integral_type;
        private String mobile;

        public String getIntegral_num() {
            return integral_num;
        }

        public void setIntegral_num(String integral_num) {
            this.integral_num = integral_num;
        }

        public String getIntegral_status() {
            return integral_status;
        }

        public void setIntegral_status(String integral_status) {
            this.integral_status = integral_status;
        }

        public String getIntegral_type() {
            return integral_type;
        }

        public void setIntegral_type(String integral_type) {
            this.integral_type = integral_type;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getIntegral_desc() {
            return integral_desc;
        }

        public void setIntegral_desc(String integral_desc) {
            this.integral_desc = integral_desc;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
