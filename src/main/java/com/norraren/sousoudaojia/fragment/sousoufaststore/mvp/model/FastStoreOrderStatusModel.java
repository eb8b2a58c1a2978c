package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of /Store/UserOrderInfo/get_actual_order, read with Gson and handed to the order-status
 * view as it is.
 */
public class FastStoreOrderStatusModel {
}
