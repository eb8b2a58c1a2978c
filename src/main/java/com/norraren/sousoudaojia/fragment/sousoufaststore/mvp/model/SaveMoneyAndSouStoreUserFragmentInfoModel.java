/*
 * Carries one nested data set as plain objects: an outer object with rt, error and a DataBean,
 * where DataBean holds flat profile fields, five single nested blocks and a list of ToolInfoBean.
 * No method computes anything; each getter returns its stored field and each setter overwrites it,
 * so whatever fills the object decides which parts are null. Nothing is checked or defaulted
 * beyond Java field defaults, so readers must test for null at each step of a path such as
 * getData(), then getQmsq_info(), then getBanner_list(). Every class implements Serializable
 * without declaring a serialVersionUID, so the runtime derives one from each class's shape.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because no serialVersionUID is declared, adding, removing or renaming a field here or in any
 * nested class changes the derived one, and bytes written with the earlier shape then fail to read
 * back with InvalidClassException. All fields are non-transient, so default serialization writes
 * every value, including the nested blocks and lists.
 */
public class SaveMoneyAndSouStoreUserFragmentInfoModel implements Serializable {

    /**
     * An int, so it reads 0 when never set; this field alone can't tell an absent value from an
     * explicit 0.
     */
    private int rt;
    /**
     * Null until set; nothing here ties it to the value of rt, so the two must be read separately.
     */
    private String error;

    /**
     * Null until set, so every DataBean getter call must sit behind a null test on this;
     * serializing the outer object serializes this whole block with it.
     */
    private DataBean data;

    public int getRt() {
        return rt;
    }

    /**
     * Stores the value with no range check, so any int, negative ones included, is accepted.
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
     * Returns the stored block itself, not a copy, so setters called on the result change this
     * model.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the user's profile, switches and nested blocks. Like the outer class it implements
     * Serializable, as do its nested blocks, so a model with a non-null data can be serialized.
     */
    public static class DataBean implements Serializable {
        /**
         * Profile strings start as null; nickname and avatar here are separate from the fields of
         * the same names in QmsqInfoBean, so setting one leaves the other unchanged.
         */
        private String nickname;
        private String sex;
        private String avatar;
        /**
         * Kept as a String rather than a number, so arithmetic needs a parse by the caller, which
         * must handle null and non-numeric text; fans_money below is a double and needs no parse.
         */
        private String account_price;
        /**
         * Both ints default to 0 when not set, so 0 stands both for absent and for a real value.
         */
        private int vip_level;
        private int cj_num;
        private String status;
        private String company_tel;
        private String reason_content;
        private String condition_content;
        private String fail_content;
        /**
         * Ordinary non-transient fields, so Java serialization writes them out together with
         * everything else in the object.
         */
        private String truename;
        private String idcard_num;
        private String type;
        private String is_sign_talk;
        /**
         * A double, so decimal amounts are binary approximations; for example 0.1 + 0.2 yields
         * 0.30000000000000004, and shown amounts may need rounding. Defaults to 0.0.
         */
        private double fans_money;
        private String mobile;
        /**
         * Switch-like fields are Strings, not booleans, so they may be null; compare with the
         * constant on the left of equals so that a null field gives false instead of a
         * NullPointerException.
         */
        private String national_quotient_switch;
        private String is_privilege_user;
        private String agree_status;

        /**
         * Each nested block is a single object that stays null when not supplied, and each is a
         * static nested class, so it holds no link to this DataBean and can be built or serialized
         * on its own.
         */
        private PartnerContractingBean partner_contracting;

        private MarketContractingBean market_contracting;

        /**
         * Has the same seven field names as the two contracting blocks, but as a distinct type
         * with no shared supertype it can't be passed where either of those is expected.
         */
        private EconomicalInfoBean economical_info;

        /**
         * Holds only the switch and title that the larger contracting blocks also carry.
         */
        private AdvertisementInfoBean advertisement_info;
        /**
         * Text like the other switches, so the same null-safe equals comparison applies.
         */
        private String invite_store_switch;

        /**
         * The largest nested block, which holds its own list of banners, so reaching a banner
         * takes three null tests.
         */
        private QmsqInfoBean qmsq_info;

        /**
         * Null when not set, not an empty list; iterate only after a null test.
         */
        private List<ToolInfoBean> tool_info;
        /**
         * Another String flag, null until set.
         */
        private String whether_promoters;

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
         * Returns the primitive, so no null test is needed, unlike the String amount fields.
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

        public EconomicalInfoBean getEconomical_info() {
            return economical_info;
        }

        public void setEconomical_info(EconomicalInfoBean economical_info) {
            this.economical_info = economical_info;
        }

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
         * Returns null when the block was never set; callers going on to getBanner_list() must
         * test both steps.
         */
        public QmsqInfoBean getQmsq_info() {
            return qmsq_info;
        }

        public void setQmsq_info(QmsqInfoBean qmsq_info) {
            this.qmsq_info = qmsq_info;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this object's contents.
         */
        public List<ToolInfoBean> getTool_info() {
            return tool_info;
        }

        /**
         * Keeps the given reference, so later changes to the caller's list show through here;
         * serialization also needs that list object to be serializable, as ArrayList is.
         */
        public void setTool_info(List<ToolInfoBean> tool_info) {
            this.tool_info = tool_info;
        }

        /**
         * Seven String fields, all null until set; MarketContractingBean has the identical field
         * set, yet the two types are not interchangeable, so code must handle each separately or
         * copy fields across.
         */
        public static class PartnerContractingBean implements Serializable {
            private String contracting_switch;
            private String contracting_url;
            private String contracting_title;
            private String share_status;
            private String share_title;
            private String share_content;
            private String share_image;

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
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
        }

        /**
         * Same seven fields as PartnerContractingBean, but a separate class, so a change to one is
         * not carried over to the other.
         */
        public static class MarketContractingBean implements Serializable {
            private String contracting_switch;
            private String contracting_url;
            private String contracting_title;
            private String share_status;
            private String share_title;
            private String share_content;
            private String share_image;

            public String getShare_status() {
                return share_status;
            }

            public void setShare_status(String share_status) {
                this.share_status = share_status;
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
        }

        /**
         * Same field names as the two contracting blocks, declared in a different order; each
         * block is reached only through its own getter on DataBean.
         */
        public static class EconomicalInfoBean implements Serializable {
            private String share_status;
            private String share_title;
            private String share_content;
            private String share_image;
            private String contracting_url;
            private String contracting_title;
            private String contracting_switch;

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
         * Only two String fields, with no url or share fields, so code written for the larger
         * blocks can't read those from here.
         */
        public static class AdvertisementInfoBean implements Serializable {
            private String contracting_switch;
            private String contracting_title;

            public String getContracting_title() {
                return contracting_title;
            }

            public void setContracting_title(String contracting_title) {
                this.contracting_title = contracting_title;
            }

            public String getContracting_switch() {
                return contracting_switch;
            }

            public void setContracting_switch(String contracting_switch) {
                this.contracting_switch = contracting_switch;
            }
        }

        /**
         * Every field is a String, including ones such as card_num, discount_card_money and
         * operate_price, so any numeric use needs a parse with null and format handling by the
         * caller.
         */
        public static class QmsqInfoBean implements Serializable {
            private String member_rank;
            private String super_member_rank;
            private String order_id;
            private String use_type;
            private String card_num;
            private String discount_show_type;
            private String discount_card_money;
            private String rank_name;
            private String button_type;
            private String alert_msg;
            private String msg_is_click;
            private String msg_type;
            private String user_binding;
            private String service_wechat;
            private String service_mobile;
            private String qrcode_show_status;
            /**
             * qrcode_show_type appears here and again on each BannerListBean; the values are
             * independent, and nothing in this class makes one override the other.
             */
            private String qrcode_show_type;
            private String bonus_show;
            /**
             * Null when not set; nothing here sorts or filters it, so banners are read in the
             * list's own order.
             */
            private List<BannerListBean> banner_list;
            private String user_type;
            private String avatar;
            private String nickname;
            private String button_title;
            private String operate_price;

            public String getButton_title() {
                return button_title;
            }

            public void setButton_title(String button_title) {
                this.button_title = button_title;
            }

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

            public String getMember_rank() {
                return member_rank;
            }

            public void setMember_rank(String member_rank) {
                this.member_rank = member_rank;
            }

            public String getSuper_member_rank() {
                return super_member_rank;
            }

            public void setSuper_member_rank(String super_member_rank) {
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
             * Returns the same list object held here, so changes made through it alter this block.
             */
            public List<BannerListBean> getBanner_list() {
                return banner_list;
            }

            /**
             * Stores the reference without copying; the list and every element must be
             * serializable for the block to serialize.
             */
            public void setBanner_list(List<BannerListBean> banner_list) {
                this.banner_list = banner_list;
            }

            /**
             * Fifteen String fields, all null until set; none is parsed or checked, so ids and
             * types stay text and comparisons must use equals, not ==.
             */
            public static class BannerListBean implements Serializable {
                private String banner_id;
                private String banner_img;
                private String banner_url;
                private String banner_type;
                private String relate_id;
                private String banner_title;
                private String banner_ext;
                private String app_params;
                private String qrcode_show_type;
                private String appid;
                private String path;
                private String goods_type;
                private String goods_id;
                private String act_id;
                private String work_type;

                public String getBanner_id() {
                    return banner_id;
                }

                public void setBanner_id(String banner_id) {
                    this.banner_id = banner_id;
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

                public String getQrcode_show_type() {
                    return qrcode_show_type;
                }

                public void setQrcode_show_type(String qrcode_show_type) {
                    this.qrcode_show_type = qrcode_show_type;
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
            }
        }

        /**
         * Element type of tool_info; its three String fields are each null until set.
         */
        public static class ToolInfoBean implements Serializable {
            private String title;
            private String img;
            /**
             * Independent of DataBean's own type field of the same name.
             */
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
