/*
 * Serializable holder of two public strings, type and item, with no logic.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class HomeConfigOneModel implements Serializable {

    public String type;
    public String item;
}
