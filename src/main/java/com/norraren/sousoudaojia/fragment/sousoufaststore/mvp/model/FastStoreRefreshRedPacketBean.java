package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of refresh_coupon_list: the store's coupon summary, in the form the store page keeps it.
 */
public class FastStoreRefreshRedPacketBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean store_coupon_info;

        public FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean getStore_coupon_info() {
            return store_coupon_info;
        }
    }
}
