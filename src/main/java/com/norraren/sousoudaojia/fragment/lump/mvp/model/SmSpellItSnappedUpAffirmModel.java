/*
 * Holds the answer read when a group buy is confirmed: a data object with address flags, delivery
 * mode, freight and amounts, plus the address itself in a nested object. Every value stays a
 * String as the server sends it, so callers parse or compare the text themselves. There are no
 * setters; Gson fills the private fields through reflection, so any key missing from the answer
 * leaves its field null.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.model;

/**
 * What confirming a group buy starts from, as Gson reads it from the default-address request: the
 * address (if any), whether it is the default, delivery or pick-up, freight and amounts.
 */
public class SmSpellItSnappedUpAffirmModel {
    /**
     * Null when the answer carries no data object, and getData() then returns null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The flags arrive as text, not booleans, and nothing here parses them.
         */
        private String hasAddress;
        private String isDefaultAddress;
        private String isPost;
        private String isTake;
        /**
         * Freight and the two sums are text amounts; nothing here adds them up or checks them.
         */
        private String freight;
        private String goodsMoneySum;
        private String moneySum;
        /**
         * Null when the answer has no addressInfo object; hasAddress travels as its own field.
         */
        private AddressInfo addressInfo;

        public String getHasAddress() {
            return hasAddress;
        }

        public String getIsDefaultAddress() {
            return isDefaultAddress;
        }

        public String getIsPost() {
            return isPost;
        }

        public String getIsTake() {
            return isTake;
        }

        public String getFreight() {
            return freight;
        }

        public String getGoodsMoneySum() {
            return goodsMoneySum;
        }

        public String getMoneySum() {
            return moneySum;
        }

        public AddressInfo getAddressInfo() {
            return addressInfo;
        }

        public static class AddressInfo {
            /**
             * Both addrId and addressId are kept, each bound from its own key; nothing here
             * relates the two.
             */
            private String addrId;
            private String addressId;
            private String name;
            private String mobile;
            private String address;

            public String getAddrId() {
                return addrId;
            }

            public String getAddressId() {
                return addressId;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
