/*
 * Holds one nearby store as sixteen Strings, all fixed by the constructor. The class has no
 * setters, so a store whose values change is a new instance. Numbers such as distance and least
 * price stay text, and callers parse them when they need to.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.entity;

/**
 * A store of the nearby-store lists: where it is, how far, its hours and status ("1", "2", "4"
 * can be chosen), its least order price and the colour its row is drawn with.
 */
public class StoreInfoEntity {
    private String store_id;
    private String name;
    private String mobile;
    private String driver_id;
    private String longitude;
    private String latitude;
    private String geohash;
    /**
     * Held as text just as it arrives, so sorting stores by distance needs a parse first;
     * comparing the strings would put "10" before "9".
     */
    private String distance;
    private String business_time;
    private String business_date;
    /**
     * Compare it as text, for example "1".equals(getStore_status()); a null status matches none of
     * the values.
     */
    private String store_status;
    /**
     * Text as well, so checking whether a cart reaches this minimum means parsing it to a number
     * first.
     */
    private String least_price;
    private String color;
    private String storeAddress;
    private String order_num;
    private String driver_avatar;

    /**
     * All sixteen parameters are Strings, so two swapped arguments still compile and only show up
     * as wrong values on screen; keep the call sites in this exact order.
     */
    public StoreInfoEntity(String store_id, String name, String mobile, String driver_id, String longitude, String latitude,
                           String geohash, String distance, String business_time, String business_date, String store_status,
                           String least_price, String color, String storeAddress, String order_num, String driver_avatar) {
        this.store_id = store_id;
        this.name = name;
        this.mobile = mobile;
        this.driver_id = driver_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.geohash = geohash;
        this.distance = distance;
        this.business_time = business_time;
        this.business_date = business_date;
        this.store_status = store_status;
        this.least_price = least_price;
        this.color = color;
        this.storeAddress = storeAddress;
        this.order_num = order_num;
        this.driver_avatar = driver_avatar;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDistance() {
        return distance;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getStore_status() {
        return store_status;
    }

    public String getLeast_price() {
        return least_price;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }
}
