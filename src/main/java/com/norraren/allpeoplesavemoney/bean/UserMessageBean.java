package com.norraren.allpeoplesavemoney.bean;

/**
 * The save-money user info answer (parsed with Gson): the member type ("3" is the top level) and
 * the avatar.
 */
public class UserMessageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String member_type;
        private String avatar_url;

        public String getMemberType() {
            return member_type;
        }

        public String getAvatarUrl() {
            return avatar_url;
        }
    }
}
