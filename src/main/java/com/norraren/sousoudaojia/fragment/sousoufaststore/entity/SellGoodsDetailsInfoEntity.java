/*
 * Gathers the details of one product for sale: five descriptive strings, the string lists
 * goods_extend and img_list, attr_info as a list of GoodsPropertyInfoEntity and mod_list as a list
 * of GoodSpecificationInfoEntity. The single constructor takes all nine values, and getters and
 * setters pass the same objects in and out. toString prints the nested entities through their own
 * toString. ArrayList, HashMap and both nested entity classes are serializable, so serializing
 * this object also writes out every attribute, option map and specification it holds.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：商品详细信息实体
 */

public class SellGoodsDetailsInfoEntity implements  Serializable{


    private String goods_id;
    private String goods_name;//商品名称
    private String goods_desc;//商品描述
    private String sell_num;//销量
    /**
     * A product-level attr_str. Each GoodSpecificationInfoEntity in mod_list has its own attr_str,
     * and the two are set independently.
     */
    private String attr_str;//属性文字

    /**
     * A list of plain strings whose meaning is set by the code that fills it. It is null if the
     * constructor received null.
     */
    private ArrayList<String> goods_extend;
    private ArrayList<GoodsPropertyInfoEntity> attr_info;//商品属性

    /**
     * Each entry is one specification with its own prices and sell_num, separate from the
     * product-level sell_num above.
     */
    private ArrayList<GoodSpecificationInfoEntity> mod_list;//商品规格
    private ArrayList<String> img_list;

    public String getGoods_id() {
        return goods_id;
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

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public ArrayList<String> getGoods_extend() {
        return goods_extend;
    }

    public void setGoods_extend(ArrayList<String> goods_extend) {
        this.goods_extend = goods_extend;
    }

    public ArrayList<GoodsPropertyInfoEntity> getAttr_info() {
        return attr_info;
    }

    public void setAttr_info(ArrayList<GoodsPropertyInfoEntity> attr_info) {
        this.attr_info = attr_info;
    }

    public ArrayList<GoodSpecificationInfoEntity> getMod_list() {
        return mod_list;
    }

    public void setMod_list(ArrayList<GoodSpecificationInfoEntity> mod_list) {
        this.mod_list = mod_list;
    }

    public ArrayList<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(ArrayList<String> img_list) {
        this.img_list = img_list;
    }

    /**
     * Stores the nine references as passed, so lists built by the caller stay shared with this
     * object rather than being copied.
     */
    public SellGoodsDetailsInfoEntity(String goods_id, String goods_name, String goods_desc, String sell_num, String attr_str, ArrayList<String> goods_extend, ArrayList<GoodsPropertyInfoEntity> attr_info, ArrayList<GoodSpecificationInfoEntity> mod_list, ArrayList<String> img_list) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_desc = goods_desc;
        this.sell_num = sell_num;
        this.attr_str = attr_str;
        this.goods_extend = goods_extend;
        this.attr_info = attr_info;
        this.mod_list = mod_list;
        this.img_list = img_list;
    }


    @Override
    public String toString() {
        // The nested lists print every element through its own toString, so a product with many
        // specifications or attributes produces a long string.
        return "SellGoodsDetailsInfoEntity{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_desc='" + goods_desc + '\'' +
                ", sell_num='" + sell_num + '\'' +
                ", attr_str='" + attr_str + '\'' +
                ", goods_extend=" + goods_extend +
                ", attr_info=" + attr_info +
                ", mod_list=" + mod_list +
                ", img_list=" + img_list +
                '}';
    }
}
