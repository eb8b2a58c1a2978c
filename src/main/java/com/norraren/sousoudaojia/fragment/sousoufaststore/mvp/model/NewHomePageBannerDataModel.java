/*
 * Holds a home-page response envelope, an int rt, an error string and a DataBean. DataBean carries
 * text settings plus three lists: banner entries, recommendation entries and business entries, and
 * each business carries its own list of goods. Every type is a mutable container whose accessors
 * store and return values as given, with no checks, copies or defaults beyond Java's 0 and null.
 * All nested classes implement Serializable, so the whole tree, down to GoodsInfoBean, can be
 * serialized as one graph. Reaching any leaf means chaining getData, a list getter and an index,
 * and each link may be null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID the runtime computes one from the class shape, so any field
 * change in this class or its nested classes breaks reading copies serialized earlier.
 */
public class NewHomePageBannerDataModel implements Serializable {
    /**
     * A primitive int, so an unset rt reads as 0 and is indistinguishable from an explicit 0.
     */
    private int rt;

    /**
     * Nothing ties data to rt or error: a bean can hold a non-zero rt together with data, or a
     * null data with an empty error, so each field must be checked on its own.
     */
    private DataBean data;
    private String error;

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

    /**
     * Static so it needs no outer instance; it must remain Serializable because the envelope
     * stores it in a non-transient field, and a non-serializable value there throws
     * NotSerializableException when the envelope is written.
     */
    public static class DataBean implements Serializable {
        private String shopping_quota_desc;

        /**
         * The switch is a String rather than a boolean, so deciding whether it is on means
         * comparing text, and null must be handled since the field has no initializer.
         */
        private String broadcast_switch;
        private String broadcast_content;
        private String scope_text;
        /**
         * scope_num is a primitive and reads as 0 when never set, while its companion scope_text
         * is a String that reads as null.
         */
        private int scope_num;

        private String advert_share_title;
        private String advert_share_img;

        private String advert_share_content;
        /**
         * All three lists are stored and returned by reference and stay null until their setters
         * run; a caller that modifies a returned list modifies the bean's contents.
         */
        private List<BannerInfoBean> banner_info;
        private List<RecomInfoBean> recom_info;
        private List<BusinessInfoBean> business_info;

        public String getAdvert_share_content() {
            return advert_share_content;
        }

        public String getShopping_quota_desc() {
            return shopping_quota_desc;
        }

        public String getBroadcast_content() {
            return broadcast_content;
        }

        public void setBroadcast_content(String broadcast_content) {
            this.broadcast_content = broadcast_content;
        }

        public String getBroadcast_switch() {
            return broadcast_switch;
        }

        public void setBroadcast_switch(String broadcast_switch) {
            this.broadcast_switch = broadcast_switch;
        }

        public void setShopping_quota_desc(String shopping_quota_desc) {
            this.shopping_quota_desc = shopping_quota_desc;
        }

        public void setAdvert_share_content(String advert_share_content) {
            this.advert_share_content = advert_share_content;
        }

        public String getAdvert_share_title() {
            return advert_share_title;
        }

        public void setAdvert_share_title(String advert_share_title) {
            this.advert_share_title = advert_share_title;
        }

        public String getAdvert_share_img() {
            return advert_share_img;
        }

        public void setAdvert_share_img(String advert_share_img) {
            this.advert_share_img = advert_share_img;
        }

        public String getScope_text() {
            return scope_text;
        }

        public void setScope_text(String scope_text) {
            this.scope_text = scope_text;
        }

        public int getScope_num() {
            return scope_num;
        }

        public void setScope_num(int scope_num) {
            this.scope_num = scope_num;
        }

        public List<BannerInfoBean> getBanner_info() {
            return banner_info;
        }

        public void setBanner_info(List<BannerInfoBean> banner_info) {
            this.banner_info = banner_info;
        }

        public List<RecomInfoBean> getRecom_info() {
            return recom_info;
        }

        public void setRecom_info(List<RecomInfoBean> recom_info) {
            this.recom_info = recom_info;
        }

        public List<BusinessInfoBean> getBusiness_info() {
            return business_info;
        }

        public void setBusiness_info(List<BusinessInfoBean> business_info) {
            this.business_info = business_info;
        }

        /**
         * Keeps both distance and store_distance as separate fields with separate accessors;
         * neither is derived from the other, so setting one leaves the other unchanged.
         */
        public static class BusinessInfoBean implements Serializable {

            private String store_id;
            private String name;
            private String distance;
            private String store_address;
            private String store_distance;
            private String least_price;
            private String avatar;
            private String store_desc;
            /**
             * store_status is an int here, as in StoreListBean of NewHomeNearStoreListBean, but a
             * String in NewHomeOutStoreBean, so moving a store between these types needs a
             * conversion.
             */
            private int store_status;
            private String status_desc;
            private String bg_image;
            /**
             * Holds this business's goods as a nested list that is null until set, separate from
             * the DataBean-level lists.
             */
            private List<GoodsInfoBean> goods_info;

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

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getStore_address() {
                return store_address;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public String getStore_distance() {
                return store_distance;
            }

            public void setStore_distance(String store_distance) {
                this.store_distance = store_distance;
            }

            public String getLeast_price() {
                return least_price;
            }

            public void setLeast_price(String least_price) {
                this.least_price = least_price;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getStore_desc() {
                return store_desc;
            }

            public void setStore_desc(String store_desc) {
                this.store_desc = store_desc;
            }

            public int getStore_status() {
                return store_status;
            }

            public void setStore_status(int store_status) {
                this.store_status = store_status;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public void setStatus_desc(String status_desc) {
                this.status_desc = status_desc;
            }

            public String getBg_image() {
                return bg_image;
            }

            public void setBg_image(String bg_image) {
                this.bg_image = bg_image;
            }

            public List<GoodsInfoBean> getGoods_info() {
                return goods_info;
            }

            public void setGoods_info(List<GoodsInfoBean> goods_info) {
                this.goods_info = goods_info;
            }

            /**
             * Every field, including prices and the purchase limit, is a String, so numeric
             * comparisons or sums need a parse such as new BigDecimal, which throws on null or
             * non-numeric text.
             */
            public static class GoodsInfoBean implements Serializable {

                private String goods_id;
                private String goods_name;
                private String is_recomm;
                /**
                 * is_recomm and is_discount are text flags; comparing them by calling equals on a
                 * literal rather than on the field avoids a NullPointerException when the field is
                 * null.
                 */
                private String is_discount;
                /**
                 * A missing limit reads as null, not 0, so a limit check must decide what null
                 * means before any parse.
                 */
                private String limit_num;
                /**
                 * discount_price and shop_price are independent fields; nothing here checks that
                 * one is lower or chooses which to show, so that choice lies with the caller.
                 */
                private String discount_price;
                private String goods_type;
                private String sort_id;
                private String sort_type;
                private String goods_img;
                private String shop_price;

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

                public String getIs_recomm() {
                    return is_recomm;
                }

                public void setIs_recomm(String is_recomm) {
                    this.is_recomm = is_recomm;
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

                public String getDiscount_price() {
                    return discount_price;
                }

                public void setDiscount_price(String discount_price) {
                    this.discount_price = discount_price;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public void setGoods_type(String goods_type) {
                    this.goods_type = goods_type;
                }

                public String getSort_id() {
                    return sort_id;
                }

                public void setSort_id(String sort_id) {
                    this.sort_id = sort_id;
                }

                public String getSort_type() {
                    return sort_type;
                }

                public void setSort_type(String sort_type) {
                    this.sort_type = sort_type;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public void setShop_price(String shop_price) {
                    this.shop_price = shop_price;
                }
            }
        }

        /**
         * Shares many fields with RecomInfoBean (type, is_login, store_type_id, liteName,
         * userName, path, is_open_lite, lite_copywriting, program_type and three store id fields)
         * without a common supertype or interface. Code handling both must therefore call each
         * class's accessors separately, and a field added to one class is not added to the other.
         */
        public static class BannerInfoBean implements Serializable {
            //详情商家id
            private String detail_store_id;

            //可以配置引用的商家id
            private String template_store_id;
            //推荐详情商家id
            private String near_store_id;

            //优选好店商家id
            private String foryour_selection_store_id;
            /**
             * is_share, like is_login and is_open_lite, is a String rather than a boolean, so each
             * test is a text comparison that must allow for null.
             */
            private String is_share;
            //活动id
            private String banner_id;
            private String banner_name;
            private String banner_img;
            private String banner_desc;
            /**
             * type accepts any text and nothing here restricts it to a fixed set, so code
             * branching on it needs a branch for values it does not recognize.
             */
            private String type;
            private String banner_url;
            private String is_login;
            private String store_type_id;
            private String title;
            /**
             * These per-banner share fields are separate from DataBean's advert_share_title,
             * advert_share_img and advert_share_content; no accessor falls back from one set to
             * the other.
             */
            private String share_title;
            private String share_img;
            private String share_content;
            /**
             * liteName and userName are camelCase, unlike their snake_case neighbours, and their
             * accessors follow suit, so bean-based tools see the properties liteName and userName;
             * renaming either field to snake_case would change that property name.
             */
            private String liteName;
            /**
             * store_id sits beside four other store id fields in this class; each is set
             * independently, and filling one leaves the rest null.
             */
            private String store_id;
            private String userName;
            private String path;
            private String recom_name;
            private String is_open_lite;
            private String lite_copywriting;
            //小程序类型
            private String program_type;

            private String fans_id;
            private String detail_goods_id;

            /**
             * Named bg_img here but bg_image in BusinessInfoBean, so code reading a background
             * image from both types has to use different accessors.
             */
            private String bg_img;

            public String getFans_id() {
                return fans_id;
            }

            public void setFans_id(String fans_id) {
                this.fans_id = fans_id;
            }

            public String getBg_img() {
                return bg_img;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }

            public String getDetail_goods_id() {
                return detail_goods_id;
            }

            public void setDetail_goods_id(String detail_goods_id) {
                this.detail_goods_id = detail_goods_id;
            }

            public String getDetail_store_id() {
                return detail_store_id;
            }

            public void setDetail_store_id(String detail_store_id) {
                this.detail_store_id = detail_store_id;
            }

            public String getForyour_selection_store_id() {
                return foryour_selection_store_id;
            }

            public void setForyour_selection_store_id(String foryour_selection_store_id) {
                this.foryour_selection_store_id = foryour_selection_store_id;
            }

            public String getNear_store_id() {
                return near_store_id;
            }

            public void setNear_store_id(String near_store_id) {
                this.near_store_id = near_store_id;
            }

            public String getTemplate_store_id() {
                return template_store_id;
            }

            public void setTemplate_store_id(String template_store_id) {
                this.template_store_id = template_store_id;
            }

            public String getBanner_id() {
                return banner_id;
            }

            public void setBanner_id(String banner_id) {
                this.banner_id = banner_id;
            }

            public String getBanner_name() {
                return banner_name;
            }

            public void setBanner_name(String banner_name) {
                this.banner_name = banner_name;
            }

            public String getBanner_img() {
                return banner_img;
            }

            public void setBanner_img(String banner_img) {
                this.banner_img = banner_img;
            }

            public String getBanner_desc() {
                return banner_desc;
            }

            public void setBanner_desc(String banner_desc) {
                this.banner_desc = banner_desc;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBanner_url() {
                return banner_url;
            }

            public void setBanner_url(String banner_url) {
                this.banner_url = banner_url;
            }

            public String getIs_login() {
                return is_login;
            }

            public void setIs_login(String is_login) {
                this.is_login = is_login;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getLiteName() {
                return liteName;
            }

            public void setLiteName(String liteName) {
                this.liteName = liteName;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getStore_type_id() {
                return store_type_id;
            }

            public void setStore_type_id(String store_type_id) {
                this.store_type_id = store_type_id;
            }

            public String getIs_share() {
                return is_share;
            }

            public void setIs_share(String is_share) {
                this.is_share = is_share;
            }

            public String getRecom_name() {
                return recom_name;
            }

            public void setRecom_name(String recom_name) {
                this.recom_name = recom_name;
            }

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

            public String getProgram_type() {
                return program_type;
            }

            public void setProgram_type(String program_type) {
                this.program_type = program_type;
            }
        }

        /**
         * Its link field is jump_link, where BannerInfoBean uses banner_url, so handling shared
         * between the two classes must read the right field for each.
         */
        public static class RecomInfoBean implements Serializable {

            private String active_img;
            private String recom_id;
            private String recom_name;
            private String recom_icon;
            private String tag_url;
            private String type;
            private String jump_link;
            private String is_login;
            private String store_type_id;
            private String liteName;
            private String userName;
            private String path;
            private String is_open_lite;
            private String lite_copywriting;
            private String program_type;
            /**
             * third_industry and third_item exist only in this class and have no counterpart in
             * BannerInfoBean.
             */
            private String third_industry;
            private String third_item;

            /**
             * These accessors use fields declared further down; Java resolves instance fields
             * anywhere in the class body, so the declaration order has no effect on behaviour.
             */
            public String getForyour_selection_store_id() {
                return foryour_selection_store_id;
            }

            public void setForyour_selection_store_id(String foryour_selection_store_id) {
                this.foryour_selection_store_id = foryour_selection_store_id;
            }

            public String getNear_store_id() {
                return near_store_id;
            }

            public void setNear_store_id(String near_store_id) {
                this.near_store_id = near_store_id;
            }

            public String getTemplate_store_id() {
                return template_store_id;
            }

            public void setTemplate_store_id(String template_store_id) {
                this.template_store_id = template_store_id;
            }

            private String foryour_selection_store_id;
            private String template_store_id;
            private String near_store_id;

            public String getRecom_id() {
                return recom_id;
            }

            public void setRecom_id(String recom_id) {
                this.recom_id = recom_id;
            }

            public String getRecom_name() {
                return recom_name;
            }

            public void setRecom_name(String recom_name) {
                this.recom_name = recom_name;
            }

            public String getRecom_icon() {
                return recom_icon;
            }

            public void setRecom_icon(String recom_icon) {
                this.recom_icon = recom_icon;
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

            public String getLiteName() {
                return liteName;
            }

            public void setLiteName(String liteName) {
                this.liteName = liteName;
            }

            public String getThird_industry() {
                return third_industry;
            }

            public void setThird_industry(String third_industry) {
                this.third_industry = third_industry;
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

            public String getStore_type_id() {
                return store_type_id;
            }

            public void setStore_type_id(String store_type_id) {
                this.store_type_id = store_type_id;
            }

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

            /**
             * is_open_lite and lite_copywriting are independent fields; setting the copy does not
             * turn the flag on, and nothing here keeps them consistent.
             */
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

            public String getProgram_type() {
                return program_type;
            }

            public void setProgram_type(String program_type) {
                this.program_type = program_type;
            }
        }
    }
}
