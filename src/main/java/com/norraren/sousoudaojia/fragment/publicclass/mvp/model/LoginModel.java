/*
 * Holds the parsed login reply. getData returns the profile block, whose fields are all strings,
 * coordinates, flags and ids included. Callers convert values themselves, and a field missing from
 * the reply stays null.
 */
package com.norraren.sousoudaojia.fragment.publicclass.mvp.model;

/**
 * The login answer (Login/login), read with Gson: data holds the user's profile and fans_token.
 */
public class LoginModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Field names match the reply's snake_case keys, so Gson maps them by name without
     * annotations; renaming a field breaks its mapping.
     */
    public static class DataBean {
        private String avatar;
        private String fans_id;
        private String fans_token;
        /**
         * The is_ flags are strings too, so a check on them must compare text, not booleans.
         */
        private String is_activation_page;
        private String is_join;
        private String is_open_souchat;
        /**
         * latitude and longitude arrive as strings and must be parsed before they are used as
         * numbers.
         */
        private String latitude;
        private String longitude;
        private String member_rank;
        private String mobile;
        private String nickname;
        private String sex;
        private String tag_money;
        private String tag_type;
        private String tag_url;
        private String user_type;

        public String getAvatar() {
            return avatar;
        }

        public String getFans_id() {
            return fans_id;
        }

        public String getFans_token() {
            return fans_token;
        }

        public String getIs_activation_page() {
            return is_activation_page;
        }

        public String getIs_join() {
            return is_join;
        }

        public String getIs_open_souchat() {
            return is_open_souchat;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMember_rank() {
            return member_rank;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getTag_money() {
            return tag_money;
        }

        public String getTag_type() {
            return tag_type;
        }

        public String getTag_url() {
            return tag_url;
        }

        public String getUser_type() {
            return user_type;
        }
    }
}
