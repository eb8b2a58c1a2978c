package com.norraren.sousoudaojia.fragment.commission.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /Frontserver/User/user_auth_status: the real-name status (0 none, 1 failed, 2 passed, 3 in review, 4 incomplete) and the text to show.
 */
public class AppIsRealNameModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("status")
        private String realNameStatus;
        /** "0" real-name entry, "1" face recognition (the reply's "state"). */
        @SerializedName("state")
        private String authType;
        @SerializedName("prompt_information")
        private String content;

        public String getRealNameStatus() {
            return realNameStatus;
        }

        public String getAuthType() {
            return authType;
        }

        public String getContent() {
            return content;
        }
    }
}
