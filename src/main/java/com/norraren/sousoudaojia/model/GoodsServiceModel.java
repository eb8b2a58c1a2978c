/*
 * Wraps a list named second whose elements are the inner SecondEntity class. Each element stores
 * text fields through plain getters and setters, with no validation or defaults. The setter keeps
 * the caller's list and the getter returns that same list, so changes a caller makes to it show up
 * in this model.
 */
package com.norraren.sousoudaojia.model;

import java.util.List;

public class GoodsServiceModel {
    /**
     * SecondEntity here is the inner class below, which shadows the package's top-level
     * SecondEntity, so a list of one type cannot be passed where the other is expected.
     */
    private List<SecondEntity> second;

    public void setSecond(List<SecondEntity> second) {
        this.second = second;
    }


    public List<SecondEntity> getSecond() {
        return second;
    }

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing
     * GoodsServiceModel and cannot be created from outside without one. Unlike the top-level
     * SecondEntity, it has no is_h5 field and no toString.
     */
    public class SecondEntity {
        private String image;
        private String item;
        /**
         * distance and order are kept as text, so any numeric comparison or sort needs the caller
         * to parse them and to handle null or non-numeric values.
         */
        private String distance;
        private String area_id;
        private String type;
        private String url;
        private String is_special;
        private String ctime;
        private String p_type;
        private String ttime;
        private String appellation;
        private String order;

        public void setImage(String image) {
            this.image = image;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setIs_special(String is_special) {
            this.is_special = is_special;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setP_type(String p_type) {
            this.p_type = p_type;
        }

        public void setTtime(String ttime) {
            this.ttime = ttime;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * This field is declared after its setter, which has no effect on access.
         */
        private String status;

        public String getImage() {
            return image;
        }

        public String getItem() {
            return item;
        }

        public String getDistance() {
            return distance;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_special() {
            return is_special;
        }

        public String getCtime() {
            return ctime;
        }

        public String getP_type() {
            return p_type;
        }

        public String getTtime() {
            return ttime;
        }

        public String getAppellation() {
            return appellation;
        }

        public String getOrder() {
            return order;
        }

        public String getStatus() {
            return status;
        }
    }
}
