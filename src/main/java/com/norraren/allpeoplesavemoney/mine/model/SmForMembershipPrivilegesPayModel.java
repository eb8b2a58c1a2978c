/*
 * Holds a wide record on two levels. The outer class carries its own amount, pay channel, start
 * and end times, icon, remark, status and reference beside a nested Data. Data reuses the field
 * names of SmForMembershipPrivilegesModel.Data, with privileges as a String. It adds profile-style
 * text (avatar, nickname, gender, birthday, phone, region), balance and points figures, and a list
 * of RecordsBean entries. Every field is independent storage with a pass-through getter and
 * setter, so no value is derived from another and any subset may be null. Outer and nested fields
 * share names such as icon, so callers must choose which level to read.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmForMembershipPrivilegesPayModel implements Serializable {

    /**
     * Null until set. The outer text fields below can be read even when data is null, without
     * touching the nested object.
     */
    private Data data;
    /**
     * Money-like values such as amount are text, so "10.00" keeps two decimals. Combining it with
     * Data.balance needs both values parsed.
     */
    private String amount;
    private String payChannel;
    /**
     * startTime and endTime are unrelated strings, with no check that the start comes first.
     * Comparing them as text only orders them correctly if both share one fixed, zero-padded
     * format.
     */
    private String startTime;
    /**
     * Data also has an icon field. Setting one leaves the other unchanged.
     */
    private String icon;
    private String remark;
    private String status;
    private String endTime;
    private String reference;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Holds offer, payment and profile fields in one object. Whichever of them an instance carries
     * depends on how it was filled, and the rest stay null, or false for the boolean.
     */
    public static class Data implements Serializable {

        /**
         * Has its own Pay_data type, distinct from SmForMembershipPrivilegesModel.Data.Pay_data
         * despite identical fields. Converting between the two models means copying each of the
         * seven strings.
         */
        private Pay_data pay_data;
        private String ali_pay_data;
        /**
         * A primitive boolean, so an unset value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean jump_address_page;
        /**
         * order_id is separate from RecordsBean.orderNo and from the outer reference. No code here
         * links them.
         */
        private String order_id;
        private String price;
        private String title;
        private String memberLevel;
        private String icon;
        private String originalPrice;
        private String description;
        private String subtitle;
        private String levelName;
        /**
         * Here privileges is a single String, whereas SmForMembershipPrivilegesModel.Data keeps a
         * List of Privilege. Code that moves data between the two models cannot assign one to the
         * other directly.
         */
        private String privileges;
        private String avatar;
        private String nickname;
        /**
         * totalSaved, points and balance are text, so any sum or comparison needs a parse. For
         * example, "12.5" parses to 12.5, while null throws NullPointerException.
         */
        private String totalSaved;
        private String signature;
        /**
         * gender and birthday are free text. Nothing here restricts their values or checks a date
         * format.
         */
        private String gender;
        private String birthday;
        private String goal;
        /**
         * vipLevel and memberLevel are separate fields, so setting one does not update the other.
         */
        private String vipLevel;
        private String inviteCode;
        private String target;
        private String notice;
        private String region;
        private String points;
        private String balance;
        /**
         * phone is stored as given, with no formatting or masking applied in this class.
         */
        private String phone;
        /**
         * The getter returns the stored list, so edits through it change this object. An unset
         * list is null, not empty.
         */
        private List<RecordsBean> records;

        public Pay_data getPay_data() {
            return pay_data;
        }

        public void setPay_data(Pay_data pay_data) {
            this.pay_data = pay_data;
        }

        public String getAli_pay_data() {
            return ali_pay_data;
        }

        public void setAli_pay_data(String ali_pay_data) {
            this.ali_pay_data = ali_pay_data;
        }

        public boolean isJump_address_page() {
            return jump_address_page;
        }

        public void setJump_address_page(boolean jump_address_page) {
            this.jump_address_page = jump_address_page;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(String memberLevel) {
            this.memberLevel = memberLevel;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getPrivileges() {
            return privileges;
        }

        public void setPrivileges(String privileges) {
            this.privileges = privileges;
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

        public String getTotalSaved() {
            return totalSaved;
        }

        public void setTotalSaved(String totalSaved) {
            this.totalSaved = totalSaved;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public String getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Seven text fields held side by side. This class does not order, join or verify them
         * against sign.
         */
        public static class Pay_data implements Serializable {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String packageX;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }

        /**
         * Each record pairs a recordType with an orderNo. Nothing here checks either value or
         * keeps orderNo unique across the list.
         */
        public static class RecordsBean implements Serializable {

            private String recordType;
            private String orderNo;

            public String getRecordType() {
                return recordType;
            }

            public void setRecordType(String recordType) {
                this.recordType = recordType;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }
        }
    }
}
