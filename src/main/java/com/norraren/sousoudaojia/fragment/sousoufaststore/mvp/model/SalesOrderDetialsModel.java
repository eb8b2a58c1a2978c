/*
 * Carries one order's detail as parsed from JSON. data holds the store, seller, buyer and address,
 * the status and the time values, and goods_list holds one GoodsListBean per bought line. Nothing
 * is computed here. Every value, including money, counts and times, stays the reply's string, and
 * with no setters only reflective parsing fills the fields.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * A retail (spell goods) order's detail, as Gson reads it: the store and seller, the buyer and address,
 * status and its times (placed, shipped, auto-cancel and auto-sign limits), and the goods bought.
 */
public class SalesOrderDetialsModel {
    /**
     * Null when the reply has no data object, so check it before calling any getter below.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String store_id;
        private String seller_name;
        private String store_avatar;
        private String im_store_mobile;
        /**
         * The status and its description arrive as separate strings. status_desc is ready text,
         * and order_status must be compared as a string.
         */
        private String order_status;
        private String seller_mobile;
        private String total_fee;
        private String add_time;
        /**
         * Field names must match the reply's keys letter for letter, spelling included, because
         * the reader maps keys to fields by name. A renamed field is silently left null.
         */
        private String collage_cencal_time;
        private String collage_sign_time;
        private String send_time;
        private String status_desc;
        private String user_name;
        private String user_mobile;
        private String user_address;
        private String order_sn;
        /**
         * The only camelCase key here, so the reply must send exactly orderMsg for this field to
         * be filled.
         */
        private String orderMsg;
        private String pay_type;
        /**
         * Null, not empty, when the reply has no goods_list key, and getGoods_list passes that
         * null on.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getIm_store_mobile() {
            return im_store_mobile;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getSeller_mobile() {
            return seller_mobile;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCollage_cencal_time() {
            return collage_cencal_time;
        }

        public String getCollage_sign_time() {
            return collage_sign_time;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getUser_address() {
            return user_address;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrderMsg() {
            return orderMsg;
        }

        public String getPay_type() {
            return pay_type;
        }

        /**
         * One bought line: the goods, the chosen attribute name, and the paid price and count, all
         * as text to parse before any sum.
         */
        public static class GoodsListBean {
            private String goods_id;
            private String goods_jump_desc;
            private String goods_name;
            private String goods_img;
            private String attr_name;
            private String pay_price;
            private String pay_num;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_jump_desc() {
                return goods_jump_desc;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getPay_num() {
                return pay_num;
            }
        }
    }
}
