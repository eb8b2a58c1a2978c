/*
 * A Serializable response model whose data holds one statistics block of three values: an order
 * count, an order fee and a commission. The values are kept as the strings the model receives, and
 * nothing here parses them into numbers. The nested classes are static, so each level can be
 * serialized or passed on by itself.
 */
package com.norraren.allpeoplesavemoney.makemoney.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmMakeMoneyStatBean implements Serializable {

    /**
     * Null until set, so callers reach the statistics through getData() and getStatistics(),
     * either of which can be null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private Statistics statistics;

        public Statistics getStatistics() {
            return statistics;
        }

        public void setStatistics(Statistics statistics) {
            this.statistics = statistics;
        }

        /**
         * Every value here is kept as text, so arithmetic on it needs parsing by the caller.
         */
        public static class Statistics implements Serializable {

            private String orderNum;
            private String orderFee;
            private String commission;

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getOrderFee() {
                return orderFee;
            }

            public void setOrderFee(String orderFee) {
                this.orderFee = orderFee;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }
        }
    }
}
