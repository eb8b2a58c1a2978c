/*
 * Holds a balance result as plain state: an int code rt, an error text, and a DataBean with wallet
 * figures, flags and a nested WxInfoBean. No member validates or converts anything. Each getter
 * returns its stored field and each setter replaces it. Callers therefore read the nesting
 * top-down, getData() and then getWx_info(), and must check each level for null before going
 * deeper.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies serialized before the change then fail to read
 * back with InvalidClassException.
 */
public class BalanceModel implements Serializable {

    /**
     * Because rt is a primitive int, an unset code reads as 0. A caller cannot tell a code that
     * was never set from an explicit 0.
     */
    private int rt;
    private String error;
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
     * Every String field here stays null until its setter runs, and each getter passes that null
     * straight through.
     */
    public static class DataBean {

        /**
         * The current balance is a double, ready for formatting: String.format("%.2f", 12.5) gives
         * "12.50". walle_balance_old is a String and must go through Double.parseDouble first,
         * which throws NullPointerException on null.
         */
        private double walle_balance;
        private String encry_url;
        private String walle_balance_old;
        private String balace_tixian;
        private String money_desc;
        private String message;
        private String charge_status;
        /**
         * max_money is text, so it needs parsing before any amount check. As strings,
         * "100".compareTo("20") is negative, which puts 100 before 20, the reverse of numeric
         * order.
         */
        private String max_money;
        /**
         * pwd_status and is_recharge are ints that default to 0 when unset, so they compare with
         * ==. The String flags such as charge_status need equals, because == only matches the same
         * String object.
         */
        private int pwd_status;
        private WxInfoBean wx_info;
        private String change_order_time;
        private int is_recharge;
        private String copywriting;

        public double getWalle_balance() {
            return walle_balance;
        }

        public void setWalle_balance(double walle_balance) {
            this.walle_balance = walle_balance;
        }

        public String getEncry_url() {
            return encry_url;
        }

        public void setEncry_url(String encry_url) {
            this.encry_url = encry_url;
        }

        public String getWalle_balance_old() {
            return walle_balance_old;
        }

        public void setWalle_balance_old(String walle_balance_old) {
            this.walle_balance_old = walle_balance_old;
        }

        public String getBalace_tixian() {
            return balace_tixian;
        }

        public void setBalace_tixian(String balace_tixian) {
            this.balace_tixian = balace_tixian;
        }

        public String getMoney_desc() {
            return money_desc;
        }

        public void setMoney_desc(String money_desc) {
            this.money_desc = money_desc;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCharge_status() {
            return charge_status;
        }

        public void setCharge_status(String charge_status) {
            this.charge_status = charge_status;
        }

        public String getMax_money() {
            return max_money;
        }

        public void setMax_money(String max_money) {
            this.max_money = max_money;
        }

        public int getPwd_status() {
            return pwd_status;
        }

        public void setPwd_status(int pwd_status) {
            this.pwd_status = pwd_status;
        }

        public WxInfoBean getWx_info() {
            return wx_info;
        }

        public void setWx_info(WxInfoBean wx_info) {
            this.wx_info = wx_info;
        }

        public String getChange_order_time() {
            return change_order_time;
        }

        public void setChange_order_time(String change_order_time) {
            this.change_order_time = change_order_time;
        }

        public int getIs_recharge() {
            return is_recharge;
        }

        public void setIs_recharge(int is_recharge) {
            this.is_recharge = is_recharge;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        /**
         * Here sex is a String, unlike the int sex in PersonCenterModel.DataBean, so the two
         * cannot be compared without converting one of them.
         */
        public static class WxInfoBean {

            private String headimgurl;
            private String nickname;
            private String sex;
            private String message;

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
