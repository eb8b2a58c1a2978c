/*
 * Holds the result returned after a payment account is added. A wrapper holds a single Data
 * object, which groups two flag strings with three nested blocks: the account, the no-arrears
 * notice and the service type. The types only store and return values, and nothing is computed or
 * checked. Any getter returns null until its setter has run or a value has been deserialized.
 * Every nested class implements Serializable because Java serialization of the outer object walks
 * each non-null reference, and a non-serializable nested value would make writeObject throw
 * NotSerializableException.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmPaymentAccountAddSuccessModel implements Serializable {

    /**
     * Null until setData is called; callers must check it before reading any nested block, since
     * every getter below is reached through it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Kept as a String rather than a boolean, so readers compare the text themselves; an
         * absent value comes back as null, not false.
         */
        private String show_no_arrears;
        private String show_no_account;
        /**
         * Each of the three nested blocks is independent and may be null even when the other two
         * are set.
         */
        private Account_info account_info;
        private No_arrears_info no_arrears_info;
        private Service_info service_info;

        public String getShow_no_arrears() {
            return show_no_arrears;
        }

        public void setShow_no_arrears(String show_no_arrears) {
            this.show_no_arrears = show_no_arrears;
        }

        public String getShow_no_account() {
            return show_no_account;
        }

        public void setShow_no_account(String show_no_account) {
            this.show_no_account = show_no_account;
        }

        public Account_info getAccount_info() {
            return account_info;
        }

        public void setAccount_info(Account_info account_info) {
            this.account_info = account_info;
        }

        public No_arrears_info getNo_arrears_info() {
            return no_arrears_info;
        }

        public void setNo_arrears_info(No_arrears_info no_arrears_info) {
            this.no_arrears_info = no_arrears_info;
        }

        public Service_info getService_info() {
            return service_info;
        }

        public void setService_info(Service_info service_info) {
            this.service_info = service_info;
        }

        /**
         * Four plain strings with no validation; null and an empty string are each stored exactly
         * as given.
         */
        public static class Account_info implements Serializable {

            private String account_id;
            private String attr_company;
            private String account;
            private String attr_address;

            public String getAccount_id() {
                return account_id;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public String getAttr_company() {
                return attr_company;
            }

            public void setAttr_company(String attr_company) {
                this.attr_company = attr_company;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getAttr_address() {
                return attr_address;
            }

            public void setAttr_address(String attr_address) {
                this.attr_address = attr_address;
            }
        }

        /**
         * Text, an icon reference and use_help_url for the no-arrears case; none are checked here,
         * so a blank URL passes through unchanged.
         */
        public static class No_arrears_info implements Serializable {

            private String use_help_url;
            private String no_arrears_icon;
            private String no_arrears_msg;
            private String no_arrears_remark;

            public String getUse_help_url() {
                return use_help_url;
            }

            public void setUse_help_url(String use_help_url) {
                this.use_help_url = use_help_url;
            }

            public String getNo_arrears_icon() {
                return no_arrears_icon;
            }

            public void setNo_arrears_icon(String no_arrears_icon) {
                this.no_arrears_icon = no_arrears_icon;
            }

            public String getNo_arrears_msg() {
                return no_arrears_msg;
            }

            public void setNo_arrears_msg(String no_arrears_msg) {
                this.no_arrears_msg = no_arrears_msg;
            }

            public String getNo_arrears_remark() {
                return no_arrears_remark;
            }

            public void setNo_arrears_remark(String no_arrears_remark) {
                this.no_arrears_remark = no_arrears_remark;
            }
        }

        /**
         * Two strings describing the service type; type_icon2 is stored as given, and nothing here
         * parses or loads it.
         */
        public static class Service_info implements Serializable {

            private String type_icon2;
            private String type_name;

            public String getType_icon2() {
                return type_icon2;
            }

            public void setType_icon2(String type_icon2) {
                this.type_icon2 = type_icon2;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }
    }
}
