/*
 * Maps an order-detail answer into an OrderData object with order times, payment, receiver and
 * address fields, plus a list of goods lines. Every value is a String that Gson binds by key name
 * through reflection, so a field holds whatever the answer sends under its key, whatever the field
 * happens to be called. Nothing here converts, validates or defaults a value, and absent keys stay
 * null.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.model;

import java.util.List;

/**
 * A group-buy (or commission group-buy) order's detail, as Gson reads it from the server's answer.
 * The screens read each field where the answer puts it: the order time (in
 * seconds) under shopName, the status code under shopLogo, the header layout under discount, the goods
 * count under goodsImage and the goods picture under quantity.
 */
public class SpellOrderDetailBean {
    /**
     * Null when the answer has no data object.
     */
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public static class OrderData {
        private String orderNo;
        /**
         * createTime, finishTime and expireTime are kept as raw text, with no conversion to a date
         * here.
         */
        private String createTime;
        private String finishTime;
        private String expireTime;
        private String payMethod;
        private String remark;
        private String couponInfo;
        /**
         * Field names must match the answer's keys exactly, since Gson binds by name; renaming one
         * to fit its content would leave it null.
         */
        private String discount;
        private String shopName;
        private String shopLogo;
        private String phone;
        private String receiverName;
        private String receiverPhone;
        /**
         * province, city, address and detailAddress stay separate; nothing here joins them into
         * one line.
         */
        private String province;
        private String city;
        private String address;
        private String detailAddress;
        /**
         * Null if the answer has no items array, and empty if the array is empty.
         */
        private List<OrderDetailItem> items;

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public String getRemark() {
            return remark;
        }

        public String getCouponInfo() {
            return couponInfo;
        }

        public String getDiscount() {
            return discount;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getPhone() {
            return phone;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public List<OrderDetailItem> getItems() {
            return items;
        }

        public static class OrderDetailItem {
            private String spec;
            /**
             * price and quantity are both text, so a line total needs both parsed first.
             */
            private String price;
            private String quantity;
            private String goodsImage;

            public String getSpec() {
                return spec;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getGoodsImage() {
                return goodsImage;
            }
        }
    }
}
