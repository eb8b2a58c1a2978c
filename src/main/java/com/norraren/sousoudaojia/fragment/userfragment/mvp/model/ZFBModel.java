package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

/**
 * Reply of /Frontserver/Recharge/Alipay: the signed order string handed to Alipay (before_encry).
 */
public class ZFBModel {
    private int rt;
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String before_encry;

        public String getBefore_encry() {
            return before_encry;
        }
    }
}
