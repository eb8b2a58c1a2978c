/*
 * Wraps one fan's detail reply: a Data with contact fields (wechat, phone), profile fields
 * (avatar, nickname, status, register time) and activity totals (recommended fans, contribution,
 * order count and amount, commission). Each value is a String returned as stored, so null means
 * never set and numbers must be parsed by the caller.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmMyFansInfoModel implements Serializable {

    /**
     * Null until setData is called, so callers must check it before reading any field of Data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String wechat;
        private String phone;
        private String avatar;
        private String nickname;
        /**
         * Status and registerTime are free text. No accepted values or date format are enforced
         * here.
         */
        private String status;
        private String registerTime;
        /**
         * Counts and amounts from here on are text, not numbers. For example, an orderNumber of
         * "3" and an orderAmount of "45.00" are two unrelated strings that this class neither
         * checks nor combines.
         */
        private String recommendFansNumber;
        private String contribution;
        private String orderNumber;
        private String orderAmount;
        private String commission;

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getRecommendFansNumber() {
            return recommendFansNumber;
        }

        public void setRecommendFansNumber(String recommendFansNumber) {
            this.recommendFansNumber = recommendFansNumber;
        }

        public String getContribution() {
            return contribution;
        }

        public void setContribution(String contribution) {
            this.contribution = contribution;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }
    }
}
