/*
 * Holds the user's address list as parsed from JSON, one DataBean per address with its id,
 * contact, address text, city, coordinates and default flag. Every value, coordinates included,
 * stays a string.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of the address list (Frontserver/Addr/get_list): the user's saved receive addresses.
 */
public class SelectReceiveAddressModel {

    /**
     * Null when the reply has no data array, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String aid;
        private String name;
        private String mobile;
        /** The parts of the address are joined by "&&". */
        private String address;
        private String city;
        /**
         * Longitude and latitude come as text, so parse them before any use on a map or in a
         * distance sum.
         */
        private String longitude;
        private String latitude;
        /**
         * A string flag, so compare it as text; more than one entry could carry it, since nothing
         * here enforces a single default.
         */
        private String is_default;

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

        public String getCity() {
            return city;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
