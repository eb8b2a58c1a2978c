package com.norraren.allpeoplesavemoney.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the WeChat sign-in: the user's token, id and nickname, or a message and an image
 * shown instead when the sign-in is refused.
 */
public class ApiResponse {

    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("user_info")
        private UserInfo userInfo;
        @SerializedName("share_image")
        private String shareImage;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getShareImage() {
            return shareImage;
        }
    }

    public static class UserInfo {
        private String token;
        @SerializedName("user_id")
        private String userId;
        private String nickname;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
