/*
 * Holds one response as a Data root with a list of ItemsBean rows, a label, a Card and an Account,
 * all stored as strings behind getters and setters that neither check nor transform values. Every
 * class implements Serializable, so a filled tree can be serialized whole. Account holds only
 * image strings and Card only text; nothing here loads, formats or validates them.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmNewMemberCenterModel implements Serializable {

    /**
     * Null until setData runs or a deserializer fills it, so a caller reaching getData().getCard()
     * must check both levels.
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
         * Each row is a name, type and value triple of strings, so the list works like a loose
         * table: duplicate names or types are kept as separate rows, and finding one means
         * scanning the list in order.
         */
        private List<ItemsBean> items;
        /**
         * A single string for the whole Data, separate from the name fields inside the rows and
         * the card.
         */
        private String label;
        private Card card;
        private Account account;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public static class ItemsBean implements Serializable {

            private String name;
            private String type;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
        }

        /**
         * price and phone stay text exactly as written, so "0.00".equals("0") is false, while new
         * BigDecimal("0.00").compareTo(BigDecimal.ZERO) returns 0; compare amounts numerically.
         */
        public static class Card implements Serializable {

            private String imageUrl;
            private String name;
            private String hint;
            private String price;
            private String phone;
            private String content;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Five separate image fields with no shared list, so adding another image means a new
         * field with its own getter and setter, and renaming one changes the key a name-based
         * deserializer looks for.
         */
        public static class Account implements Serializable {

            private String prerogativeImage;
            private String gksedImage;
            private String fxflImage;
            private String hyzqImage;
            private String bottomCharacterImage;

            public String getPrerogativeImage() {
                return prerogativeImage;
            }

            public void setPrerogativeImage(String prerogativeImage) {
                this.prerogativeImage = prerogativeImage;
            }

            public String getGksedImage() {
                return gksedImage;
            }

            public void setGksedImage(String gksedImage) {
                this.gksedImage = gksedImage;
            }

            public String getFxflImage() {
                return fxflImage;
            }

            public void setFxflImage(String fxflImage) {
                this.fxflImage = fxflImage;
            }

            public String getHyzqImage() {
                return hyzqImage;
            }

            public void setHyzqImage(String hyzqImage) {
                this.hyzqImage = hyzqImage;
            }

            public String getBottomCharacterImage() {
                return bottomCharacterImage;
            }

            public void setBottomCharacterImage(String bottomCharacterImage) {
                this.bottomCharacterImage = bottomCharacterImage;
            }
        }
    }
}
