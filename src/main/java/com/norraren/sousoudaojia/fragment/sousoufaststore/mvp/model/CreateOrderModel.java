package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * The spell-goods order just created, as Gson reads it: its id and the amount to pay.
 */
public class CreateOrderModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String total_fee;

        public String getOrder_id() {
            return order_id;
        }

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
