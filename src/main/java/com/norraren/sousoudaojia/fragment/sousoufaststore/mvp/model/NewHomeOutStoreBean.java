/*
 * Holds one store's display data as public String fields without accessors, plus a boolean open
 * flag and a message list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHomeOutStoreBean implements Serializable {
    public String store_id;
    public String name;
    public String is_dummy;
    public String store_status;
    public String status_desc;
    public String avatar;
    public String store_desc;
    public String mobile;
    public String store_address;
    public String distance;
    public String least_price;
    public String store_coupon;
    public String order_num;
    public String driver_id;
    public boolean is_open = false;
    /**
     * Starts as an empty list, so reads need no null check unless null is assigned.
     */
    public List<String> subtraction_message = new ArrayList<>();


}
