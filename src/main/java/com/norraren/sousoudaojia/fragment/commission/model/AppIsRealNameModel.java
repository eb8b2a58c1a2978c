package com.norraren.sousoudaojia.fragment.commission.model;

/**
 * Reply of /Frontserver/User/user_auth_status: the real-name status (0 none, 1 failed, 2 passed, 3 in review, 4 incomplete) and the text to show.
 */
public class AppIsRealNameModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String realNameStatus;
        private String authType;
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
