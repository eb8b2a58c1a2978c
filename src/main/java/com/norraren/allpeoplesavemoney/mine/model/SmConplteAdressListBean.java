/*
 * Holds a three-level address tree. A data wrapper holds a list of CompleteAddress entries, each
 * with a province, a receiver name and a list of CompleteAddressItem. Each item has a type, a name
 * and a list of CompleteAddressUnit value/id pairs. Getters return the stored lists themselves, so
 * a caller that adds or removes elements changes the model, and any level may be null when it was
 * never set.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmConplteAdressListBean implements Serializable {

    private CompleteAddressData data;

    public CompleteAddressData getData() {
        return data;
    }

    public void setData(CompleteAddressData data) {
        this.data = data;
    }

    public static class CompleteAddressData implements Serializable {

        /**
         * May be null rather than empty when unset, so iterating without a check throws
         * NullPointerException.
         */
        private List<CompleteAddress> addressList;

        public List<CompleteAddress> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<CompleteAddress> addressList) {
            this.addressList = addressList;
        }

        public static class CompleteAddress implements Serializable {

            /**
             * Reaching a unit takes three hops, for example
             * getAddressList().get(0).getSubAddresses().get(0).getChildren().get(0). Each list on
             * that path can be null or shorter than the index asked for.
             */
            private List<CompleteAddressItem> subAddresses;
            private String province;
            private String receiverName;

            public List<CompleteAddressItem> getSubAddresses() {
                return subAddresses;
            }

            public void setSubAddresses(List<CompleteAddressItem> subAddresses) {
                this.subAddresses = subAddresses;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public static class CompleteAddressItem implements Serializable {

                /**
                 * type and name sit beside the children list; nothing here filters or groups
                 * children by type.
                 */
                private List<CompleteAddressUnit> children;
                private String type;
                private String name;

                public List<CompleteAddressUnit> getChildren() {
                    return children;
                }

                public void setChildren(List<CompleteAddressUnit> children) {
                    this.children = children;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Leaf of the tree. value and id are independent strings, and nothing here checks
                 * that ids are unique among siblings.
                 */
                public static class CompleteAddressUnit implements Serializable {

                    private String value;
                    private String id;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }
                }
            }
        }
    }
}
