/*
 * Holds one life-payment information response. InfoData is reached only through getData and
 * gathers top-level strings, such as time, status and message, with five nested blocks. Those
 * blocks are the pay category with its item list, the entry list, the account help link, payment
 * display data and an account-name detail. The types only store values; nothing computes prices or
 * chooses a selected item. Object fields default to null and the two boolean fields to false.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class NewApsmLifePayInfoModel implements Serializable {

    /**
     * Has no setter, so getData returns null unless the object was filled by means outside this
     * class, such as Java deserialization.
     */
    private InfoData data;

    public InfoData getData() {
        return data;
    }

    public static class InfoData implements Serializable {

        private String time;
        /**
         * May be null separately from its items list; a caller must check both the category and
         * getItems before iterating.
         */
        private PayCategory category;
        private String status;
        private Account account;
        private String message;
        private String subtitle;
        private Payment payment;
        /**
         * moneyTips and the other top-level strings are stored exactly as given.
         */
        private String moneyTips;
        /**
         * Key/value rows kept in list order; null when absent.
         */
        private List<InfoEntry> entries;
        private Detail detail;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public PayCategory getCategory() {
            return category;
        }

        public void setCategory(PayCategory category) {
            this.category = category;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public Payment getPayment() {
            return payment;
        }

        public void setPayment(Payment payment) {
            this.payment = payment;
        }

        public String getMoneyTips() {
            return moneyTips;
        }

        public void setMoneyTips(String moneyTips) {
            this.moneyTips = moneyTips;
        }

        public List<InfoEntry> getEntries() {
            return entries;
        }

        public void setEntries(List<InfoEntry> entries) {
            this.entries = entries;
        }

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        public static class PayCategory implements Serializable {

            /**
             * Nothing here keeps exactly one item selected, so several items, or none, may have
             * selected set to true.
             */
            private List<PayCategoryItem> items;
            private String payMode;
            /**
             * fixedMoney is a String; Double.parseDouble on it throws NumberFormatException for
             * non-numeric text and NullPointerException for null.
             */
            private String fixedMoney;

            public List<PayCategoryItem> getItems() {
                return items;
            }

            public void setItems(List<PayCategoryItem> items) {
                this.items = items;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public String getFixedMoney() {
                return fixedMoney;
            }

            public void setFixedMoney(String fixedMoney) {
                this.fixedMoney = fixedMoney;
            }

            public static class PayCategoryItem implements Serializable {

                /**
                 * Primitive booleans default to false, so an item whose source omitted these
                 * values reads as disabled and unselected, while the String fields read as null.
                 */
                private boolean enabled;
                private String url;
                /**
                 * price and discount are independent strings; nothing here derives one from the
                 * other or checks their form.
                 */
                private String price;
                private String discount;
                private boolean selected;

                public boolean isEnabled() {
                    return enabled;
                }

                public void setEnabled(boolean enabled) {
                    this.enabled = enabled;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }

        public static class InfoEntry implements Serializable {

            private String key;
            private String value;
            /**
             * Stored as given; readers interpret its text and must allow null.
             */
            private String highlight;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getHighlight() {
                return highlight;
            }

            public void setHighlight(String highlight) {
                this.highlight = highlight;
            }
        }

        public static class Account implements Serializable {

            private String helpUrl;

            public String getHelpUrl() {
                return helpUrl;
            }

            public void setHelpUrl(String helpUrl) {
                this.helpUrl = helpUrl;
            }
        }

        public static class Payment implements Serializable {

            private String logo;
            private String name;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Not the same type as LifePayCostHomeModle.DataBean.PaymentType.Detail; code using both
         * must qualify one of them.
         */
        public static class Detail implements Serializable {

            private String accountName;

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }
        }
    }
}
