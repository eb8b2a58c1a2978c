/*
 * Holds a list of packs plus shared information under one data wrapper. Each Pack carries its own
 * id, goods id, status, tip, subtitle, update time, content and remark. A single Info holds a
 * payment key and a purchase tip for the whole list. Data, Pack and Info are plain Serializable
 * holders whose getters return stored references and whose setters replace them.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmDiamondPackListBean implements Serializable {

    /**
     * Null until set; title, packs and info are all reached through it.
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
         * The order is whatever order the list was built in. Nothing here sorts by updateTime or
         * filters by status, and an unset list is null.
         */
        private List<Pack> packs;
        /**
         * There is one Info per Data, not one per Pack, so its paymentKey is attached to the list
         * as a whole rather than to any chosen entry.
         */
        private Info info;
        private String title;

        public List<Pack> getPacks() {
            return packs;
        }

        public void setPacks(List<Pack> packs) {
            this.packs = packs;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class Pack implements Serializable {

            private String goodsId;
            private String status;
            private String statusTip;
            /**
             * id and goodsId are two distinct fields. Nothing here ties one to the other or checks
             * uniqueness across packs.
             */
            private String id;
            private String subtitle;
            /**
             * updateTime is stored as text, so sorting by it compares characters, not times,
             * unless callers parse it first.
             */
            private String updateTime;
            private String content;
            private String remark;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatusTip() {
                return statusTip;
            }

            public void setStatusTip(String statusTip) {
                this.statusTip = statusTip;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }

        public static class Info implements Serializable {

            /**
             * SmDiamondPackInfoBean.PayInfo also has a paymentKey field, but the two classes are
             * unrelated types, so values must be copied field by field between them.
             */
            private String paymentKey;
            private String purchaseTip;

            public String getPaymentKey() {
                return paymentKey;
            }

            public void setPaymentKey(String paymentKey) {
                this.paymentKey = paymentKey;
            }

            public String getPurchaseTip() {
                return purchaseTip;
            }

            public void setPurchaseTip(String purchaseTip) {
                this.purchaseTip = purchaseTip;
            }
        }
    }
}
