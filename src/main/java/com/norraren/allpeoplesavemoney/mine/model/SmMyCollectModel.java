/*
 * Models a collected-goods reply: the outer object wraps CollectData, which holds two independent
 * lists of CollectItem named items and list. Each CollectItem describes one product through text
 * fields (name, image, prices, coupon, cashback, earnings, mall, sales) and two nested objects,
 * TypeInfo for its category and ShopInfo for its seller. All values are Strings returned
 * unchanged, so price arithmetic and formatting fall to callers, and anything not set reads as
 * null.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmMyCollectModel implements Serializable {

    /**
     * Null until setData is called.
     */
    private CollectData data;

    public CollectData getData() {
        return data;
    }

    public void setData(CollectData data) {
        this.data = data;
    }

    public static class CollectData implements Serializable {

        /**
         * items and list share an element type but are separate fields. Setting one never fills
         * the other, so a caller reading the other field gets null even when this one is
         * populated.
         */
        private List<CollectItem> items;
        private List<CollectItem> list;

        public List<CollectItem> getItems() {
            return items;
        }

        public void setItems(List<CollectItem> items) {
            this.items = items;
        }

        public List<CollectItem> getList() {
            return list;
        }

        public void setList(List<CollectItem> list) {
            this.list = list;
        }

        public static class CollectItem implements Serializable {
            /**
             * Read-only through this class: there is a getter but no setter, so callers can read
             * savePrice but cannot assign it here.
             */
            private String savePrice;

            public String getSavePrice() {
                return savePrice;
            }


            private TypeInfo typeInfo;
            private String goodsId;
            private String goodsType;
            private String goodsImage;
            private ShopInfo shopInfo;
            private String goodsName;
            /**
             * The money fields from here down are separate strings, and the class never derives
             * one from another. For example, an originalPrice of "30" and a couponAmount of "5" do
             * not yield a couponPrice of "25" unless that value was set too.
             */
            private String couponAmount;
            private String cashback;
            private String originalPrice;
            private String priceDesc;
            private String couponPrice;
            private String estimatedEarnings;
            private String mallName;
            /**
             * Kept as text, so any count format passes through unchanged, and sorting by it needs
             * parsing first.
             */
            private String salesCount;

            public TypeInfo getTypeInfo() {
                return typeInfo;
            }

            public void setTypeInfo(TypeInfo typeInfo) {
                this.typeInfo = typeInfo;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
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

            public String getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(String couponAmount) {
                this.couponAmount = couponAmount;
            }

            public String getCashback() {
                return cashback;
            }

            public void setCashback(String cashback) {
                this.cashback = cashback;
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

            public String getEstimatedEarnings() {
                return estimatedEarnings;
            }

            public void setEstimatedEarnings(String estimatedEarnings) {
                this.estimatedEarnings = estimatedEarnings;
            }

            public String getMallName() {
                return mallName;
            }

            public void setMallName(String mallName) {
                this.mallName = mallName;
            }

            public String getSalesCount() {
                return salesCount;
            }

            public void setSalesCount(String salesCount) {
                this.salesCount = salesCount;
            }

            /**
             * The item's category. typeName and typeImageUrl have getters only, while typeId alone
             * can also be set through this class.
             */
            public static class TypeInfo implements Serializable {
                private String typeName;
                private String typeImageUrl;

                public String getTypeName() {
                    return typeName;
                }

                public String getTypeImageUrl() {
                    return typeImageUrl;
                }


                private String typeId;

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
                    this.typeId = typeId;
                }
            }

            /**
             * Seller details for one item. shopType is plain text with no fixed set of values
             * defined here.
             */
            public static class ShopInfo implements Serializable {

                private String shopIcon;
                private String shopName;
                private String shopType;

                public String getShopIcon() {
                    return shopIcon;
                }

                public void setShopIcon(String shopIcon) {
                    this.shopIcon = shopIcon;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public String getShopType() {
                    return shopType;
                }

                public void setShopType(String shopType) {
                    this.shopType = shopType;
                }
            }
        }
    }
}
