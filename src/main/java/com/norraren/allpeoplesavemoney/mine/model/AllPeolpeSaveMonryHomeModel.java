package com.norraren.allpeoplesavemoney.mine.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to check_mobile_login: code "1" when the stored mobile number is signed in, with the
 * user's token, nickname and id.
 */
public class AllPeolpeSaveMonryHomeModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String code;
        @SerializedName("user_info")
        private UserInfo userInfo;

        public String getCode() {
            return code;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfo {
        private String token;
        private String nickname;
        @SerializedName("user_id")
        private String userId;

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }
    }
}
