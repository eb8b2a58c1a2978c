package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmWithdrawDepositModel implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MoneyInfo moneyInfo;
        private List<String> list;

        public MoneyInfo getMoneyInfo() {
            return moneyInfo;
        }

        public void setMoneyInfo(MoneyInfo moneyInfo) {
            this.moneyInfo = moneyInfo;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public static class MoneyInfo implements Serializable {

            private String canWithdrawMoney;
            private String totalMoney;
            private String settlementMoney;

            public String getCanWithdrawMoney() {
                return canWithdrawMoney;
            }

            public void setCanWithdrawMoney(String canWithdrawMoney) {
                this.canWithdrawMoney = canWithdrawMoney;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getSettlementMoney() {
                return settlementMoney;
            }

            public void setSettlementMoney(String settlementMoney) {
                this.settlementMoney = settlementMoney;
            }
        }
    }
}
