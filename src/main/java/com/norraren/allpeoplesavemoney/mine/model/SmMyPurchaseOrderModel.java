/*
 * Holds a response whose data is a plain list of PurchaseOrderItem rows, each a set of strings
 * with getters and setters and no logic. Both levels implement Serializable, so the list can go
 * through Java serialization if its runtime list type allows it.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmMyPurchaseOrderModel implements Serializable {

    /**
     * Null until set or filled. An empty list and a null list are different states that callers
     * must handle separately, and getData returns this same instance rather than a copy.
     */
    private List<PurchaseOrderItem> data;

    public List<PurchaseOrderItem> getData() {
        return data;
    }

    public void setData(List<PurchaseOrderItem> data) {
        this.data = data;
    }

    public static class PurchaseOrderItem implements Serializable {

        private String orderId;
        private String orderTime;
        private String statusName;
        private String content;
        /**
         * number and price are text, so any arithmetic on them needs a parse first; "19.90" and
         * "3" multiplied as BigDecimal give 59.70.
         */
        private String number;
        private String price;
        private String image;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
