package com.norraren.allpeoplesavemoney.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to get_user_message: the user's avatar and member type.
 */
public class UserMessageBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("avatar_url")
        private String avatarUrl;
        @SerializedName("member_type")
        private String memberType;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getMemberType() {
            return memberType;
        }
    }
}
