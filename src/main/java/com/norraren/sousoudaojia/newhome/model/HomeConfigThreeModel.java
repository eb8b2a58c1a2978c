/*
 * Serializable holder of five public strings (type, item, url, is_sdk, status) with no logic.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class HomeConfigThreeModel implements Serializable {

    public String type;
    public String item;
    public String url;
    public String is_sdk;
    public String status;
}
