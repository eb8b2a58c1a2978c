/*
 * Models the cart reply: a least price, one block per store holding its goods lines, and the
 * totals. Its totals are the same SubtractionInfoBean type that FastStoreDetailsAddCutGoodsModel
 * uses, so one piece of code can show the totals after loading the cart or after changing a count.
 * Unlike the other models, a cart line has a setter on every field but cart_id, so lines can be
 * edited or a store's list replaced locally.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of get_cart_list_new on the store page: the cart of each store (its goods), the least
 * price to order and the cart's totals.
 */
public class FastStoreDetailsHomeCarListModle {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, so checking whether the cart reaches it means parsing both this and the price
         * total.
         */
        private String least_price;
        /**
         * One entry per store, and each entry holds that store's own lines; null when the reply
         * omits it.
         */
        private List<CartInfoBean> cart_info;
        /**
         * Shares its type with the add and cut replies, so the same binding code can show both
         * sets of totals.
         */
        private FastStoreDetailsAddCutGoodsModel.SubtractionInfoBean subtraction_info;

        public String getLeast_price() {
            return least_price;
        }

        public List<CartInfoBean> getCart_info() {
            return cart_info;
        }

        public FastStoreDetailsAddCutGoodsModel.SubtractionInfoBean getSubtraction_info() {
            return subtraction_info;
        }

        /**
         * A store's part of the cart; store_id tells which store the lines in its list belong to.
         */
        public static class CartInfoBean {
            private String store_id;
            private List<ListBean> list;

            public String getStore_id() {
                return store_id;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Replaces the whole line list, for example after a line is removed, without asking
             * the server again.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /** A goods of the cart: which goods, which specification (mod_id, attr_id_str), price and count. */
            public static class ListBean {
                /**
                 * The line's own id. It is the one field without a setter, so it stays as parsed
                 * while the other fields of the line are edited.
                 */
                private String cart_id;
                private String goods_id;
                private String goods_name;
                private String goods_type;
                private String goods_weight;
                /**
                 * goods_id names only the goods; the chosen specification is in mod_id and
                 * attr_id_str, so compare all three, or cart_id, when looking for a line.
                 */
                private String mod_id;
                private String attr_id_str;
                private String sort_id;
                private String shop_price;
                private String discount_price;
                /**
                 * A text flag; when it marks a discount, discount_price and not shop_price is the
                 * price to show.
                 */
                private String is_discount;
                /**
                 * Text, so comparing it with num means parsing both first.
                 */
                private String limit_num;
                /**
                 * The count is text, so stepping it means parse, change and format back, for
                 * example "2" to 2, then 3, then "3" through setNum.
                 */
                private String num;

                public String getCart_id() {
                    return cart_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public void setGoods_type(String goods_type) {
                    this.goods_type = goods_type;
                }

                public String getGoods_weight() {
                    return goods_weight;
                }

                public void setGoods_weight(String goods_weight) {
                    this.goods_weight = goods_weight;
                }

                public String getMod_id() {
                    return mod_id;
                }

                public void setMod_id(String mod_id) {
                    this.mod_id = mod_id;
                }

                public String getAttr_id_str() {
                    return attr_id_str;
                }

                public void setAttr_id_str(String attr_id_str) {
                    this.attr_id_str = attr_id_str;
                }

                public String getSort_id() {
                    return sort_id;
                }

                public void setSort_id(String sort_id) {
                    this.sort_id = sort_id;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public void setShop_price(String shop_price) {
                    this.shop_price = shop_price;
                }

                public String getDiscount_price() {
                    return discount_price;
                }

                public void setDiscount_price(String discount_price) {
                    this.discount_price = discount_price;
                }

                public String getIs_discount() {
                    return is_discount;
                }

                public void setIs_discount(String is_discount) {
                    this.is_discount = is_discount;
                }

                public String getLimit_num() {
                    return limit_num;
                }

                public void setLimit_num(String limit_num) {
                    this.limit_num = limit_num;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

            }
        }
    }
}
