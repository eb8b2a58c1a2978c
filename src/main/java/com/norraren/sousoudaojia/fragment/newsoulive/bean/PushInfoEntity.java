/*
 * Serializable holder for the six string fields of a push message: avatar, nickname, title,
 * payload, order_id and fans_id, each with a plain getter and setter.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.bean;

import java.io.Serializable;

/**
 * Serializable lets an instance be put into an Intent extra or Bundle; every field is a String,
 * which is itself serializable.
 */
public class PushInfoEntity implements Serializable {
    private String avatar;
    private String order_id;
    private String payload;
    private String nickname;
    private String title;
    private String fans_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFans_id() {
        return fans_id;
    }

    public void setFans_id(String fans_id) {
        this.fans_id = fans_id;
    }

    /**
     * Every field is printed. A null field shows as the text null inside the quotes, e.g.
     * title='null', so it looks the same as the string "null".
     */
    @Override
    public String toString() {
        return "PushInfoEntity{" +
                "avatar='" + avatar + '\'' +
                ", order_id='" + order_id + '\'' +
                ", payload='" + payload + '\'' +
                ", nickname='" + nickname + '\'' +
                ", title='" + title + '\'' +
                ", fans_id='" + fans_id + '\'' +
                '}';
    }
}
