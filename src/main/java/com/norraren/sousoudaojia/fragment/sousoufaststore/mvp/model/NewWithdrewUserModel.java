/*
 * Holds the withdrawal screen's starting data: data wraps the user's name and avatar, the
 * withdrawable amount with its text, and the Alipay account. There are no setters, so only a
 * reflective reader such as Gson fills the fields.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of /Sougroup/UserWithdrawal/get_withdrawal_info: who withdraws, how much may be withdrawn, to which Alipay account.
 */
public class NewWithdrewUserModel {

    /**
     * Null when the reply carries no data object; callers must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_name;
        private String avatar;
        /**
         * The amount stays the server's string, so parse it before any arithmetic or comparison.
         */
        private String withdrawable_amount;
        private String withdrawable_text;
        private String alipay_account;

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getWithdrawable_amount() {
            return withdrawable_amount;
        }

        public String getWithdrawable_text() {
            return withdrawable_text;
        }

        public String getAlipay_account() {
            return alipay_account;
        }
    }
}
