/*
 * Carries a reply as nested plain objects: the outer object holds rt, an error text and timing
 * texts plus one DataBean. DataBean holds one goods entry's names, prices and counts, together
 * with nested objects for share texts, icons, extended detail blocks and a two-level attribute
 * tree. Every scalar value, numbers included, is a String except url_width and height in
 * GoodsExtendBean, so callers parse before doing arithmetic. Each accessor only stores or returns
 * its field, with no checks or copying, so a field never set reads as null (or 0 for those two
 * ints) and lists come back as the same object the model holds.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;
import java.util.List;

public class SmSpellItSnappedUpDetialsModel implements Serializable {

    /**
     * Held as a String here, unlike the int rt in RePortInfoModel and WhooshDrillModel, so
     * comparisons must be made as text with equals, and a missing value is null rather than 0.
     */
    private String rt;
    private String error;
    /**
     * The leading underscore carries into the accessor names (get_enter_time, set_quit_time and so
     * on), so a search for getEnter_time finds nothing.
     */
    private String _enter_time;
    private String _quit_time;
    /**
     * All three time fields are kept as plain text; nothing here parses or compares them.
     */
    private String exe_time;
    /**
     * Null until setData is called; every goods field below is reached through it, so it needs a
     * null check first.
     */
    private DataBean data;

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String get_enter_time() {
        return _enter_time;
    }

    public void set_enter_time(String _enter_time) {
        this._enter_time = _enter_time;
    }

    public String get_quit_time() {
        return _quit_time;
    }

    public void set_quit_time(String _quit_time) {
        this._quit_time = _quit_time;
    }

    public String getExe_time() {
        return exe_time;
    }

    public void setExe_time(String exe_time) {
        this.exe_time = exe_time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Accessors and fields are interleaved here, with some getters placed before the fields they
     * read (share_buy_profit, icon_info, dummy_sell_num). Java resolves fields anywhere in the
     * class, so this order has no effect and moving them changes nothing.
     */
    public static class DataBean {
        public String getShare_buy_profit() {
            return share_buy_profit;
        }

        public void setShare_buy_profit(String share_buy_profit) {
            this.share_buy_profit = share_buy_profit;
        }

        public IconInfo getIcon_info() {
            return icon_info;
        }

        public void setIcon_info(IconInfo icon_info) {
            this.icon_info = icon_info;
        }

        /**
         * goods_id is text as well, so matching it against another id means comparing Strings with
         * equals, not ==.
         */
        private String goods_id;
        private String goods_name;
        private String goods_desc;
        private String sell_num;
        /**
         * attr_str is a single String kept beside the structured attr_info list; the class does
         * not derive one from the other, so both must be set if both are read.
         */
        private String attr_str;
        private String divide_amount;
        private String mod_id;
        private String market_price;
        /**
         * The four price fields are Strings, so any sum or difference needs parsing first: new
         * BigDecimal("19.90").subtract(new BigDecimal("5.00")) gives 14.90, while an empty value
         * throws NumberFormatException and null a NullPointerException.
         */
        private String shop_price;
        private String discount_price;
        private String reduce_price;
        /**
         * Held as text like the prices; share_buy_profit, declared further down after its
         * accessors, works the same way.
         */
        private String self_buy_profit;

        /**
         * share_detail and icon_info are single nested objects rather than lists, and both stay
         * null when never set.
         */
        private ShareDetailBean share_detail;
        private IconInfo icon_info;

        /**
         * Two separate Strings with nothing linking them, so one can be set while the other is
         * null.
         */
        private String goods_type_icon;
        private String goods_type_name;

        private String share_buy_profit;
        /**
         * button_type and quota_status accept any text, including null; this class does not check
         * them against a set of values.
         */
        private String button_type;
        private String quota_status;
        /**
         * Each of the four lists stays null until its setter runs, and each getter returns the
         * stored list itself, so a caller that sorts or adds to it changes the model.
         */
        private List<GoodsExtendBean> goods_extend;
        private List<AttrInfoBean> attr_info;
        private List<String> img_list;
        private List<String> quality;

        public String getButton_type() {
            return button_type;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }

        public String getQuota_status() {
            return quota_status;
        }

        public void setQuota_status(String quota_status) {
            this.quota_status = quota_status;
        }

        /**
         * Holds only text values and no logic; each field is null until its setter runs.
         */
        public static class IconInfo implements Serializable {

            private String icon_1;
            private String icon_2;
            private String icon_3;
            private String work_img;
            private String work_name;
            private String work_type;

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

            public void setWork_type(String work_type) {
                this.work_type = work_type;
            }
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

        /**
         * Groups the share titles, messages, copy texts, links, app fields and the sharing user's
         * name and avatar as independent Strings with no defaults. A field the reply leaves out is
         * null and must be checked before it is shown.
         */
        public static class ShareDetailBean {
            private String share_title;
            private String share_msg;
            private String share_copywriting_title;
            private String share_app_copywriting_content;
            private String share_copywriting_goods_name;
            private String share_copywriting_price_name;
            private String share_copywriting_price;
            private String share_copywriting_coupon_after;
            private String share_copywriting_mobile_short_url;
            private String share_app_copywriting_title;
            private String share_app_id;
            private String share_page_path;
            private String share_env_version;

            /**
             * The only field here without the share_ prefix; its accessors are plain getType and
             * setType.
             */
            private String type;
            private String share_qr_code;
            private String share_h5_url;

            private String share_user_nickname;
            private String share_user_avatar;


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

            public String getShare_h5_url() {
                return share_h5_url;
            }

            public void setShare_h5_url(String share_h5_url) {
                this.share_h5_url = share_h5_url;
            }

            public String getShare_qr_code() {
                return share_qr_code;
            }

            public void setShare_qr_code(String share_qr_code) {
                this.share_qr_code = share_qr_code;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_msg() {
                return share_msg;
            }

            public void setShare_msg(String share_msg) {
                this.share_msg = share_msg;
            }

            public String getShare_copywriting_title() {
                return share_copywriting_title;
            }

            public void setShare_copywriting_title(String share_copywriting_title) {
                this.share_copywriting_title = share_copywriting_title;
            }

            public String getShare_app_copywriting_content() {
                return share_app_copywriting_content;
            }

            public void setShare_app_copywriting_content(String share_app_copywriting_content) {
                this.share_app_copywriting_content = share_app_copywriting_content;
            }

            public String getShare_copywriting_goods_name() {
                return share_copywriting_goods_name;
            }

            public void setShare_copywriting_goods_name(String share_copywriting_goods_name) {
                this.share_copywriting_goods_name = share_copywriting_goods_name;
            }

            public String getShare_copywriting_price_name() {
                return share_copywriting_price_name;
            }

            public void setShare_copywriting_price_name(String share_copywriting_price_name) {
                this.share_copywriting_price_name = share_copywriting_price_name;
            }

            public String getShare_copywriting_price() {
                return share_copywriting_price;
            }

            public void setShare_copywriting_price(String share_copywriting_price) {
                this.share_copywriting_price = share_copywriting_price;
            }

            public String getShare_copywriting_coupon_after() {
                return share_copywriting_coupon_after;
            }

            public void setShare_copywriting_coupon_after(String share_copywriting_coupon_after) {
                this.share_copywriting_coupon_after = share_copywriting_coupon_after;
            }

            public String getShare_copywriting_mobile_short_url() {
                return share_copywriting_mobile_short_url;
            }

            public void setShare_copywriting_mobile_short_url(String share_copywriting_mobile_short_url) {
                this.share_copywriting_mobile_short_url = share_copywriting_mobile_short_url;
            }

            public String getShare_app_copywriting_title() {
                return share_app_copywriting_title;
            }

            public void setShare_app_copywriting_title(String share_app_copywriting_title) {
                this.share_app_copywriting_title = share_app_copywriting_title;
            }

            public String getShare_app_id() {
                return share_app_id;
            }

            public void setShare_app_id(String share_app_id) {
                this.share_app_id = share_app_id;
            }

            public String getShare_page_path() {
                return share_page_path;
            }

            public void setShare_page_path(String share_page_path) {
                this.share_page_path = share_page_path;
            }

            public String getShare_env_version() {
                return share_env_version;
            }

            public void setShare_env_version(String share_env_version) {
                this.share_env_version = share_env_version;
            }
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

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getSell_num() {
            return sell_num;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public String getDummy_sell_num() {
            return dummy_sell_num;
        }

        public void setDummy_sell_num(String dummy_sell_num) {
            this.dummy_sell_num = dummy_sell_num;
        }

        /**
         * Declared after its own accessors, which compile because Java lets methods refer to
         * fields declared later in the class. It is kept apart from sell_num, and nothing here
         * relates the two.
         */
        private String dummy_sell_num;

        public String getAttr_str() {
            return attr_str;
        }

        public void setAttr_str(String attr_str) {
            this.attr_str = attr_str;
        }

        public String getDivide_amount() {
            return divide_amount;
        }

        public void setDivide_amount(String divide_amount) {
            this.divide_amount = divide_amount;
        }

        public String getMod_id() {
            return mod_id;
        }

        public void setMod_id(String mod_id) {
            this.mod_id = mod_id;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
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

        public String getReduce_price() {
            return reduce_price;
        }

        public void setReduce_price(String reduce_price) {
            this.reduce_price = reduce_price;
        }

        public String getSelf_buy_profit() {
            return self_buy_profit;
        }

        public void setSelf_buy_profit(String self_buy_profit) {
            this.self_buy_profit = self_buy_profit;
        }


        public ShareDetailBean getShare_detail() {
            return share_detail;
        }

        public void setShare_detail(ShareDetailBean share_detail) {
            this.share_detail = share_detail;
        }

        public List<GoodsExtendBean> getGoods_extend() {
            return goods_extend;
        }

        public void setGoods_extend(List<GoodsExtendBean> goods_extend) {
            this.goods_extend = goods_extend;
        }

        public List<AttrInfoBean> getAttr_info() {
            return attr_info;
        }

        public void setAttr_info(List<AttrInfoBean> attr_info) {
            this.attr_info = attr_info;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public void setImg_list(List<String> img_list) {
            this.img_list = img_list;
        }

        public List<String> getQuality() {
            return quality;
        }

        public void setQuality(List<String> quality) {
            this.quality = quality;
        }

        /**
         * url_width and height are ints and read 0 when never set, so any ratio built from them
         * must first rule out a zero width: int division by zero throws ArithmeticException. In
         * int arithmetic 1000 / 750 gives 1, so cast to float first to get 1.333.
         */
        public static class GoodsExtendBean {

            private int url_width;
            private String goods_detail;
            private int height;

            public int getUrl_width() {
                return url_width;
            }

            public void setUrl_width(int url_width) {
                this.url_width = url_width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getGoods_detail() {
                return goods_detail;
            }

            public void setGoods_detail(String goods_detail) {
                this.goods_detail = goods_detail;
            }
        }

        /**
         * First level of a two-level attribute tree: each entry holds its own id and value plus a
         * list of SecondAttrInfoBean children, and that list stays null until set.
         */
        public static class AttrInfoBean {

            private String attr_id;
            private String attr_value;
            private List<SecondAttrInfoBean> second_attr_info;

            public String getAttr_id() {
                return attr_id;
            }

            public void setAttr_id(String attr_id) {
                this.attr_id = attr_id;
            }

            public String getAttr_value() {
                return attr_value;
            }

            public void setAttr_value(String attr_value) {
                this.attr_value = attr_value;
            }

            public List<SecondAttrInfoBean> getSecond_attr_info() {
                return second_attr_info;
            }

            public void setSecond_attr_info(List<SecondAttrInfoBean> second_attr_info) {
                this.second_attr_info = second_attr_info;
            }

            /**
             * Second-level entry with its own attr_id, a parent_id and a value, all Strings; it
             * holds no list of its own, so the tree stops at two levels.
             */
            public static class SecondAttrInfoBean {

                private String attr_id;
                private String parent_id;
                private String attr_value;

                public String getAttr_id() {
                    return attr_id;
                }

                public void setAttr_id(String attr_id) {
                    this.attr_id = attr_id;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }

                public String getAttr_value() {
                    return attr_value;
                }

                public void setAttr_value(String attr_value) {
                    this.attr_value = attr_value;
                }
            }
        }
    }
}
