/*
 * Carries a page of orders as a read-only tree: an OrderData root with three lists of the same
 * OrderItem type, where each item holds strings plus optional Shop, TypeInfo and Goods objects.
 * There are no setters or constructors, so values come only from field-level deserialization, and
 * none of these classes implements Serializable. Nothing here merges the lists or chooses among
 * them.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.util.List;

/**
 * A page of orders, as Gson reads it from the server's answer. The screens read the page under
 * list, items or orderItems, each by its own name.
 */
public class SmMyOrderModel {
    /**
     * Null when the answer has no data key, because Gson leaves absent fields at their Java
     * default.
     */
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public static class OrderData {
        /**
         * All three lists hold OrderItem, so an item renders the same whichever key it came under.
         * Any of them may be null, and an answer that fills more than one keeps them as separate
         * lists with no deduplication.
         */
        private List<OrderItem> list;
        private List<OrderItem> items;
        private List<OrderItem> orderItems;

        public List<OrderItem> getList() {
            return list;
        }

        public List<OrderItem> getItems() {
            return items;
        }

        public List<OrderItem> getOrderItems() {
            return orderItems;
        }

        public static class OrderItem {
            /**
             * orderId, orderNo and orderNumber are independent fields; nothing copies one into
             * another, so a reader must use the one its endpoint sends, and the others stay null.
             */
            private String orderId;
            private String orderNo;
            private String orderNumber;
            private String orderType;
            private String orderTime;
            private String timeSuffix;
            private String name;
            private String title;
            private String goodsName;
            private String goodsImage;
            private String headerImage;
            /**
             * Amounts are handed back exactly as received, so decimal places are whatever the
             * server sent. Arithmetic needs a parse: new BigDecimal("12.50").subtract(new
             * BigDecimal("2.5")) gives 10.00, and new BigDecimal(null) throws
             * NullPointerException.
             */
            private String price;
            private String payPrice;
            private String saveMoney;
            private String saveMoneyHint;
            private String redBagMoney;
            private String redBagMoneyHint;
            /**
             * status and statusName are separate strings with no mapping between them here, so
             * they are not kept consistent by this class.
             */
            private String status;
            private String statusName;
            private String doubleStatus;
            private String type;
            private String tag;
            private String time;
            private String typeTagUrl;
            private String invalidText;
            private String copyNumber;
            /**
             * Flag-like values stay strings, so compare with the constant first, as in
             * CONSTANT.equals(getIsPlus()), which yields false instead of throwing when the value
             * is null.
             */
            private String isPlus;
            private String oilType;
            private String petroleumText;
            /**
             * Each nested object can be null independently, so a chain such as
             * getShop().getLogoUrl() needs a null check at each step.
             */
            private Shop shop;
            private TypeInfo typeInfo;
            private Goods goods;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getTimeSuffix() {
                return timeSuffix;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public String getHeaderImage() {
                return headerImage;
            }

            public String getPrice() {
                return price;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public String getSaveMoney() {
                return saveMoney;
            }

            public String getSaveMoneyHint() {
                return saveMoneyHint;
            }

            public String getRedBagMoney() {
                return redBagMoney;
            }

            public String getRedBagMoneyHint() {
                return redBagMoneyHint;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getDoubleStatus() {
                return doubleStatus;
            }

            public String getType() {
                return type;
            }

            public String getTag() {
                return tag;
            }

            public String getTime() {
                return time;
            }

            public String getTypeTagUrl() {
                return typeTagUrl;
            }

            public String getInvalidText() {
                return invalidText;
            }

            public String getCopyNumber() {
                return copyNumber;
            }

            public String getIsPlus() {
                return isPlus;
            }

            public String getOilType() {
                return oilType;
            }

            public String getPetroleumText() {
                return petroleumText;
            }

            public Shop getShop() {
                return shop;
            }

            public TypeInfo getTypeInfo() {
                return typeInfo;
            }

            public Goods getGoods() {
                return goods;
            }

            /**
             * Shop and TypeInfo both have a getTypeName, but they are unrelated types filled from
             * different keys, so the two names can differ for the same order.
             */
            public static class Shop {
                private String typeCode;
                private String typeName;
                private String logoUrl;

                public String getTypeCode() {
                    return typeCode;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }
            }

            public static class TypeInfo {
                private String typeName;
                private String typeIcon;
                private String typeImage;

                public String getTypeName() {
                    return typeName;
                }

                public String getTypeIcon() {
                    return typeIcon;
                }

                public String getTypeImage() {
                    return typeImage;
                }
            }

            public static class Goods {
                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
