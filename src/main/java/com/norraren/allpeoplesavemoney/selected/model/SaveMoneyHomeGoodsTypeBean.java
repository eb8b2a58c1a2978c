/*
 * Holds the goods-type categories a response carries: data wraps a list of items, and each item
 * has a type, a sortId and a selected flag. Every nested class implements Serializable as well,
 * which Java serialization needs before it can write the whole object tree.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyHomeGoodsTypeBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The getter hands back this same list, not a copy, so changes a caller makes show in the
         * bean; it stays null until set.
         */
        private List<GoodsTypeItem> categories;

        public List<GoodsTypeItem> getCategories() {
            return categories;
        }

        public void setCategories(List<GoodsTypeItem> categories) {
            this.categories = categories;
        }

        public static class GoodsTypeItem implements Serializable {

            private boolean selected;
            private String type;
            private String sortId;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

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
        }
    }
}
