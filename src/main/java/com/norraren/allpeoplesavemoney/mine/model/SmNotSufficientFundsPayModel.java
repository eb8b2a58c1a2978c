/*
 * Holds a pay response as plain serializable objects. Data is the top level: a ticket with title,
 * payment key and price, a note, a contact hint, a card image, a list of goods with their options
 * and tags, an orders string, and two payment payloads (an Alipay parameter string and a WxPayData
 * object). Every field is a String or a nested object, so amounts and counts arrive as text and
 * callers must parse them. getWeChatPay and getWxPayData both return the same field, so a value
 * set through setWxPayData is seen under both names.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmNotSufficientFundsPayModel implements Serializable {

    /**
     * Null until set, so callers must check getData before reaching any nested field.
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
         * Kept as free text; nothing in this class limits which values type may take.
         */
        private String type;
        private Ticket ticket;
        private String note;
        private Contact contact;
        private String cardImage;
        /**
         * No default list is created, so goods stays null when absent and callers must handle both
         * null and empty.
         */
        private List<GoodsBean> goods;
        private String orders;
        /**
         * The Alipay payload is one opaque string, while the WeChat payload below is split into
         * separate fields.
         */
        private String aliPayParams;
        private WxPayData wxPayData;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Ticket getTicket() {
            return ticket;
        }

        public void setTicket(Ticket ticket) {
            this.ticket = ticket;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Contact getContact() {
            return contact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }

        public String getCardImage() {
            return cardImage;
        }

        public void setCardImage(String cardImage) {
            this.cardImage = cardImage;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public String getOrders() {
            return orders;
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }

        /** The same WeChat pay data: the raise-quota page reads it under this name. */
        public WxPayData getWeChatPay() {
            // There is no setter under this name; only setWxPayData changes what this getter
            // returns.
            return wxPayData;
        }

        public String getAliPayParams() {
            return aliPayParams;
        }

        public void setAliPayParams(String aliPayParams) {
            this.aliPayParams = aliPayParams;
        }

        public WxPayData getWxPayData() {
            return wxPayData;
        }

        public void setWxPayData(WxPayData wxPayData) {
            this.wxPayData = wxPayData;
        }

        /**
         * Describes the ticket being paid for; all three values are strings.
         */
        public static class Ticket implements Serializable {

            private String title;
            private String paymentKey;
            /**
             * The price is text, so any arithmetic needs a parse by the caller, and a non-numeric
             * value fails at that parse rather than here.
             */
            private String price;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPaymentKey() {
                return paymentKey;
            }

            public void setPaymentKey(String paymentKey) {
                this.paymentKey = paymentKey;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * Two display texts; hintMoney is a String like every other amount in this model.
         */
        public static class Contact implements Serializable {

            private String hint;
            private String hintMoney;

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public String getHintMoney() {
                return hintMoney;
            }

            public void setHintMoney(String hintMoney) {
                this.hintMoney = hintMoney;
            }
        }

        /**
         * One purchased item; price and count are strings, so a total such as 2 × 9.90 must be
         * computed after parsing both.
         */
        public static class GoodsBean implements Serializable {

            private String price;
            private String count;
            private String spec;
            private List<OptionsBean> options;
            private String unit;
            private String image;
            private List<TagsBean> tags;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            /**
             * Carries a single key; it has the same shape as TagsBean, but the two stay separate
             * types so the options and tags lists cannot be mixed.
             */
            public static class OptionsBean implements Serializable {

                private String key;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

            /**
             * Carries a single key, like OptionsBean, for the tags list.
             */
            public static class TagsBean implements Serializable {

                private String key;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }
        }

        /**
         * The fields match those that the WeChat Pay SDK's app pay request takes. The sign is
         * computed over the other values, so each must be passed on exactly as received.
         */
        public static class WxPayData implements Serializable {

            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            /**
             * Kept as a String so the value reaches the pay request unchanged.
             */
            private String timestamp;
            /**
             * Named packageValue because package is a reserved word in Java and cannot be a field
             * name.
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
