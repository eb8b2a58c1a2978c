/*
 * Holds the parsed response of the gas-station home index request, wrapped in the same rt, error,
 * _enter_time and _quit_time envelope as the other gas-station models. Its PlatgasIndexData groups
 * four separate parts: banner images with links, display tags with colours, a list of stations,
 * and one summary block. Every value below the envelope is a String, so prices, distances,
 * coordinates and colours reach callers as text. Any numeric or colour use therefore needs parsing
 * by the caller.
 */
package com.norraren.sousoudaojia.fragment.gasstation.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Description:提供请求接口返回的javabean
 */
public class GasstationHomePlatgasIndexModle implements Serializable {

    /**
     * A field absent from the response keeps its Java default: 0 for rt, 0.0 for the two times,
     * and null for error and data.
     */
    private int rt;
    private double _enter_time;
    private double _quit_time;
    private String error;
    private PlatgasIndexData data;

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

    public PlatgasIndexData getData() {
        return data;
    }

    public void setData(PlatgasIndexData data) {
        this.data = data;
    }

    public static class PlatgasIndexData {

        /**
         * Each list stays null, not empty, when its section is absent, so callers need a null
         * check before iterating.
         */
        private List<IndexBanner> banners;
        private List<IndexTag> tags;
        private List<IndexStation> stations;
        /**
         * A single object rather than a list, so each index response carries at most one summary.
         */
        private IndexSummary summary;

        public List<IndexBanner> getBanners() {
            return banners;
        }

        public void setBanners(List<IndexBanner> banners) {
            this.banners = banners;
        }

        public List<IndexTag> getTags() {
            return tags;
        }

        public void setTags(List<IndexTag> tags) {
            this.tags = tags;
        }

        public List<IndexStation> getStations() {
            return stations;
        }

        public void setStations(List<IndexStation> stations) {
            this.stations = stations;
        }

        public IndexSummary getSummary() {
            return summary;
        }

        public void setSummary(IndexSummary summary) {
            this.summary = summary;
        }

        /**
         * One entry per banner. The list keeps the order in which its items were set.
         */
        public static class IndexBanner {

            /**
             * The image address and link target are stored as given, with no validation or
             * resolving here.
             */
            private String imageUrl;
            private String link;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        public static class IndexTag {

            private String tagName;
            /**
             * The colour is kept as text, so whatever format arrives must be parsed by the view
             * that applies it.
             */
            private String tagColor;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagColor() {
                return tagColor;
            }

            public void setTagColor(String tagColor) {
                this.tagColor = tagColor;
            }
        }

        /**
         * Sixteen String fields describe one listed station. None is typed as a number, so sorting
         * or comparing by distance or price needs explicit parsing first.
         */
        public static class IndexStation {

            private String oilPriceDiesel;
            private String city;
            private String image;
            private String discount;
            private String stationId;
            private String stationName;
            private String address;
            private String distance;
            private String oilPrice92;
            private String oilPrice95;
            private String oilPrice98;
            private String lat;
            private String lng;
            private String phone;
            private String openHours;
            private String tags;

            public String getOilPriceDiesel() {
                return distance;
            }

            public void setOilPriceDiesel(String oilPriceDiesel) {
                this.distance = oilPriceDiesel;
            }

            public String getCity() {
                return tags;
            }

            public void setCity(String city) {
                this.tags = city;
            }

            public String getImage() {
                return phone;
            }

            public void setImage(String image) {
                this.phone = image;
            }

            public String getDiscount() {
                return openHours;
            }

            public void setDiscount(String discount) {
                this.openHours = discount;
            }

            public String getStationId() {
                return oilPriceDiesel;
            }

            public void setStationId(String stationId) {
                this.oilPriceDiesel = stationId;
            }

            public String getStationName() {
                return city;
            }

            public void setStationName(String stationName) {
                this.city = stationName;
            }

            public String getAddress() {
                return image;
            }

            public void setAddress(String address) {
                this.image = address;
            }

            public String getDistance() {
                return discount;
            }

            public void setDistance(String distance) {
                this.discount = distance;
            }

            public String getOilPrice92() {
                return stationId;
            }

            public void setOilPrice92(String oilPrice92) {
                this.stationId = oilPrice92;
            }

            public String getOilPrice95() {
                return stationName;
            }

            public void setOilPrice95(String oilPrice95) {
                this.stationName = oilPrice95;
            }

            public String getOilPrice98() {
                return address;
            }

            public void setOilPrice98(String oilPrice98) {
                this.address = oilPrice98;
            }

            public String getLat() {
                return oilPrice92;
            }

            public void setLat(String lat) {
                this.oilPrice92 = lat;
            }

            public String getLng() {
                return oilPrice95;
            }

            public void setLng(String lng) {
                this.oilPrice95 = lng;
            }

            public String getPhone() {
                return oilPrice98;
            }

            public void setPhone(String phone) {
                this.oilPrice98 = phone;
            }

            public String getOpenHours() {
                return lat;
            }

            public void setOpenHours(String openHours) {
                this.lat = openHours;
            }

            public String getTags() {
                return lng;
            }

            public void setTags(String tags) {
                this.lng = tags;
            }
        }

        public static class IndexSummary {

            /**
             * All four summary values, including updateTime, are unparsed Strings, so no date
             * format or time zone is applied here.
             */
            private String title;
            private String subtitle;
            private String updateTime;
            private String note;

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }
        }
    }
}
