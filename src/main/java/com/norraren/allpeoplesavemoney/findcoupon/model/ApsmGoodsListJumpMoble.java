/*
 * Holds the parsed answer: one data object whose fields are all strings, links and flags alike. No
 * field is checked or defaulted, so a key the answer leaves out reads as null. The flags and
 * statuses hold text rather than booleans, so callers compare them as strings.
 */
package com.norraren.allpeoplesavemoney.findcoupon.model;

/**
 * Response of a goods jump-detail request (goods_jump_detail): where a tapped goods item leads.
 * Field names match the response keys; callers read the flag and the link they know.
 */
public class ApsmGoodsListJumpMoble {

    /**
     * Null when the answer has no data object; callers must check it before reading any link or
     * flag through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Several link fields sit side by side, and an answer may fill any subset of them, so a
         * caller reads the one that fits the jump it makes and must allow for the others being
         * null.
         */
        private String url;
        private String appUrl;
        private String authUrl;
        private String clickUrl;
        private String itemUrl;
        private String jumpLink;
        private String jumpPath;
        private String jumpUrl;
        private String link;
        /**
         * There are two fields for the mini program path, one for each key spelling. Each fills
         * only from its own key, so reading one never sees a value sent under the other.
         */
        private String miniProgramPath;
        private String mini_program_path;
        private String shareUrl;
        /**
         * From here down, flags and statuses are kept as text exactly as received.
         */
        private String is_mini_program;
        private String jumpType;
        private String openType;
        private String needAuth;
        private String flag;
        private String status;
        private String loginStatus;
        private String authStatus;
        private String miniProgramStatus;
        private String jumpStatus;
        private String authInfo;

        public String getUrl() {
            return url;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getAuthUrl() {
            return authUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public String getJumpPath() {
            return jumpPath;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLink() {
            return link;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public String getMini_program_path() {
            return mini_program_path;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getIs_mini_program() {
            return is_mini_program;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getOpenType() {
            return openType;
        }

        public String getNeedAuth() {
            return needAuth;
        }

        public String getFlag() {
            return flag;
        }

        public String getStatus() {
            return status;
        }

        public String getLoginStatus() {
            return loginStatus;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public String getMiniProgramStatus() {
            return miniProgramStatus;
        }

        public String getJumpStatus() {
            return jumpStatus;
        }

        public String getAuthInfo() {
            return authInfo;
        }
    }
}
