/*
 * Holds banner template data: an rt code and error string wrapping one BannerData, which carries
 * banner text, an image and link, a start and end time, and a list of BannerItem colour options.
 * Every class here implements Serializable and holds only strings, numbers, a boolean and a list,
 * so the whole tree can be serialized together. BannerBgAdapter reads each item's colour and
 * selected flag to draw its rows.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模版 模型
 */

public class StoreUploadBannerModel implements Serializable{

    private int rt;
    private String error;
    private BannerData data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public BannerData getData() {
        return data;
    }

    public void setData(BannerData data) {
        this.data = data;
    }

    /**
     * Start and end times are kept as plain strings; nothing in this class parses or checks them.
     */
    public static class BannerData implements Serializable {

        private String title;
        private String subtitle;
        private String imageUrl;
        private String linkUrl;
        private String startTime;
        private String endTime;
        private String remark;
        private List<BannerItem> bannerItems;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Writes the same imageUrl field that getImageUrl returns, whatever the parameter is
         * called.
         */
        public void setImageUrl(String image) {
            this.imageUrl = image;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<BannerItem> getBannerItems() {
            return bannerItems;
        }

        public void setBannerItems(List<BannerItem> bannerItems) {
            this.bannerItems = bannerItems;
        }

        /**
         * One selectable colour option; BannerBgAdapter tints a swatch with color and shows a
         * check mark while selected is true.
         */
        public static class BannerItem implements Serializable {

            /** The id of the background this colour stands for, sent back as bg_img_id. */
            private String imgId;
            private String color;
            private String imageUrl;
            /**
             * Defaults to false, so a new item is drawn unselected until setSelected(true) is
             * called.
             */
            private boolean selected;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * This class offers no setter for imgId, only this getter.
             */
            public String getImgId() {
                return imgId;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            /**
             * Returns this item's own imageUrl, which is separate from the BannerData field of the
             * same name.
             */
            public String getImageUrlValue() {
                return imageUrl;
            }

            public void setImageUrlValue(String imageUrlValue) {
                this.imageUrl = imageUrlValue;
            }
        }
    }
}
