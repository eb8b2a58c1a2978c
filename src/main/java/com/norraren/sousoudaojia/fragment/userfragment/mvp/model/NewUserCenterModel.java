/*
 * Holds a result as a tree of beans: an rt code and error text at the top, and below them a
 * DataBean. The DataBean groups user, money, fans and other info objects with three lists of
 * banner, tool and commission entries. Every value below the envelope is a String or a List, so
 * numbers, flags and kinds arrive as text, and the beans do no parsing or range checks; callers
 * convert and compare. Accessors only store and return references, so editing a list obtained from
 * a getter edits the bean. Any nested getter returns null for a part that was never set.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the user-centre screen. This class, DataBean and the
 * inner beans are all Serializable.
 */
public class NewUserCenterModel implements Serializable{

    /**
     * Because rt is a primitive int, a missing code reads as 0. It cannot be told apart from an
     * explicit 0.
     */
    private int rt;
    private String error;
    /**
     * data stays null until setData runs, and every nested bean is reached through it, so callers
     * check it first.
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

    /**
     * DataBean implements Serializable, and UserInfoBean, FansInfoBean, OtherInfoBean,
     * BannerInfoBean, ToolsInfoBean and ComsionInfoBean implement Serializable as well.
     */
    public static class DataBean implements Serializable {

        /**
         * Serializing a DataBean writes every field and list element, since each nested type is
         * Serializable. None of the classes declares serialVersionUID, so changing any class's
         * fields changes its computed UID. Copies stored earlier then fail with
         * InvalidClassException.
         */
        private UserInfoBean user_info;
        /**
         * MoneyInfoBean, like the other nested beans here, implements Serializable.
         */
        private MoneyInfoBean money_info;
        /**
         * Each info object is set on its own and may be null on its own; one being present says
         * nothing about the others.
         */
        private FansInfoBean fans_info;
        private OtherInfoBean other_info;
        /**
         * The three lists keep their elements in the order stored. A null list differs from an
         * empty one, and iterating a null list throws NullPointerException.
         */
        private List<BannerInfoBean> banner_info;
        private List<ToolsInfoBean> tools_info;
        private List<ComsionInfoBean> comsion_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public MoneyInfoBean getMoney_info() {
            return money_info;
        }

        public void setMoney_info(MoneyInfoBean money_info) {
            this.money_info = money_info;
        }

        public FansInfoBean getFans_info() {
            return fans_info;
        }

        public void setFans_info(FansInfoBean fans_info) {
            this.fans_info = fans_info;
        }

        public OtherInfoBean getOther_info() {
            return other_info;
        }

        public void setOther_info(OtherInfoBean other_info) {
            this.other_info = other_info;
        }

        /**
         * Returns the stored list, not a copy, so removing or adding items through the result
         * changes this DataBean.
         */
        public List<BannerInfoBean> getBanner_info() {
            return banner_info;
        }

        /**
         * Stores the given reference as is, so the caller and this bean share one list afterwards.
         */
        public void setBanner_info(List<BannerInfoBean> banner_info) {
            this.banner_info = banner_info;
        }

        public List<ToolsInfoBean> getTools_info() {
            return tools_info;
        }

        public void setTools_info(List<ToolsInfoBean> tools_info) {
            this.tools_info = tools_info;
        }

        public List<ComsionInfoBean> getComsion_info() {
            return comsion_info;
        }

        public void setComsion_info(List<ComsionInfoBean> comsion_info) {
            this.comsion_info = comsion_info;
        }

        /**
         * Serializable. Every field is a String and may be null.
         */
        public static class UserInfoBean implements Serializable {

            /**
             * The user fields are independent Strings with no format checks; an avatar value, for
             * example, is kept exactly as set.
             */
            private String nickname;
            private String avatar;
            private String iden_image;
            private String franchises;
            /**
             * jump_type and jump_link are set separately, so a non-null type does not mean a link
             * is present. Check both before acting on either.
             */
            private String jump_type;
            private String jump_link;
            /**
             * accredit_status is text, so compare it with equals. == matches only the same String
             * object, not equal content.
             */
            private String accredit_status;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getIden_image() {
                return iden_image;
            }

            public void setIden_image(String iden_image) {
                this.iden_image = iden_image;
            }

            public String getFranchises() {
                return franchises;
            }

            public void setFranchises(String franchises) {
                this.franchises = franchises;
            }

            public String getJump_type() {
                return jump_type;
            }

            public void setJump_type(String jump_type) {
                this.jump_type = jump_type;
            }

            public String getJump_link() {
                return jump_link;
            }

            public void setJump_link(String jump_link) {
                this.jump_link = jump_link;
            }

            public String getAccredit_status() {
                return accredit_status;
            }

            public void setAccredit_status(String accredit_status) {
                this.accredit_status = accredit_status;
            }
        }

        /**
         * Every amount is a String, so totals need parsing. Double.parseDouble("10.5") +
         * Double.parseDouble("2") gives 12.5, whereas "10.5" + "2" concatenates to "10.52".
         */
        public static class MoneyInfoBean implements Serializable {

            private String card_money;
            private String wallet_balance;
            private String operate_price;
            private String commission_price;
            /**
             * The settled fields are stored apart from commission_price and operate_price, and
             * nothing here derives one from another. Each must be set and read on its own.
             */
            private String settled_commission_price;
            private String settled_operate_price;
            private String ss_wallet_price;
            /**
             * contribution_value is a String held apart from OtherInfoBean's
             * contribution_show_type. The beans do not link the two, so code that shows one based
             * on the other must read both.
             */
            private String contribution_value;

            public String getCard_money() {
                return card_money;
            }

            public void setCard_money(String card_money) {
                this.card_money = card_money;
            }

            public String getWallet_balance() {
                return wallet_balance;
            }

            public void setWallet_balance(String wallet_balance) {
                this.wallet_balance = wallet_balance;
            }

            public String getOperate_price() {
                return operate_price;
            }

            public void setOperate_price(String operate_price) {
                this.operate_price = operate_price;
            }

            public String getCommission_price() {
                return commission_price;
            }

            public void setCommission_price(String commission_price) {
                this.commission_price = commission_price;
            }

            public String getSettled_commission_price() {
                return settled_commission_price;
            }

            public void setSettled_commission_price(String settled_commission_price) {
                this.settled_commission_price = settled_commission_price;
            }

            public String getSettled_operate_price() {
                return settled_operate_price;
            }

            public void setSettled_operate_price(String settled_operate_price) {
                this.settled_operate_price = settled_operate_price;
            }

            public String getSs_wallet_price() {
                return ss_wallet_price;
            }

            public void setSs_wallet_price(String ss_wallet_price) {
                this.ss_wallet_price = ss_wallet_price;
            }

            public String getContribution_value() {
                return contribution_value;
            }

            public void setContribution_value(String contribution_value) {
                this.contribution_value = contribution_value;
            }
        }

        /**
         * Serializable. The counts are Strings and have to be parsed before any numeric
         * comparison.
         */
        public static class FansInfoBean implements Serializable {

            /**
             * Compared as text, "9".compareTo("10") is positive, so 9 would sort after 10.
             * Integer.parseInt on each value gives the numeric order 9 < 10.
             */
            private String existing_fans_num;
            private String total_fans_num;
            private String fans_num_desc;
            /**
             * fans_advert may be null when never set. Callers should test it before iterating.
             */
            private List<String> fans_advert;

            public String getExisting_fans_num() {
                return existing_fans_num;
            }

            public void setExisting_fans_num(String existing_fans_num) {
                this.existing_fans_num = existing_fans_num;
            }

            public String getTotal_fans_num() {
                return total_fans_num;
            }

            public void setTotal_fans_num(String total_fans_num) {
                this.total_fans_num = total_fans_num;
            }

            public String getFans_num_desc() {
                return fans_num_desc;
            }

            public void setFans_num_desc(String fans_num_desc) {
                this.fans_num_desc = fans_num_desc;
            }

            /**
             * Returns the stored list reference, so edits through the result change this bean.
             */
            public List<String> getFans_advert() {
                return fans_advert;
            }

            public void setFans_advert(List<String> fans_advert) {
                this.fans_advert = fans_advert;
            }
        }

        /**
         * Serializable. The *_show_type fields are Strings, so comparisons need equals.
         */
        public static class OtherInfoBean implements Serializable {

            /**
             * With the constant written first, as in EXPECTED.equals(getQrcode_show_type()), a
             * null field yields false instead of throwing NullPointerException.
             */
            private String qrcode_show_type;
            /**
             * company_tel is kept as text, so leading zeros survive. Parsing "0123" as an int
             * would give 123.
             */
            private String company_tel;
            /**
             * member_rank and super_member_rank are separate Strings with no ordering between
             * them. Comparing ranks needs parsing, for the same reason as the fan counts.
             */
            private String member_rank;
            private String super_member_rank;
            private String contribution_show_type;

            public String getQrcode_show_type() {
                return qrcode_show_type;
            }

            public void setQrcode_show_type(String qrcode_show_type) {
                this.qrcode_show_type = qrcode_show_type;
            }

            public String getCompany_tel() {
                return company_tel;
            }

            public void setCompany_tel(String company_tel) {
                this.company_tel = company_tel;
            }

            public String getMember_rank() {
                return member_rank;
            }

            public void setMember_rank(String member_rank) {
                this.member_rank = member_rank;
            }

            public String getSuper_member_rank() {
                return super_member_rank;
            }

            public void setSuper_member_rank(String super_member_rank) {
                this.super_member_rank = super_member_rank;
            }

            public String getContribution_show_type() {
                return contribution_show_type;
            }

            public void setContribution_show_type(String contribution_show_type) {
                this.contribution_show_type = contribution_show_type;
            }
        }

        /**
         * Serializable, so list elements of this type can be serialized with DataBean.
         */
        public static class BannerInfoBean implements Serializable {

            /**
             * The three banner fields are independent. A banner with an image may still have a
             * null banner_url, so the URL needs its own check.
             */
            private String banner_img;
            private String banner_url;
            private String banner_type;

            public String getBanner_type() {
                return banner_type;
            }

            public void setBanner_type(String banner_type) {
                this.banner_type = banner_type;
            }

            public String getBanner_img() {
                return banner_img;
            }

            public void setBanner_img(String banner_img) {
                this.banner_img = banner_img;
            }

            public String getBanner_url() {
                return banner_url;
            }

            public void setBanner_url(String banner_url) {
                this.banner_url = banner_url;
            }
        }

        /**
         * Serializable, and every field may be null.
         */
        public static class ToolsInfoBean implements Serializable {

            /**
             * title, img, type and jump_url are set one by one, and a tool entry may carry a type
             * with no jump_url. Callers check each value they use.
             */
            private String title;
            private String img;
            /**
             * type is a String and compares by content only with equals.
             */
            private String type;
            private String jump_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }
        }

        /**
         * Serializable, and every field may be null.
         */
        public static class ComsionInfoBean implements Serializable {

            /**
             * The commission fields are independent Strings. comsion_type needs equals for
             * comparison, and comsion_msg may be null even when a title is present.
             */
            private String comsion_img;
            private String comsion_title;
            private String comsion_msg;
            private String comsion_type;

            public String getComsion_img() {
                return comsion_img;
            }

            public void setComsion_img(String comsion_img) {
                this.comsion_img = comsion_img;
            }

            public String getComsion_title() {
                return comsion_title;
            }

            public void setComsion_title(String comsion_title) {
                this.comsion_title = comsion_title;
            }

            public String getComsion_msg() {
                return comsion_msg;
            }

            public void setComsion_msg(String comsion_msg) {
                this.comsion_msg = comsion_msg;
            }

            public String getComsion_type() {
                return comsion_type;
            }

            public void setComsion_type(String comsion_type) {
                this.comsion_type = comsion_type;
            }
        }
    }
}
