package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of /Soustore/Userorder/store_order_status, read with Gson and handed to the order-status
 * view as it is.
 */
public class StoreOrderStatusModel {
}
