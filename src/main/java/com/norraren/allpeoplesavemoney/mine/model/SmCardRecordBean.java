/*
 * Models a card list reply: a data object holding a list of card records. Each record has bind
 * time, type, bank, status, number and level as strings. Every nested type is static and
 * Serializable, so the reply or a single card can be handed on whole.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmCardRecordBean implements Serializable {

    /**
     * Null when the reply has no data object.
     */
    private CardRecordData data;

    public CardRecordData getData() {
        return data;
    }

    public void setData(CardRecordData data) {
        this.data = data;
    }

    public static class CardRecordData implements Serializable {

        /**
         * May be null when absent, so check it before iterating.
         */
        private List<CardRecord> cards;

        public List<CardRecord> getCards() {
            return cards;
        }

        public void setCards(List<CardRecord> cards) {
            this.cards = cards;
        }

        public static class CardRecord implements Serializable {

            /**
             * bindTime is text in whatever format the reply uses; sorting by it needs parsing.
             */
            private String bindTime;
            private String cardType;
            private String bankName;
            /**
             * cardStatus and cardLevel are free text, with no fixed set of values in this code.
             */
            private String cardStatus;
            /**
             * cardNo is kept exactly as received; nothing here masks or shortens it.
             */
            private String cardNo;
            private String cardLevel;

            public String getBindTime() {
                return bindTime;
            }

            public void setBindTime(String bindTime) {
                this.bindTime = bindTime;
            }

            public String getCardType() {
                return cardType;
            }

            public void setCardType(String cardType) {
                this.cardType = cardType;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getCardStatus() {
                return cardStatus;
            }

            public void setCardStatus(String cardStatus) {
                this.cardStatus = cardStatus;
            }

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public String getCardLevel() {
                return cardLevel;
            }

            public void setCardLevel(String cardLevel) {
                this.cardLevel = cardLevel;
            }
        }
    }
}
