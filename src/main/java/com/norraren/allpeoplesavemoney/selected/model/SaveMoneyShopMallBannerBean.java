/*
 * Describes a shop-mall header response: data holds a title, a list of top items and a list of
 * banner items. Top items carry an image url, a code, a title and a selected flag; banner items
 * carry ten text fields, among them a jump url, a shop name and id, and an end time. The classes
 * only hold values through getters and setters, and they implement Serializable down to the
 * innermost type, so the whole tree can go through Java serialization.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyShopMallBannerBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Both lists are stored and returned as the objects passed in, not copies; either one
         * stays null when nothing set it, so a caller iterates only after a null check.
         */
        private List<TopItemBean> topItems;
        private List<BannerItemsBean> bannerItems;
        /**
         * The block's own title, separate from the title that each top item and each banner item
         * carries.
         */
        private String title;

        public List<TopItemBean> getTopItems() {
            return topItems;
        }

        public void setTopItems(List<TopItemBean> topItems) {
            this.topItems = topItems;
        }

        public List<BannerItemsBean> getBannerItems() {
            return bannerItems;
        }

        public void setBannerItems(List<BannerItemsBean> bannerItems) {
            this.bannerItems = bannerItems;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class TopItemBean implements Serializable {

            /**
             * A primitive, so it reads false until set, while the string fields beside it read
             * null.
             */
            private boolean selected;
            private String imageUrl;
            /**
             * Kept as text; nothing here checks or converts it.
             */
            private String code;
            private String title;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class BannerItemsBean implements Serializable {

            /**
             * Every field is a String, so values such as shopId or endTime are held as text, and
             * any parsing into numbers or times is left to whoever reads them.
             */
            private String jumpUrl;
            private String subtitle;
            private String title;
            /**
             * Stored unparsed; this class fixes no format for it.
             */
            private String endTime;
            private String tag;
            private String shopName;
            private String type;
            private String shopId;
            /**
             * Held as given, with no structure imposed here.
             */
            private String extra;
            private String remark;

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
