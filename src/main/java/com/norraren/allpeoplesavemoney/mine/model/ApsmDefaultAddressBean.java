/*
 * Describes a reply whose data object holds a list of addresses. Each address carries two key sets
 * for much the same details: camelCase ones such as name, phone and isDefault, and snake_case ones
 * such as consignee_name, consignee_mobile and is_default. Both sets are plain strings kept side
 * by side, so a reader must use the set the reply fills; fields the reply lacks stay null. Every
 * nested class is Serializable, so the whole tree can be written out as one object.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmDefaultAddressBean implements Serializable {

    /**
     * Null when the reply carries no data object.
     */
    private AddressListData data;

    public AddressListData getData() {
        return data;
    }

    public void setData(AddressListData data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it serializes without an outer bean. Adding a field of a
     * non-Serializable type here would make Java serialization of the whole bean fail.
     */
    public static class AddressListData implements Serializable {

        /**
         * May be null or empty, so check it before indexing.
         */
        private List<DefaultAddress> addresses;

        public List<DefaultAddress> getAddresses() {
            return addresses;
        }

        public void setAddresses(List<DefaultAddress> addresses) {
            this.addresses = addresses;
        }

        /**
         * Holds only strings, so no value is checked or converted; ids, flags and codes all stay
         * text.
         */
        public static class DefaultAddress implements Serializable {

            private String id;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String district;
            private String detail;
            private String postCode;
            /**
             * isDefault and is_default are separate fields read from separate keys; setting one
             * leaves the other untouched.
             */
            private String isDefault;
            private String tag;
            /**
             * address_id and id are distinct fields, and no link is kept between them.
             */
            private String address_id;
            private String consignee_name;
            private String consignee_mobile;
            /**
             * province_id, city_id and area_id sit apart from province_name, city_name and
             * area_name, so an id and its name can be filled independently of each other.
             */
            private String province_id;
            private String city_id;
            private String area_id;
            private String address;
            private String is_default;
            private String province_name;
            private String city_name;
            private String area_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getPostCode() {
                return postCode;
            }

            public void setPostCode(String postCode) {
                this.postCode = postCode;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getConsignee_name() {
                return consignee_name;
            }

            public void setConsignee_name(String consignee_name) {
                this.consignee_name = consignee_name;
            }

            public String getConsignee_mobile() {
                return consignee_mobile;
            }

            public void setConsignee_mobile(String consignee_mobile) {
                this.consignee_mobile = consignee_mobile;
            }

            public String getProvince_id() {
                return province_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }
        }
    }
}
