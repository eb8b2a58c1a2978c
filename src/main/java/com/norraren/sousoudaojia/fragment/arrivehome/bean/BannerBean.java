/*
 * One banner entry held as public string fields with no accessors, covering image, url, title, tag
 * strings, is_ prefixed values and share details; implementing Serializable lets it be passed in
 * serialized form.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.bean;

import java.io.Serializable;

public class BannerBean implements Serializable{

    public String news_id;
    public  String image;
    public  String url;
    public  String title;
    public  String is_fans;
    public  String act_id;
    public  String tag;
    public  String is_pay;
    public  String is_share;
    public  String share_title;
    public  String share_content;
    public  String share_image;
    public  String share_url;
    public String  share_status;
    public String  tag_service;



}
