/*
 * Describes one product attribute: its attr_id, its attr_value and, in second_attr_info, a list of
 * option maps with String keys and values. The constructor sets all three, and getters and setters
 * expose them unchanged. As a Serializable type it can be stored inside the attr_info list of
 * SellGoodsDetailsInfoEntity.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：商品属性
 */

public class GoodsPropertyInfoEntity implements Serializable{

    private String attr_id;//属性id
    private String attr_value;//属性名称
    /**
     * Each map is one option. The keys it uses are not fixed by this class, so readers must agree
     * with whatever code filled it. The getter and setter pass the same list object through
     * without copying.
     */
    private ArrayList<HashMap<String,String>> second_attr_info;//属性内容
        public String getAttr_id() {
            return attr_id;
        }

        public void setAttr_id(String attr_id) {
            this.attr_id = attr_id;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }

        public ArrayList<HashMap<String, String>> getSecond_attr_info() {
            return second_attr_info;
        }

        public void setSecond_attr_info(ArrayList<HashMap<String, String>> second_attr_info) {
            this.second_attr_info = second_attr_info;
        }

        public GoodsPropertyInfoEntity(String attr_id, String attr_value, ArrayList<HashMap<String, String>> second_attr_info) {

            this.attr_id = attr_id;
            this.attr_value = attr_value;
            this.second_attr_info = second_attr_info;
        }

        @Override
        public String toString() {
            return "GoodsPropertyInfoEntity{" +
                    "attr_id='" + attr_id + '\'' +
                    ", attr_value='" + attr_value + '\'' +
                    ", second_attr_info=" + second_attr_info +
                    '}';
        }
    }
