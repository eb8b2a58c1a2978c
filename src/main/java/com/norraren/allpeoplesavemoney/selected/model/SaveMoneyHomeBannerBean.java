/*
 * Holds a home screen response as one Data object with three lists: banners, products and tiles.
 * Their element types carry the same set of jump-related String fields and differ mainly in naming
 * the picture field image or imageUrl. All types are Serializable, so the tree can be written with
 * Java serialization while every nested type keeps that interface. None declares a
 * serialVersionUID, so the default one is computed from the class shape, and adding or removing a
 * field makes earlier serialized bytes fail to read back with InvalidClassException.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyHomeBannerBean implements Serializable {

    /**
     * Null until setData runs or a deserializer fills it, so callers must check it before reaching
     * the lists.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Each list getter returns the stored reference, so changes made through the returned list
         * show up in this model.
         */
        private List<BannersBean> banners;
        private List<ProductsBean> products;
        /**
         * Tiles have their own element type, so changing Tile leaves BannersBean and ProductsBean
         * untouched.
         */
        private List<Tile> tiles;

        public List<BannersBean> getBanners() {
            return banners;
        }

        /**
         * Replaces the reference; null is accepted and makes getBanners return null.
         */
        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public List<Tile> getTiles() {
            return tiles;
        }

        public void setTiles(List<Tile> tiles) {
            this.tiles = tiles;
        }

        /**
         * Names its picture field imageUrl where the other two types use image, so code copying
         * between them must map that name by hand.
         */
        public static class Tile implements Serializable {

            private String imageUrl;
            private String title;
            /**
             * Stored as text with no check of its value; code choosing a destination from it must
             * handle null when it was never set.
             */
            private String jumpType;
            private String url;
            private String goodsId;
            private String goodsType;
            /**
             * appId and path are independent strings; nothing here ties one to the other or
             * requires both to be set.
             */
            private String appId;
            private String path;
            private String actId;
            /**
             * Like the other nine fields it defaults to null, since the class sets no initial
             * values.
             */
            private String workType;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getActId() {
                return actId;
            }

            public void setActId(String actId) {
                this.actId = actId;
            }

            public String getWorkType() {
                return workType;
            }

            public void setWorkType(String workType) {
                this.workType = workType;
            }
        }

        /**
         * Mirrors Tile except that the picture field is named image; all ten fields are Strings
         * that default to null.
         */
        public static class BannersBean implements Serializable {

            /**
             * Declared first here but third in Tile; declaration order has no effect on the
             * getters, and default Java serialization does not depend on it either.
             */
            private String jumpType;
            private String image;
            private String url;
            private String title;
            private String goodsId;
            private String goodsType;
            private String appId;
            private String path;
            private String actId;
            /**
             * No field here depends on another, so setting jumpType alone leaves url, goodsId and
             * the rest null.
             */
            private String workType;

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getActId() {
                return actId;
            }

            public void setActId(String actId) {
                this.actId = actId;
            }

            public String getWorkType() {
                return workType;
            }

            public void setWorkType(String workType) {
                this.workType = workType;
            }
        }

        /**
         * Holds the same fields as BannersBean, yet the two are separate classes, so an object of
         * one cannot go into a list of the other even when their contents match.
         */
        public static class ProductsBean implements Serializable {

            /**
             * Named image as in BannersBean, so a reader can take the picture through getImage on
             * either type.
             */
            private String image;
            private String jumpType;
            private String url;
            private String title;
            private String goodsId;
            private String goodsType;
            private String appId;
            private String path;
            private String actId;
            /**
             * Defaults to null, as every field in this class does.
             */
            private String workType;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getActId() {
                return actId;
            }

            public void setActId(String actId) {
                this.actId = actId;
            }

            public String getWorkType() {
                return workType;
            }

            public void setWorkType(String workType) {
                this.workType = workType;
            }
        }
    }
}
