/*
 * Holds the data of one product specification as seven strings: mod_id, market_price, shop_price,
 * discount_price, sell_num, goods_num and attr_str. The all-argument constructor fills every field
 * at once, and setters change single fields afterwards. toString prints all seven for logging. No
 * value is parsed or checked. It implements Serializable, so it can be written out along with the
 * lists that hold it, such as mod_list in SellGoodsDetailsInfoEntity.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.entity;

import java.io.Serializable;

/**
 * 功能描述：商品规格信息
 */

public class GoodSpecificationInfoEntity implements  Serializable{

    /**
     * Prices and counts are kept as text exactly as received. Any arithmetic or comparison needs a
     * parse by the caller, which must handle null and non-numeric strings.
     */
    private String mod_id;
    private String market_price;
    private String shop_price;

    private String sell_num;
    private String discount_price;
    private String goods_num;
    private String attr_str;

    public String getMod_id() {
        return mod_id;
    }

    public void setMod_id(String mod_id) {
        this.mod_id = mod_id;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles. Keep
     * call sites in this order, with shop_price third and discount_price fifth.
     */
    public GoodSpecificationInfoEntity(String mod_id, String market_price, String shop_price, String sell_num, String discount_price, String goods_num, String attr_str) {
        this.mod_id = mod_id;
        this.market_price = market_price;
        this.shop_price = shop_price;
        this.sell_num = sell_num;
        this.discount_price = discount_price;
        this.goods_num = goods_num;
        this.attr_str = attr_str;
    }

    @Override
    public String toString() {
        return "GoodSpecificationInfoEntity{" +
                "mod_id='" + mod_id + '\'' +
                ", market_price='" + market_price + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", sell_num='" + sell_num + '\'' +
                ", discount_price='" + discount_price + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", attr_str='" + attr_str + '\'' +
                '}';
    }
}
