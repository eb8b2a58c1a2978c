/*
 * Holds one interest-choice entry: its class and topic IDs, display name, and the background and
 * text colors it is drawn with, all as strings behind plain accessors.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * 选择兴趣实体类
 */

public class InterestsEntity implements Serializable {

    private String bgcolor; //分类条的背景色值 蓝色，灰色等不固定值
    private String class_id;// 分类ID
    private String name;    //条目的名称
    private String textcolor;//条目的色值
    private String topic_id;//条目的id

    public String getBgcolor() {
        return bgcolor;
    }

    /**
     * Unlike the constructor, the setters add no '#', so setBgcolor and setTextcolor need the full
     * color string.
     */
    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * Both colors get a leading '#': passing bgcolor "3F51B5" stores "#3F51B5", and a null
     * argument becomes the string "#null".
     */
    public InterestsEntity(String bgcolor, String class_id, String name, String textcolor, String topic_id) {
        this.bgcolor = "#" + bgcolor;
        this.class_id = class_id;
        this.name = name;
        this.textcolor = "#" + textcolor;
        this.topic_id = topic_id;
    }

    @Override
    public String toString() {
        // Prints topic_id before class_id, unlike the field order.
        return "InterestsEntity{" +
                "bgcolor='" + bgcolor + '\'' +
                ", topic_id='" + topic_id + '\'' +
                ", class_id='" + class_id + '\'' +
                ", name='" + name + '\'' +
                ", textcolor='" + textcolor + '\'' +
                '}';
    }
}
