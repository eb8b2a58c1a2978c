/*
 * Adds one store link string to the shared HttpResult fields; it can be read directly or through
 * its getter and setter.
 */
package com.cydara.entity;

public class MallUrlResult extends HttpResult {

    public String StoreLink;

    public String getStoreLink() {
        return StoreLink;
    }

    public void setStoreLink(String StoreLink) {
        this.StoreLink = StoreLink;
    }

    @Override
    public String toString() {
        return "MallUrlResult{" +
                "StoreLink='" + StoreLink + '\'' +
                '}';
    }
}
