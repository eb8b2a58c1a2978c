/*
 * Holds the parsed answer to a pay request as one data object of string fields: tips and messages,
 * status and pay status, the limits and the pay amount, and a log id. The classes are
 * Serializable, so the model can be written out whole. Each value reads null when its key is
 * absent.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmLifePayNowModel implements Serializable {

    /**
     * Null when the answer has no data object; check it before reading any field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String tips;
        /**
         * status and payStatus are separate text fields; callers compare each as a string, not as
         * a number or boolean.
         */
        private String status;
        /**
         * The limits and the amount stay as text as received. Parse them before comparing
         * numerically, because string order differs: for example, "9" sorts after "10".
         */
        private String smLimit;
        private String payMoney;
        private String logId;
        private String moneyTips;
        private String payStatus;
        private String limit;
        private String payTips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSmLimit() {
            return smLimit;
        }

        public void setSmLimit(String smLimit) {
            this.smLimit = smLimit;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public String getMoneyTips() {
            return moneyTips;
        }

        public void setMoneyTips(String moneyTips) {
            this.moneyTips = moneyTips;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getPayTips() {
            return payTips;
        }

        public void setPayTips(String payTips) {
            this.payTips = payTips;
        }
    }
}
