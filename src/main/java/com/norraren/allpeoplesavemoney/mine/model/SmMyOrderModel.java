package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmMyOrderModel implements Serializable {

    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public static class OrderData implements Serializable {

        private List<OrderItem> work_list;
        private List<String> list;
        private MoneyInfo moneyInfo;
        private List<String> items;
        private List<OrderItem> orderItems;
        private String nav_list;

        public List<OrderItem> getWork_list() {
            return work_list;
        }

        public void setWork_list(List<OrderItem> work_list) {
            this.work_list = work_list;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public MoneyInfo getMoneyInfo() {
            return moneyInfo;
        }

        public void setMoneyInfo(MoneyInfo moneyInfo) {
            this.moneyInfo = moneyInfo;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public List<OrderItem> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<OrderItem> orderItems) {
            this.orderItems = orderItems;
        }

        public String getNav_list() {
            return nav_list;
        }

        public void setNav_list(String nav_list) {
            this.nav_list = nav_list;
        }

        public static class OrderItem implements Serializable {

            private String nav_list;
            private String orderNo;
            private String status;
            private String price;
            private String time;
            private String redBagMoney;
            private String redBagMoneyHint;
            private String saveMoney;
            private String saveMoneyHint;
            private String typeTagUrl;
            private Shop shop;
            private String name;
            private String headerImage;
            private String petroleumText;
            private Goods goods;
            private String type;
            private String orderNumber;
            private String doubleStatus;
            private String invalidText;
            private String title;
            private String tag;
            private String orderType;
            private String statusName;
            private String payPrice;
            private String orderTime;
            private String timeSuffix;
            private TypeInfo typeInfo;
            private String goodsName;
            private String goodsImage;
            private String isPlus;
            private String oilType;

            public String getNav_list() {
                return nav_list;
            }

            public void setNav_list(String nav_list) {
                this.nav_list = nav_list;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getRedBagMoney() {
                return redBagMoney;
            }

            public void setRedBagMoney(String redBagMoney) {
                this.redBagMoney = redBagMoney;
            }

            public String getRedBagMoneyHint() {
                return redBagMoneyHint;
            }

            public void setRedBagMoneyHint(String redBagMoneyHint) {
                this.redBagMoneyHint = redBagMoneyHint;
            }

            public String getSaveMoney() {
                return saveMoney;
            }

            public void setSaveMoney(String saveMoney) {
                this.saveMoney = saveMoney;
            }

            public String getSaveMoneyHint() {
                return saveMoneyHint;
            }

            public void setSaveMoneyHint(String saveMoneyHint) {
                this.saveMoneyHint = saveMoneyHint;
            }

            public String getTypeTagUrl() {
                return typeTagUrl;
            }

            public void setTypeTagUrl(String typeTagUrl) {
                this.typeTagUrl = typeTagUrl;
            }

            public Shop getShop() {
                return shop;
            }

            public void setShop(Shop shop) {
                this.shop = shop;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeaderImage() {
                return headerImage;
            }

            public void setHeaderImage(String headerImage) {
                this.headerImage = headerImage;
            }

            public String getPetroleumText() {
                return petroleumText;
            }

            public void setPetroleumText(String petroleumText) {
                this.petroleumText = petroleumText;
            }

            public Goods getGoods() {
                return goods;
            }

            public void setGoods(Goods goods) {
                this.goods = goods;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getDoubleStatus() {
                return doubleStatus;
            }

            public void setDoubleStatus(String doubleStatus) {
                this.doubleStatus = doubleStatus;
            }

            public String getInvalidText() {
                return invalidText;
            }

            public void setInvalidText(String invalidText) {
                this.invalidText = invalidText;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getTimeSuffix() {
                return timeSuffix;
            }

            public void setTimeSuffix(String timeSuffix) {
                this.timeSuffix = timeSuffix;
            }

            public TypeInfo getTypeInfo() {
                return typeInfo;
            }

            public void setTypeInfo(TypeInfo typeInfo) {
                this.typeInfo = typeInfo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public String getIsPlus() {
                return isPlus;
            }

            public void setIsPlus(String isPlus) {
                this.isPlus = isPlus;
            }

            public String getOilType() {
                return oilType;
            }

            public void setOilType(String oilType) {
                this.oilType = oilType;
            }

            public static class Shop implements Serializable {

                private String logoUrl;
                private String typeName;
                private String typeCode;

                public String getLogoUrl() {
                    return logoUrl;
                }

                public void setLogoUrl(String logoUrl) {
                    this.logoUrl = logoUrl;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public String getTypeCode() {
                    return typeCode;
                }

                public void setTypeCode(String typeCode) {
                    this.typeCode = typeCode;
                }
            }

            public static class Goods implements Serializable {

                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }

            public static class TypeInfo implements Serializable {

                private String typeName;
                private String typeImage;
                private String typeIcon;

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public String getTypeImage() {
                    return typeImage;
                }

                public void setTypeImage(String typeImage) {
                    this.typeImage = typeImage;
                }

                public String getTypeIcon() {
                    return typeIcon;
                }

                public void setTypeIcon(String typeIcon) {
                    this.typeIcon = typeIcon;
                }
            }
        }

        public static class MoneyInfo implements Serializable {

            private String canWithdrawMoney;
            private String totalMoney;
            private String settlementMoney;

            public String getCanWithdrawMoney() {
                return canWithdrawMoney;
            }

            public void setCanWithdrawMoney(String canWithdrawMoney) {
                this.canWithdrawMoney = canWithdrawMoney;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getSettlementMoney() {
                return settlementMoney;
            }

            public void setSettlementMoney(String settlementMoney) {
                this.settlementMoney = settlementMoney;
            }
        }
    }
}
