package com.norraren.sousoudaojia.fragment.lump.mvp.model;

/**
 * The group-buy order just created, as Gson reads it: its id and the amount to pay.
 */
public class SmSpellItSnappedUpAffirmSubmitModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String moneySum;

        public String getOrderId() {
            return orderId;
        }

        public String getMoneySum() {
            return moneySum;
        }
    }
}
