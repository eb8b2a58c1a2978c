/*
 * Holds one map point with its driver id, coordinates, distance and avatar as public serializable
 * text fields.
 */
package com.norraren.sousoudaojia.model;

import java.io.Serializable;

public class MapHomeProductModel implements Serializable{
    public String driver_id;
    public String latitude;
    public String longitude;
    public String distance;
    public String avatar;
}
