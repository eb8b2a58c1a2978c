/*
 * Holds a status code, an error text and a DataBean of ten String fields whose names refer to
 * prices, a balance, a rank and a flag. Accessors only get and set fields; no totals, differences
 * or formatting are computed. Any sum of the amounts therefore has to be built by the caller after
 * parsing each String.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;

public class AppMyNewWalletModel implements Serializable {

    /**
     * Primitive int, so it reads 0 when the field was never set.
     */
    private int rt;
    private String error;
    /**
     * Null until setData runs; guard before reading any wallet field through it.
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

    /**
     * All ten fields are Strings and null until set. Amounts must be parsed before arithmetic, and
     * parsing null or non-numeric text with Double.parseDouble throws.
     */
    public static class DataBean {

        private String ss_wallet_price;
        private String wallet_balance;
        private String operate_price;
        private String commission_price;
        /**
         * The settled_* fields sit beside their unsettled counterparts for commission, operate and
         * promoter as separate values; nothing here sums them or checks one against the other.
         */
        private String settled_commission_price;
        private String settled_operate_price;
        private String member_rank;
        private String promoter_price;
        /**
         * promoter_show is a String, so any flag test on it is a text comparison rather than a
         * boolean check.
         */
        private String promoter_show;
        private String settled_promoter_price;

        public String getPromoter_show() {
            return promoter_show;
        }

        public void setPromoter_show(String promoter_show) {
            this.promoter_show = promoter_show;
        }

        public String getWallet_balance() {
            return wallet_balance;
        }

        public void setWallet_balance(String wallet_balance) {
            this.wallet_balance = wallet_balance;
        }

        public String getOperate_price() {
            return operate_price;
        }

        public void setOperate_price(String operate_price) {
            this.operate_price = operate_price;
        }

        public String getCommission_price() {
            return commission_price;
        }

        public void setCommission_price(String commission_price) {
            this.commission_price = commission_price;
        }

        public String getSettled_commission_price() {
            return settled_commission_price;
        }

        public void setSettled_commission_price(String settled_commission_price) {
            this.settled_commission_price = settled_commission_price;
        }

        public String getSettled_operate_price() {
            return settled_operate_price;
        }

        public void setSettled_operate_price(String settled_operate_price) {
            this.settled_operate_price = settled_operate_price;
        }

        public String getSs_wallet_price() {
            return ss_wallet_price;
        }

        public void setSs_wallet_price(String ss_wallet_price) {
            this.ss_wallet_price = ss_wallet_price;
        }

        public String getMember_rank() {
            return member_rank;
        }

        public void setMember_rank(String member_rank) {
            this.member_rank = member_rank;
        }

        public String getPromoter_price() {
            return promoter_price;
        }

        public void setPromoter_price(String promoter_price) {
            this.promoter_price = promoter_price;
        }

        public String getSettled_promoter_price() {
            return settled_promoter_price;
        }

        public void setSettled_promoter_price(String settled_promoter_price) {
            this.settled_promoter_price = settled_promoter_price;
        }
    }
}
