/*
 * Holds one membership offer together with order and payment fields. Data mixes display fields
 * (title, subtitle, level, icon, description, price, original price) and a list of Privilege
 * entries with jump_address_page, order_id and two payment payloads: the Pay_data object and the
 * ali_pay_data string. Getters return stored references and setters replace them, so one instance
 * can be filled in stages and read later without copying. Every class in the tree implements
 * Serializable. Field names mix camelCase with underscore forms, and the accessor names follow
 * them as they stand.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmForMembershipPrivilegesModel implements Serializable {

    /**
     * Null until set, so callers must check it before reading any offer or payment field.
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
         * Null when unset. The getter exposes the stored list, so changes made through it show up
         * in this object.
         */
        private List<Privilege> privileges;
        private String price;
        private String title;
        private String memberLevel;
        private String icon;
        /**
         * price and originalPrice are both text. A discount such as "199" minus "99" giving 100
         * needs both values parsed, and nothing here ensures that originalPrice is the larger.
         */
        private String originalPrice;
        private String description;
        private String subtitle;
        private String levelName;
        /**
         * A primitive boolean, so an unset value reads as false rather than null, and callers
         * cannot tell "absent" from "false". Its getter uses the "is" prefix of the JavaBeans
         * boolean form.
         */
        private boolean jump_address_page;
        /**
         * order_id is kept as text and is not checked or generated here.
         */
        private String order_id;
        /**
         * pay_data and ali_pay_data are independent. Both, one or neither may be set, so callers
         * branch on which is non-null.
         */
        private Pay_data pay_data;
        private String ali_pay_data;

        public List<Privilege> getPrivileges() {
            return privileges;
        }

        public void setPrivileges(List<Privilege> privileges) {
            this.privileges = privileges;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(String memberLevel) {
            this.memberLevel = memberLevel;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public boolean isJump_address_page() {
            return jump_address_page;
        }

        public void setJump_address_page(boolean jump_address_page) {
            this.jump_address_page = jump_address_page;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public Pay_data getPay_data() {
            return pay_data;
        }

        public void setPay_data(Pay_data pay_data) {
            this.pay_data = pay_data;
        }

        public String getAli_pay_data() {
            return ali_pay_data;
        }

        public void setAli_pay_data(String ali_pay_data) {
            this.ali_pay_data = ali_pay_data;
        }

        /**
         * Each privilege is a standalone entry; nothing here enforces unique ids.
         */
        public static class Privilege implements Serializable {

            private String name;
            private String description;
            private String id;
            /**
             * sort is text, so ordering privileges by it lexically puts "10" before "9". Parse it
             * to order numerically.
             */
            private String sort;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Has the same field set as SmForMembershipPrivilegesPayModel.Data.Pay_data but is a
         * separate type, so an instance of one cannot be assigned to the other.
         */
        public static class Pay_data implements Serializable {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * Like the other six fields it is a plain string with no check. This class does not
             * verify any field against sign.
             */
            private String packageX;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
