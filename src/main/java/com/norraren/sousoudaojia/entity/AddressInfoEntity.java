/*
 * Holds one address in plain fields set by its constructors. After construction only is_default
 * can change. The shorter constructors chain into the seven-argument one, so the shared fields are
 * always assigned in one place. name, mobile, address_status and view_type stay null or false
 * unless the eleven-argument constructor is used.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * One address of the user's address list (/Frontserver/Addr/get_list). Serializable: the editor
 * screen gets it in the "entity" extra. The shop-address list also carries name, mobile and
 * address_status, and uses view_type for its divider row.
 */
public class AddressInfoEntity implements Serializable {
    private String aid;
    private String city;
    private String name;
    private String mobile;
    private String address;
    private String longitude;
    private String latitude;
    /**
     * Kept as the string the server sends. Its setter is the only one in the class, so changing
     * the default means updating this field on existing objects.
     */
    private String is_default;
    /**
     * Fixed at construction, since there is no setter; the six-argument constructor leaves it
     * false.
     */
    private boolean select;
    private String address_status;
    private boolean view_type;

    public AddressInfoEntity(String aid, String city, String address, String longitude, String latitude, String is_default) {
        // Passes select as false. The four shop-list fields keep their defaults: null, null, null
        // and false.
        this(aid, city, address, longitude, latitude, is_default, false);
    }

    public AddressInfoEntity(String aid, String city, String address, String longitude, String latitude, String is_default, boolean select) {
        this.aid = aid;
        this.city = city;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.is_default = is_default;
        this.select = select;
    }

    public AddressInfoEntity(String aid, String city, String name, String mobile, String address, String longitude, String latitude,
                             String is_default, boolean select, String address_status, boolean view_type) {
        // Reuses the seven-argument constructor for the shared fields, then sets the four fields
        // that only the shop-address list carries.
        this(aid, city, address, longitude, latitude, is_default, select);
        this.name = name;
        this.mobile = mobile;
        this.address_status = address_status;
        this.view_type = view_type;
    }

    public String getAid() {
        return aid;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public boolean isSelect() {
        return select;
    }

    public String getAddress_status() {
        return address_status;
    }

    public boolean isView_type() {
        return view_type;
    }
}
