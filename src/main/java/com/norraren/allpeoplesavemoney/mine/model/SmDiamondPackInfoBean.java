/*
 * Holds the details for one pack. A data wrapper joins a PayInfo, with a payment key and a pay
 * price, to a GoodsInfo, with status, title, name, price, detail, button text and an image list.
 * The two halves are separate objects with no cross-checks, so goodsPrice and payPrice are stored
 * independently and may differ. Every getter returns the stored reference and every setter
 * replaces it, with no validation.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmDiamondPackInfoBean implements Serializable {

    /**
     * Null until set, so every read path starts with a null check here.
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
         * Either child may be null, so reaching a price needs a check at each level, for example
         * before calling getData().getPayInfo().getPayPrice().
         */
        private PayInfo payInfo;
        private GoodsInfo goodsInfo;

        public PayInfo getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        public GoodsInfo getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfo goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public static class PayInfo implements Serializable {

            private String paymentKey;
            /**
             * Kept as text, so a value like "9.90" keeps its trailing zero. Comparing prices
             * numerically needs a parse, which fails on null or non-numeric text.
             */
            private String payPrice;

            public String getPaymentKey() {
                return paymentKey;
            }

            public void setPaymentKey(String paymentKey) {
                this.paymentKey = paymentKey;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }
        }

        public static class GoodsInfo implements Serializable {

            /**
             * statusType and statusMessage are separate strings. No code here maps one to the
             * other or restricts the allowed values.
             */
            private String statusType;
            private String statusMessage;
            /**
             * The list is returned as stored, so callers that reorder or clear it change this
             * model. An unset list is null, not empty.
             */
            private List<String> images;
            private String title;
            private String goodsName;
            private String goodsPrice;
            private String goodsDetail;
            private String buttonText;

            public String getStatusType() {
                return statusType;
            }

            public void setStatusType(String statusType) {
                this.statusType = statusType;
            }

            public String getStatusMessage() {
                return statusMessage;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsDetail() {
                return goodsDetail;
            }

            public void setGoodsDetail(String goodsDetail) {
                this.goodsDetail = goodsDetail;
            }

            public String getButtonText() {
                return buttonText;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }
        }
    }
}
