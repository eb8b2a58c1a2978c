/*
 * Holds one goods entry's id, name, prices, divide_amount, head and image URLs, video URL and
 * goods_type, all as Strings. The single constructor sets every field at once, and the setters
 * change them later. Any price or amount must be parsed by the caller before arithmetic, and any
 * of them may be null if passed as null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

/**
 * @describe：热点商品
 */
public class HotGoodsModel implements Serializable{
    private String goods_id;
    private String goods_name;//商品名称
    /**
     * headUrl is a separate field from img_url. The constructor takes headUrl as its first
     * argument and img_url near the end.
     */
    private String headUrl;//图片
    private String divide_amount;
    private String shop_price;//商品价格
    private String discount_price;
    private String img_url;
    private String video_url;
    private String goods_type;

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getDivide_amount() {
        return divide_amount;
    }

    public void setDivide_amount(String divide_amount) {
        this.divide_amount = divide_amount;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Takes nine String arguments in the order headUrl, goods_id, goods_name, divide_amount,
     * shop_price, discount_price, img_url, video_url, goods_type. Because all are Strings,
     * misordered arguments compile and put the values in the wrong fields.
     */
    public HotGoodsModel(String headUrl,String goods_id, String goods_name, String divide_amount, String shop_price, String discount_price, String img_url, String video_url, String goods_type) {
        this.headUrl = headUrl;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.divide_amount = divide_amount;
        this.shop_price = shop_price;
        this.discount_price = discount_price;
        this.img_url = img_url;
        this.video_url = video_url;
        this.goods_type=goods_type;
    }
    /**
     * Prints each field except goods_type, quoted, with null values shown as 'null'.
     */
    @Override
    public String toString() {
        return "HotGoodsModel{" +
                "headUrl='" + headUrl + '\'' +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", divide_amount='" + divide_amount + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", discount_price='" + discount_price + '\'' +
                ", img_url='" + img_url + '\'' +
                ", video_url='" + video_url + '\'' +
                '}';
    }
}
