/*
 * Models the reply used to start a spell-goods order, made of an address block plus the store name
 * and the freight. Every value is read-only text, filled by Gson.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * What placing a spell-goods order starts from, as Gson reads it: the default delivery address, the
 * store name and the freight.
 */
public class DefaultAddressModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null when the reply omits addr_info, so check it before reading the name, mobile
         * or address.
         */
        private AddrInfoBean addr_info;
        private String store_name;
        /**
         * Text, so turning it into an order total means parsing it together with the goods prices.
         */
        private String freight;

        public AddrInfoBean getAddr_info() {
            return addr_info;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getFreight() {
            return freight;
        }

        public static class AddrInfoBean {
            /**
             * The address's own id, distinct from its display fields; keep it as text when sending
             * it back.
             */
            private String aid;
            private String name;
            private String mobile;
            private String address;

            public String getAid() {
                return aid;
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
