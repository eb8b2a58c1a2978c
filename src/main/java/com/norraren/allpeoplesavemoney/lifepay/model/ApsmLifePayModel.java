/*
 * Holds a parsed answer: data carries the account info, a service type with its icon and name, and
 * the check-confirm text, help url and tips. Every class in the tree implements Serializable, as
 * Java serialization requires for each object it reaches, so the whole model can be written out,
 * for example into an Intent or Bundle extra. All values, amounts included, are strings as
 * received, and any absent key reads as null.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmLifePayModel implements Serializable {

    /**
     * Null when the answer has no data object; callers must check it before reading deeper.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * accountInfo and serviceTypeInfo are nested objects of their own, each null when absent,
         * so each needs its own null check.
         */
        private AccountInfo accountInfo;
        private String checkConfirm;
        private String helpUrl;
        private ServiceTypeInfo serviceTypeInfo;
        private String tips;

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
        }

        public String getCheckConfirm() {
            return checkConfirm;
        }

        public void setCheckConfirm(String checkConfirm) {
            this.checkConfirm = checkConfirm;
        }

        public String getHelpUrl() {
            return helpUrl;
        }

        public void setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
        }

        public ServiceTypeInfo getServiceTypeInfo() {
            return serviceTypeInfo;
        }

        public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
            this.serviceTypeInfo = serviceTypeInfo;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * Account details, copied in and out through setters and getters with no checks.
         */
        public static class AccountInfo implements Serializable {

            private String accountId;
            private String account;
            private String company;
            private String name;
            private String address;
            /**
             * Both amounts stay as text; a caller doing arithmetic must parse them and handle null
             * or text that is not a number.
             */
            private String nowMoney;
            private String money;

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getNowMoney() {
                return nowMoney;
            }

            public void setNowMoney(String nowMoney) {
                this.nowMoney = nowMoney;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }

        /**
         * The service type's icon url and display name, nested and Serializable like the rest of
         * the model.
         */
        public static class ServiceTypeInfo implements Serializable {

            private String iconUrl;
            private String name;

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
