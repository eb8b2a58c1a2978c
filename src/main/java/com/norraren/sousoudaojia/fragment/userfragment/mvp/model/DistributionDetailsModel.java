/*
 * Carries one record's details in the same rt/error/data envelope the other models here use. The
 * DataBean holds String fields for ids, status, names, times and image references, plus two lists
 * of Strings. Every member is a plain accessor with no checks or conversion, so values stay in
 * whatever text form the setters received. Readers must guard against null at the data level and
 * in each field they use.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;
import java.util.List;

public class DistributionDetailsModel implements Serializable {

    /**
     * Because rt is a primitive int, an unset code reads as 0 rather than null.
     */
    private int rt;
    private String error;
    /**
     * data stays null until setData runs, and every detail field is reached through it, so this is
     * the first null check.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * status and status_name are separate Strings, and nothing here keeps them consistent.
         * Setting one leaves the other unchanged.
         */
        private String status;
        private String type_name;
        private String add_time;
        private String status_name;
        private String back_img;
        private String facade_img;
        /**
         * unit_price is text: Double.parseDouble("12.5") yields 12.5 for arithmetic, while a null
         * value throws NullPointerException, so check before parsing.
         */
        private String unit_price;
        private String enterprise_name;
        private String enterpriseer_name;
        private String enterpriseer_mobile;
        /**
         * cannel_time and check_time are independent Strings with no date parsing. Their order or
         * format is whatever was stored.
         */
        private String cannel_time;
        private String check_time;
        /**
         * show_cancel_button is a String, not a boolean, so a check must call equals. Writing the
         * expected constant first, as in EXPECTED.equals(getShow_cancel_button()), returns false
         * for null instead of throwing.
         */
        private String show_cancel_button;
        private String failure_reason;
        /**
         * Either image list may be null when never set, which is a different case from an empty
         * list. Calling size() on a null list throws NullPointerException.
         */
        private List<String> contract_img;
        private List<String> pay_img;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getBack_img() {
            return back_img;
        }

        public void setBack_img(String back_img) {
            this.back_img = back_img;
        }

        public String getCannel_time() {
            return cannel_time;
        }

        public void setCannel_time(String cannel_time) {
            this.cannel_time = cannel_time;
        }

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public void setEnterprise_name(String enterprise_name) {
            this.enterprise_name = enterprise_name;
        }

        public String getEnterpriseer_mobile() {
            return enterpriseer_mobile;
        }

        public void setEnterpriseer_mobile(String enterpriseer_mobile) {
            this.enterpriseer_mobile = enterpriseer_mobile;
        }

        public String getEnterpriseer_name() {
            return enterpriseer_name;
        }

        public void setEnterpriseer_name(String enterpriseer_name) {
            this.enterpriseer_name = enterpriseer_name;
        }

        public String getFacade_img() {
            return facade_img;
        }

        public void setFacade_img(String facade_img) {
            this.facade_img = facade_img;
        }

        public String getFailure_reason() {
            return failure_reason;
        }

        public void setFailure_reason(String failure_reason) {
            this.failure_reason = failure_reason;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShow_cancel_button() {
            return show_cancel_button;
        }

        public void setShow_cancel_button(String show_cancel_button) {
            this.show_cancel_button = show_cancel_button;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing the result changes
         * this bean.
         */
        public List<String> getContract_img() {
            return contract_img;
        }

        /**
         * Keeps the caller's list reference without copying it, so later edits the caller makes to
         * that list show up here.
         */
        public void setContract_img(List<String> contract_img) {
            this.contract_img = contract_img;
        }

        /**
         * Returns the stored reference, so edits made through the result reach this bean.
         */
        public List<String> getPay_img() {
            return pay_img;
        }

        public void setPay_img(List<String> pay_img) {
            this.pay_img = pay_img;
        }
    }
}
