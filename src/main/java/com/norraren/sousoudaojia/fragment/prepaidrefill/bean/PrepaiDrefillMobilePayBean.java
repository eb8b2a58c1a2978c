/*
 * Plain holder of the top-up pay reply. The getters return the parsed fields unchanged, so a field
 * absent from the reply stays null, and a caller should check the Alipay string and the WeChat
 * block for null before using either.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.bean;

/**
 * Reply of /Group/UserRecharge/recharge_submit: the Alipay order string or the WeChat pay request.
 */
public class PrepaiDrefillMobilePayBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String alipayOrder;
        private WxPay wxPay;

        public String getAlipayOrder() {
            return alipayOrder;
        }

        public WxPay getWxPay() {
            return wxPay;
        }

        /**
         * All WeChat values are kept as strings, timeStamp included, so they pass into a pay
         * request with no number conversion.
         */
        public static class WxPay {
            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private String timeStamp;
            /**
             * Holds the pay request's package value; package is a Java keyword and cannot be a
             * field name.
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
