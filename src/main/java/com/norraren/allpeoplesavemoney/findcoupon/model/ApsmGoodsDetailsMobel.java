/*
 * Holds a goods-detail response as a tree of plain beans: the top level carries an error string,
 * two double fields and a list of DataBean entries, and each DataBean nests share,
 * app-id/page-path, button, similar-goods and work-detail sub-objects. Every type only stores
 * values, so data passes through unchanged: a setter keeps the given reference and the matching
 * getter returns it. All classes implement Serializable, so the whole tree can be written by Java
 * serialization as long as every referenced object, including the concrete List implementations,
 * is serializable too. Unset object fields stay null and unset numbers stay zero, so readers must
 * check before dereferencing.
 */
package com.norraren.allpeoplesavemoney.findcoupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in this or any nested class, so the JVM derives one from each
 * class's structure; adding, removing or retyping a field changes it, and bytes written with the
 * earlier shape then fail to deserialize with InvalidClassException.
 */
public class ApsmGoodsDetailsMobel implements Serializable {
    private int rt;
    private String error;
    /**
     * The two double fields start at 0.0 when never set, so a zero here cannot be told apart from
     * an absent value.
     */
    private double _enter_time;
    private double _quit_time;


    /**
     * Stays null until setData is called; a caller iterating it gets nothing from an empty list
     * but a NullPointerException from a missing one.
     */
    private List<DataBean> data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public double get_enter_time() {
        return _enter_time;
    }

    public void set_enter_time(double _enter_time) {
        this._enter_time = _enter_time;
    }

    public double get_quit_time() {
        return _quit_time;
    }

    public void set_quit_time(double _quit_time) {
        this._quit_time = _quit_time;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this object's contents as well.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list without copying; for the object to serialize, that list's class must
     * itself be Serializable, which ArrayList is and an ArrayList.subList view is not.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per element of data; unlike the top level, nearly every value here is text,
     * including fields whose names read as prices, counts and flags, so any comparison or
     * arithmetic depends on the caller parsing the strings.
     */
    public static class DataBean implements Serializable {

        /**
         * The one boolean in DataBean; it defaults to false, and its accessor is
         * isInvitation_upgrade rather than a get-prefixed name, which matters to tools that find
         * properties by JavaBeans naming.
         */
        private boolean invitation_upgrade;
        private String copytext;
        /**
         * Kept exactly as received; no date parsing or validation happens in this class.
         */
        private String coupon_voild_time;
        private String bonus_promotion;
        /**
         * Price fields such as coupon_after_price, goods_price and coupon_discount are Strings, so
         * Double.parseDouble on them throws NumberFormatException for blank or non-numeric text
         * and NullPointerException when unset.
         */
        private String coupon_after_price;
        /**
         * has_coupon, is_collected, quota_status and red_packet_is_double hold text rather than
         * booleans, so callers must compare string values, and null is a further state beside any
         * expected ones.
         */
        private String has_coupon;
        private String coupon_discount;
        private String goods_id;
        private String goods_desc;
        private String goods_name;
        private String goods_price;
        private String goods_type;
        private String goods_type_icon;
        private String goods_type_name;
        private String img_url;
        private String mall_id;
        private String mall_img;
        private String mall_name;
        private String mobile_short_url;
        private String red_packet_is_double;
        /**
         * Object-valued members such as share_detail, we_app_info and work_detail stay null unless
         * a setter supplies them, so chained calls like getShare_detail().getShare_title() need a
         * null check first.
         */
        private ShareDetailBean share_detail;
        private String share_promotion;
        /**
         * sold_quantity is text; Integer.parseInt on it fails for values beyond the int range or
         * containing separators, so parse into a long or catch the exception.
         */
        private String sold_quantity;
        private String user_member_rank;
        private WeAppInfoBean we_app_info;
        private String is_collected;
        private String quota_status;
        /**
         * Each ButtonList element carries its own type string; the list keeps whatever order the
         * caller stored, and nothing here sorts or deduplicates it.
         */
        private List<ButtonList> button_list;
        /**
         * Both image lists hold plain strings and may be null, empty or contain duplicates; no
         * check is made when they are set.
         */
        private List<String> head_img_list;
        private List<String> img_list;
        /**
         * Elements are ResembleGoodsBean, whose work_detail uses a different nested WorkDetailBean
         * type than the one DataBean itself uses.
         */
        private List<ResembleGoodsBean> resemble_goods;
        /**
         * This WorkDetailBean resolves to DataBean.WorkDetailBean, declared at the bottom of
         * DataBean, not to the same-named class inside ResembleGoodsBean; the two share fields but
         * are unrelated types, so one cannot be assigned to the other and values must be copied
         * field by field.
         */
        private WorkDetailBean work_detail;

        public WorkDetailBean getWork_detail() {
            return work_detail;
        }

        public void setWork_detail(WorkDetailBean work_detail) {
            this.work_detail = work_detail;
        }

        public String getQuota_status() {
            return quota_status;
        }

        public void setQuota_status(String quota_status) {
            this.quota_status = quota_status;
        }

        public String getCoupon_voild_time() {
            return coupon_voild_time;
        }

        public void setCoupon_voild_time(String coupon_voild_time) {
            this.coupon_voild_time = coupon_voild_time;
        }

        /**
         * Returns the live list, so a caller that modifies it also changes what is serialized
         * afterward.
         */
        public List<ButtonList> getButton_list() {
            return button_list;
        }

        public void setButton_list(List<ButtonList> button_list) {
            this.button_list = button_list;
        }

        /**
         * Holds three strings; as a static nested class it has no hidden reference to a DataBean
         * and can be created on its own as new DataBean.ButtonList().
         */
        public static class ButtonList implements Serializable {
            private String button_msg;
            private String sub_button_msg;
            /**
             * type is a String here, while ShareDetailBean.type is an int, so code handling both
             * must compare them differently.
             */
            private String type;

            public String getButton_msg() {
                return button_msg;
            }

            public void setButton_msg(String button_msg) {
                this.button_msg = button_msg;
            }

            public String getSub_button_msg() {
                return sub_button_msg;
            }

            public void setSub_button_msg(String sub_button_msg) {
                this.sub_button_msg = sub_button_msg;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }


        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        /**
         * copytext is stored verbatim; no trimming or escaping happens on set or get.
         */
        public String getCopytext() {
            return copytext;
        }

        public void setCopytext(String copytext) {
            this.copytext = copytext;
        }

        public String getBonus_promotion() {
            return bonus_promotion;
        }

        public String getIs_collected() {
            return is_collected;
        }

        public void setIs_collected(String is_collected) {
            this.is_collected = is_collected;
        }

        public void setBonus_promotion(String bonus_promotion) {
            this.bonus_promotion = bonus_promotion;
        }

        public String getCoupon_after_price() {
            return coupon_after_price;
        }

        public void setCoupon_after_price(String coupon_after_price) {
            this.coupon_after_price = coupon_after_price;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getGoods_type_icon() {
            return goods_type_icon;
        }

        public void setGoods_type_icon(String goods_type_icon) {
            this.goods_type_icon = goods_type_icon;
        }

        public String getGoods_type_name() {
            return goods_type_name;
        }

        public void setGoods_type_name(String goods_type_name) {
            this.goods_type_name = goods_type_name;
        }

        public String getHas_coupon() {
            return has_coupon;
        }

        public void setHas_coupon(String has_coupon) {
            this.has_coupon = has_coupon;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public boolean isInvitation_upgrade() {
            return invitation_upgrade;
        }

        public void setInvitation_upgrade(boolean invitation_upgrade) {
            this.invitation_upgrade = invitation_upgrade;
        }

        public String getMall_id() {
            return mall_id;
        }

        public void setMall_id(String mall_id) {
            this.mall_id = mall_id;
        }

        public String getMall_img() {
            return mall_img;
        }

        public void setMall_img(String mall_img) {
            this.mall_img = mall_img;
        }

        public String getMall_name() {
            return mall_name;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        /**
         * Stored as given; no URL parsing or validation is done, so malformed text passes through
         * unchanged.
         */
        public String getMobile_short_url() {
            return mobile_short_url;
        }

        public void setMobile_short_url(String mobile_short_url) {
            this.mobile_short_url = mobile_short_url;
        }

        public String getRed_packet_is_double() {
            return red_packet_is_double;
        }

        public void setRed_packet_is_double(String red_packet_is_double) {
            this.red_packet_is_double = red_packet_is_double;
        }

        /**
         * Returns null until setShare_detail has been called with a value.
         */
        public ShareDetailBean getShare_detail() {
            return share_detail;
        }

        public void setShare_detail(ShareDetailBean share_detail) {
            this.share_detail = share_detail;
        }

        public String getShare_promotion() {
            return share_promotion;
        }

        public void setShare_promotion(String share_promotion) {
            this.share_promotion = share_promotion;
        }

        public String getSold_quantity() {
            return sold_quantity;
        }

        public void setSold_quantity(String sold_quantity) {
            this.sold_quantity = sold_quantity;
        }

        public String getUser_member_rank() {
            return user_member_rank;
        }

        public void setUser_member_rank(String user_member_rank) {
            this.user_member_rank = user_member_rank;
        }

        public WeAppInfoBean getWe_app_info() {
            return we_app_info;
        }

        public void setWe_app_info(WeAppInfoBean we_app_info) {
            this.we_app_info = we_app_info;
        }

        public List<String> getHead_img_list() {
            return head_img_list;
        }

        public void setHead_img_list(List<String> head_img_list) {
            this.head_img_list = head_img_list;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public void setImg_list(List<String> img_list) {
            this.img_list = img_list;
        }

        public List<ResembleGoodsBean> getResemble_goods() {
            return resemble_goods;
        }

        public void setResemble_goods(List<ResembleGoodsBean> resemble_goods) {
            this.resemble_goods = resemble_goods;
        }

        /**
         * Gathers the share text, link and image fields for one goods entry, all Strings apart
         * from the int type; it holds no reference back to its DataBean.
         */
        public static class ShareDetailBean implements Serializable {

            private String share_copywriting_coupon_after;
            private String share_copywriting_goods_name;
            private String share_copywriting_mobile_short_url;
            private String share_copywriting_price;
            private String share_copywriting_price_name;
            private String share_copywriting_title;
            private String share_h5_url;
            private String share_msg;
            private String share_qr_code;
            private String share_title;
            private String share_user_avatar;
            private String share_user_nickname;
            private String share_app_copywriting_title;
            private String share_app_copywriting_content;
            private String share_page_path;
            private String share_work_icon;
            private String share_app_id;
            /**
             * int, so an unset type reads as 0 rather than null, and a caller cannot tell an
             * explicit 0 from a missing one.
             */
            private int type;

            public String getShare_app_copywriting_title() {
                return share_app_copywriting_title;
            }

            public void setShare_app_copywriting_title(String share_app_copywriting_title) {
                this.share_app_copywriting_title = share_app_copywriting_title;
            }

            public String getShare_app_copywriting_content() {
                return share_app_copywriting_content;
            }

            public void setShare_app_copywriting_content(String share_app_copywriting_content) {
                this.share_app_copywriting_content = share_app_copywriting_content;
            }

            public String getShare_page_path() {
                return share_page_path;
            }

            public void setShare_page_path(String share_page_path) {
                this.share_page_path = share_page_path;
            }

            /**
             * share_app_id and share_page_path here are separate from app_id and page_path in
             * WeAppInfoBean; setting one pair does not fill the other.
             */
            public String getShare_app_id() {
                return share_app_id;
            }

            public void setShare_app_id(String share_app_id) {
                this.share_app_id = share_app_id;
            }

            public String getShare_copywriting_coupon_after() {
                return share_copywriting_coupon_after;
            }

            public void setShare_copywriting_coupon_after(String share_copywriting_coupon_after) {
                this.share_copywriting_coupon_after = share_copywriting_coupon_after;
            }

            public String getShare_copywriting_goods_name() {
                return share_copywriting_goods_name;
            }

            public void setShare_copywriting_goods_name(String share_copywriting_goods_name) {
                this.share_copywriting_goods_name = share_copywriting_goods_name;
            }

            public String getShare_copywriting_mobile_short_url() {
                return share_copywriting_mobile_short_url;
            }

            public void setShare_copywriting_mobile_short_url(String share_copywriting_mobile_short_url) {
                this.share_copywriting_mobile_short_url = share_copywriting_mobile_short_url;
            }

            public String getShare_copywriting_price() {
                return share_copywriting_price;
            }

            public void setShare_copywriting_price(String share_copywriting_price) {
                this.share_copywriting_price = share_copywriting_price;
            }

            public String getShare_copywriting_price_name() {
                return share_copywriting_price_name;
            }

            public void setShare_copywriting_price_name(String share_copywriting_price_name) {
                this.share_copywriting_price_name = share_copywriting_price_name;
            }

            public String getShare_copywriting_title() {
                return share_copywriting_title;
            }

            public void setShare_copywriting_title(String share_copywriting_title) {
                this.share_copywriting_title = share_copywriting_title;
            }

            public String getShare_h5_url() {
                return share_h5_url;
            }

            public void setShare_h5_url(String share_h5_url) {
                this.share_h5_url = share_h5_url;
            }

            public String getShare_msg() {
                return share_msg;
            }

            public void setShare_msg(String share_msg) {
                this.share_msg = share_msg;
            }

            public String getShare_qr_code() {
                return share_qr_code;
            }

            public void setShare_qr_code(String share_qr_code) {
                this.share_qr_code = share_qr_code;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_user_avatar() {
                return share_user_avatar;
            }

            public void setShare_user_avatar(String share_user_avatar) {
                this.share_user_avatar = share_user_avatar;
            }

            public String getShare_user_nickname() {
                return share_user_nickname;
            }

            public void setShare_user_nickname(String share_user_nickname) {
                this.share_user_nickname = share_user_nickname;
            }

            public String getShare_work_icon() {
                return share_work_icon;
            }

            public void setShare_work_icon(String share_work_icon) {
                this.share_work_icon = share_work_icon;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Two strings only, app_id and page_path, reached through DataBean.getWe_app_info(); both
         * are null until set.
         */
        public static class WeAppInfoBean implements Serializable {

            private String app_id;
            private String page_path;

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public String getPage_path() {
                return page_path;
            }

            public void setPage_path(String page_path) {
                this.page_path = page_path;
            }
        }

        /**
         * A leaner set of goods fields for related entries, adding button_msg, price_desc and
         * promotion_price, which DataBean lacks; as in DataBean, prices and counts here are
         * Strings.
         */
        public static class ResembleGoodsBean implements Serializable {

            private String bonus_promotion;
            private String button_msg;
            private String coupon_after_price;
            private String coupon_discount;
            private String goods_id;
            private String goods_name;
            private String goods_price;
            private String goods_type;
            private String has_coupon;
            private String img_url;
            private String mobile_short_url;
            private String price_desc;
            private String promotion_price;
            private String red_packet_is_double;
            private String share_promotion;
            private String sold_quantity;
            /**
             * Inside ResembleGoodsBean this name binds to ResembleGoodsBean.WorkDetailBean,
             * because a member type shadows the outer DataBean.WorkDetailBean of the same simple
             * name.
             */
            private WorkDetailBean work_detail;

            public String getBonus_promotion() {
                return bonus_promotion;
            }

            public void setBonus_promotion(String bonus_promotion) {
                this.bonus_promotion = bonus_promotion;
            }

            public String getButton_msg() {
                return button_msg;
            }

            public void setButton_msg(String button_msg) {
                this.button_msg = button_msg;
            }

            public String getCoupon_after_price() {
                return coupon_after_price;
            }

            public void setCoupon_after_price(String coupon_after_price) {
                this.coupon_after_price = coupon_after_price;
            }

            public String getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(String coupon_discount) {
                this.coupon_discount = coupon_discount;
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

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getHas_coupon() {
                return has_coupon;
            }

            public void setHas_coupon(String has_coupon) {
                this.has_coupon = has_coupon;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getMobile_short_url() {
                return mobile_short_url;
            }

            public void setMobile_short_url(String mobile_short_url) {
                this.mobile_short_url = mobile_short_url;
            }

            public String getPrice_desc() {
                return price_desc;
            }

            public void setPrice_desc(String price_desc) {
                this.price_desc = price_desc;
            }

            public String getPromotion_price() {
                return promotion_price;
            }

            public void setPromotion_price(String promotion_price) {
                this.promotion_price = promotion_price;
            }

            public String getRed_packet_is_double() {
                return red_packet_is_double;
            }

            public void setRed_packet_is_double(String red_packet_is_double) {
                this.red_packet_is_double = red_packet_is_double;
            }

            public String getShare_promotion() {
                return share_promotion;
            }

            public void setShare_promotion(String share_promotion) {
                this.share_promotion = share_promotion;
            }

            public String getSold_quantity() {
                return sold_quantity;
            }

            public void setSold_quantity(String sold_quantity) {
                this.sold_quantity = sold_quantity;
            }

            public WorkDetailBean getWork_detail() {
                return work_detail;
            }

            public void setWork_detail(WorkDetailBean work_detail) {
                this.work_detail = work_detail;
            }

            /**
             * Field for field the same as DataBean.WorkDetailBean, yet a separate class with its
             * own derived serialVersionUID; an instance of one is not accepted where the other is
             * expected.
             */
            public static class WorkDetailBean implements Serializable {

                /**
                 * work_type is an int defaulting to 0, while the icon and name fields are Strings
                 * defaulting to null.
                 */
                private int work_type;
                private String icon_1;
                private String work_img;
                private String work_name;
                private String icon_2;
                private String icon_3;

                public int getWork_type() {
                    return work_type;
                }

                public void setWork_type(int work_type) {
                    this.work_type = work_type;
                }

                public String getIcon_1() {
                    return icon_1;
                }

                public void setIcon_1(String icon_1) {
                    this.icon_1 = icon_1;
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
            }
        }

        /**
         * Used by DataBean.work_detail; edits to its fields do not carry over to the same-named
         * class inside ResembleGoodsBean, so both must be changed together if they are to stay
         * alike.
         */
        public static class WorkDetailBean implements Serializable {

            /**
             * An unset work_type reads as 0, the same value as an explicit 0.
             */
            private int work_type;
            private String icon_1;
            private String work_img;
            private String work_name;
            private String icon_2;
            private String icon_3;

            public int getWork_type() {
                return work_type;
            }

            public void setWork_type(int work_type) {
                this.work_type = work_type;
            }

            public String getIcon_1() {
                return icon_1;
            }

            public void setIcon_1(String icon_1) {
                this.icon_1 = icon_1;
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
        }
    }
}
