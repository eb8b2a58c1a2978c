/*
 * Holds a nested tree of plain serializable value objects. The top-level model carries an int, a
 * String, three doubles and one DataBean, and DataBean in turn carries two body objects whose
 * members hold strings, lists and further nested beans. Every class is a static nested bean with
 * private fields and a public getter and setter per field, with no logic, validation or copying in
 * between. Data comes in through the setters, or through Java deserialization, which writes fields
 * without calling setters. It leaves through the getters unchanged, so each object shares the
 * references it was given. No call order is required: a getter called before its setter returns
 * the field's default of 0, 0.0 or null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Implementing Serializable makes the JVM write every non-transient field, so
 * each type reachable from here must itself be serializable. String, the primitives and all nested
 * beans are, while the List fields depend on the runtime list class. No serialVersionUID is
 * declared, so the runtime computes one from the class shape. Adding, removing or retyping a field
 * changes that value and makes previously serialized instances fail to load with
 * InvalidClassException.
 */
public class NewHomePromotersModel implements Serializable {

    /**
     * Plain int with no check in its setter; it reads as 0 until set, so a caller cannot tell an
     * unset value from an explicit 0.
     */
    private int rt;
    /**
     * Null until set. The getter returns it as-is, so callers that display or compare it must
     * handle null.
     */
    private String error;
    /**
     * The three doubles default to 0.0 and are stored exactly as given. Any arithmetic between
     * them is left to callers and carries ordinary floating-point rounding.
     */
    private double _enter_time;
    private double _quit_time;
    private double exe_time;
    /**
     * Only link to the rest of the payload. When null, every nested body, list and flag below is
     * unreachable, so callers must null-check getData() before descending.
     */
    private DataBean data;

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
     * Accessor names keep the field's leading underscore, so bean introspection derives the
     * property name "_enter_time" with the underscore, not a capitalised form.
     */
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
     * Unlike the two fields above, exe_time has no leading underscore, so its accessors take the
     * usual getExe_time form.
     */
    public double getExe_time() {
        return exe_time;
    }

    public void setExe_time(double exe_time) {
        this.exe_time = exe_time;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole subtree at once. The previous DataBean is dropped from this model, and
     * the new one is stored by reference, not copied.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no hidden reference to an enclosing NewHomePromotersModel and can
     * be created or serialized on its own. It groups two sibling payloads, body and body_two,
     * whose types are unrelated classes with some overlapping field names.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept as a String, so any branching on it must compare text, and a null value must be
         * handled before calling equals on it.
         */
        private String user_type;
        private String title;
        /**
         * body and body_two are independent: either, both or neither may be null, since nothing
         * here requires one to be present, and setting one leaves the other untouched.
         */
        private BodyBean body;
        private BodyTwoBean body_two;

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public BodyTwoBean getBody_two() {
            return body_two;
        }

        public void setBody_two(BodyTwoBean body_two) {
            this.body_two = body_two;
        }

        /**
         * Holds three single nested objects, two lists and three strings. Its WxDataBean member
         * type is the one declared inside BodyBean, not the same-named class inside BodyTwoBean;
         * the two have different fields and cannot be assigned to each other.
         */
        public static class BodyBean implements Serializable {

            private MyFansDataBean my_fans_data;
            private MyFansIncomeBean my_fans_income;
            private WxDataBean wx_data;
            private String upgrade_desc;
            private String act_id;
            /**
             * Lists are stored by reference: the getter hands back the same List instance the
             * setter received. Adding or removing through the returned list changes this bean, and
             * changes made by whoever else holds the list show up here too. A null list and an
             * empty list are distinct states, and neither is normalised.
             */
            private List<ArticleListBean> article_list;
            private List<GoodsListBean> goods_list;
            /**
             * Separate from the article_url held by each ArticleListBean; nothing here copies one
             * into the other.
             */
            private String article_url;

            public String getArticle_url() {
                return article_url;
            }

            public void setArticle_url(String article_url) {
                this.article_url = article_url;
            }

            public String getUpgrade_desc() {
                return upgrade_desc;
            }

            public void setUpgrade_desc(String upgrade_desc) {
                this.upgrade_desc = upgrade_desc;
            }

            /**
             * Returns the stored nested object itself, so setters called on the result change this
             * bean directly.
             */
            public MyFansDataBean getMy_fans_data() {
                return my_fans_data;
            }

            public void setMy_fans_data(MyFansDataBean my_fans_data) {
                this.my_fans_data = my_fans_data;
            }

            public MyFansIncomeBean getMy_fans_income() {
                return my_fans_income;
            }

            public void setMy_fans_income(MyFansIncomeBean my_fans_income) {
                this.my_fans_income = my_fans_income;
            }

            public String getAct_id() {
                return act_id;
            }

            public void setAct_id(String act_id) {
                this.act_id = act_id;
            }

            public WxDataBean getWx_data() {
                return wx_data;
            }

            public void setWx_data(WxDataBean wx_data) {
                this.wx_data = wx_data;
            }

            public List<ArticleListBean> getArticle_list() {
                return article_list;
            }

            /**
             * No copy or null replacement is made, so passing null clears the list. Passing a list
             * whose runtime class is not serializable makes a later serialization of this object
             * fail with NotSerializableException.
             */
            public void setArticle_list(List<ArticleListBean> article_list) {
                this.article_list = article_list;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Every field is a String, including the counts, so numeric use needs parsing first. A
             * non-numeric or null value fails at that parse, not when it is set here.
             */
            public static class MyFansDataBean implements Serializable {

                private String card_num;
                private String fans_num;
                private String fans_num_group;
                /**
                 * Despite the is_ prefix the value is a String, not a boolean. Callers must
                 * compare its text and cannot rely on a default of false, since unset it is null.
                 */
                private String is_show_group;
                private String fans_desc;

                /**
                 * Accessors appear in a different order from the fields. This has no effect on
                 * behaviour or on Java serialization, which matches fields by name.
                 */
                public String getIs_show_group() {
                    return is_show_group;
                }

                public void setIs_show_group(String is_show_group) {
                    this.is_show_group = is_show_group;
                }

                public String getCard_num() {
                    return card_num;
                }

                public void setCard_num(String card_num) {
                    this.card_num = card_num;
                }

                public String getFans_num() {
                    return fans_num;
                }

                public void setFans_num(String fans_num) {
                    this.fans_num = fans_num;
                }

                public String getFans_num_group() {
                    return fans_num_group;
                }

                public void setFans_num_group(String fans_num_group) {
                    this.fans_num_group = fans_num_group;
                }

                public String getFans_desc() {
                    return fans_desc;
                }

                public void setFans_desc(String fans_desc) {
                    this.fans_desc = fans_desc;
                }
            }

            /**
             * Amounts such as order_total_fee and the commission fields are Strings, so they keep
             * whatever formatting they were set with. Summing or comparing them requires
             * converting first; compared as text, "10" sorts before "9".
             */
            public static class MyFansIncomeBean implements Serializable {

                /**
                 * Three flag-like fields here (is_show_commission_total, is_add_order,
                 * is_add_commission) sit alongside the amounts. Nothing in this class links a flag
                 * to its amount, so keeping them consistent is up to whoever sets them.
                 */
                private String is_show_commission_total;
                private String commission_account_sum;
                private String commission_total;
                private String order_total_fee;
                private String is_add_order;
                private String is_add_commission;
                /**
                 * Separate field from commission_total; setting one never updates the other.
                 */
                private String commission_total_two;

                public String getIs_show_commission_total() {
                    return is_show_commission_total;
                }

                public void setIs_show_commission_total(String is_show_commission_total) {
                    this.is_show_commission_total = is_show_commission_total;
                }

                public String getOrder_total_fee() {
                    return order_total_fee;
                }

                public void setOrder_total_fee(String order_total_fee) {
                    this.order_total_fee = order_total_fee;
                }

                public String getCommission_total() {
                    return commission_total;
                }

                public void setCommission_total(String commission_total) {
                    this.commission_total = commission_total;
                }

                public String getCommission_account_sum() {
                    return commission_account_sum;
                }

                public void setCommission_account_sum(String commission_account_sum) {
                    this.commission_account_sum = commission_account_sum;
                }

                public String getCommission_total_two() {
                    return commission_total_two;
                }

                public void setCommission_total_two(String commission_total_two) {
                    this.commission_total_two = commission_total_two;
                }

                public String getIs_add_order() {
                    return is_add_order;
                }

                public void setIs_add_order(String is_add_order) {
                    this.is_add_order = is_add_order;
                }

                public String getIs_add_commission() {
                    return is_add_commission;
                }

                public void setIs_add_commission(String is_add_commission) {
                    this.is_add_commission = is_add_commission;
                }
            }

            /**
             * Five String fields with no logic. It shares its simple name and the is_show and
             * wx_account fields with BodyTwoBean.WxDataBean, but the classes are unrelated, so
             * outside code must import or qualify the right one.
             */
            public static class WxDataBean implements Serializable {

                private String is_show;
                private String slogan;
                /**
                 * button_url and propagate_url are plain strings with no parsing or checking, so
                 * malformed or empty values pass through unchanged.
                 */
                private String button_url;
                private String wx_account;
                private String propagate_url;

                public String getIs_show() {
                    return is_show;
                }

                public void setIs_show(String is_show) {
                    this.is_show = is_show;
                }

                public String getSlogan() {
                    return slogan;
                }

                public void setSlogan(String slogan) {
                    this.slogan = slogan;
                }

                public String getButton_url() {
                    return button_url;
                }

                public void setButton_url(String button_url) {
                    this.button_url = button_url;
                }

                public String getPropagate_url() {
                    return propagate_url;
                }

                public void setPropagate_url(String propagate_url) {
                    this.propagate_url = propagate_url;
                }

                public String getWx_account() {
                    return wx_account;
                }

                public void setWx_account(String wx_account) {
                    this.wx_account = wx_account;
                }
            }

            /**
             * One element of BodyBean.article_list. Its id and pageviews are Strings, so sorting a
             * list by either gives lexical order unless callers parse them first.
             */
            public static class ArticleListBean implements Serializable {

                /**
                 * No equals or hashCode override exists, so two elements with the same id are
                 * distinct objects to collections, and duplicates in the list are not detected.
                 */
                private String id;
                private String title;
                private String img_url;
                private String pageviews;
                private String article_url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public String getPageviews() {
                    return pageviews;
                }

                public void setPageviews(String pageviews) {
                    this.pageviews = pageviews;
                }

                public String getArticle_url() {
                    return article_url;
                }

                public void setArticle_url(String article_url) {
                    this.article_url = article_url;
                }
            }

            /**
             * One element of BodyBean.goods_list, with twenty-one String fields and one nested
             * WorkDetailBean. Prices and quantities are all Strings, and nothing keeps them in
             * step: coupon_after_price is stored as given, not computed from goods_price and
             * coupon_discount.
             */
            public static class GoodsListBean implements Serializable {

                private String button_type;
                private String goods_id;
                private String goods_name;
                private String goods_desc;
                private String img_url;
                private String bonus_promotion;
                private String button_msg;
                private String mall_name;
                private String goods_type;
                private String goods_price;
                /**
                 * A String, not a boolean. A caller that checks it must handle null as well as
                 * whatever text it receives, and nothing ties it to coupon_discount being set.
                 */
                private String has_coupon;
                private String coupon_discount;
                private String coupon_after_price;
                private String sold_quantity;
                private String video_url;
                private String quota_status;
                private String promotion_price;
                private String price_desc;
                private String mobile_short_url;
                private String red_packet_is_double;
                private String share_promotion;
                /**
                 * Only nested object in a goods element. It is null when unset, so reading its
                 * icons or work_type needs a null check on getWork_detail() first.
                 */
                private WorkDetailBean work_detail;

                public String getButton_type() {
                    return button_type;
                }

                public void setButton_type(String button_type) {
                    this.button_type = button_type;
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

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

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

                public String getMall_name() {
                    return mall_name;
                }

                public void setMall_name(String mall_name) {
                    this.mall_name = mall_name;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public void setGoods_type(String goods_type) {
                    this.goods_type = goods_type;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getHas_coupon() {
                    return has_coupon;
                }

                public void setHas_coupon(String has_coupon) {
                    this.has_coupon = has_coupon;
                }

                public String getCoupon_discount() {
                    return coupon_discount;
                }

                public void setCoupon_discount(String coupon_discount) {
                    this.coupon_discount = coupon_discount;
                }

                public String getCoupon_after_price() {
                    return coupon_after_price;
                }

                public void setCoupon_after_price(String coupon_after_price) {
                    this.coupon_after_price = coupon_after_price;
                }

                public String getSold_quantity() {
                    return sold_quantity;
                }

                public void setSold_quantity(String sold_quantity) {
                    this.sold_quantity = sold_quantity;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public String getQuota_status() {
                    return quota_status;
                }

                public void setQuota_status(String quota_status) {
                    this.quota_status = quota_status;
                }

                public String getPromotion_price() {
                    return promotion_price;
                }

                public void setPromotion_price(String promotion_price) {
                    this.promotion_price = promotion_price;
                }

                public String getPrice_desc() {
                    return price_desc;
                }

                public void setPrice_desc(String price_desc) {
                    this.price_desc = price_desc;
                }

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

                public String getShare_promotion() {
                    return share_promotion;
                }

                public void setShare_promotion(String share_promotion) {
                    this.share_promotion = share_promotion;
                }

                public WorkDetailBean getWork_detail() {
                    return work_detail;
                }

                public void setWork_detail(WorkDetailBean work_detail) {
                    this.work_detail = work_detail;
                }

                /**
                 * Seven String fields. icon_1 to icon_3 are three separate fields rather than a
                 * list, so code that walks them must call each getter by name, and adding a fourth
                 * means a new field, getter and setter.
                 */
                public static class WorkDetailBean implements Serializable {

                    /**
                     * Stored as text. Any conversion to a colour value happens outside this class,
                     * and an unparsable or null value is not caught here.
                     */
                    private String app_icon_rgb;
                    private String work_name;
                    private String icon_1;
                    private String icon_2;
                    private String icon_3;
                    private String work_img;
                    private String work_type;

                    public String getApp_icon_rgb() {
                        return app_icon_rgb;
                    }

                    public void setApp_icon_rgb(String app_icon_rgb) {
                        this.app_icon_rgb = app_icon_rgb;
                    }

                    public String getWork_name() {
                        return work_name;
                    }

                    public void setWork_name(String work_name) {
                        this.work_name = work_name;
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

                    public String getWork_type() {
                        return work_type;
                    }

                    public void setWork_type(String work_type) {
                        this.work_type = work_type;
                    }
                }
            }
        }

        /**
         * Second payload of DataBean. Inside this class the simple name WxDataBean resolves to its
         * own nested class, so wx_data here has title, qrcode_url and desc, where BodyBean's
         * version has slogan, button_url and propagate_url.
         */
        public static class BodyTwoBean implements Serializable {

            /**
             * img_url and img_url_two are independent strings; neither falls back to the other
             * when null.
             */
            private String img_url;
            private String img_url_two;
            private InviteDataBean invite_data;
            private WxDataBean wx_data;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getImg_url_two() {
                return img_url_two;
            }

            public void setImg_url_two(String img_url_two) {
                this.img_url_two = img_url_two;
            }

            public InviteDataBean getInvite_data() {
                return invite_data;
            }

            public void setInvite_data(InviteDataBean invite_data) {
                this.invite_data = invite_data;
            }

            public WxDataBean getWx_data() {
                return wx_data;
            }

            public void setWx_data(WxDataBean wx_data) {
                this.wx_data = wx_data;
            }

            /**
             * Nine String fields plus invite_list. is_show and is_finish are text flags, and
             * nothing derives is_finish from the contents of invite_list, such as from how many
             * entries have is_invite set.
             */
            public static class InviteDataBean implements Serializable {

                private String is_show;
                private String title;
                private String is_finish;
                private String button_desc;
                /**
                 * The four share_ fields are stored separately. A caller building a share action
                 * reads each one and must handle any of them being null on its own.
                 */
                private String share_url;
                private String share_img_url;
                private String share_title;
                private String share_desc;
                private String desc;
                /**
                 * Same reference behaviour as the lists in BodyBean: the getter returns the stored
                 * instance, so edits through it change this bean, and null stays distinct from
                 * empty.
                 */
                private List<InviteListBean> invite_list;

                public String getIs_show() {
                    return is_show;
                }

                public void setIs_show(String is_show) {
                    this.is_show = is_show;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIs_finish() {
                    return is_finish;
                }

                public void setIs_finish(String is_finish) {
                    this.is_finish = is_finish;
                }

                public String getButton_desc() {
                    return button_desc;
                }

                public void setButton_desc(String button_desc) {
                    this.button_desc = button_desc;
                }

                public String getShare_url() {
                    return share_url;
                }

                public void setShare_url(String share_url) {
                    this.share_url = share_url;
                }

                public String getShare_img_url() {
                    return share_img_url;
                }

                public void setShare_img_url(String share_img_url) {
                    this.share_img_url = share_img_url;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }

                public String getShare_desc() {
                    return share_desc;
                }

                public void setShare_desc(String share_desc) {
                    this.share_desc = share_desc;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public List<InviteListBean> getInvite_list() {
                    return invite_list;
                }

                public void setInvite_list(List<InviteListBean> invite_list) {
                    this.invite_list = invite_list;
                }

                /**
                 * One entry of invite_list with three Strings. is_invite is text, so whether an
                 * entry counts as invited depends entirely on the string comparison the caller
                 * applies.
                 */
                public static class InviteListBean implements Serializable {

                    private String nickname;
                    private String img_url;
                    private String is_invite;

                    public String getIs_invite() {
                        return is_invite;
                    }

                    public void setIs_invite(String is_invite) {
                        this.is_invite = is_invite;
                    }

                    public String getImg_url() {
                        return img_url;
                    }

                    public void setImg_url(String img_url) {
                        this.img_url = img_url;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }
                }
            }

            /**
             * Distinct from BodyBean.WxDataBean despite the shared name. Outside BodyTwoBean it
             * must be reached as NewHomePromotersModel.DataBean.BodyTwoBean.WxDataBean, or through
             * an import, to avoid picking the other class.
             */
            public static class WxDataBean implements Serializable {

                private String is_show;
                private String title;
                /**
                 * Held as a plain string; no image or code is produced or checked here.
                 */
                private String qrcode_url;
                private String wx_account;
                private String desc;

                public String getIs_show() {
                    return is_show;
                }

                public void setIs_show(String is_show) {
                    this.is_show = is_show;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getQrcode_url() {
                    return qrcode_url;
                }

                public void setQrcode_url(String qrcode_url) {
                    this.qrcode_url = qrcode_url;
                }

                public String getWx_account() {
                    return wx_account;
                }

                public void setWx_account(String wx_account) {
                    this.wx_account = wx_account;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }
    }
}
