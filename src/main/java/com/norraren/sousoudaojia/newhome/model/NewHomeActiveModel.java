/*
 * Serializable holder of public string fields for an activity entry: ids, title, tags, image and
 * URL, pay, share and fans flags, share text, image and status, and area and city ids.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class NewHomeActiveModel implements Serializable {

    public String act_id;
    public String title;
    public String tag;
    public String tag_service;
    public String news_id;
    public String image;
    public String url;
    public String is_pay;
    public String is_share;
    public String is_fans;
    public String share_url;
    public String share_title;
    public String share_content;
    public String share_image;
    public String share_status;
    public String area_id;
    public String city_id;
}
