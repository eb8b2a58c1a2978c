package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

/**
 * Goods page of the free-order zone (/Group/Operate/tb_low_price_goods_list): the same reply as the real-time sale list, so it is that bean.
 */
public class ApsmFreeShopBean extends ApsmRealTimeBean {
}
