/*
 * Holds one parsed user-settings response as a tree of plain beans: a root with an int rt, an
 * error string and one DataBean, which nests contract, advertisement, membership, banner,
 * recommendation and tool objects. Gson, whose annotation the file imports, fills the tree by
 * reflection, matching each JSON key to the field of the same name, or to the name given in
 * @SerializedName. The getters and setters take no part in parsing; they only give callers access
 * afterwards. Every class in the tree implements Serializable, so a parsed instance can be written
 * out whole with Java serialization. A nested object or list whose key is missing or JSON null
 * stays null, while missing int and double fields keep 0.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the response, with rt, error and data as its three top-level keys. No serialVersionUID
 * is declared, so the serialization id is computed from the class shape. Adding, removing or
 * retyping a field in any of these classes therefore makes copies serialized before the change
 * unreadable.
 */
public class SettingModel implements Serializable {

    /**
     * Primitive, so a response without an rt key, or with rt set to JSON null, yields 0 rather
     * than null. Gson also accepts a quoted number such as "1" here, but a non-numeric string
     * makes the whole parse fail.
     */
    private int rt;
    private String error;
    /**
     * Null when the response has no data key or sends it as JSON null, so any chain such as
     * getData().getMobile() needs a null check first.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String mobile;
        private String nickname;
        private String sex;
        private String avatar;
        /**
         * Kept as a String, so the text the server sends reaches callers unchanged, and a JSON
         * number arrives as its text, for example 12.50 as "12.50". Any arithmetic on it needs an
         * explicit parse, which fails on an empty string.
         */
        private String account_price;
        /**
         * One of the few int fields in DataBean. A missing key gives 0, a quoted "3" parses to 3,
         * and an empty string makes the whole response fail to parse.
         */
        private int vip_level;
        /**
         * Same rules as vip_level: 0 when absent or null, and a parse failure of the whole
         * response on non-numeric text.
         */
        private int cj_num;
        /**
         * Held as text, so checks against it are string comparisons; a JSON number 1 is stored as
         * "1", and comparing it with an int never matches.
         */
        private String status;
        private String company_tel;
        private String reason_content;
        private String condition_content;
        private String fail_content;
        private String truename;
        private String idcard_num;
        private String type;
        private String is_sign_talk;
        /**
         * The only floating-point field here. A value of 12.5 arrives as 12.5, and an absent key
         * gives 0.0, which readers cannot tell apart from a real zero.
         */
        private double fans_money;
        private String whether_promoters;
        /**
         * Like the other *_switch, is_* and whether_* fields, this is a String holding exactly
         * what the server sends. A JSON true arrives as "true" and a JSON 1 arrives as "1", so
         * these must be compared as strings, with null handled for a missing key.
         */
        private String national_quotient_switch;
        private String is_privilege_user;
        private String agree_status;
        /**
         * Three contract-style objects, each read from its own key. Their classes declare the same
         * field names but are separate types, so one cannot be passed where another is expected,
         * and each is null when its key is absent.
         */
        private PartnerContractingBean partner_contracting;
        private MarketContractingBean market_contracting;
        private EconomicalInfoBean economical_info;
        /**
         * Unlike the three beans above, this one has an int switch, so code that handles all four
         * alike must convert types.
         */
        private AdvertisementInfoBean advertisement_info;
        private String invite_store_switch;
        /**
         * Its own mobile, nickname and avatar come from keys inside this nested object and are
         * independent of the same-named fields on DataBean.
         */
        private QmsqInfoBean qmsq_info;
        /**
         * Held as text, so showing it needs no conversion, but any numeric comparison needs a
         * parse that tolerates null and empty values.
         */
        private String unread_num;
        private String push_switch;
        /**
         * Gson fills a List-typed field with an ArrayList, which is serializable, so the
         * Serializable chain holds after parsing. A list supplied through setTool_info must also
         * be serializable, or writing this object out will throw.
         */
        private List<ToolInfoBean> tool_info;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAccount_price() {
            return account_price;
        }

        public void setAccount_price(String account_price) {
            this.account_price = account_price;
        }

        /**
         * Returns 0 both when the server sent 0 and when it sent nothing.
         */
        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getCj_num() {
            return cj_num;
        }

        public void setCj_num(int cj_num) {
            this.cj_num = cj_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCompany_tel() {
            return company_tel;
        }

        public void setCompany_tel(String company_tel) {
            this.company_tel = company_tel;
        }

        public String getReason_content() {
            return reason_content;
        }

        public void setReason_content(String reason_content) {
            this.reason_content = reason_content;
        }

        public String getCondition_content() {
            return condition_content;
        }

        public void setCondition_content(String condition_content) {
            this.condition_content = condition_content;
        }

        public String getFail_content() {
            return fail_content;
        }

        public void setFail_content(String fail_content) {
            this.fail_content = fail_content;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIdcard_num() {
            return idcard_num;
        }

        public void setIdcard_num(String idcard_num) {
            this.idcard_num = idcard_num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_sign_talk() {
            return is_sign_talk;
        }

        public void setIs_sign_talk(String is_sign_talk) {
            this.is_sign_talk = is_sign_talk;
        }

        /**
         * Returns 0.0 for an absent key; no rounding is applied, so 0.1 + 0.2 style sums on it
         * carry the usual double error.
         */
        public double getFans_money() {
            return fans_money;
        }

        public void setFans_money(double fans_money) {
            this.fans_money = fans_money;
        }

        public String getWhether_promoters() {
            return whether_promoters;
        }

        public void setWhether_promoters(String whether_promoters) {
            this.whether_promoters = whether_promoters;
        }

        public String getNational_quotient_switch() {
            return national_quotient_switch;
        }

        public void setNational_quotient_switch(String national_quotient_switch) {
            this.national_quotient_switch = national_quotient_switch;
        }

        public String getIs_privilege_user() {
            return is_privilege_user;
        }

        public void setIs_privilege_user(String is_privilege_user) {
            this.is_privilege_user = is_privilege_user;
        }

        public String getAgree_status() {
            return agree_status;
        }

        public void setAgree_status(String agree_status) {
            this.agree_status = agree_status;
        }

        /**
         * May return null, because Gson creates the nested bean only when the key holds a JSON
         * object.
         */
        public PartnerContractingBean getPartner_contracting() {
            return partner_contracting;
        }

        public void setPartner_contracting(PartnerContractingBean partner_contracting) {
            this.partner_contracting = partner_contracting;
        }

        public MarketContractingBean getMarket_contracting() {
            return market_contracting;
        }

        public void setMarket_contracting(MarketContractingBean market_contracting) {
            this.market_contracting = market_contracting;
        }

        /**
         * May return null, for the same reason as the other nested beans.
         */
        public EconomicalInfoBean getEconomical_info() {
            return economical_info;
        }

        public void setEconomical_info(EconomicalInfoBean economical_info) {
            this.economical_info = economical_info;
        }

        /**
         * Null when advertisement_info is absent; its switch is an int, unlike the three contract
         * beans.
         */
        public AdvertisementInfoBean getAdvertisement_info() {
            return advertisement_info;
        }

        public void setAdvertisement_info(AdvertisementInfoBean advertisement_info) {
            this.advertisement_info = advertisement_info;
        }

        public String getInvite_store_switch() {
            return invite_store_switch;
        }

        public void setInvite_store_switch(String invite_store_switch) {
            this.invite_store_switch = invite_store_switch;
        }

        /**
         * Null when qmsq_info is absent, so its banner list needs two null checks: this object,
         * then the list.
         */
        public QmsqInfoBean getQmsq_info() {
            return qmsq_info;
        }

        public void setQmsq_info(QmsqInfoBean qmsq_info) {
            this.qmsq_info = qmsq_info;
        }

        public String getUnread_num() {
            return unread_num;
        }

        public void setUnread_num(String unread_num) {
            this.unread_num = unread_num;
        }

        public String getPush_switch() {
            return push_switch;
        }

        public void setPush_switch(String push_switch) {
            this.push_switch = push_switch;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
         * other holder of this model.
         */
        public List<ToolInfoBean> getTool_info() {
            return tool_info;
        }

        /**
         * Stores the caller's list reference as is; passing null makes getTool_info return null.
         */
        public void setTool_info(List<ToolInfoBean> tool_info) {
            this.tool_info = tool_info;
        }

        /**
         * Same seven String fields as MarketContractingBean and EconomicalInfoBean. It is filled
         * only from the partner_contracting key, and changes to its fields do not affect the other
         * two.
         */
        public static class PartnerContractingBean implements Serializable {

            private String contracting_title;
            private String contracting_url;
            /**
             * A String here, whereas AdvertisementInfoBean declares a field of the same name as
             * int.
             */
            private String contracting_switch;
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_status;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            /**
             * The URL text is returned exactly as received, with no check on its form; it may be
             * null or empty.
             */
            public String getContracting_url() {
                return contracting_url;
            }

            public void setContracting_url(String contracting_url) {
                this.contracting_url = contracting_url;
            }

            public String getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(String contracting_switch) {
                this.contracting_switch = contracting_switch;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
            }
        }

        /**
         * Read from the market_contracting key. Its fields mirror PartnerContractingBean one for
         * one, so a key added to one class must be added to each class that should receive it.
         */
        public static class MarketContractingBean implements Serializable {

            private String contracting_title;
            private String contracting_url;
            private String contracting_switch;
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_status;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            public String getContracting_url() {
                return contracting_url;
            }

            public void setContracting_url(String contracting_url) {
                this.contracting_url = contracting_url;
            }

            public String getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(String contracting_switch) {
                this.contracting_switch = contracting_switch;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
            }
        }

        /**
         * Read from the economical_info key, with the same layout as the other two contract beans;
         * missing keys leave their fields null.
         */
        public static class EconomicalInfoBean implements Serializable {

            private String contracting_title;
            private String contracting_url;
            private String contracting_switch;
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_status;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            public String getContracting_url() {
                return contracting_url;
            }

            public void setContracting_url(String contracting_url) {
                this.contracting_url = contracting_url;
            }

            public String getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(String contracting_switch) {
                this.contracting_switch = contracting_switch;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
            }
        }

        /**
         * Declares only two fields. Gson skips JSON keys with no matching field, so any other keys
         * in advertisement_info are dropped.
         */
        public static class AdvertisementInfoBean implements Serializable {

            private String contracting_title;
            /**
             * An int, so a switch sent as "1" parses to 1, a switch sent as "" makes the whole
             * response fail to parse, and an absent key means 0.
             */
            private int contracting_switch;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            /**
             * Returns 0 both for an explicit 0 and for a missing key.
             */
            public int getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(int contracting_switch) {
                this.contracting_switch = contracting_switch;
            }
        }

        /**
         * Largest nested object in DataBean. It carries its own person fields, two int ranks and a
         * list of banners, each of which may hold a further recommendation object.
         */
        public static class QmsqInfoBean implements Serializable {

            private String user_type;
            private String operate_price;
            private String mobile;
            /**
             * member_rank and super_member_rank are the only ints in this class; a missing key
             * yields 0, so 0 cannot be told apart from a value that was not sent.
             */
            private int member_rank;
            private int super_member_rank;
            /**
             * Kept as a String, so long digit strings keep every digit, with no int overflow and
             * no loss of leading zeros.
             */
            private String order_id;
            private String use_type;
            private String card_num;
            private String discount_show_type;
            private String discount_card_money;
            private String rank_name;
            private String button_type;
            private String button_title;
            private String alert_msg;
            private String msg_is_click;
            private String msg_type;
            private String user_binding;
            private String service_wechat;
            private String service_mobile;
            private String qrcode_show_status;
            /**
             * Separate from the qrcode_show_type on each BannerListBean; the two come from
             * different JSON objects and need not agree.
             */
            private String qrcode_show_type;
            private String bonus_show;
            private String nickname;
            private String avatar;
            /**
             * Null when absent, and an empty list when the JSON array is empty, so callers must
             * handle both cases before indexing.
             */
            private List<BannerListBean> banner_list;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getOperate_price() {
                return operate_price;
            }

            public void setOperate_price(String operate_price) {
                this.operate_price = operate_price;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            /**
             * Returns 0 for a missing rank as well as for a real 0.
             */
            public int getMember_rank() {
                return member_rank;
            }

            public void setMember_rank(int member_rank) {
                this.member_rank = member_rank;
            }

            public int getSuper_member_rank() {
                return super_member_rank;
            }

            public void setSuper_member_rank(int super_member_rank) {
                this.super_member_rank = super_member_rank;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getUse_type() {
                return use_type;
            }

            public void setUse_type(String use_type) {
                this.use_type = use_type;
            }

            public String getCard_num() {
                return card_num;
            }

            public void setCard_num(String card_num) {
                this.card_num = card_num;
            }

            public String getDiscount_show_type() {
                return discount_show_type;
            }

            public void setDiscount_show_type(String discount_show_type) {
                this.discount_show_type = discount_show_type;
            }

            public String getDiscount_card_money() {
                return discount_card_money;
            }

            public void setDiscount_card_money(String discount_card_money) {
                this.discount_card_money = discount_card_money;
            }

            public String getRank_name() {
                return rank_name;
            }

            public void setRank_name(String rank_name) {
                this.rank_name = rank_name;
            }

            public String getButton_type() {
                return button_type;
            }

            public void setButton_type(String button_type) {
                this.button_type = button_type;
            }

            public String getButton_title() {
                return button_title;
            }

            public void setButton_title(String button_title) {
                this.button_title = button_title;
            }

            public String getAlert_msg() {
                return alert_msg;
            }

            public void setAlert_msg(String alert_msg) {
                this.alert_msg = alert_msg;
            }

            public String getMsg_is_click() {
                return msg_is_click;
            }

            public void setMsg_is_click(String msg_is_click) {
                this.msg_is_click = msg_is_click;
            }

            public String getMsg_type() {
                return msg_type;
            }

            public void setMsg_type(String msg_type) {
                this.msg_type = msg_type;
            }

            public String getUser_binding() {
                return user_binding;
            }

            public void setUser_binding(String user_binding) {
                this.user_binding = user_binding;
            }

            public String getService_wechat() {
                return service_wechat;
            }

            public void setService_wechat(String service_wechat) {
                this.service_wechat = service_wechat;
            }

            public String getService_mobile() {
                return service_mobile;
            }

            public void setService_mobile(String service_mobile) {
                this.service_mobile = service_mobile;
            }

            public String getQrcode_show_status() {
                return qrcode_show_status;
            }

            public void setQrcode_show_status(String qrcode_show_status) {
                this.qrcode_show_status = qrcode_show_status;
            }

            public String getQrcode_show_type() {
                return qrcode_show_type;
            }

            public void setQrcode_show_type(String qrcode_show_type) {
                this.qrcode_show_type = qrcode_show_type;
            }

            public String getBonus_show() {
                return bonus_show;
            }

            public void setBonus_show(String bonus_show) {
                this.bonus_show = bonus_show;
            }

            /**
             * Returns the same list object held by this bean, with no copy.
             */
            public List<BannerListBean> getBanner_list() {
                return banner_list;
            }

            public void setBanner_list(List<BannerListBean> banner_list) {
                this.banner_list = banner_list;
            }

            /**
             * One element of banner_list. Every field except recom_info is a String, so size and
             * sort values need parsing before numeric use, and any absent key leaves its field
             * null.
             */
            public static class BannerListBean implements Serializable {

                private String banner_title;
                // the server sends this key with a space in it
                @SerializedName("img _high")
                private String img_high_alt;
                private String app_params;
                /**
                 * The id is held as text, so "007" and "7" stay distinct values.
                 */
                private String banner_id;
                private String banner_sort;
                private String banner_img;
                private String banner_url;
                private String banner_type;
                private String relate_id;
                private String banner_ext;

                /**
                 * Read from the keys appid and path; RecomInfoBean has its own path field, filled
                 * from its own nested object.
                 */
                private String appid;
                private String path;

                private String goods_type;

                private String goods_id;
                private String act_id;
                private String work_type;

                private String icon_description;
                /**
                 * Read from the key img_high with no space, while img_high_alt reads the spaced
                 * key. Both can be set in the same response, and neither falls back to the other.
                 */
                private String img_high;
                /**
                 * Text like the height, so an aspect ratio needs both values parsed, and each may
                 * be null.
                 */
                private String img_width;
                private String qrcode_show_type;
                /**
                 * Null when the banner has no recom_info key or sends it as null.
                 */
                private RecomInfoBean recom_info;
                private String super_script;

                public String getBanner_id() {
                    return banner_id;
                }

                public void setBanner_id(String banner_id) {
                    this.banner_id = banner_id;
                }

                /**
                 * A String, so sorting banners by it compares text: "10" sorts before "9" unless
                 * the values are parsed to numbers first.
                 */
                public String getBanner_sort() {
                    return banner_sort;
                }

                public void setBanner_sort(String banner_sort) {
                    this.banner_sort = banner_sort;
                }

                public String getBanner_img() {
                    return banner_img;
                }

                public void setBanner_img(String banner_img) {
                    this.banner_img = banner_img;
                }

                public String getBanner_url() {
                    return banner_url;
                }

                public void setBanner_url(String banner_url) {
                    this.banner_url = banner_url;
                }

                public String getBanner_type() {
                    return banner_type;
                }

                public void setBanner_type(String banner_type) {
                    this.banner_type = banner_type;
                }

                public String getRelate_id() {
                    return relate_id;
                }

                public void setRelate_id(String relate_id) {
                    this.relate_id = relate_id;
                }

                public String getBanner_title() {
                    return banner_title;
                }

                public void setBanner_title(String banner_title) {
                    this.banner_title = banner_title;
                }

                public String getBanner_ext() {
                    return banner_ext;
                }

                public void setBanner_ext(String banner_ext) {
                    this.banner_ext = banner_ext;
                }

                public String getApp_params() {
                    return app_params;
                }

                public void setApp_params(String app_params) {
                    this.app_params = app_params;
                }

                /**
                 * Returns only the unspaced key's value; getImg_high_alt returns the spaced one.
                 */
                public String getImg_high() {
                    return img_high;
                }

                public void setImg_high(String img_high) {
                    this.img_high = img_high;
                }

                public String getImg_width() {
                    return img_width;
                }

                public void setImg_width(String img_width) {
                    this.img_width = img_width;
                }

                public String getSuper_script() {
                    return super_script;
                }

                public void setSuper_script(String super_script) {
                    this.super_script = super_script;
                }

                public String getIcon_description() {
                    return icon_description;
                }

                public void setIcon_description(String icon_description) {
                    this.icon_description = icon_description;
                }

                public String getQrcode_show_type() {
                    return qrcode_show_type;
                }

                public void setQrcode_show_type(String qrcode_show_type) {
                    this.qrcode_show_type = qrcode_show_type;
                }

                /**
                 * May return null; check it before reading any recommendation field.
                 */
                public RecomInfoBean getRecom_info() {
                    return recom_info;
                }

                public void setRecom_info(RecomInfoBean recom_info) {
                    this.recom_info = recom_info;
                }

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public void setGoods_type(String goods_type) {
                    this.goods_type = goods_type;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getAct_id() {
                    return act_id;
                }

                public void setAct_id(String act_id) {
                    this.act_id = act_id;
                }

                public String getWork_type() {
                    return work_type;
                }

                public void setWork_type(String work_type) {
                    this.work_type = work_type;
                }

                /**
                 * Returns the value from the spaced key. Renaming this field or its accessors is
                 * safe for parsing, because the annotation, not the field name, chooses the key.
                 */
                public String getImg_high_alt() {
                    return img_high_alt;
                }

                public void setImg_high_alt(String img_high_alt) {
                    this.img_high_alt = img_high_alt;
                }

                public static class RecomInfoBean implements Serializable {
                    private String recom_name;
                    private String type;
                    private String jump_link;
                    private String tag_url;
                    private String active_img;
                    private String program_type;
                    private String path;
                    private String third_item;
                    /**
                     * Matched case-sensitively, so a key sent as lite_name or litename leaves this
                     * field null.
                     */
                    private String liteName;
                    private String is_login;
                    private String template_store_id;
                    private String store_type_id;
                    private String third_industry;
                    private String userName;
                    private String is_open_lite;
                    private String lite_copywriting;


                    public String getRecom_name() {
                        return recom_name;
                    }

                    public void setRecom_name(String recom_name) {
                        this.recom_name = recom_name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getJump_link() {
                        return jump_link;
                    }

                    public void setJump_link(String jump_link) {
                        this.jump_link = jump_link;
                    }

                    public String getIs_login() {
                        return is_login;
                    }

                    public void setIs_login(String is_login) {
                        this.is_login = is_login;
                    }

                    public String getStore_type_id() {
                        return store_type_id;
                    }

                    public void setStore_type_id(String store_type_id) {
                        this.store_type_id = store_type_id;
                    }

                    public String getThird_industry() {
                        return third_industry;
                    }

                    public void setThird_industry(String third_industry) {
                        this.third_industry = third_industry;
                    }

                    public String getTemplate_store_id() {
                        return template_store_id;
                    }

                    public void setTemplate_store_id(String template_store_id) {
                        this.template_store_id = template_store_id;
                    }

                    /**
                     * Returns null when the key is absent; there is no default value.
                     */
                    public String getUserName() {
                        return userName;
                    }

                    public void setUserName(String userName) {
                        this.userName = userName;
                    }

                    public String getPath() {
                        return path;
                    }

                    public void setPath(String path) {
                        this.path = path;
                    }

                    public String getLiteName() {
                        return liteName;
                    }

                    public void setLiteName(String liteName) {
                        this.liteName = liteName;
                    }

                    public String getThird_item() {
                        return third_item;
                    }

                    public void setThird_item(String third_item) {
                        this.third_item = third_item;
                    }

                    public String getActive_img() {
                        return active_img;
                    }

                    public void setActive_img(String active_img) {
                        this.active_img = active_img;
                    }

                    public String getTag_url() {
                        return tag_url;
                    }

                    public void setTag_url(String tag_url) {
                        this.tag_url = tag_url;
                    }

                    public String getIs_open_lite() {
                        return is_open_lite;
                    }

                    public void setIs_open_lite(String is_open_lite) {
                        this.is_open_lite = is_open_lite;
                    }

                    public String getLite_copywriting() {
                        return lite_copywriting;
                    }

                    public void setLite_copywriting(String lite_copywriting) {
                        this.lite_copywriting = lite_copywriting;
                    }

                    /**
                     * Held as text like the other type fields, so selecting behaviour on it is a
                     * string comparison.
                     */
                    public String getProgram_type() {
                        return program_type;
                    }

                    public void setProgram_type(String program_type) {
                        this.program_type = program_type;
                    }
                }
            }
        }

        /**
         * One element of tool_info: three Strings, each null if its key is absent. Any selection
         * on type compares the text the server sends, so a JSON number 2 arrives as "2".
         */
        public static class ToolInfoBean implements Serializable {

            private String title;
            private String img;
            private String type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * Returns the raw text; a null result means the key was missing or JSON null.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
