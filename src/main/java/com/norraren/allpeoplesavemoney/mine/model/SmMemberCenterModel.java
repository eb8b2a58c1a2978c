/*
 * Models a member-center reply as one MemberCenterData under the outer object. It groups the
 * user's profile (avatar, nickname, member rank, expiry), two lists of card offers and gift
 * records, a ranking list, upgrade pricing, and several order and flag fields. Nested classes
 * describe each element: MemberCenterEntry for card offers, MemberCenterRecord for gift records,
 * RankListBean for ranking rows and UpgradeInfo for the single upgrade offer. Every leaf value is
 * a String handed back unchanged, so prices, ids and flags are parsed, if at all, by callers, and
 * any field or list not set stays null.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmMemberCenterModel implements Serializable {

    /**
     * Null until setData runs, so every nested read must guard against it first.
     */
    private MemberCenterData data;

    public MemberCenterData getData() {
        return data;
    }

    public void setData(MemberCenterData data) {
        this.data = data;
    }

    public static class MemberCenterData implements Serializable {

        /**
         * cardList and giftList hold different element types. The getters return these lists
         * themselves, so edits made through them change this object.
         */
        private List<MemberCenterEntry> cardList;
        private List<MemberCenterRecord> giftList;
        /**
         * Rank, type and expiry fields are free text here. Nothing in this class limits them to
         * fixed values or formats.
         */
        private String memberRank;
        private List<RankListBean> rankList;
        private String avatar;
        private String nickname;
        private String expireTime;
        private String addressBtnText;
        private String giftAddressBtnText;
        /**
         * A single nested object, not a list, and null until set.
         */
        private UpgradeInfo upgradeInfo;
        private String orderType;
        /**
         * giftOrderId and orderId are separate strings, and nothing here links or checks them
         * against each other. orderType is likewise plain text.
         */
        private String giftOrderId;
        private String orderId;
        /**
         * A flag kept as a String rather than a boolean, so callers must compare text. Null, empty
         * and any unexpected value all fail an equality test against the value the caller expects.
         */
        private String showGiftBag;
        private String userType;
        private String memberType;

        public List<MemberCenterEntry> getCardList() {
            return cardList;
        }

        public void setCardList(List<MemberCenterEntry> cardList) {
            this.cardList = cardList;
        }

        public List<MemberCenterRecord> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<MemberCenterRecord> giftList) {
            this.giftList = giftList;
        }

        public String getMemberRank() {
            return memberRank;
        }

        public void setMemberRank(String memberRank) {
            this.memberRank = memberRank;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getAddressBtnText() {
            return addressBtnText;
        }

        public void setAddressBtnText(String addressBtnText) {
            this.addressBtnText = addressBtnText;
        }

        public String getGiftAddressBtnText() {
            return giftAddressBtnText;
        }

        public void setGiftAddressBtnText(String giftAddressBtnText) {
            this.giftAddressBtnText = giftAddressBtnText;
        }

        public UpgradeInfo getUpgradeInfo() {
            return upgradeInfo;
        }

        public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
            this.upgradeInfo = upgradeInfo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getGiftOrderId() {
            return giftOrderId;
        }

        public void setGiftOrderId(String giftOrderId) {
            this.giftOrderId = giftOrderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShowGiftBag() {
            return showGiftBag;
        }

        public void setShowGiftBag(String showGiftBag) {
            this.showGiftBag = showGiftBag;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        /**
         * One card offer. Price, originalPrice and originalPriceFlag are separate strings that
         * this class never compares, so judging a price of "99" against an originalPrice of "199"
         * is left to the caller.
         */
        public static class MemberCenterEntry implements Serializable {

            private String goodsId;
            private String paymentKey;
            private String number;
            private String price;
            private String originalPrice;
            private String originalPriceFlag;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getPaymentKey() {
                return paymentKey;
            }

            public void setPaymentKey(String paymentKey) {
                this.paymentKey = paymentKey;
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

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getOriginalPriceFlag() {
                return originalPriceFlag;
            }

            public void setOriginalPriceFlag(String originalPriceFlag) {
                this.originalPriceFlag = originalPriceFlag;
            }
        }

        /**
         * One gift record. Amount and updateTime are text exactly as set, with no format enforced.
         */
        public static class MemberCenterRecord implements Serializable {

            private String goodsId;
            private String amount;
            private String id;
            private String updateTime;
            private String remark;
            private String content;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Carries the same two fields, price and paymentKey, as MemberCenterEntry, but as one
         * object rather than a list element, so it has no goodsId or number of its own.
         */
        public static class UpgradeInfo implements Serializable {

            private String price;
            private String paymentKey;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPaymentKey() {
                return paymentKey;
            }

            public void setPaymentKey(String paymentKey) {
                this.paymentKey = paymentKey;
            }
        }

        /**
         * One ranking row with an image reference, a display name and a price, each a String that
         * may be null.
         */
        public static class RankListBean implements Serializable {

            private String headImg;
            private String name;
            private String price;

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
