/*
 * Holds the parsed response for one station's detail request: an envelope of rt, error,
 * _enter_time and _quit_time around a StationDetailsData payload. The payload pairs a StationInfo
 * header (image URL, name, address, phone) with a list of OilItem entries. Each entry names an oil
 * and carries the gun numbers that serve it. GasStationDetailsActivity puts the header into its
 * info views and feeds the oil list to one grid. The selected item's gun numbers go to a second
 * grid, and each item's oilNo is matched against the number the caller passed in.
 */
package com.norraren.sousoudaojia.fragment.gasstation.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Description:提供请求接口返回的javabean
 */
public class GasStaionDetailsModle implements Serializable {

    private int rt;
    private String error;
    private double _enter_time;
    private double _quit_time;
    /**
     * Null until set. The activity reads getData().getStation() and getData().getOilList() with no
     * null guard, so both must be present before showStationDetails runs.
     */
    private StationDetailsData data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public double get_enter_time() {
        return _enter_time;
    }

    public void set_enter_time(double _enter_time) {
        this._enter_time = _enter_time;
    }

    public double get_quit_time() {
        return _quit_time;
    }

    public void set_quit_time(double _quit_time) {
        this._quit_time = _quit_time;
    }

    public StationDetailsData getData() {
        return data;
    }

    public void setData(StationDetailsData data) {
        this.data = data;
    }

    public static class StationDetailsData {

        private StationInfo station;
        /**
         * Positions in this list double as the selection indices that the activity keeps in
         * selectedOilIndex and passes to both grid adapters.
         */
        private List<OilItem> oilList;

        public StationInfo getStation() {
            return station;
        }

        public void setStation(StationInfo station) {
            this.station = station;
        }

        public List<OilItem> getOilList() {
            return oilList;
        }

        public void setOilList(List<OilItem> oilList) {
            this.oilList = oilList;
        }

        public static class StationInfo {

            private String imageUrl;
            private String address;
            private String phone;
            private String name;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class OilItem {

            private String oilName;

            /**
             * Compared with TextUtils.equals against the oilno extra to preselect an oil. The
             * activity only compares when that extra is non-empty, because a null or empty extra
             * takes the first-item branch instead.
             */
            private String oilNo;

            /**
             * Becomes the data of the gun grid when this oil is selected, and each string is later
             * sent as the gunno request parameter.
             */
            private List<String> gunNumbers;

            public String getOilName() {
                return oilName;
            }

            public void setOilName(String oilName) {
                this.oilName = oilName;
            }

            public String getOilNo() {
                return oilNo;
            }

            public void setOilNo(String oilNo) {
                this.oilNo = oilNo;
            }

            public List<String> getGunNumbers() {
                return gunNumbers;
            }

            public void setGunNumbers(List<String> gunNumbers) {
                this.gunNumbers = gunNumbers;
            }
        }
    }
}
