/*
 * Holds one response as a tree of plain objects: a FansData root with a list of FansItem rows, one
 * UserInfo and several loose strings. Each field is read through a getter and replaced through a
 * setter that does no checking. Every class in the tree implements Serializable, so a filled
 * instance can go through Java serialization as a whole, as long as the runtime list held in
 * fansList is itself serializable. Nothing here computes or validates anything, and every
 * number-like value stays a String for the reader to parse.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmMyFansModel implements Serializable {

    /**
     * Stays null until setData is called or a deserializer fills it, so readers must check
     * getData() before going deeper.
     */
    private FansData data;

    public FansData getData() {
        return data;
    }

    public void setData(FansData data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing SmMyFansModel instance and can be built or
     * deserialized on its own.
     */
    public static class FansData implements Serializable {

        /**
         * The getter returns this same list instance, not a copy, so adding or removing rows
         * through it changes what the model holds; it may also be null if never set.
         */
        private List<FansItem> fansList;
        private UserInfo userInfo;
        /**
         * Count and limit are text, so comparing them as strings goes wrong once their lengths
         * differ: "100".compareTo("50") is negative because '1' sorts before '5'. Parse them with
         * Integer.parseInt first, which throws NumberFormatException on null or non-digit text.
         */
        private String fansCount;
        private String upperLimit;
        private String hintText;
        /**
         * Held as a raw String with no mapping to a boolean or enum, so any test against a
         * particular value is up to the reader.
         */
        private String btnFlag;
        private String keyword;

        public List<FansItem> getFansList() {
            return fansList;
        }

        public void setFansList(List<FansItem> fansList) {
            this.fansList = fansList;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(String upperLimit) {
            this.upperLimit = upperLimit;
        }

        public String getHintText() {
            return hintText;
        }

        public void setHintText(String hintText) {
            this.hintText = hintText;
        }

        public String getBtnFlag() {
            return btnFlag;
        }

        public void setBtnFlag(String btnFlag) {
            this.btnFlag = btnFlag;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * One row of fansList. Every field is a String, so values such as profit and the income
         * fields keep whatever text they were given, decimals or empty string included, and
         * summing them needs an explicit parse such as new BigDecimal(text).
         */
        public static class FansItem implements Serializable {

            private String userId;
            private String profit;
            private String mobile;
            private String avatar;
            private String activateType;
            private String partnerType;
            private String memberType;
            private String nickname;
            /**
             * Stored as text, so sorting rows by it follows time order only if every value uses
             * the same fixed-width format; no parsing happens here.
             */
            private String bindTime;
            private String forecastIncome;
            private String accumulatedIncome;
            private String contributionCommission;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getProfit() {
                return profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getActivateType() {
                return activateType;
            }

            public void setActivateType(String activateType) {
                this.activateType = activateType;
            }

            public String getPartnerType() {
                return partnerType;
            }

            public void setPartnerType(String partnerType) {
                this.partnerType = partnerType;
            }

            public String getMemberType() {
                return memberType;
            }

            public void setMemberType(String memberType) {
                this.memberType = memberType;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getBindTime() {
                return bindTime;
            }

            public void setBindTime(String bindTime) {
                this.bindTime = bindTime;
            }

            public String getForecastIncome() {
                return forecastIncome;
            }

            public void setForecastIncome(String forecastIncome) {
                this.forecastIncome = forecastIncome;
            }

            public String getAccumulatedIncome() {
                return accumulatedIncome;
            }

            public void setAccumulatedIncome(String accumulatedIncome) {
                this.accumulatedIncome = accumulatedIncome;
            }

            public String getContributionCommission() {
                return contributionCommission;
            }

            public void setContributionCommission(String contributionCommission) {
                this.contributionCommission = contributionCommission;
            }
        }

        /**
         * One per FansData and separate from the rows in fansList; it only stores and returns
         * strings, and it is Serializable so it travels with its parent.
         */
        public static class UserInfo implements Serializable {

            private String userType;
            private String avatarUrl;
            private String name;
            private String phone;
            private String wechat;
            private String inviterFlag;

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getWechat() {
                return wechat;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public String getInviterFlag() {
                return inviterFlag;
            }

            public void setInviterFlag(String inviterFlag) {
                this.inviterFlag = inviterFlag;
            }
        }
    }
}
