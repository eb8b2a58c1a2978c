/*
 * Holds one price entry: an int type, a name, price and discount as doubles, and an optional
 * PriceDetail with string fields for text, links, an image, a path, a code, a scene and extra
 * data. All members are plain stored values; nothing here computes a price from the discount or
 * checks either number's range.
 */
package com.norraren.allpeoplesavemoney.findcoupon.model;

public class PriceInfo {
    private int type;
    private String name;
    /**
     * price and discount are binary doubles, so decimal amounts like 0.1 are approximated; round
     * or format them before showing them or comparing them for equality.
     */
    private double price;
    private double discount;
    /**
     * Null until setInfo is called, so callers must check before reading its fields.
     */
    private PriceDetail info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public PriceDetail getInfo() {
        return info;
    }

    public void setInfo(PriceDetail info) {
        this.info = info;
    }

    /**
     * Static nested and not Serializable, like PriceInfo itself; each string field is null until
     * its setter runs.
     */
    public static class PriceDetail {
        private String appId;

        public String getAppId() {
            return appId;
        }

        private String title;
        private String url;
        private String image;
        private String text;
        private String path;
        private String code;
        private String scene;
        private String extra;

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
