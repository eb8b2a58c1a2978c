/*
 * Serializable holder of recommendation strings, a type, and three nested configs: two
 * HomeConfigOneModel fields and one HomeConfigThreeModel.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class MapHomeConfigModel implements Serializable{
    public String recom_name;
    public String recom_icon;
    public String recom_url;
    public String is_login;
    public HomeConfigOneModel one;
    public HomeConfigOneModel two;
    public HomeConfigThreeModel three;
    public String type;

}
