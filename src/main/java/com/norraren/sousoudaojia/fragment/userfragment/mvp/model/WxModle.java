/*
 * The WeChat Pay request fields read from a reply. A caller copies each DataBean field into the
 * matching PayReq field before starting the payment. rt sits beside data as an int.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /Frontserver/Recharge/Wxpay: the fields of a WeChat Pay request (PayReq).
 */
public class WxModle {
    private int rt;
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * A long, unlike the other fields. PayReq takes a string, so a caller converts it when
         * copying.
         */
        private long timestamp;
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
