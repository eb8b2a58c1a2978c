package com.norraren.sousoudaojia.model;

/**
 * A first-level service of a menu list: the name it is shown by.
 */
public class FirstServiceModel {
    private String item;

    public String getItem() {
        return item;
    }
}
