/*
 * Holds one store-home response as plain data: an int status rt, an error string and a DataBean
 * payload. The payload groups the store profile, cart totals, share settings, scores, coupon
 * lists, a category list and one banner. No type here computes anything: every field is private
 * and is reached through a getter and setter pair that reads or replaces it directly, with no
 * copying, checks or defaults beyond Java's own (null, 0, false). No serialVersionUID is declared,
 * so adding, removing or retyping any field changes the computed serial version, and copies
 * serialized before the change can no longer be read back.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model for the fast-store home details screen. Every nested type implements
 * Serializable, so an instance can be passed through Java serialization, for example in an
 * Intent extra or a Bundle.
 */
public class FastStoreHomeDetailsInfoModel implements Serializable {
    /**
     * Status code of the response. As a primitive it reads 0 when never set, so 0 cannot be told
     * apart from an absent value.
     */
    private int rt;
    /**
     * Text that goes with rt. It stays null unless setError is called.
     */
    private String error;
    /**
     * Payload for the whole screen. If it is never set, a chain such as
     * getData().getStore_info().getName() throws NullPointerException at the first null link, so
     * each level needs its own null check.
     */
    private DataBean data;

    /**
     * Groups one store's home data: single beans for profile, cart, share, scores, coupons and
     * banner, plus a list of categories. Every nested bean is a static nested class, so it needs
     * no DataBean instance to be created, and it can be serialized alone without pulling in its
     * parent.
     */
    public static class DataBean implements Serializable {

        /**
         * This accessor pair sits above the field it reads. Member order has no effect on Java
         * access, so moving it changes nothing.
         */
        public String getRest_description() {
            return rest_description;
        }

        public void setRest_description(String rest_description) {
            this.rest_description = rest_description;
        }

        /**
         * Kept as text. SortListBean has a paging field of its own, and no code links the two
         * values.
         */
        private String paging;
        /**
         * This flag and is_display_search are Strings, and nothing here turns them into booleans.
         * Callers compare text, and calling equals on a null field throws, so putting the literal
         * on the left of equals avoids that.
         */
        private String is_market_store;
        private String is_display_search;
        /**
         * Each single bean below starts as null and is only present once its setter runs.
         */
        private StoreInfoBean store_info;
        private CartInfoBean cart_info;
        private LiteShareBean lite_share;
        private CommentScoreBean comment_score;
        private StoreCouponInfoBean store_coupon_info;
        /**
         * May be null rather than empty. The getter returns this same list object, so adding or
         * removing entries through it changes the model.
         */
        private List<SortListBean> sort_list;
        private String rest_description  ;//商家描述

        /**
         * A single banner object, not a list. TxpBannerListBean is Serializable, like its
         * sibling beans.
         */
        private TxpBannerListBean txp_banner_list ;//滚动图

        /**
         * Returns the one banner or null. There is no index or count to walk.
         */
        public TxpBannerListBean getTxp_banner_list() {
            return txp_banner_list;
        }

        public void setTxp_banner_list(TxpBannerListBean txp_banner_list) {
            this.txp_banner_list = txp_banner_list;
        }

        /**
         * Marked Serializable, like every sibling bean, so the enclosing model can be serialized
         * while a banner is present.
         */
        public static class TxpBannerListBean implements Serializable{
            /**
             * Label, image address and target address of the banner, all held as unchecked Strings
             * that may be null.
             */
            private String txp_label ;
            private String img_url ;
            private String location_url ;

            public String getTxp_label() {
                return txp_label;
            }

            public void setTxp_label(String txp_label) {
                this.txp_label = txp_label;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getLocation_url() {
                return location_url;
            }

            public void setLocation_url(String location_url) {
                this.location_url = location_url;
            }
        }

        /**
         * Coupon summary for one store: text counters and title, a received and a not-received
         * money total, one ReceivableListBean holding two lists of coupons still open to take, and
         * a list of coupons already taken. receivable_list is a single object that wraps lists,
         * while received_list is itself a List, so the two are reached in different ways.
         */
        public static class StoreCouponInfoBean implements Serializable {
            /**
             * coupon_count and coupon_remain are Strings. If they carry numbers, arithmetic needs
             * parsing first: Integer.parseInt("10") - Integer.parseInt("3") gives 7, and
             * Integer.parseInt(null) throws NumberFormatException.
             */
            private String coupon_count;
            private String coupon_remain;
            private String coupon_title;
            private String coupon_status;
            /**
             * One wrapper object. A null here and a wrapper whose two lists are null are different
             * states for a caller to handle.
             */
            private ReceivableListBean receivable_list;
            /**
             * Entries already taken. It may be null, and the getter hands back this same list
             * object.
             */
            private List<ReceivedListBean> received_list;
            private String received_money;//已领取优惠券金额
            private String not_received_money ;//未领取的优惠券。

            public String getNot_received_money() {
                return not_received_money;
            }

            public void setNot_received_money(String not_received_money) {
                this.not_received_money = not_received_money;
            }

            /**
             * Returns the text exactly as set. There is no formatting or default when it is null.
             */
            public String getReceived_money() {
                return received_money;
            }

            public void setReceived_money(String received_money) {
                this.received_money = received_money;
            }

            public String getCoupon_remain() {
                return coupon_remain;
            }

            public void setCoupon_remain(String coupon_remain) {
                this.coupon_remain = coupon_remain;
            }

            public String getCoupon_title() {
                return coupon_title;
            }

            public void setCoupon_title(String coupon_title) {
                this.coupon_title = coupon_title;
            }

            public String getCoupon_count() {
                return coupon_count;
            }

            public void setCoupon_count(String coupon_count) {
                this.coupon_count = coupon_count;
            }

            public String getCoupon_status() {
                return coupon_status;
            }

            public void setCoupon_status(String coupon_status) {
                this.coupon_status = coupon_status;
            }

            /**
             * Returns the wrapper. To reach coupons, go one level further through
             * getMarket_coupon_list or getOrdinary_coupon_list, and check each result for null.
             */
            public ReceivableListBean getReceivable_list() {
                return receivable_list;
            }

            public void setReceivable_list(ReceivableListBean receivable_list) {
                this.receivable_list = receivable_list;
            }

            public List<ReceivedListBean> getReceived_list() {
                return received_list;
            }

            public void setReceived_list(List<ReceivedListBean> received_list) {
                this.received_list = received_list;
            }

            /**
             * One coupon already taken, with user, store and coupon ids, money amounts and two
             * times, all as Strings. It shares six field names with OrdinaryCouponListBean but is
             * a separate class, so code handling both needs two paths or a conversion.
             */
            public static class ReceivedListBean implements Serializable {
                private String user_id;
                private String discount_money;
                private String satisfy_money;
                private String status;
                /**
                 * The times are plain Strings, and nothing here parses them. String comparison is
                 * character by character ("10".compareTo("9") is negative), so ordering by time
                 * only works on parsed values or on strings of a fixed-width format.
                 */
                private String invalid_time;
                private String receive_time;
                private String store_id;
                private String coupon_id;
                private String store_name;

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getDiscount_money() {
                    return discount_money;
                }

                public void setDiscount_money(String discount_money) {
                    this.discount_money = discount_money;
                }

                public String getSatisfy_money() {
                    return satisfy_money;
                }

                public void setSatisfy_money(String satisfy_money) {
                    this.satisfy_money = satisfy_money;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getInvalid_time() {
                    return invalid_time;
                }

                public void setInvalid_time(String invalid_time) {
                    this.invalid_time = invalid_time;
                }

                public String getReceive_time() {
                    return receive_time;
                }

                public void setReceive_time(String receive_time) {
                    this.receive_time = receive_time;
                }

                public String getStore_id() {
                    return store_id;
                }

                public void setStore_id(String store_id) {
                    this.store_id = store_id;
                }

                public String getCoupon_id() {
                    return coupon_id;
                }

                public void setCoupon_id(String coupon_id) {
                    this.coupon_id = coupon_id;
                }

                public String getStore_name() {
                    return store_name;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }
            }

            /**
             * Holds two lists of coupons open to take, with different shapes. Either list may be
             * null independently, so showing every open coupon means checking and walking both.
             */
            public static class ReceivableListBean implements Serializable {
                /**
                 * Each element is a MarketCouponListBean, which has total_amount and an int
                 * store_id.
                 */
                private List<MarketCouponListBean> market_coupon_list;
                /**
                 * Each element is an OrdinaryCouponListBean, which has a discount_money and
                 * satisfy_money pair and a String store_id.
                 */
                private List<OrdinaryCouponListBean> ordinary_coupon_list;

                public List<MarketCouponListBean> getMarket_coupon_list() {
                    return market_coupon_list;
                }

                public void setMarket_coupon_list(List<MarketCouponListBean> market_coupon_list) {
                    this.market_coupon_list = market_coupon_list;
                }

                public List<OrdinaryCouponListBean> getOrdinary_coupon_list() {
                    return ordinary_coupon_list;
                }

                public void setOrdinary_coupon_list(List<OrdinaryCouponListBean> ordinary_coupon_list) {
                    this.ordinary_coupon_list = ordinary_coupon_list;
                }

                /**
                 * One open coupon with discount_money and satisfy_money amounts, receive_type and
                 * use_status as text, and a primitive is_receive flag.
                 */
                public static class OrdinaryCouponListBean implements Serializable {
                    private String coupon_id;
                    private String discount_money;
                    private String satisfy_money;
                    private String invalid_time;
                    private String receive_type;
                    /**
                     * As a primitive boolean it is false until set, so "not received" and "never
                     * filled" look the same.
                     */
                    private boolean is_receive;
                    private String store_id;
                    private String use_status;
                    private String store_name;

                    public String getCoupon_id() {
                        return coupon_id;
                    }

                    public void setCoupon_id(String coupon_id) {
                        this.coupon_id = coupon_id;
                    }

                    public String getDiscount_money() {
                        return discount_money;
                    }

                    public void setDiscount_money(String discount_money) {
                        this.discount_money = discount_money;
                    }

                    public String getSatisfy_money() {
                        return satisfy_money;
                    }

                    public void setSatisfy_money(String satisfy_money) {
                        this.satisfy_money = satisfy_money;
                    }

                    public String getInvalid_time() {
                        return invalid_time;
                    }

                    public void setInvalid_time(String invalid_time) {
                        this.invalid_time = invalid_time;
                    }

                    public String getReceive_type() {
                        return receive_type;
                    }

                    public void setReceive_type(String receive_type) {
                        this.receive_type = receive_type;
                    }

                    /**
                     * The name joins the is prefix used for boolean getters with the field name
                     * is_receive. setIs_receive is its pair, and renaming either one means
                     * updating its callers.
                     */
                    public boolean isIs_receive() {
                        return is_receive;
                    }

                    public void setIs_receive(boolean is_receive) {
                        this.is_receive = is_receive;
                    }

                    public String getStore_id() {
                        return store_id;
                    }

                    public void setStore_id(String store_id) {
                        this.store_id = store_id;
                    }

                    public String getUse_status() {
                        return use_status;
                    }

                    public void setUse_status(String use_status) {
                        this.use_status = use_status;
                    }

                    public String getStore_name() {
                        return store_name;
                    }

                    public void setStore_name(String store_name) {
                        this.store_name = store_name;
                    }
                }

                /**
                 * An open coupon shaped differently from OrdinaryCouponListBean: it has a single
                 * total_amount and no discount or satisfy amounts.
                 */
                public static class MarketCouponListBean implements Serializable {
                    private String coupon_id;
                    private String total_amount;
                    private boolean is_receive;
                    private String invalid_time;
                    /**
                     * This store_id is an int, while the three other store_id fields in this file
                     * are Strings. Matching it against StoreInfoBean.store_id needs a conversion:
                     * String.valueOf(12).equals("12") is true, and comparing an int to a String
                     * with == does not compile. When never set it reads 0.
                     */
                    private int store_id;
                    private String store_name;

                    public String getCoupon_id() {
                        return coupon_id;
                    }

                    public void setCoupon_id(String coupon_id) {
                        this.coupon_id = coupon_id;
                    }

                    public String getTotal_amount() {
                        return total_amount;
                    }

                    public void setTotal_amount(String total_amount) {
                        this.total_amount = total_amount;
                    }

                    /**
                     * Same naming pattern as the ordinary coupon's isIs_receive. It returns false
                     * when never set.
                     */
                    public boolean isIs_receive() {
                        return is_receive;
                    }

                    public void setIs_receive(boolean is_receive) {
                        this.is_receive = is_receive;
                    }

                    public String getInvalid_time() {
                        return invalid_time;
                    }

                    public void setInvalid_time(String invalid_time) {
                        this.invalid_time = invalid_time;
                    }

                    /**
                     * Returns a primitive, so callers get 0, never null, for a missing value.
                     */
                    public int getStore_id() {
                        return store_id;
                    }

                    public void setStore_id(int store_id) {
                        this.store_id = store_id;
                    }

                    public String getStore_name() {
                        return store_name;
                    }

                    public void setStore_name(String store_name) {
                        this.store_name = store_name;
                    }
                }
            }
        }

        /**
         * Three scores held as text, with nothing here parsing them. If a caller parses one,
         * Float.parseFloat("4.5") gives 4.5f, and a null or non-numeric value throws.
         */
        public static class CommentScoreBean implements Serializable{
            private String store_score;
            private String store_level;
            private String delivery_score;

            public String getStore_score() {
                return store_score;
            }

            public void setStore_score(String store_score) {
                this.store_score = store_score;
            }

            public String getStore_level() {
                return store_level;
            }

            public void setStore_level(String store_level) {
                this.store_level = store_level;
            }

            public String getDelivery_score() {
                return delivery_score;
            }

            public void setDelivery_score(String delivery_score) {
                this.delivery_score = delivery_score;
            }
        }

        /**
         * One category entry: its own paging text, id, name, type, icon, entrance_img and a list
         * of items typed by FastStoreHomeDetailsGoodsMarketModle.DataBean. Serializing a
         * SortListBean succeeds only if that list object and every element in it are serializable
         * too.
         */
        public static class SortListBean implements Serializable{
            private String paging;
            private String sort_id;
            private String sort_name;
            private String sort_type;
            private String sort_icon;
            private String entrance_img  ;//广告图片
            /**
             * May be null. The getter and setter pass the same list object in and out without
             * copying.
             */
            private List<FastStoreHomeDetailsGoodsMarketModle.DataBean> sub_sort_list;

            public List<FastStoreHomeDetailsGoodsMarketModle.DataBean> getSub_sort_list() {
                return sub_sort_list;
            }

            public void setSub_sort_list(List<FastStoreHomeDetailsGoodsMarketModle.DataBean> sub_sort_list) {
                this.sub_sort_list = sub_sort_list;
            }

            public String getPaging() {
                return paging;
            }

            public void setPaging(String paging) {
                this.paging = paging;
            }

            public String getSort_id() {
                return sort_id;
            }

            public void setSort_id(String sort_id) {
                this.sort_id = sort_id;
            }

            public String getSort_name() {
                return sort_name;
            }

            public void setSort_name(String sort_name) {
                this.sort_name = sort_name;
            }

            public String getSort_type() {
                return sort_type;
            }

            public void setSort_type(String sort_type) {
                this.sort_type = sort_type;
            }

            public String getSort_icon() {
                return sort_icon;
            }

            public String getEntrance_img() {
                return entrance_img;
            }

            public void setEntrance_img(String entrance_img) {
                this.entrance_img = entrance_img;
            }

            /**
             * The sort_icon setter sits after the entrance_img accessors, apart from its getter.
             * Its position has no effect.
             */
            public void setSort_icon(String sort_icon) {
                this.sort_icon = sort_icon;
            }



        }

        /**
         * Share settings as ten Strings: a web address, program id, type and path, title, desc,
         * image, QR image, share_amount and share_status. Nothing here checks that they fit
         * together.
         */
        public static class LiteShareBean implements Serializable{
            private String weburl;
            private String program_id;
            private String program_type;
            private String path;
            private String title;
            private String desc;
            private String img;
            private String img_qrcode;
            /**
             * share_amount and share_status are text, and any numeric or flag meaning is read by
             * callers.
             */
            private String share_amount;
            private String share_status;

            public String getWeburl() {
                return weburl;
            }

            public void setWeburl(String weburl) {
                this.weburl = weburl;
            }

            public String getProgram_id() {
                return program_id;
            }

            public void setProgram_id(String program_id) {
                this.program_id = program_id;
            }

            public String getProgram_type() {
                return program_type;
            }

            public void setProgram_type(String program_type) {
                this.program_type = program_type;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg_qrcode() {
                return img_qrcode;
            }

            public void setImg_qrcode(String img_qrcode) {
                this.img_qrcode = img_qrcode;
            }

            public String getShare_amount() {
                return share_amount;
            }

            public void setShare_amount(String share_amount) {
                this.share_amount = share_amount;
            }

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
            }
        }

        /**
         * The only bean here with numeric primitives, so its values read 0 instead of null when
         * never set.
         */
        public static class CartInfoBean implements Serializable{
            /**
             * An int total, defaulting to 0.
             */
            private int total_num;
            /**
             * A float keeps about seven significant digits and cannot hold most decimal fractions
             * exactly: 0.1f is stored as 0.100000001490116..., while String.valueOf(19.9f) still
             * prints "19.9". Summing many float prices can drift, so round when formatting for
             * display.
             */
            private float total_price;

            public int getTotal_num() {
                return total_num;
            }

            public void setTotal_num(int total_num) {
                this.total_num = total_num;
            }

            public float getTotal_price() {
                return total_price;
            }

            public void setTotal_price(float total_price) {
                this.total_price = total_price;
            }
        }

        /**
         * Store profile kept as eighteen Strings. Pairs that look related, such as name and
         * shop_name, or mobile, commercial_mobile and im_store_mobile, are separate fields with no
         * code tying them, so setting one leaves the others unchanged.
         */
        public static class StoreInfoBean implements Serializable{
            private String store_id;
            private String name;
            private String store_address;
            /**
             * Held as text, so any comparison with a cart total such as CartInfoBean.total_price
             * needs parsing first.
             */
            private String least_price;
            /**
             * log_status and log_copywriting are independent Strings, and nothing keeps them
             * consistent.
             */
            private String log_status;
            private String mobile;
            private String avatar;
            private String announcement;
            private String discount_str;
            private String log_copywriting;
            private String commercial_mobile;
            private String im_store_mobile;
            private String corporate_licences ;//	营业执照号码
            private String business_license ;//	营业执照照片路径
            private String monthly_sale;// 月售单数
            private String shop_name ;//门店名称
            /**
             * is_auto and is_auto_second are flags held as text, so callers compare strings rather
             * than reading booleans.
             */
            private String is_auto ;/* 是否支持自动同意接单 */
            private String is_auto_second ;/* 是否支持预约单自动同意接单 */


            public String getIs_auto() {
                return is_auto;
            }

            public void setIs_auto(String is_auto) {
                this.is_auto = is_auto;
            }

            public String getIs_auto_second() {
                return is_auto_second;
            }

            public void setIs_auto_second(String is_auto_second) {
                this.is_auto_second = is_auto_second;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getMonthly_sale() {
                return monthly_sale;
            }

            public void setMonthly_sale(String monthly_sale) {
                this.monthly_sale = monthly_sale;
            }

            public String getCorporate_licences() {
                return corporate_licences;
            }

            public void setCorporate_licences(String corporate_licences) {
                this.corporate_licences = corporate_licences;
            }

            public String getBusiness_license() {
                return business_license;
            }

            public void setBusiness_license(String business_license) {
                this.business_license = business_license;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStore_address() {
                return store_address;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public String getLeast_price() {
                return least_price;
            }

            public void setLeast_price(String least_price) {
                this.least_price = least_price;
            }

            public String getLog_status() {
                return log_status;
            }

            public void setLog_status(String log_status) {
                this.log_status = log_status;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public void setAnnouncement(String announcement) {
                this.announcement = announcement;
            }

            public String getDiscount_str() {
                return discount_str;
            }

            public void setDiscount_str(String discount_str) {
                this.discount_str = discount_str;
            }

            public String getLog_copywriting() {
                return log_copywriting;
            }

            public void setLog_copywriting(String log_copywriting) {
                this.log_copywriting = log_copywriting;
            }

            public String getCommercial_mobile() {
                return commercial_mobile;
            }

            public void setCommercial_mobile(String commercial_mobile) {
                this.commercial_mobile = commercial_mobile;
            }

            public String getIm_store_mobile() {
                return im_store_mobile;
            }

            public void setIm_store_mobile(String im_store_mobile) {
                this.im_store_mobile = im_store_mobile;
            }
        }

        /**
         * The DataBean accessors start here, after the nested types. Each one returns or replaces
         * its field directly.
         */
        public String getPaging() {
            return paging;
        }

        public void setPaging(String paging) {
            this.paging = paging;
        }

        public String getIs_market_store() {
            return is_market_store;
        }

        public void setIs_market_store(String is_market_store) {
            this.is_market_store = is_market_store;
        }

        public String getIs_display_search() {
            return is_display_search;
        }

        public void setIs_display_search(String is_display_search) {
            this.is_display_search = is_display_search;
        }

        /**
         * Returns null if no store profile was set.
         */
        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public void setStore_info(StoreInfoBean store_info) {
            this.store_info = store_info;
        }

        /**
         * Returns null if no cart was set, and then getTotal_num cannot be called on it.
         */
        public CartInfoBean getCart_info() {
            return cart_info;
        }

        public void setCart_info(CartInfoBean cart_info) {
            this.cart_info = cart_info;
        }

        public LiteShareBean getLite_share() {
            return lite_share;
        }

        public void setLite_share(LiteShareBean lite_share) {
            this.lite_share = lite_share;
        }

        /**
         * Returns the stored list object itself, so changes a caller makes show up in the model.
         */
        public List<SortListBean> getSort_list() {
            return sort_list;
        }

        public void setSort_list(List<SortListBean> sort_list) {
            this.sort_list = sort_list;
        }

        public CommentScoreBean getComment_score() {
            return comment_score;
        }

        public void setComment_score(CommentScoreBean comment_score) {
            this.comment_score = comment_score;
        }

        public StoreCouponInfoBean getStore_coupon_info() {
            return store_coupon_info;
        }

        public void setStore_coupon_info(StoreCouponInfoBean store_coupon_info) {
            this.store_coupon_info = store_coupon_info;
        }
    }

    /**
     * Returns 0 both for a real 0 and for a status that was never set.
     */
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

    /**
     * Returns the payload or null. Everything under it is reached through this getter.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

}
