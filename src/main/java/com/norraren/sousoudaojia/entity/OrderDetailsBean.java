package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * Public string fields with no accessors. Amounts, times and flags are all text, so compare status
 * as "0" or "5", not as numbers.
 */
public class OrderDetailsBean implements Serializable {
    public String order_id;
    public String order_sn;
    public String type;//订单类型：两公里用户订单:buy，代取订单：special
    public String fee;
    public String buy_time;
    public String run_fee;

    public String status;//0待付款，5完成
    public String pay_status;//1
    public String pay_time;//订单支付时间
    public String pay_type;

    public String pay_recovery;//1
    public String comment_url;//用户点评跳转url（H5页面）
    public String pay_balance;//是否使用了余额1，没使用0
    public String total_fee;//总价
    public String colse_order_time;//订单无人接单自动关闭时间
    public String ftime;//关闭订单时间

    public String buy_address;// 门店地址
    //收货人信息
    public String detail_address;//详细地址
    public String address;//地址

    public String stime;//开始时间
    public String end_time;//结束时间


    public String longitude;//经度
    public String latitude;//纬度
    public String blongitude;
    public String blatitude;
    public String service_time;//服务时间
    public String start_time;//开始时间

    //代取语音属性
    public String voicepath;
    public String voiceret;
    public String voicelength;

    public String small_image;
    public String big_image;

    //师傅信息
    public String driver_count;//评论数
    public String rob_id;//=订单状态
    public String driver_mobile;//师傅电话
    public String driver_name;//师傅姓名
    public String driver_avatar;//头像
    public String driver_longitude;//师傅经纬度(实时更新)
    public String driver_latitude;

    //当前用户是否点过好评
    public String is_show_comment;//0表示用户还未点评 1表示用户已点评
}
