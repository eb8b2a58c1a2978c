/*
 * Defines plain data holders for one response: a top-level record with a status code, an error
 * text, two timing values and one DataBean payload; the payload carries page-level texts plus a
 * list of GoodsListBean items, and each item may nest one WorkDetailBean. Every class only stores
 * values through getter and setter pairs, with no logic between fields and no required call order.
 * Unset object fields stay null and unset numbers stay zero, so readers must null-check each level
 * before walking down from getData() to getGoods_list() to getWork_detail(). The nested classes
 * are static, so each can be built and serialized without an enclosing instance.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one response: rt and error, then a DataBean payload. This outer class, DataBean and
 * the classes nested in it all declare Serializable.
 */
public class ApsmRealTimeBean implements Serializable{

    /**
     * Primitive int, so it reads 0 until setRt is called and cannot tell "not set" apart from a
     * real 0.
     */
    private int rt;
    /**
     * Null until setError is called; the class never fills it from rt or anything else.
     */
    private String error;
    /**
     * The whole payload hangs off this one reference; it is null until setData, so
     * getData().getGoods_list() throws a NullPointerException on a fresh instance.
     */
    private DataBean data;
    /**
     * Both doubles are declared in one statement and start at 0.0; nothing here checks that the
     * quit time follows the enter time.
     */
    private double _enter_time,_quit_time;

    public int getRt() {
        return rt;
    }

    /**
     * Stores the value as given, with no range check; any int is accepted.
     */
    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The accessor keeps the field's leading underscore, so the pair is get_enter_time and
     * set_enter_time rather than a camel-case name.
     */
    public double get_enter_time() {
        return _enter_time;
    }

    public void set_enter_time(double _enter_time) {
        this._enter_time = _enter_time;
    }

    /**
     * Returns 0.0 when set_quit_time was never called, which looks the same as a real zero time.
     */
    public double get_quit_time() {
        return _quit_time;
    }

    public void set_quit_time(double _quit_time) {
        this._quit_time = _quit_time;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's DataBean reference itself, so later changes made through that object show
     * up here too.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class: it holds no hidden reference to an ApsmRealTimeBean. Java serialization
     * only succeeds if every field value it holds at that moment is itself serializable.
     */
    public static class DataBean implements Serializable {

        private String act_name;
        private String banner_img;
        private String background_color;
        /**
         * Serializing a DataBean needs the List implementation stored here to be serializable
         * (ArrayList is); it is null until setGoods_list.
         */
        private List<GoodsListBean> goods_list;
        /**
         * Kept as a String rather than a boolean, so callers must compare text and handle null
         * themselves.
         */
        private String is_show_top;
        private String web_share_title;
        private String web_share_content;
        private String web_share_img;
        private String web_share_url;
        /**
         * Fifth field of the web_share group; it is a String like the others and nothing here
         * reads it to decide whether the other four are used.
         */
        private String web_share_status;

        /**
         * A separate share pair next to the web_share fields; no setter copies a value between the
         * two groups, so each must be set on its own.
         */
        private String share_img;
        private String share_title;

        /**
         * Like all accessors in DataBean, this only reads or writes its own field; no getter falls
         * back to another field when its own is null.
         */
        public String getWeb_share_status() {
            return web_share_status;
        }

        public void setWeb_share_status(String web_share_status) {
            this.web_share_status = web_share_status;
        }

        public String getWeb_share_title() {
            return web_share_title;
        }

        public void setWeb_share_title(String web_share_title) {
            this.web_share_title = web_share_title;
        }

        public String getWeb_share_content() {
            return web_share_content;
        }

        public void setWeb_share_content(String web_share_content) {
            this.web_share_content = web_share_content;
        }

        public String getWeb_share_img() {
            return web_share_img;
        }

        public void setWeb_share_img(String web_share_img) {
            this.web_share_img = web_share_img;
        }

        public String getWeb_share_url() {
            return web_share_url;
        }

        public void setWeb_share_url(String web_share_url) {
            this.web_share_url = web_share_url;
        }

        public String getIs_show_top() {
            return is_show_top;
        }

        public void setIs_show_top(String is_show_top) {
            this.is_show_top = is_show_top;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean's contents.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Stores the caller's list by reference; passing null clears the goods and makes later
         * loops over getGoods_list() fail without a null check.
         */
        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One entry of goods_list; static and Serializable, so single items can be serialized
         * without their DataBean.
         */
        public static class GoodsListBean implements Serializable {

            /**
             * Every field except work_detail is a String, including price- and count-like ones
             * such as goods_price and sold_quantity, so numeric use needs parsing and null
             * handling by the caller.
             */
            private String coupon_discount;
            private String has_coupon;
            private String goods_type;
            /**
             * Held independently of goods_price and coupon_discount; no method here computes one
             * from the others, so all three must be kept in step by whoever sets them.
             */
            private String coupon_after_price;
            private String goods_desc;
            private String promotion_price;
            private String img_url;
            private String goods_id;
            private String goods_name;
            private String button_msg;
            private String mobile_short_url;
            private String quota_status;
            private String price_desc;
            private String goods_price;
            private String bonus_promotion;
            /**
             * A String rather than a boolean; it is returned as stored and no accessor converts
             * it.
             */
            private String red_packet_is_double;
            private String sold_quantity;
            private String share_promotion;
            private String button_type;
            /**
             * The only non-String field of an item; null when not set, so getWork_detail() results
             * need a check before use.
             */
            private WorkDetailBean work_detail;
            private String mall_name;



            public String getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(String coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public String getHas_coupon() {
                return has_coupon;
            }

            public void setHas_coupon(String has_coupon) {
                this.has_coupon = has_coupon;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getCoupon_after_price() {
                return coupon_after_price;
            }

            public void setCoupon_after_price(String coupon_after_price) {
                this.coupon_after_price = coupon_after_price;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public String getPromotion_price() {
                return promotion_price;
            }

            public void setPromotion_price(String promotion_price) {
                this.promotion_price = promotion_price;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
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

            public String getButton_msg() {
                return button_msg;
            }

            public void setButton_msg(String button_msg) {
                this.button_msg = button_msg;
            }

            public String getMobile_short_url() {
                return mobile_short_url;
            }

            public void setMobile_short_url(String mobile_short_url) {
                this.mobile_short_url = mobile_short_url;
            }

            public String getQuota_status() {
                return quota_status;
            }

            public void setQuota_status(String quota_status) {
                this.quota_status = quota_status;
            }

            public String getPrice_desc() {
                return price_desc;
            }

            public void setPrice_desc(String price_desc) {
                this.price_desc = price_desc;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getBonus_promotion() {
                return bonus_promotion;
            }

            public void setBonus_promotion(String bonus_promotion) {
                this.bonus_promotion = bonus_promotion;
            }

            public String getRed_packet_is_double() {
                return red_packet_is_double;
            }

            public void setRed_packet_is_double(String red_packet_is_double) {
                this.red_packet_is_double = red_packet_is_double;
            }

            public String getSold_quantity() {
                return sold_quantity;
            }

            public void setSold_quantity(String sold_quantity) {
                this.sold_quantity = sold_quantity;
            }

            public String getShare_promotion() {
                return share_promotion;
            }

            public void setShare_promotion(String share_promotion) {
                this.share_promotion = share_promotion;
            }

            public String getButton_type() {
                return button_type;
            }

            public void setButton_type(String button_type) {
                this.button_type = button_type;
            }

            /**
             * Returns the nested object by reference, so edits through it change this item.
             */
            public WorkDetailBean getWork_detail() {
                return work_detail;
            }

            public void setWork_detail(WorkDetailBean work_detail) {
                this.work_detail = work_detail;
            }

            public String getMall_name() {
                return mall_name;
            }

            public void setMall_name(String mall_name) {
                this.mall_name = mall_name;
            }

            /**
             * Static and Serializable; holds seven Strings describing one nested detail of a goods
             * item, with no logic of its own.
             */
            public static class WorkDetailBean implements Serializable {

                /**
                 * Kept as raw text; nothing here parses it into a color value.
                 */
                private String app_icon_rgb;
                /**
                 * icon_1 through icon_3 are three separate fields rather than a list, so each is
                 * read and written on its own.
                 */
                private String icon_1;
                private String icon_2;
                private String icon_3;
                private String work_img;
                private String work_name;
                private String work_type;

                public String getApp_icon_rgb() {
                    return app_icon_rgb;
                }

                public void setApp_icon_rgb(String app_icon_rgb) {
                    this.app_icon_rgb = app_icon_rgb;
                }

                public String getIcon_1() {
                    return icon_1;
                }

                public void setIcon_1(String icon_1) {
                    this.icon_1 = icon_1;
                }

                public String getIcon_2() {
                    return icon_2;
                }

                public void setIcon_2(String icon_2) {
                    this.icon_2 = icon_2;
                }

                public String getIcon_3() {
                    return icon_3;
                }

                public void setIcon_3(String icon_3) {
                    this.icon_3 = icon_3;
                }

                public String getWork_img() {
                    return work_img;
                }

                public void setWork_img(String work_img) {
                    this.work_img = work_img;
                }

                public String getWork_name() {
                    return work_name;
                }

                public void setWork_name(String work_name) {
                    this.work_name = work_name;
                }

                public String getWork_type() {
                    return work_type;
                }

                /**
                 * Last setter; like the others it accepts null and performs no checks.
                 */
                public void setWork_type(String work_type) {
                    this.work_type = work_type;
                }
            }
        }
    }
}
