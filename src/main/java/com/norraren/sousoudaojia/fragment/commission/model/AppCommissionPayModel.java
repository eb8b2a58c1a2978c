/*
 * A plain nested holder with getters only. Nothing checks which payment branch arrived, so
 * getAlipayInfo or getWxPayInfo may return null and callers must test them.
 */
package com.norraren.sousoudaojia.fragment.commission.model;

/**
 * The pay data of a commission group-buy order (/Soucomsion/OrderPay/order_pay), as Gson reads it:
 * Alipay's order string, or, when that is empty, WeChat's prepay fields.
 */
public class AppCommissionPayModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both payment forms sit side by side here. A missing key leaves its field null rather than
     * empty.
     */
    public static class DataBean {
        private String alipayInfo;
        private WxPayInfoBean wxPayInfo;

        public String getAlipayInfo() {
            return alipayInfo;
        }

        public WxPayInfoBean getWxPayInfo() {
            return wxPayInfo;
        }

        /**
         * Every prepay value, timeStamp included, is kept as a string, so no number parsing
         * happens in this class.
         */
        public static class WxPayInfoBean {
            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private String timeStamp;
            /**
             * No field carries a SerializedName annotation. Each field name, packageValue
             * included, therefore has to equal the JSON key it is read from, or the field stays
             * null.
             */
            private String packageValue;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
