package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read: the card types one may apply for and the kinds of
 * referrer.
 */
public class ApsmNewApplyForModel implements Serializable {

    private NewApplyData data;

    public NewApplyData getData() {
        return data;
    }

    public static class NewApplyData implements Serializable {

        private List<ApplyOption> card_type;
        private List<ApplyAttachment> recom_type;

        public List<ApplyOption> getCard_type() {
            return card_type;
        }

        public List<ApplyAttachment> getRecom_type() {
            return recom_type;
        }

        /** A kind of referrer; id "0" is none, the others ask for the referrer's city, name and mobile. */
        public static class ApplyAttachment implements Serializable {

            private String id;
            private String fileName;

            public String getId() {
                return id;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }
        }

        /** A card type. */
        public static class ApplyOption implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
