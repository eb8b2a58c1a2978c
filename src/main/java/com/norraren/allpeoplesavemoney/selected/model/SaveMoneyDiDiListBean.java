/*
 * Holds a response as one Data object: a list of items plus a header image string, each item
 * carrying a link, an image, a name and content.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyDiDiListBean implements Serializable {

    /**
     * Stays null until setData runs, so getData().getList() throws a NullPointerException on an
     * unfilled model.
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
         * Returned by reference from getList, so edits to that list change this model.
         */
        private List<Item> list;
        private String headImage;

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public static class Item implements Serializable {
            /**
             * No method in the class assigns url, so its value comes only from deserialization or
             * reflection; an Item built in code returns null here.
             */
            private String url;

            public String getUrl() {
                return url;
            }


            /**
             * A field separate from Data's headImage; setting one never changes the other.
             */
            private String headImg;
            private String name;
            private String content;

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
