/*
 * Read-only model of the withdrawal detail reply: Data wraps a MoneyInfo holding the withdrawable,
 * total and in-settlement amounts, each as a String that callers parse.
 */
package com.norraren.allpeoplesavemoney.mine.model;

/**
 * Reply of /group/User/user_withdraw_detail: what can be withdrawn, the total and what is still being settled.
 */
public class SmWithdrawDepositModel {

    /**
     * There are no setters or constructors here, so these fields are filled only by reflection,
     * such as a JSON library writing them directly.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private MoneyInfo moneyInfo;

        public MoneyInfo getMoneyInfo() {
            return moneyInfo;
        }
    }

    public static class MoneyInfo {
        private String canWithdrawMoney;
        private String totalMoney;
        private String settlementMoney;

        public String getCanWithdrawMoney() {
            return canWithdrawMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getSettlementMoney() {
            return settlementMoney;
        }
    }
}
