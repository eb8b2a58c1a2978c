/*
 * Holds one response as a Data root that mixes loose strings with a Ticket, a Contact, a WeChatPay
 * object and lists of Goods and Order entries. All of these are Serializable, so the tree can be
 * serialized whole. Data, Goods, Ticket, Contact, WeChatPay and ShopInfo have a setter for every
 * field, Order has setters for only part of its fields, and TypeInfo has none, so those values can
 * only come from field-level deserialization. No method computes, checks or converts anything, and
 * every amount, count and flag stays a String.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmNotSufficientFundsModel implements Serializable {

    /**
     * Null until set or filled, and each nested object below it can also be null on its own.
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
         * Stored as given; this class never uses it to decide which other fields are filled, so a
         * reader that branches on it must still null-check the fields it then reads.
         */
        private String type;
        private Ticket ticket;
        private String note;
        private Contact contact;
        private String cardImage;
        /**
         * goods and orders are independent lists with no shared index, so position i in one says
         * nothing about position i in the other.
         */
        private List<Goods> goods;
        private List<Order> orders;
        /**
         * weChatPay is split into separate strings, while aliPayParams is one string that this
         * class never splits, so the first is read field by field and the second only as a whole
         * value.
         */
        private WeChatPay weChatPay;
        private String aliPayParams;
        private String number;
        private String message;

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

        public List<Goods> getGoods() {
            return goods;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public List<Order> getOrders() {
            return orders;
        }

        public void setOrders(List<Order> orders) {
            this.orders = orders;
        }

        public WeChatPay getWeChatPay() {
            return weChatPay;
        }

        public void setWeChatPay(WeChatPay weChatPay) {
            this.weChatPay = weChatPay;
        }

        public String getAliPayParams() {
            return aliPayParams;
        }

        public void setAliPayParams(String aliPayParams) {
            this.aliPayParams = aliPayParams;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * OptionsBean and TagsBean have the same single key field but are distinct Java types, so
         * a list of one cannot be passed to the other's setter even though the data has the same
         * shape.
         */
        public static class Goods implements Serializable {

            /**
             * price and count stay text, so a line total needs both parsed: new
             * BigDecimal("2.50").multiply(new BigDecimal("4")) gives 10.00, while "" or null makes
             * the parse throw.
             */
            private String price;
            private String count;
            private String spec;
            private List<OptionsBean> options;
            private String unit;
            private String image;
            private List<TagsBean> tags;
            private String name;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public static class OptionsBean implements Serializable {

                private String key;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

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
         * Fields come in two groups, and the first group, reason through typeInfo, has only
         * getters, so code outside the class cannot set those five directly. Field order in the
         * source has no effect on Java or on name-based mapping.
         */
        public static class Order implements Serializable {
            private String reason;
            private String mobile;
            private String birthday;
            private String zip;
            /**
             * This TypeInfo is Order's own nested class, unrelated to the TypeInfo in
             * SmMyOrderModel; the two share only a simple name, so imports must name the right
             * one.
             */
            private TypeInfo typeInfo;

            public String getReason() {
                return reason;
            }

            public String getMobile() {
                return mobile;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getZip() {
                return zip;
            }

            public TypeInfo getTypeInfo() {
                return typeInfo;
            }


            /**
             * From here on every field has both a getter and a setter, so these values can be
             * built in code as well as deserialized.
             */
            private String goodsPic;
            private ShopInfo shopInfo;
            private String goodsName;
            /**
             * Coupon, cash-back, price and profit values are separate strings, and nothing here
             * derives one from another; couponPrice, for example, is not computed from
             * originalPrice and couponMoney.
             */
            private String couponMoney;
            private String cashBack;
            private String originalPrice;
            private String priceDesc;
            private String couponPrice;
            private String estimatedProfit;
            private String memo;
            private String saleNum;

            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }

            public ShopInfo getShopInfo() {
                return shopInfo;
            }

            public void setShopInfo(ShopInfo shopInfo) {
                this.shopInfo = shopInfo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getCouponMoney() {
                return couponMoney;
            }

            public void setCouponMoney(String couponMoney) {
                this.couponMoney = couponMoney;
            }

            public String getCashBack() {
                return cashBack;
            }

            public void setCashBack(String cashBack) {
                this.cashBack = cashBack;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPriceDesc() {
                return priceDesc;
            }

            public void setPriceDesc(String priceDesc) {
                this.priceDesc = priceDesc;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(String couponPrice) {
                this.couponPrice = couponPrice;
            }

            public String getEstimatedProfit() {
                return estimatedProfit;
            }

            public void setEstimatedProfit(String estimatedProfit) {
                this.estimatedProfit = estimatedProfit;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(String saleNum) {
                this.saleNum = saleNum;
            }

            /**
             * Getter-only, so it is filled only by deserialization or reflection; its spec and
             * count are separate from Goods.spec and Goods.count.
             */
            public static class TypeInfo implements Serializable {
                private String goodsType;
                private String spec;
                private String count;

                public String getGoodsType() {
                    return goodsType;
                }

                public String getSpec() {
                    return spec;
                }

                public String getCount() {
                    return count;
                }

            }

            /**
             * Unless something sets it, getShopInfo() returns null rather than an empty ShopInfo,
             * so readers must check before reading logo, name or type.
             */
            public static class ShopInfo implements Serializable {

                private String logo;
                private String name;
                private String type;

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * title, paymentKey and price are set independently and nothing ties the key to the price,
         * so a caller that changes one must keep the other in step itself.
         */
        public static class Ticket implements Serializable {

            private String title;
            private String paymentKey;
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
         * Seven strings held exactly as set. This class does not build, order or verify them, so
         * sign is never compared against the other six here.
         */
        public static class WeChatPay implements Serializable {

            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private String timestamp;
            /**
             * package is a Java keyword and cannot be a field name, so this field has a different
             * name, and a name-based mapper looks for the key packageValue, not package.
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
