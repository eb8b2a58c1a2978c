/*
 * Serializable holder of public strings for a news article: id, title, author, three image fields,
 * URL, and red-packet id, flag and counts.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class NewHomeNewsModel implements Serializable {

    public String id;
    public String art_title;
    public String art_auther;
    public String art_img;
    public String art_img_1;
    public String art_img_2;
    public String url;
    public String pack_id;
    public String is_redpack;
    public String pack_num;
    public String remain_num;
}
