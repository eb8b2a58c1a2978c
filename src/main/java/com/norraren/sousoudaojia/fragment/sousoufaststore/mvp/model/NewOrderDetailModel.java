/*
 * Holds one order's detail as four independent objects under data: delivery, order, goods with
 * fees, and other status info. Each object, and the goods list inside the goods object, is null
 * when its key is absent. A caller reaching for, say, getData().getGoods_info().getGoods_list()
 * must therefore check each link. Every value is a String filled by reflection from the key of the
 * same name, amounts and counts included, so arithmetic needs parsing first.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/** Answer of the order detail request (goods, delivery, payment and other info), read with Gson. */
public class NewOrderDetailModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The four sections are read independently; one missing section does not stop the others
         * from being filled.
         */
        private DistributionInfoBean distribution_info;
        private OrderInfoBean order_info;
        private GoodsInfoBean goods_info;
        private OtherInfoBean other_info;

        public DistributionInfoBean getDistribution_info() {
            return distribution_info;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public OtherInfoBean getOther_info() {
            return other_info;
        }

        public static class DistributionInfoBean {
            /**
             * Rider and consignee contacts sit side by side, and driver_mobile and mobile are
             * distinct keys.
             */
            private String driver_mobile;
            private String driver_name;
            private String address;
            private String consignee;
            private String mobile;

            public String getDriver_mobile() {
                return driver_mobile;
            }

            public String getDriver_name() {
                return driver_name;
            }

            public String getAddress() {
                return address;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class OrderInfoBean {
            private String order_id;
            /**
             * order_id and order_sn are separate fields, and nothing here relates one to the
             * other.
             */
            private String order_sn;
            private String pay_time;
            private String pay_type;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getPay_type() {
                return pay_type;
            }
        }

        public static class GoodsInfoBean {
            private List<GoodsListBean> goods_list;
            private String store_mobile;
            /**
             * Order totals and fees are text. Summing them, for example delivery_fee plus
             * packing_fee, needs parsing, and a missing one reads as null, not zero.
             */
            private String total_fee;
            private String coupon_price;
            private String delivery_fee;
            /**
             * This order-level discount_price is a different field from the per-item
             * discount_price in GoodsListBean, since each reads the key inside its own object.
             */
            private String discount_price;
            private String packing_fee;

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public String getStore_mobile() {
                return store_mobile;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getDelivery_fee() {
                return delivery_fee;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public String getPacking_fee() {
                return packing_fee;
            }

            public static class GoodsListBean {
                private String goods_id;
                private String goods_name;
                private String goods_weight;
                private String goods_icon;
                private String shop_price;
                /**
                 * The count is text, so multiplying it by a price needs both parsed first: "2" and
                 * "3.50" give 7.0 with Double.parseDouble.
                 */
                private String num;
                private String goods_type;
                private String is_discount;
                private String discount_price;
                private String limit_num;
                /**
                 * Each item carries its own store_id and sort_id as read from the reply, and
                 * nothing here checks that they match across items.
                 */
                private String store_id;
                private String sort_id;
                private String goods_jump_desc;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_weight() {
                    return goods_weight;
                }

                public String getGoods_icon() {
                    return goods_icon;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public String getNum() {
                    return num;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getIs_discount() {
                    return is_discount;
                }

                public String getDiscount_price() {
                    return discount_price;
                }

                public String getLimit_num() {
                    return limit_num;
                }

                public String getStore_id() {
                    return store_id;
                }

                public String getSort_id() {
                    return sort_id;
                }

                public String getGoods_jump_desc() {
                    return goods_jump_desc;
                }
            }
        }

        public static class OtherInfoBean {
            private String add_time;
            /**
             * im_store_mobile is a separate key from store_mobile in GoodsInfoBean, and the two
             * are read independently.
             */
            private String im_store_mobile;
            /**
             * order_status and order_direction are kept as strings here too, and this class
             * defines no codes for them.
             */
            private String order_status;
            private String sou_give_desc;
            private String store_name;
            private String order_direction;
            private String order_note;

            public String getAdd_time() {
                return add_time;
            }

            public String getIm_store_mobile() {
                return im_store_mobile;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getSou_give_desc() {
                return sou_give_desc;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getOrder_direction() {
                return order_direction;
            }

            public String getOrder_note() {
                return order_note;
            }
        }
    }
}
