/*
 * Holds an invite-and-fans reply as a two-level tree: the outer object wraps one Data, which
 * carries the user's share code, profile and earnings text and a list of FansBean entries, each an
 * id and a time. Every value is kept as a String and returned exactly as stored, with no parsing,
 * trimming or checks, so a field that was never set reads as null. All three classes implement
 * Serializable and hold only Strings and a List, so the whole tree can go through Java
 * serialization when the List it is given is itself serializable.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmInviteFansModel implements Serializable {

    /**
     * Null until setData is called, so callers must check it before reading any nested field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String shareCode;
        private String avatar;
        private String remark;
        private String registerTime;
        private String phone;
        private String status;
        private String bindTime;
        /**
         * Money and time fields here (rewardAmount, totalEarnings, registerTime, bindTime,
         * lastLogin) are text. Any sum or comparison needs parsing by the caller, and a value such
         * as "12.50" stays exactly that string.
         */
        private String rewardAmount;
        private String lastLogin;
        private String totalEarnings;
        private List<FansBean> fans;

        public String getShareCode() {
            return shareCode;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBindTime() {
            return bindTime;
        }

        public void setBindTime(String bindTime) {
            this.bindTime = bindTime;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public String getTotalEarnings() {
            return totalEarnings;
        }

        public void setTotalEarnings(String totalEarnings) {
            this.totalEarnings = totalEarnings;
        }

        /**
         * Returns the held list itself, not a copy, so adding or removing entries through it
         * changes this Data. It is null if never set.
         */
        public List<FansBean> getFans() {
            return fans;
        }

        public void setFans(List<FansBean> fans) {
            this.fans = fans;
        }

        /**
         * One invited fan, with an id and a time, both kept as raw text and never checked against
         * each other.
         */
        public static class FansBean implements Serializable {

            private String id;
            private String time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
