/*
 * Serializable holder of recommendation name, icon and URL strings, plus provice and type.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class NewHomeIndustryModel implements Serializable {

    public String recom_name;
    public String recom_icon;
    public String recom_url;
    public String provice;
    public String type;
}
