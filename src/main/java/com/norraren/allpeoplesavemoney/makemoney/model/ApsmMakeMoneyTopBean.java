/*
 * Holds an earnings summary: one data object with the withdrawable amount, this month's and next
 * month's amounts, a next total and a help page address, all as strings. The outer bean only wraps
 * data, so callers go through getData() and then the Data getters.
 */
package com.norraren.allpeoplesavemoney.makemoney.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmMakeMoneyTopBean implements Serializable {

    /**
     * Null until a deserializer or setData fills it. Callers reading amounts through it need a
     * data object to be present.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so it holds no hidden reference to an outer bean and can be serialized on its own.
     */
    public static class Data implements Serializable {

        /**
         * Amounts stay as text, so any arithmetic needs parsing that handles null or non-numeric
         * values.
         */
        private String canWithdrawMoney;
        private String thisMonthMoney;
        private String nextMonthMoney;
        private String nextSumMoney;
        private String helpUrl;

        public String getCanWithdrawMoney() {
            return canWithdrawMoney;
        }

        public void setCanWithdrawMoney(String canWithdrawMoney) {
            this.canWithdrawMoney = canWithdrawMoney;
        }

        public String getThisMonthMoney() {
            return thisMonthMoney;
        }

        public void setThisMonthMoney(String thisMonthMoney) {
            this.thisMonthMoney = thisMonthMoney;
        }

        public String getNextMonthMoney() {
            return nextMonthMoney;
        }

        public void setNextMonthMoney(String nextMonthMoney) {
            this.nextMonthMoney = nextMonthMoney;
        }

        public String getNextSumMoney() {
            return nextSumMoney;
        }

        public void setNextSumMoney(String nextSumMoney) {
            this.nextSumMoney = nextSumMoney;
        }

        public String getHelpUrl() {
            return helpUrl;
        }

        public void setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
        }
    }
}
