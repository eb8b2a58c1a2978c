/*
 * Describes one entry in a merchant list, filled by one of two constructors for two kinds of
 * entry: one with store contact, rating, monthly order count and distance, the other with an icon,
 * name, category, link and click count. list_type is the only field both constructors set; the
 * fields a constructor skips stay null until a setter fills them. All values are strings,
 * including the ones the field comments mark as numbers, so callers parse them themselves.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * 商家实体类
 */

public class MerchantInfoEntity implements Serializable {

    /**
     * Numeric values such as this ID, order_num and distance are kept as received text; a distance
     * of "1250" has to be parsed before it can be compared or converted from metres.
     */
    private String driver_id;           // (Int)  药店标示
    private String mobile;              // (String)  药店负责人电话
    private String avatar;              // (String)  药店图片地址
    private String driver_score;        // (String)  评分
    private String company_name;        // (String)  药店名字
    private String order_num;           // (Int)  本月订单数
    private String distance;            // (Double)  距离（米）
    private String list_type;           // (String)  图标类型 dl医药 qc汽车保养 bc美容美发 jj家居

    private String image;               //手机图标地址
    private String item;                //名字
    private String type;                //分类 门店
    private String url;                 //跳转url
    private String click_num;           //点击量

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDriver_score() {
        return driver_score;
    }

    public void setDriver_score(String driver_score) {
        this.driver_score = driver_score;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    /**
     * Store-style entry: image, item, type, url and click_num are left null.
     */
    public MerchantInfoEntity(String driver_id, String mobile, String avatar, String driver_score,
                              String company_name, String order_num, String distance, String list_type) {
        this.driver_id = driver_id;
        this.mobile = mobile;
        this.avatar = avatar;
        this.driver_score = driver_score;
        this.company_name = company_name;
        this.order_num = order_num;
        this.distance = distance;
        this.list_type = list_type;

    }


    /**
     * Link-style entry: driver_id, mobile, avatar, driver_score, company_name, order_num and
     * distance are left null, so code reading them for this kind of entry gets null.
     */
    public MerchantInfoEntity(String list_type, String image, String item, String type, String url, String click_num) {
        this.list_type = list_type;
        this.image = image;
        this.item = item;
        this.type = type;
        this.url = url;
        this.click_num = click_num;


    }

    @Override
    public String toString() {
        // Prints every field except driver_id, so two entries with different IDs can print the
        // same.
        return "MerchantInfoEntity{" +
                "mobile='" + mobile + '\'' +
                ", avatar='" + avatar + '\'' +
                ", driver_score='" + driver_score + '\'' +
                ", company_name='" + company_name + '\'' +
                ", order_num='" + order_num + '\'' +
                ", distance='" + distance + '\'' +
                ", list_type='" + list_type + '\'' +
                ", image='" + image + '\'' +
                ", item='" + item + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", click_num='" + click_num + '\'' +
                '}';
    }
}
