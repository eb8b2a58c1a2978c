package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of add_cart_new and upd_cart_new on the store page: the goods' new count in the cart and
 * the cart's totals after the change.
 */
public class FastStoreDetailsAddCutGoodsModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String goods_num;
        private SubtractionInfoBean subtraction_info;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public SubtractionInfoBean getSubtraction_info() {
            return subtraction_info;
        }
    }

    /**
     * The cart's totals: goods count, price after and before the offers, what is missing to the
     * next offer (message) and the packing fee.
     */
    public static class SubtractionInfoBean {
        private String cart_number;
        private String favorable_price;
        private String original_price;
        private String price_difference;
        private String message;
        private String packing_fee;

        public String getCart_number() {
            return cart_number;
        }

        public String getFavorable_price() {
            return favorable_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPrice_difference() {
            return price_difference;
        }

        public String getMessage() {
            return message;
        }

        public String getPacking_fee() {
            return packing_fee;
        }
    }
}
