package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of receive_coupon: the coupons of the market stores and of the ordinary stores on the home
 * page. The home page passes it whole to the popup screen.
 */
public class HomePagePopupWindowAModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<HomePagePopupWindowModel> market_coupon_list;
        private List<HomePagePopupWindowModel> ordinary_coupon_list;

        public List<HomePagePopupWindowModel> getMarket_coupon_list() {
            return market_coupon_list;
        }

        public List<HomePagePopupWindowModel> getOrdinary_coupon_list() {
            return ordinary_coupon_list;
        }
    }
}
