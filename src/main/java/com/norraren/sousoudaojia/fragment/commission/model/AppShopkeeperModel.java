/*
 * A read-only nested holder: data wraps ShopkeeperData, which carries the footer texts, the
 * ShopkeeperItem rows and one ShareInfo. There are no setters or constructors, so the fields are
 * set only by reflective parsing. No field has a name annotation, so each name must match its JSON
 * key, and a key that is absent leaves its field null.
 */
package com.norraren.sousoudaojia.fragment.commission.model;

import java.util.List;

/**
 * Reply of /Soucomsion/User/user_fans_index: one page of friend shopkeepers, the footer texts and what sharing the page sends.
 */
public class AppShopkeeperModel {

    private ShopkeeperData data;

    public ShopkeeperData getData() {
        return data;
    }

    public static class ShopkeeperData {
        private String bottomLeftText;
        private String bottomRightText;
        /**
         * Can be null as well as empty. Nothing here substitutes an empty list, so a caller paging
         * through shopkeepers must handle both.
         */
        private List<ShopkeeperItem> list;
        private ShareInfo shareInfo;

        public String getBottomLeftText() {
            return bottomLeftText;
        }

        public String getBottomRightText() {
            return bottomRightText;
        }

        public List<ShopkeeperItem> getList() {
            return list;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public static class ShopkeeperItem {
            private String avatar;
            private String phone;
            /**
             * Stays the string as sent; this class gives it no numeric meaning or ordering.
             */
            private String level;

            public String getAvatar() {
                return avatar;
            }

            public String getPhone() {
                return phone;
            }

            public String getLevel() {
                return level;
            }
        }

        public static class ShareInfo {
            private String title;
            private String content;
            private String imageUrl;
            private String linkUrl;
            private String shareUrl;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }
        }
    }
}
