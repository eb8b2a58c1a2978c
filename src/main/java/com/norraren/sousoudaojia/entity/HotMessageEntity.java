/*
 * Pairs a nickname with an avatar image URL for one row, set through the constructor and read or
 * replaced through plain accessors.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * 热点消息列表实体类
 */

public class HotMessageEntity implements Serializable {

    private String nickname;// 昵称
    private String imag_url;// 用户的头像图片连接

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImag_url() {
        return imag_url;
    }

    public void setImag_url(String imag_url) {
        this.imag_url = imag_url;
    }

    /**
     * The only constructor, so every instance is built with both values, null included, and there
     * is no no-argument form.
     */
    public HotMessageEntity(String nickname, String imag_url) {
        this.nickname = nickname;
        this.imag_url = imag_url;
    }

    @Override
    public String toString() {
        return "HotMessageEntity{" +
                "nickname='" + nickname + '\'' +
                ", imag_url='" + imag_url + '\'' +
                '}';
    }
}
