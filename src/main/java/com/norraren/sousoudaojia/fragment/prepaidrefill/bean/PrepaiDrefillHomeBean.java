/*
 * Holds the top-up home reply as one Data object with nested Recharge entries and a Footer. Every
 * class has only getters, so values come in through the reply parser and other code only reads
 * them. Nothing here gives the lists or nested objects a starting value, so any that the reply
 * leaves out are null and callers should test them before use.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.bean;

import java.util.List;

/**
 * Reply of /Group/UserRecharge/index: banner, the user's number, the top-up choices and the footer texts.
 */
public class PrepaiDrefillHomeBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Image addresses in reply order, kept as plain strings.
         */
        private List<String> images;
        private String mobile;
        private String defaultMobile;
        private String title;
        private List<Recharge> recharges;
        private Footer footer;
        private String kefuPhone;

        public List<String> getImages() {
            return images;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDefaultMobile() {
            return defaultMobile;
        }

        public String getTitle() {
            return title;
        }

        public List<Recharge> getRecharges() {
            return recharges;
        }

        public Footer getFooter() {
            return footer;
        }

        public String getKefuPhone() {
            return kefuPhone;
        }

        /**
         * One top-up choice. Every amount, and the id too, is a String, so sums and comparisons
         * need parsing first.
         */
        public static class Recharge {
            private String id;
            private String price;
            private String denomination;
            private String rechargeMoney;
            private String discountPrice;
            private String reduceMoney;

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getDenomination() {
                return denomination;
            }

            public String getRechargeMoney() {
                return rechargeMoney;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getReduceMoney() {
                return reduceMoney;
            }
        }

        public static class Footer {
            private String hint;
            private String successDesc;
            /**
             * Footer lines in reply order; the list is null when the reply has none.
             */
            private List<String> texts;

            public String getHint() {
                return hint;
            }

            public String getSuccessDesc() {
                return successDesc;
            }

            public List<String> getTexts() {
                return texts;
            }
        }
    }
}
