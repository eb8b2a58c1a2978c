/*
 * Holds a three-level structure for one section of a listing. The section carries an integer id, a
 * title and a list of groups. Each group carries a title, a type string and its own list of items,
 * and each item carries several text fields plus two image-related strings. Every level is a plain
 * mutable holder with getters and setters and no validation, so any field stays null until it is
 * set.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.bean;

import java.util.List;

/**
 * The section id is stored as an int, while the group and item ids below are strings.
 */
public class ArriveHomeSubsetBean {

    /** 分区id **/
    private int sectionId;
    /** 分区标题 **/
    private String sectionTitle;
    /** 分区中的数据 **/
    private List<ClassifyGroup> dataList;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean's
     * contents.
     */
    public List<ClassifyGroup> getDataList() {
        return dataList;
    }

    public void setDataList(List<ClassifyGroup> dataList) {
        this.dataList = dataList;
    }

    /** 分区标题和分类id **/
    public static class ClassifyGroup{
        //组标题
        private String item;
        //分类id
        private String type;

        /**
         * Items shown under this group; like the other fields, it stays null until setList is
         * called.
         */
        private List<ClassifyItem> list;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ClassifyItem> getList() {
            return list;
        }

        public void setList(List<ClassifyItem> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // The label reads DataBean rather than the class name, and the list part comes from
            // List.toString, which calls ClassifyItem.toString for each element.
            return "DataBean{" +
                    "item='" + item + '\'' +
                    ", type='" + type + '\'' +
                    ", list=" + list +
                    '}';
        }

        /** 每个分类对应的子项信息 ClassifyItem **/
        public static class ClassifyItem {
            /** 分类标题 **/
            private String item;
            /** 分类id **/
            private String type;
            private String value;
            private String extra;

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            /** 子产品logo **/
            private String activeImg;
            private String tagUrl;

            public String getActiveImg() {
                return activeImg;
            }

            public void setActiveImg(String activeImg) {
                this.activeImg = activeImg;
            }

            public String getTagUrl() {
                return tagUrl;
            }

            public void setTagUrl(String tagUrl) {
                this.tagUrl = tagUrl;
            }

            @Override
            public String toString() {
                // Prints only item and type; value, extra, activeImg and tagUrl are left out of
                // the text.
                return "ListBean{" +
                        "item='" + item + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }
        }
    }
}
