/*
 * Mutable holder for a list of strings; the constructor and setter store the given list reference
 * as is.
 */
package com.norraren.sousoudaojia.fragment.soulive.bean;

import java.util.List;

public class StringListBean {

    private List<String> items;

    public StringListBean(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

}
