/*
 * Describes one video category with an id, default text, a tag string, two color strings and a
 * list of SendVideoDetialsTypeInfo entries in topic_id. The accessors store and return values
 * unchanged, and nothing is validated.
 */
package com.norraren.sousoudaojia.model;

import java.util.List;

public class SendVideoTypeInfo {

    private String class_id;
    private String defaultText;
    private String tag_str;
    /**
     * bgcolor and textcolor are plain strings, and no color format is parsed or checked here.
     */
    private String bgcolor;
    private String textcolor;
    /**
     * Despite its name, topic_id holds a list rather than a single id, and it stays null until
     * set.
     */
    private List<SendVideoDetialsTypeInfo> topic_id;

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getTag_str() {
        return tag_str;
    }

    public void setTag_str(String tag_str) {
        this.tag_str = tag_str;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public List<SendVideoDetialsTypeInfo> getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(List<SendVideoDetialsTypeInfo> topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * Prints the five text fields in quotes and the list through its elements' own toString.
     */
    @Override
    public String toString() {
        return "SendVideoTypeInfo{" +
                "class_id='" + class_id + '\'' +
                ", defaultText='" + defaultText + '\'' +
                ", tag_str='" + tag_str + '\'' +
                ", bgcolor='" + bgcolor + '\'' +
                ", textcolor='" + textcolor + '\'' +
                ", topic_id=" + topic_id +
                '}';
    }
}
