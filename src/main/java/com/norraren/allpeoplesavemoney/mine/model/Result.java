/*
 * No setters or constructors exist, so every value comes from reflective deserialization and stays
 * null when the reply omits it. Callers read through getInfo() first.
 */
package com.norraren.allpeoplesavemoney.mine.model;

/**
 * Reply of /Sougroup/User/user_commission_detail_v1: the commission totals and the page explaining them.
 */
public class Result {

    /**
     * Null when the reply has no info object.
     */
    private Info info;

    public Info getInfo() {
        return info;
    }

    /**
     * Not Serializable, unlike the other reply models, so it cannot be passed on as a Serializable
     * value.
     */
    public static class Info {
        private String payingNum;
        private String payedMoney;
        private String sumMoney;
        private String tips;
        private String money;
        private String explainUrl;

        public String getPayingNum() {
            return payingNum;
        }

        public String getPayedMoney() {
            return payedMoney;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public String getTips() {
            return tips;
        }

        public String getMoney() {
            return money;
        }

        public String getExplainUrl() {
            return explainUrl;
        }
    }
}
