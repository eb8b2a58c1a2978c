/*
 * The first-recharge bonus table read from a reply. The three tiers arrive under the numeric keys
 * "100", "500" and "1000", and Gson maps each to an int field. rt sits beside data as an int and
 * is 0 when the key is absent.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /Soustore/UserCenter/give_integral_rule: the bonus a first recharge of 100, 500 or
 * 1000 yuan brings (data."100", data."500", data."1000").
 */
public class NewBalanceRechargeModel {
    private int rt;
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("100")
        private int _$100;
        @SerializedName("500")
        private int _$500;
        @SerializedName("1000")
        private int _$1000;

        public int get_$100() {
            return _$100;
        }

        public int get_$500() {
            return _$500;
        }

        public int get_$1000() {
            return _$1000;
        }
    }
}
