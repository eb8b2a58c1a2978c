/*
 * Models a titled, indexed group whose entries sit two levels down: CouponGroup holds one
 * CouponItems, which holds a list of CouponItem label, code and text triples. Reaching an entry
 * means calling getDetails() and then getItems(), and either step returns null until its setter
 * runs.
 */
package com.norraren.allpeoplesavemoney.findcoupon.model;

import java.util.List;

public class CouponGroup {
    /**
     * index is an int that starts at 0, so an unset group and one set to 0 look the same.
     */
    private int index;
    private String title;
    private CouponItems details;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CouponItems getDetails() {
        return details;
    }

    public void setDetails(CouponItems details) {
        this.details = details;
    }

    /**
     * Static nested, so it needs no CouponGroup instance; unlike the goods model, these classes do
     * not implement Serializable.
     */
    public static class CouponItems {
        private List<CouponItem> items;

        public List<CouponItem> getItems() {
            return items;
        }

        public void setItems(List<CouponItem> items) {
            this.items = items;
        }

        public static class CouponItem {
            private String label;
            private String code;
            private String text;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
