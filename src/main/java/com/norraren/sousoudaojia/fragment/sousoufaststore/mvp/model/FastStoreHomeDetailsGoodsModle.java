/*
 * Models a page of a category's goods, each with a weight block and attribute groups. This
 * DataBean is also the sub item under the type-0 headers of FastStoreHomeDetailAllGoodsMoble and
 * FastStoreHomeDetailsGoodsMarketModle, so one row type serves all three lists. Every class down
 * to the leaves implements Serializable, so a goods can be passed whole between screens.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get_store_goods(_page): the goods of a category of the store, each with its
 * specifications (weight_info: the weights of mod_list and the attribute groups of attr_list).
 */
public class FastStoreHomeDetailsGoodsModle implements Serializable {

    /**
     * Null when the reply has no data key, so check it before iterating or adding it to an
     * adapter.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A goods row of the store's lists (item type 1, under a market sub-category header of type 0). */
    public static class DataBean implements MultiItemEntity, Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_desc;
        private String goods_type;
        /**
         * There are two picture fields, goods_main_diagram and image; use the one the layout binds
         * to, because they are not filled from the same key.
         */
        private String goods_main_diagram;
        private String image;
        /**
         * The prices are text, so parse them before doing any arithmetic.
         */
        private String goods_price;
        private String market_price;
        private String discount_price;
        /**
         * A text flag that tells whether discount_price applies; compare it with equals.
         */
        private String is_discount;
        private String goods_num;
        private String limit_num;
        /**
         * The same key as in ApsmAmoyShopSelectionModel, so it is read the same way.
         */
        private String goods_tkl;
        private String sort_id;
        private String sort_type;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getGoods_main_diagram() {
            return goods_main_diagram;
        }

        public String getImage() {
            return image;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getLimit_num() {
            return limit_num;
        }

        public String getGoods_tkl() {
            return goods_tkl;
        }

        public String getSort_id() {
            return sort_id;
        }

        public String getSort_type() {
            return sort_type;
        }

        /**
         * Declared below the getters, which does not matter to Gson. Here it is a single object,
         * while FastStoreClassifyModel reads weight_info as a list.
         */
        private WeightInfoBean weight_info;

        public WeightInfoBean getWeight_info() {
            return weight_info;
        }

        /**
         * The constant 1 marks this as a goods row; the headers in this document return 0. A
         * multi-item adapter picks each row's layout from this value, so changing it changes how
         * the goods are drawn.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * Every nested class implements Serializable as well, because serializing a DataBean walks
         * these fields too, and a nested class without it would make serialization throw
         * NotSerializableException.
         */
        public static class WeightInfoBean implements Serializable {
            /**
             * A single object that holds the weight label and its choices; null when the goods has
             * no weight options.
             */
            private ModListBean mod_list;
            /**
             * Each entry is one attribute group whose choices sit in its own list.
             */
            private List<AttrListBean> attr_list;

            public ModListBean getMod_list() {
                return mod_list;
            }

            public List<AttrListBean> getAttr_list() {
                return attr_list;
            }

            public static class ModListBean implements Serializable {
                private String weight_name;
                private List<WeightListBean> weight_list;

                public String getWeight_name() {
                    return weight_name;
                }

                public List<WeightListBean> getWeight_list() {
                    return weight_list;
                }

                /**
                 * One choice of weight, with its own price, packing fee and counts, so switching
                 * the choice swaps all of these values together.
                 */
                public static class WeightListBean implements Serializable {
                    private String mod_id;
                    private String goods_weight;
                    private String shop_price;
                    private String market_price;
                    /**
                     * A per-weight fee as text; parse it before adding it to a total.
                     */
                    private String packing_fee;
                    private String goods_num;
                    private String sell_num;

                    public String getMod_id() {
                        return mod_id;
                    }

                    public String getGoods_weight() {
                        return goods_weight;
                    }

                    public String getShop_price() {
                        return shop_price;
                    }

                    public String getMarket_price() {
                        return market_price;
                    }

                    public String getPacking_fee() {
                        return packing_fee;
                    }

                    public String getGoods_num() {
                        return goods_num;
                    }

                    public String getSell_num() {
                        return sell_num;
                    }
                }
            }

            /** An attribute group (say, sweetness) and its choices. */
            public static class AttrListBean implements Serializable {
                /**
                 * Text, kept as it arrives so it can be sent back when the cart records the chosen
                 * attributes.
                 */
                private String attr_id;
                private String attr_name;
                /**
                 * Choices use this same class, so a choice's own list is null when the JSON gives
                 * none; code that walks the list should check for null before going a level
                 * deeper.
                 */
                private List<AttrListBean> list;

                public String getAttr_id() {
                    return attr_id;
                }

                public String getAttr_name() {
                    return attr_name;
                }

                public List<AttrListBean> getList() {
                    return list;
                }
            }
        }
    }
}
