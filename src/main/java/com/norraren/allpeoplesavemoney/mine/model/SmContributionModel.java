/*
 * Holds one data record of display text (title, subtitle, amount, date, summary, icon, statusText)
 * plus two lists. Item entries each carry a single description, and Tag2 entries each carry a
 * name/value pair. All members are private fields with pass-through getters and setters. Every
 * class in the tree implements Serializable, so an instance can be serialized whole.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmContributionModel implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * items and tags are independent lists with no link by index. Their lengths may differ,
         * and either one may be null.
         */
        private List<Item> items;
        private String subtitle;
        /**
         * amount is text, so a value such as "5.00" keeps its trailing zeros; sums need each value
         * parsed first.
         */
        private String amount;
        private String title;
        private String date;
        private String summary;
        private String icon;
        private String statusText;
        /**
         * The getter returns the stored list itself, so adding a Tag2 through it changes this
         * object.
         */
        private List<Tag2> tags;

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public List<Tag2> getTags() {
            return tags;
        }

        public void setTags(List<Tag2> tags) {
            this.tags = tags;
        }

        /**
         * Holds one description, which reads as null if it was never set.
         */
        public static class Item implements Serializable {

            private String description;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * Duplicate names are allowed, because a List is kept rather than a map. A lookup by name
         * has to choose which match to use, for example the first.
         */
        public static class Tag2 implements Serializable {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
