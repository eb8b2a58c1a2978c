/*
 * Holds a result in the rt/error/data envelope. Its DataBean is a flat set of account, identity
 * and status fields plus three nested beans that each declare the same seven String fields. Values
 * mix int, double and String without conversion: flags such as status and type arrive as text,
 * while sex, vip_level and cj_num are ints that read 0 when unset. Every accessor only stores or
 * returns its field, so a caller walks getData() and then the nested getters, checking each for
 * null.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever fields change. Older
 * serialized copies then fail to read back with InvalidClassException.
 */
public class PersonCenterModel implements Serializable {

    /**
     * Because rt is a primitive int, a missing code reads as 0, the same as an explicit 0.
     */
    private int rt;
    private String error;
    /**
     * data stays null until setData runs, so it is the first null check before any field below.
     */
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    public static class DataBean {

        /**
         * mobile is a String, which keeps leading zeros and any leading '+'.
         * Integer.parseInt("0123") would give 123 and drop the zero.
         */
        private String mobile;
        private String nickname;
        /**
         * sex is an int that defaults to 0, so "never set" and an explicit 0 look the same.
         * WxInfoBean in BalanceModel stores sex as a String instead.
         */
        private int sex;
        private String avatar;
        /**
         * account_price is text, while fans_money is a double. Adding them needs
         * Double.parseDouble(account_price) first, which throws NullPointerException when the
         * field is null.
         */
        private String account_price;
        /**
         * vip_level and cj_num are primitive ints, compared with == and 0 when unset.
         */
        private int vip_level;
        private int cj_num;
        /**
         * status and type are Strings, so comparisons need equals. Nothing here restricts them to
         * a fixed set of values.
         */
        private String status;
        private String company_tel;
        /**
         * reason_content, condition_content and fail_content are independent texts, none derived
         * from status. Changing status leaves all three as they were.
         */
        private String reason_content;
        private String condition_content;
        private String fail_content;
        /**
         * truename and idcard_num are stored and returned exactly as set, with no format check or
         * masking.
         */
        private String truename;
        private String idcard_num;
        private String type;
        /**
         * is_sign_talk and the String flags after it stay null until set. The constant-first form
         * EXPECTED.equals(field) handles null without throwing.
         */
        private String is_sign_talk;
        /**
         * As a double, fans_money formats directly: String.format("%.2f", 3.0) gives "3.00".
         */
        private double fans_money;
        private String whether_promoters;
        private String national_quotient_switch;
        private String is_privilege_user;
        private String agree_status;
        /**
         * The three contracting beans are distinct types with identical fields, so one cannot be
         * assigned to another's field. Code handling all three must repeat itself or copy field by
         * field.
         */
        private PartnerContractingBean partner_contracting;
        private MarketContractingBean market_contracting;
        /**
         * economical_info may be null independently of the other two nested beans.
         */
        private EconomicalInfoBean economical_info;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAccount_price() {
            return account_price;
        }

        public void setAccount_price(String account_price) {
            this.account_price = account_price;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getCj_num() {
            return cj_num;
        }

        public void setCj_num(int cj_num) {
            this.cj_num = cj_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCompany_tel() {
            return company_tel;
        }

        public void setCompany_tel(String company_tel) {
            this.company_tel = company_tel;
        }

        public String getReason_content() {
            return reason_content;
        }

        public void setReason_content(String reason_content) {
            this.reason_content = reason_content;
        }

        public String getCondition_content() {
            return condition_content;
        }

        public void setCondition_content(String condition_content) {
            this.condition_content = condition_content;
        }

        public String getFail_content() {
            return fail_content;
        }

        public void setFail_content(String fail_content) {
            this.fail_content = fail_content;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIdcard_num() {
            return idcard_num;
        }

        public void setIdcard_num(String idcard_num) {
            this.idcard_num = idcard_num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_sign_talk() {
            return is_sign_talk;
        }

        public void setIs_sign_talk(String is_sign_talk) {
            this.is_sign_talk = is_sign_talk;
        }

        public double getFans_money() {
            return fans_money;
        }

        public void setFans_money(double fans_money) {
            this.fans_money = fans_money;
        }

        public String getWhether_promoters() {
            return whether_promoters;
        }

        public void setWhether_promoters(String whether_promoters) {
            this.whether_promoters = whether_promoters;
        }

        public String getNational_quotient_switch() {
            return national_quotient_switch;
        }

        public void setNational_quotient_switch(String national_quotient_switch) {
            this.national_quotient_switch = national_quotient_switch;
        }

        public String getIs_privilege_user() {
            return is_privilege_user;
        }

        public void setIs_privilege_user(String is_privilege_user) {
            this.is_privilege_user = is_privilege_user;
        }

        public String getAgree_status() {
            return agree_status;
        }

        public void setAgree_status(String agree_status) {
            this.agree_status = agree_status;
        }

        public PartnerContractingBean getPartner_contracting() {
            return partner_contracting;
        }

        public void setPartner_contracting(PartnerContractingBean partner_contracting) {
            this.partner_contracting = partner_contracting;
        }

        public MarketContractingBean getMarket_contracting() {
            return market_contracting;
        }

        public void setMarket_contracting(MarketContractingBean market_contracting) {
            this.market_contracting = market_contracting;
        }

        public EconomicalInfoBean getEconomical_info() {
            return economical_info;
        }

        public void setEconomical_info(EconomicalInfoBean economical_info) {
            this.economical_info = economical_info;
        }

        /**
         * This bean has the same seven fields as MarketContractingBean and EconomicalInfoBean. A
         * field added to one class is not added to the others.
         */
        public static class PartnerContractingBean {

            private String contracting_title;
            private String contracting_url;
            /**
             * contracting_switch and share_status are Strings read with equals. Nothing here links
             * them, so one may be set while the other is null.
             */
            private String contracting_switch;
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_status;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            /**
             * The URL is stored as given, with no parsing or validation.
             */
            public String getContracting_url() {
                return contracting_url;
            }

            public void setContracting_url(String contracting_url) {
                this.contracting_url = contracting_url;
            }

            public String getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(String contracting_switch) {
                this.contracting_switch = contracting_switch;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
            }
        }

        /**
         * This bean is field-for-field the same as PartnerContractingBean but a separate type, so
         * values do not pass between them without copying.
         */
        public static class MarketContractingBean {

            private String contracting_title;
            private String contracting_url;
            /**
             * The switch is text, like its counterparts in the sibling beans, and compares only
             * with equals.
             */
            private String contracting_switch;
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_status;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            public String getContracting_url() {
                return contracting_url;
            }

            public void setContracting_url(String contracting_url) {
                this.contracting_url = contracting_url;
            }

            public String getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(String contracting_switch) {
                this.contracting_switch = contracting_switch;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
            }
        }

        /**
         * This is the third bean with the same seven String fields, kept as its own type, so a
         * change to one sibling needs repeating here.
         */
        public static class EconomicalInfoBean {

            private String contracting_title;
            private String contracting_url;
            private String contracting_switch;
            private String share_title;
            private String share_content;
            private String share_image;
            /**
             * share_status is set apart from contracting_switch, and each may be null on its own.
             */
            private String share_status;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            public String getContracting_url() {
                return contracting_url;
            }

            public void setContracting_url(String contracting_url) {
                this.contracting_url = contracting_url;
            }

            public String getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(String contracting_switch) {
                this.contracting_switch = contracting_switch;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
            }
        }
    }
}
