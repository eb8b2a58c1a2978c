/*
 * Holds the reply to a withdrawal code request: data wraps the arriving amount, the tax amount, a
 * tax display flag and the mobile number. Every value stays the reply's raw string, so callers
 * parse amounts themselves.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of /Sougroup/UserWithdrawal/send_code: the amount that arrives, the tax withheld and where the code went.
 */
public class NewWithdrewSendCodeModel {

    /**
     * Stays null when the reply has no data object, so check getData() before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A flag sent as text, not as a boolean, so compare it as a string.
         */
        private String is_display_tax;
        private String arrival_account;
        private String interest_rat_amount;
        private String user_mobile;

        public String getIs_display_tax() {
            return is_display_tax;
        }

        public String getArrival_account() {
            return arrival_account;
        }

        public String getInterest_rat_amount() {
            return interest_rat_amount;
        }

        public String getUser_mobile() {
            return user_mobile;
        }
    }
}
