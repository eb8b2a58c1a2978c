package com.norraren.sousoudaojia.model;

/**
 * One driver offered for the user to pick: avatar, distance, driver id, name and score, all as the
 * server sends them.
 */
public class MySelfModel {

    private String avatar;
    private String distance;
    private String driver_id;
    private String name;
    private String score;

    public MySelfModel(String avatar, String distance, String driver_id, String name, String score) {
        this.avatar = avatar;
        this.distance = distance;
        this.driver_id = driver_id;
        this.name = name;
        this.score = score;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDistance() {
        return distance;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
