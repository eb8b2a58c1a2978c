/*
 * Holds the data block of one reply: four totals as read-only strings, with no arithmetic or
 * consistency checks among them.
 */
package com.norraren.sousoudaojia.fragment.commission.model;

/**
 * Reply of /Soucomsion/User/user_commission_detail: the invite income totals.
 */
public class MyInviteIncomeTopModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String money;
        private String payingNum;
        private String payed;
        private String sum;

        public String getMoney() {
            return money;
        }

        public String getPayingNum() {
            return payingNum;
        }

        public String getPayed() {
            return payed;
        }

        public String getSum() {
            return sum;
        }
    }
}
