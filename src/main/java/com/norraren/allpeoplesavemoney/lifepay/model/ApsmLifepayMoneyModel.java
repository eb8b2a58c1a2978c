/*
 * Holds the parsed answer for starting a payment: data may carry WeChat Pay fields in either of
 * two nested objects, an Alipay parameter string, a pay url, tips and an error message. The two
 * WeChat objects have the same seven string fields but are separate classes filled from separate
 * keys, so a caller reads whichever one the answer sent. Every class is Serializable, and any key
 * absent from the answer reads as null.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmLifepayMoneyModel implements Serializable {

    /**
     * Null when the answer has no data object; check it before reading either payment branch.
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
         * Filled only from its own key; it is null when the answer sends its WeChat fields under
         * wxPayData instead, or sends none.
         */
        private WxPayInfo wxPayInfo;
        /**
         * The Alipay parameters as one opaque string, stored without parsing.
         */
        private String aliPayParams;
        private String tips;
        /**
         * errorMsg and tips are plain text; the model does not link an error message to which
         * payment fields are set.
         */
        private String errorMsg;
        /**
         * Same shape as wxPayInfo; a caller that accepts both must check each one for null.
         */
        private WxPayData wxPayData;
        /**
         * A pay url kept as text, null when the answer has none.
         */
        private String payUrl;

        public WxPayInfo getWxPayInfo() {
            return wxPayInfo;
        }

        public void setWxPayInfo(WxPayInfo wxPayInfo) {
            this.wxPayInfo = wxPayInfo;
        }

        public String getAliPayParams() {
            return aliPayParams;
        }

        public void setAliPayParams(String aliPayParams) {
            this.aliPayParams = aliPayParams;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public WxPayData getWxPayData() {
            return wxPayData;
        }

        public void setWxPayData(WxPayData wxPayData) {
            this.wxPayData = wxPayData;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        /**
         * The seven WeChat Pay order values, each a string copied in and out unchanged through
         * setters and getters.
         */
        public static class WxPayInfo implements Serializable {

            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private String timestamp;
            /**
             * Named packageValue because package is a Java keyword.
             */
            private String packageValue;
            /**
             * The sign is stored as received; nothing here computes or checks it.
             */
            private String sign;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public void setPrepayId(String prepayId) {
                this.prepayId = prepayId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public void setNonceStr(String nonceStr) {
                this.nonceStr = nonceStr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }

        /**
         * Has the same fields as WxPayInfo, but the two classes are not related by type, so code
         * that handles one cannot take the other.
         */
        public static class WxPayData implements Serializable {

            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private String timestamp;
            /**
             * Again packageValue, since package cannot be a field name.
             */
            private String packageValue;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public void setPrepayId(String prepayId) {
                this.prepayId = prepayId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public void setNonceStr(String nonceStr) {
                this.nonceStr = nonceStr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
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
