/*
 * Describes a topic class by display colours, id, icon name, default text, tags and set name; it
 * implements Serializable, so Java serialization can write it along with these string fields. Both
 * value constructors turn bare hex colours into "#"-prefixed strings, while the setters store
 * colours exactly as given.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

public class TopicClassEntity implements Serializable {

    private String bgcolor;
    private String class_id;
    private String textcolor;
    private String iconName;
    private String defaultText;
    private String set_name;
    /**
     * Starts as "", so the no-argument and five-argument constructors leave tags empty rather than
     * null.
     */
    private String tags = "";

    public TopicClassEntity() {

    }

    /**
     * The argument order is bgcolor, class_id, defaultText, iconName, textcolor. A bgcolor of
     * "FF0000" becomes "#FF0000", and a null colour becomes the text "#null". set_name stays null.
     */
    public TopicClassEntity(String bgcolor, String class_id, String defaultText, String iconName, String textcolor) {
        this.bgcolor = "#" + bgcolor;
        this.class_id = class_id;
        this.defaultText = defaultText;
        this.iconName = iconName;
        this.textcolor = "#" + textcolor;
    }

    /**
     * Prefixes the colours the same way as above and also sets tags and set_name; passing null for
     * tags here replaces the "" default.
     */
    public TopicClassEntity(String bgcolor, String class_id, String defaultText, String iconName, String tags, String textcolor, String set_name) {
        this.bgcolor = "#" + bgcolor;
        this.class_id = class_id;
        this.defaultText = defaultText;
        this.iconName = iconName;
        this.tags = tags;
        this.textcolor = "#" + textcolor;
        this.set_name = set_name;
    }

    public String getSet_name() {
        return set_name;
    }

    public void setSet_name(String set_name) {
        this.set_name = set_name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    /**
     * No "#" is added here, so pass the full colour string.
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

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    @Override
    public String toString() {
        // set_name is not printed.
        return "TopicClassEntity{" +
                "bgcolor='" + bgcolor + '\'' +
                ", class_id='" + class_id + '\'' +
                ", textcolor='" + textcolor + '\'' +
                ", iconName='" + iconName + '\'' +
                ", defaultText='" + defaultText + '\'' +
                ", tags='" + tags + '\'' +
                '}';
    }
}
