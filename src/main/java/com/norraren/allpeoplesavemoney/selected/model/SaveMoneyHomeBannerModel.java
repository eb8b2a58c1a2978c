/*
 * Holds a home page response as one Data object with four parts: a list of sections, a list of
 * groups of rows, a list of banner entries and a single credit block. Group declares no fields and
 * only scopes Row, which GroupListBean holds as its itemList. Section and GroupListBean each carry
 * a primitive selected flag that starts false, while every other field is a String or reference
 * that starts null. Every type is Serializable, so the whole tree can be written with Java
 * serialization while each nested type keeps that interface.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyHomeBannerModel implements Serializable {

    /**
     * Null until setData runs or a deserializer fills it, so getData().getSectionList() throws a
     * NullPointerException on an unfilled model.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * sectionList and groupList are independent lists; nothing here keeps them the same length
         * or pairs a Section with a GroupListBean by index.
         */
        private List<Section> sectionList;
        private List<GroupListBean> groupList;
        private List<BannerListBean> bannerList;
        /**
         * A single object rather than a list, null when the response carries none.
         */
        private CreditInfo creditInfo;

        public List<Section> getSectionList() {
            return sectionList;
        }

        /**
         * Stores the given reference as is; the getter later returns that same list object.
         */
        public void setSectionList(List<Section> sectionList) {
            this.sectionList = sectionList;
        }

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public CreditInfo getCreditInfo() {
            return creditInfo;
        }

        public void setCreditInfo(CreditInfo creditInfo) {
            this.creditInfo = creditInfo;
        }

        /**
         * Declares no fields, so a Group instance carries no data of its own; it serves only as
         * the enclosing name for Row.
         */
        public static class Group implements Serializable {

            /**
             * Carries the same jump fields as BannerListBean plus name, with imageUrl as the
             * picture field, so one routine reading those getters can serve both types only by
             * overloading, since the two share no common supertype.
             */
            public static class Row implements Serializable {

                private String jumpType;
                private String url;
                private String title;
                private String goodsId;
                private String goodsType;
                private String appId;
                private String path;
                private String actId;
                private String workType;
                /**
                 * contactType appears on Row and BannerListBean but not on Section or CreditInfo.
                 */
                private String contactType;
                private String name;
                /**
                 * Named imageUrl as in BannerListBean and CreditInfo, so a picture is read through
                 * getImageUrl on each of them.
                 */
                private String imageUrl;

                public String getJumpType() {
                    return jumpType;
                }

                public void setJumpType(String jumpType) {
                    this.jumpType = jumpType;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsType() {
                    return goodsType;
                }

                public void setGoodsType(String goodsType) {
                    this.goodsType = goodsType;
                }

                public String getAppId() {
                    return appId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getActId() {
                    return actId;
                }

                public void setActId(String actId) {
                    this.actId = actId;
                }

                public String getWorkType() {
                    return workType;
                }

                public void setWorkType(String workType) {
                    this.workType = workType;
                }

                public String getContactType() {
                    return contactType;
                }

                public void setContactType(String contactType) {
                    this.contactType = contactType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }

        /**
         * A tab-like entry with a type, a sort key, a name and a selected flag; nothing here links
         * it to a group.
         */
        public static class Section implements Serializable {

            private String type;
            /**
             * Stored as a String, so sorting by it compares text: "10".compareTo("9") is negative,
             * putting 10 before 9 unless the reader parses the value first.
             */
            private String sortId;
            /**
             * A primitive boolean that starts false and can never be null, so an unset flag and an
             * explicit false look the same.
             */
            private boolean selected;
            private String name;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSortId() {
                return sortId;
            }

            public void setSortId(String sortId) {
                this.sortId = sortId;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Changes only this Section; other sections keep their flags, so nothing here stops
             * several from being selected at once.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class GroupListBean implements Serializable {

            /**
             * Holds Group.Row elements; getItemList returns the stored list itself, so edits made
             * through it change this group.
             */
            private List<Group.Row> itemList;
            /**
             * Starts false like Section's flag and is set independently of it.
             */
            private boolean selected;

            public List<Group.Row> getItemList() {
                return itemList;
            }

            public void setItemList(List<Group.Row> itemList) {
                this.itemList = itemList;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * One banner entry with the same jump fields as Row but no name; all eleven fields default
         * to null.
         */
        public static class BannerListBean implements Serializable {

            private String imageUrl;
            private String jumpType;
            private String url;
            private String title;
            private String goodsId;
            private String goodsType;
            private String appId;
            private String path;
            private String actId;
            private String workType;
            /**
             * Present here and on Row only; a reader treating both types alike can rely on
             * contactType from either.
             */
            private String contactType;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getActId() {
                return actId;
            }

            public void setActId(String actId) {
                this.actId = actId;
            }

            public String getWorkType() {
                return workType;
            }

            public void setWorkType(String workType) {
                this.workType = workType;
            }

            public String getContactType() {
                return contactType;
            }

            public void setContactType(String contactType) {
                this.contactType = contactType;
            }
        }

        /**
         * One block of display values for the credit area, each a String that defaults to null.
         */
        public static class CreditInfo implements Serializable {

            private String leftHint;
            /**
             * Kept as text; doing arithmetic needs parsing, e.g. Double.parseDouble("12.50") gives
             * 12.5, while null throws a NullPointerException and non-numeric text throws a
             * NumberFormatException.
             */
            private String price;
            private String rightText;
            private String imageUrl;
            /**
             * Stored as a String with no mapping to states here, so any test on it is a text
             * comparison that must allow for null.
             */
            private String clickStatus;

            public String getLeftHint() {
                return leftHint;
            }

            public void setLeftHint(String leftHint) {
                this.leftHint = leftHint;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRightText() {
                return rightText;
            }

            public void setRightText(String rightText) {
                this.rightText = rightText;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getClickStatus() {
                return clickStatus;
            }

            public void setClickStatus(String clickStatus) {
                this.clickStatus = clickStatus;
            }
        }
    }
}
