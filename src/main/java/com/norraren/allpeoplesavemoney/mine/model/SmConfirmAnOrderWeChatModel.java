/*
 * Holds one nested snapshot. A top-level object wraps a single Data, which carries text fields for
 * address mode, freight, quantity, image, content and price, plus an AddressInfo child and a
 * WeChatPayData child. Every member is a private field with a getter that returns the stored
 * reference as is and a setter that overwrites it, so nothing is validated, copied or computed
 * here. Each nested static class also implements Serializable, so the whole tree can be serialized
 * together. No serialVersionUID is declared, so Java derives one from each class's shape, and
 * adding or renaming a field makes older serialized copies fail to load.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmConfirmAnOrderWeChatModel implements Serializable {

    /**
     * Null until setData is called or the field is written directly, so callers must check it
     * before reaching into the nested fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without an instance of the outer class.
     */
    public static class Data implements Serializable {

        private String addressMode;
        private AddressInfo addressInfo;
        /**
         * Numeric-looking values such as freight, buyNum and price are kept as String, so the text
         * stays exactly as set. For example, "0.10" stays "0.10" instead of becoming the double
         * 0.1. Any arithmetic needs an explicit parse, which fails on null or non-numeric text.
         */
        private String freight;
        private String buyNum;
        private String imageUrl;
        private String content;
        private String price;
        /**
         * weChatPayData and aliPayParams are independent fields, and nothing here stops both from
         * being set. Callers choose which one to use by checking which is non-null.
         */
        private WeChatPayData weChatPayData;
        private String aliPayParams;

        public String getAddressMode() {
            return addressMode;
        }

        public void setAddressMode(String addressMode) {
            this.addressMode = addressMode;
        }

        public AddressInfo getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(AddressInfo addressInfo) {
            this.addressInfo = addressInfo;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public WeChatPayData getWeChatPayData() {
            return weChatPayData;
        }

        public void setWeChatPayData(WeChatPayData weChatPayData) {
            this.weChatPayData = weChatPayData;
        }

        public String getAliPayParams() {
            return aliPayParams;
        }

        public void setAliPayParams(String aliPayParams) {
            this.aliPayParams = aliPayParams;
        }

        /**
         * Each getter hands back the String reference that was stored, and fields that were never
         * set stay null.
         */
        public static class AddressInfo implements Serializable {

            private String addressId;
            private String name;
            private String mobile;
            private String address;

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * Seven separate text fields held side by side. This class does not combine them, order
         * them or check them against the sign field.
         */
        public static class WeChatPayData implements Serializable {

            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private String timestamp;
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
