/*
 * Holds one home-page service entry as public string fields that are read and written directly,
 * with no accessors: its name, icon, link and flags, the share title, text, image and link, and
 * the newest_avatar string list.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHomeEntity implements Serializable {
    public String rid;//14,
    public String recom_name;//小超市,  服务名称
    public String recom_icon;//图标地址
    public String recom_url;//跳转地址
    public String type;//recom,
    /**
     * Flags such as is_login, is_share and is_new hold text like "0", so tests compare strings,
     * not numbers.
     */
    public String is_login;//0,
    public String is_recommond;//3,
    public String remark;//小超市,
    public String name_color;//-16777216,
    public String count_num;//0,
    //    -分享参数
    public String is_share;//0,
    public String share_title;//,
    public String share_content;//,
    public String share_image;//分享图片地址
    public String share_url;//
    public String sou_desc;//描述
    public String is_new;//1
    /**
     * Starts as an empty list, not null, so a fresh instance can be iterated without a null check
     * unless the field is reassigned.
     */
    public List<String> newest_avatar = new ArrayList<>();

    @Override
    public String toString() {
        // The newest_avatar list is printed through its own toString.
        return "NewHomeEntity{" +
                "rid='" + rid + '\'' +
                ", recom_name='" + recom_name + '\'' +
                ", recom_icon='" + recom_icon + '\'' +
                ", recom_url='" + recom_url + '\'' +
                ", type='" + type + '\'' +
                ", is_login='" + is_login + '\'' +
                ", is_recommond='" + is_recommond + '\'' +
                ", remark='" + remark + '\'' +
                ", name_color='" + name_color + '\'' +
                ", count_num='" + count_num + '\'' +
                ", is_share='" + is_share + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_content='" + share_content + '\'' +
                ", share_image='" + share_image + '\'' +
                ", share_url='" + share_url + '\'' +
                ", sou_desc='" + sou_desc + '\'' +
                ", is_new='" + is_new + '\'' +
                ", newest_avatar=" + newest_avatar +
                '}';
    }
}
