/*
 * A Serializable response model whose data holds two lists: list, made of OrderTag name and value
 * pairs, and items, made of OrderItem entries. An OrderItem is a flat set of string fields plus an
 * optional Detail of three strings. The nested classes are static and Serializable, so one item,
 * tag or detail can be serialized or put into an intent or bundle without its enclosing objects.
 * There are getters and setters only, with no checks or conversions.
 */
package com.norraren.allpeoplesavemoney.makemoney.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmMakeMoneyTodayOrderBean implements Serializable {

    /**
     * Stays null until set; a caller must check it before reading either list.
     */
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public static class OrderData implements Serializable {

        /**
         * The pairs held by list and the entries held by items are set separately, so either list
         * can be null or empty while the other is filled.
         */
        private List<OrderTag> list;
        private List<OrderItem> items;

        public List<OrderTag> getList() {
            return list;
        }

        public void setList(List<OrderTag> list) {
            this.list = list;
        }

        public List<OrderItem> getItems() {
            return items;
        }

        public void setItems(List<OrderItem> items) {
            this.items = items;
        }

        public static class OrderItem implements Serializable {

            /**
             * The image field holds whatever reference string it was given, and nothing here loads
             * it.
             */
            private String productImage;
            /**
             * Both times stay as strings; nothing here parses or orders them.
             */
            private String orderTime;
            private String buyerName;
            private String payTime;
            /**
             * These values pass through unchanged, and nothing in this class compares them with
             * known codes.
             */
            private String bonusType;
            private String remark;
            private String subtitle;
            /**
             * A nested object that may be null, so a caller reading its fields must check it
             * first.
             */
            private Detail detail;
            private String payType;
            private String shopName;
            /**
             * level and levelName are two separate strings, and nothing ties one to the other.
             */
            private String level;
            private String levelName;
            /**
             * Kept as text, so a value like "12.50" stays exactly as given until a caller parses
             * it.
             */
            private String price;

            public String getProductImage() {
                return productImage;
            }

            public void setProductImage(String productImage) {
                this.productImage = productImage;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getBuyerName() {
                return buyerName;
            }

            public void setBuyerName(String buyerName) {
                this.buyerName = buyerName;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getBonusType() {
                return bonusType;
            }

            public void setBonusType(String bonusType) {
                this.bonusType = bonusType;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public Detail getDetail() {
                return detail;
            }

            public void setDetail(Detail detail) {
                this.detail = detail;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Three independent strings. The class is static, so an item's Detail can be
             * serialized without the OrderItem that holds it.
             */
            public static class Detail implements Serializable {

                private String imageUrl;
                private String value;
                private String pic;

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }
            }
        }

        /**
         * A plain name and value pair of strings, with no checks on either.
         */
        public static class OrderTag implements Serializable {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
