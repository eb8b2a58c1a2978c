package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

/**
 * Goods page of the sorted rush-buy list (/Group/Operate/get_sort_goods_list): the same reply as the real-time sale list, so it is that bean.
 */
public class ApsmRushBuyBean extends ApsmRealTimeBean {
}
