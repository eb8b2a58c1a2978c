/*
 * Holds a city-selection response: DataBean pairs the current city with a list of regions, and
 * both use the same CityBean shape of id, name and letter.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmSelectCityModel implements Serializable {

    /**
     * Has no setter, so nothing in this class assigns it; getData returns null unless the object
     * was filled from outside, such as by Java deserialization.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private CityBean current_city;
        /**
         * Null rather than empty when absent; check before iterating.
         */
        private List<CityBean> region_list;

        public CityBean getCurrent_city() {
            return current_city;
        }

        public List<CityBean> getRegion_list() {
            return region_list;
        }
    }

    public static class CityBean implements Serializable {

        private String region_id;
        private String region_name;
        private String letter;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getLetter() {
            return letter;
        }
    }
}
