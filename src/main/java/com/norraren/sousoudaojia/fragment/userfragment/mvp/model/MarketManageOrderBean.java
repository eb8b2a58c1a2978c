/*
 * One page of orders placed through the user's shares, read from a reply. data is a list of
 * orders. Each order holds its time, status and total profit, and its goods_list names each good
 * with its quantity and paid price. Every value is a string, and total_profit is not computed from
 * the goods here.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * Answer of the WeChat-business orders (FastStoreMarketManageOrderActivity): one page of the orders placed
 * through the user's shares, each with its goods and the user's profit.
 */
public class MarketManageOrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A single order. Its goods list can hold several goods.
     */
    public static class DataBean {
        private String add_time;
        private String order_status;
        /**
         * The user's profit for the whole order. It is not the sum of pay_price, which is what the
         * buyer paid.
         */
        private String total_profit;
        private List<GoodsListBean> goods_list;

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private String goods_img;
            private String goods_name;
            /**
             * Quantity and unit or line price are both strings. Multiply only after parsing.
             */
            private String pay_num;
            private String pay_price;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getPay_price() {
                return pay_price;
            }
        }
    }
}
