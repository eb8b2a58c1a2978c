/*
 * One page of goods to share, read from a reply, plus the user's total earnings from sharing. Each
 * good carries its display fields and a nested LiteShareInfoBean that holds everything a
 * mini-program share needs. All values are strings, kept as the reply gives them, so any price
 * arithmetic or formatting is left to the caller.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * Answer of the WeChat-business goods list (FullNameWechatBusinessActivity): one page of goods to share and
 * the user's total earnings from them.
 */
public class FullNameWechatBusinessModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A running total across the user's sharing, not the sum of this page's divide_amount
         * values. Nothing here adds them up.
         */
        private String total_earnings;
        private List<GoodsListBean> goods_list;

        public String getTotal_earnings() {
            return total_earnings;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /** A good to share: its picture, name, prices, what sharing it earns, and its mini-program share. */
        public static class GoodsListBean {
            private String img_url;
            private String goods_name;
            /**
             * discount_price and shop_price are two separate strings, so a screen can show both,
             * for example a struck-through shop price next to the discount price. Neither is
             * derived from the other here.
             */
            private String discount_price;
            private String shop_price;
            /**
             * The amount one share of this good earns the user.
             */
            private String divide_amount;
            private LiteShareInfoBean lite_share_info;

            public String getImg_url() {
                return img_url;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getDivide_amount() {
                return divide_amount;
            }

            public LiteShareInfoBean getLite_share_info() {
                return lite_share_info;
            }

            /**
             * The share target. weburl serves as a web fallback, program_id and path point into
             * the mini-program, program_type selects its variant, and img_qrcode is an image
             * address for a QR code. All of them are strings, passed along as received.
             */
            public static class LiteShareInfoBean {
                private String weburl;
                private String program_id;
                private String program_type;
                private String path;
                private String img_qrcode;

                public String getWeburl() {
                    return weburl;
                }

                public String getProgram_id() {
                    return program_id;
                }

                public String getProgram_type() {
                    return program_type;
                }

                public String getPath() {
                    return path;
                }

                public String getImg_qrcode() {
                    return img_qrcode;
                }
            }
        }
    }
}
