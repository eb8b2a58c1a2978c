/*
 * Wraps one withdrawal-info reply: a Data with the balance, a mobile number, the withdrawable and
 * still-settling amounts, and a flag, all read and written through plain getters and setters.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmKitingInfoModel implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * This is the only numeric field. It defaults to 0.0 when never set, so a zero balance and
         * a missing one look the same, while the amounts below are strings that stay null when
         * missing.
         */
        private double balance;
        private String mobile;
        private String canKitingMoney;
        private String settlingMoney;
        /**
         * Held as text. This class gives the flag no fixed set of values and never checks it.
         */
        private String kitingFlag;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCanKitingMoney() {
            return canKitingMoney;
        }

        public void setCanKitingMoney(String canKitingMoney) {
            this.canKitingMoney = canKitingMoney;
        }

        public String getSettlingMoney() {
            return settlingMoney;
        }

        public void setSettlingMoney(String settlingMoney) {
            this.settlingMoney = settlingMoney;
        }

        public String getKitingFlag() {
            return kitingFlag;
        }

        public void setKitingFlag(String kitingFlag) {
            this.kitingFlag = kitingFlag;
        }
    }
}
