/*
 * Holds a list of detail items under a data wrapper, each item being six text fields: a month, a
 * type, an account, a status, a time and a message. The outer class and Data expose only getters.
 * Within this code, data and list can only be filled by writing the private fields directly, for
 * example through reflection, and otherwise read as null.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmContributionDetailsModel implements Serializable {

    /**
     * No setter exists, so code that builds this model by hand cannot populate it, and getData
     * returns null in that case.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        /**
         * Also getter-only. The returned list is the stored one, so edits made through it change
         * this object.
         */
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }

        /**
         * Unlike its containers, Item has setters, so single entries can be edited after the list
         * is obtained.
         */
        public static class Item implements Serializable {

            private String addMonth;
            private String consumeType;
            private String account;
            private String status;
            private String addTime;
            private String describeMsg;

            public String getAddMonth() {
                return addMonth;
            }

            public void setAddMonth(String addMonth) {
                this.addMonth = addMonth;
            }

            public String getConsumeType() {
                return consumeType;
            }

            public void setConsumeType(String consumeType) {
                this.consumeType = consumeType;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getDescribeMsg() {
                return describeMsg;
            }

            public void setDescribeMsg(String describeMsg) {
                this.describeMsg = describeMsg;
            }
        }
    }
}
