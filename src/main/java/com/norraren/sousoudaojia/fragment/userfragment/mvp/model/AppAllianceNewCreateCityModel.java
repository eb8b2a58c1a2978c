/*
 * A three-level region tree read from a reply: data lists provinces, each province lists its
 * cities in city_info, and each city lists its areas in area_info. A caller walks data, then
 * getCity_info, then getArea_info. Nothing here sets any field, so each list, id and name stays
 * null until the reply fills it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * The regions a shop may be opened in: provinces, their cities and the cities' areas.
 */
public class AppAllianceNewCreateCityModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each level pairs a string id with a display name. The id is what identifies the choice;
         * the name is only for showing.
         */
        private String province_id;
        private String province_name;
        private List<CityInfoBean> city_info;

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public List<CityInfoBean> getCity_info() {
            return city_info;
        }

        public static class CityInfoBean {

            private String city_id;
            private String city_name;
            /**
             * Areas are the innermost level and hold no further list.
             */
            private List<AreaInfoBean> area_info;

            public String getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public List<AreaInfoBean> getArea_info() {
                return area_info;
            }

            public static class AreaInfoBean {

                private String area_id;
                private String area_name;

                public String getArea_id() {
                    return area_id;
                }

                public String getArea_name() {
                    return area_name;
                }
            }
        }
    }
}
