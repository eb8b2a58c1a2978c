/*
 * Holds the home index reply as a tree under data, with one branch per page section. Each branch
 * is its own nested class and is null when the reply leaves that key out. Every class implements
 * Serializable, so the whole parsed tree can be written out with Java serialization. The icon
 * class serves both the grid and the popup list. Fields are read only through getters, and nothing
 * here checks or converts them.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home index request (get_index_info): delivery notices, the icon grid, popups, the
 * mall module, the boss goods module and the advert link.
 */
public class NewHomeTxpIndexBean implements Serializable {

    /**
     * Serializing this object walks into DataBean and every nested bean it reaches, so each nested
     * class also implements Serializable. One that did not would make the write fail with
     * NotSerializableException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * These are plain strings of notice text in the reply's order; a List<String> needs no
         * bean of its own.
         */
        private List<String> delivery_notice;
        private SqInfoBean sq_info;
        private OtherInfoBean other_info;
        private BcInfoBean bc_info;
        private ShoppingInfoBean shopping_info;
        private TxpInfoBean txp_info;

        public List<String> getDelivery_notice() {
            return delivery_notice;
        }

        public SqInfoBean getSq_info() {
            return sq_info;
        }

        public OtherInfoBean getOther_info() {
            return other_info;
        }

        public BcInfoBean getBc_info() {
            return bc_info;
        }

        public ShoppingInfoBean getShopping_info() {
            return shopping_info;
        }

        public TxpInfoBean getTxp_info() {
            return txp_info;
        }

        public static class SqInfoBean implements Serializable {
            /**
             * The grid icons keep the reply's order; the list is null if sq_info carries no
             * index_icon key.
             */
            private List<IndexIconBean> index_icon;

            public List<IndexIconBean> getIndex_icon() {
                return index_icon;
            }

            /**
             * An icon of the grid, and also a popup of the home page: both open what banner_type names.
             */
            public static class IndexIconBean implements Serializable {
                /**
                 * Both the grid and popup_list are read through this one class, so changing a
                 * field here changes how both lists are read.
                 */
                private String banner_id;
                private String banner_img;
                private String banner_title;
                private String banner_type;
                private String banner_url;
                private String act_id;
                private String work_type;
                private String goods_id;
                private String goods_type;
                private String appid;
                private String path;
                private String qrcode_show_type;
                private String icon_description;
                /**
                 * super_script and icon_description are null for any icon whose entry omits them.
                 */
                private String super_script;

                public String getBanner_id() {
                    return banner_id;
                }

                public String getBanner_img() {
                    return banner_img;
                }

                public String getBanner_title() {
                    return banner_title;
                }

                public String getBanner_type() {
                    return banner_type;
                }

                public String getBanner_url() {
                    return banner_url;
                }

                public String getAct_id() {
                    return act_id;
                }

                public String getWork_type() {
                    return work_type;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getAppid() {
                    return appid;
                }

                public String getPath() {
                    return path;
                }

                public String getQrcode_show_type() {
                    return qrcode_show_type;
                }

                public String getIcon_description() {
                    return icon_description;
                }

                public String getSuper_script() {
                    return super_script;
                }
            }
        }

        public static class OtherInfoBean implements Serializable {
            /**
             * The list is null when the reply has no popup_list key and empty when there are no
             * popups.
             */
            private List<SqInfoBean.IndexIconBean> popup_list;
            /**
             * This is a string flag, not a boolean. custom_popup_detail is a separate object and
             * is read whether or not the flag is set.
             */
            private String custom_popup_status;
            private CustomPopupDetailBean custom_popup_detail;
            private SaveMoneyInfoBean save_money_info;

            public List<SqInfoBean.IndexIconBean> getPopup_list() {
                return popup_list;
            }

            public String getCustom_popup_status() {
                return custom_popup_status;
            }

            public CustomPopupDetailBean getCustom_popup_detail() {
                return custom_popup_detail;
            }

            public SaveMoneyInfoBean getSave_money_info() {
                return save_money_info;
            }

            public static class CustomPopupDetailBean implements Serializable {
                private String title;
                /**
                 * Each entry has a title, a second title and a picture; the list keeps the reply's
                 * order.
                 */
                private List<ApplicationListBean> application_list;

                public String getTitle() {
                    return title;
                }

                public List<ApplicationListBean> getApplication_list() {
                    return application_list;
                }

                public static class ApplicationListBean implements Serializable {
                    /**
                     * This title belongs to one entry and is separate from the outer title above,
                     * though both read a key of the same name at different levels.
                     */
                    private String title;
                    private String second_title;
                    private String img_url;

                    public String getTitle() {
                        return title;
                    }

                    public String getSecond_title() {
                        return second_title;
                    }

                    public String getImg_url() {
                        return img_url;
                    }
                }
            }

            public static class SaveMoneyInfoBean implements Serializable {
                /**
                 * The subsidy flag and amount are both strings, so checking the flag or summing
                 * the amount needs the caller to compare text or parse first.
                 */
                private String is_subsidy;
                private String subsidy_amount;
                private String member_navigation_img;

                public String getIs_subsidy() {
                    return is_subsidy;
                }

                public String getSubsidy_amount() {
                    return subsidy_amount;
                }

                public String getMember_navigation_img() {
                    return member_navigation_img;
                }
            }
        }

        public static class BcInfoBean implements Serializable {
            private String module_desc;
            private String module_icon;
            /**
             * module_topics also appears in ShoppingInfoBean. Each reads the key inside its own
             * object, so the two never overwrite each other.
             */
            private String module_topics;
            private List<ShopListBean> shop_list;

            public String getModule_desc() {
                return module_desc;
            }

            public String getModule_icon() {
                return module_icon;
            }

            public String getModule_topics() {
                return module_topics;
            }

            public List<ShopListBean> getShop_list() {
                return shop_list;
            }

            public static class ShopListBean implements Serializable {
                private String shop_name;
                private String shop_icon;
                /**
                 * Each shop has one goods object, not a list.
                 */
                private GoodsInfoBean goods_info;

                public String getShop_name() {
                    return shop_name;
                }

                public String getShop_icon() {
                    return shop_icon;
                }

                public GoodsInfoBean getGoods_info() {
                    return goods_info;
                }

                /**
                 * Only the name and main picture are read; any other key in the reply's goods
                 * object is skipped.
                 */
                public static class GoodsInfoBean implements Serializable {
                    private String goods_name;
                    private String goods_main_diagram;

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_main_diagram() {
                        return goods_main_diagram;
                    }
                }
            }
        }

        public static class ShoppingInfoBean implements Serializable {
            private String module_topics;
            /**
             * Category tabs and goods come as two independent lists, and nothing here links a
             * goods entry to a sort entry.
             */
            private List<SortListBean> sort_list;
            private List<GoodsListBeanX> goods_list;

            public String getModule_topics() {
                return module_topics;
            }

            public List<SortListBean> getSort_list() {
                return sort_list;
            }

            public List<GoodsListBeanX> getGoods_list() {
                return goods_list;
            }

            public static class SortListBean implements Serializable {
                private String sort_id;
                private String sort_name;
                private String sort_icon;

                public String getSort_id() {
                    return sort_id;
                }

                public String getSort_name() {
                    return sort_name;
                }

                public String getSort_icon() {
                    return sort_icon;
                }
            }

            /**
             * This has the same fields as the spell goods bean plus goods_type, but it is a class
             * of its own, so the two can change separately.
             */
            public static class GoodsListBeanX implements Serializable {
                private String goods_id;
                private String goods_type;
                private String goods_name;
                private String img_url;
                /**
                 * Both prices stay as text, so comparing them needs parsing first.
                 */
                private String shop_price;
                private String discount_price;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public String getDiscount_price() {
                    return discount_price;
                }
            }
        }

        public static class TxpInfoBean implements Serializable {
            /**
             * This is the only field of txp_info; it is null when that branch has no advert_info
             * key.
             */
            private AdvertInfoBean advert_info;

            public AdvertInfoBean getAdvert_info() {
                return advert_info;
            }

            public static class AdvertInfoBean implements Serializable {
                /**
                 * The advert link is kept as a plain string and is not parsed into a URI.
                 */
                private String location_url;

                public String getLocation_url() {
                    return location_url;
                }
            }
        }
    }
}
