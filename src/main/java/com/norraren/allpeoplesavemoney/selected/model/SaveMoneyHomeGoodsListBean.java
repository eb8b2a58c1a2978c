/*
 * Holds a goods response as one DataBean with two lists, goods_list and relevant_goods_list, that
 * share the GoodsListBean element type. Each item carries names, prices, coupon values and links
 * as Strings, a select flag that starts false, and a nested Work_detail object. All classes are
 * Serializable, and since select is not transient its value is written along with the item.
 */
package com.norraren.allpeoplesavemoney.selected.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SaveMoneyHomeGoodsListBean implements Serializable {

    /**
     * Null until setData runs or a deserializer fills it, so getData().getGoods_list() throws a
     * NullPointerException on an unfilled model.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<GoodsListBean> goods_list;
        /**
         * Both lists share one element type, so an item can move between them with no conversion;
         * one object placed in both is a single shared instance, and changing its select shows in
         * both.
         */
        private List<GoodsListBean> relevant_goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public List<GoodsListBean> getRelevant_goods_list() {
            return relevant_goods_list;
        }

        public void setRelevant_goods_list(List<GoodsListBean> relevant_goods_list) {
            this.relevant_goods_list = relevant_goods_list;
        }

        public static class GoodsListBean implements Serializable {
            /**
             * No method in the class assigns video_url, so its value comes only from
             * deserialization or reflection; an item built in code returns null here.
             */
            private String video_url;

            public String getVideo_url() {
                return video_url;
            }

            /**
             * Like video_url it has a getter but no setter, so code that builds items cannot fill
             * it.
             */
            private String mobile_short_url;

            public String getMobile_short_url() {
                return mobile_short_url;
            }


            private String quota_status;
            private String goods_id;
            private String goods_type;
            /**
             * The price fields are stored as given and never derived from one another: with
             * goods_price "20" and coupon_discount "5", coupon_after_price stays whatever was set
             * rather than becoming "15".
             */
            private String coupon_discount;
            /**
             * Null when absent, so getWork_detail().getWork_name() throws a NullPointerException
             * on an item without one.
             */
            private Work_detail work_detail;
            private String goods_name;
            private String img_url;
            private String coupon_after_price;
            private String goods_price;
            /**
             * Kept as a String rather than a boolean, so a non-null value alone does not show
             * whether a coupon exists; its text must be compared.
             */
            private String has_coupon;
            private String copytext;
            private String bonus_promotion;
            private String price_desc;
            private String share_promotion;
            private String mall_name;
            /**
             * Kept as text, so ordering items by it compares characters: "100" sorts before "20"
             * unless the reader parses it first.
             */
            private String sold_quantity;
            /**
             * The only primitive field in the item; it starts false, never holds null and has no
             * value from the String fields.
             */
            private boolean select;
            private String button_type;

            public String getQuota_status() {
                return quota_status;
            }

            public void setQuota_status(String quota_status) {
                this.quota_status = quota_status;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(String coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public Work_detail getWork_detail() {
                return work_detail;
            }

            public void setWork_detail(Work_detail work_detail) {
                this.work_detail = work_detail;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getCoupon_after_price() {
                return coupon_after_price;
            }

            public void setCoupon_after_price(String coupon_after_price) {
                this.coupon_after_price = coupon_after_price;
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

            public String getCopytext() {
                return copytext;
            }

            public void setCopytext(String copytext) {
                this.copytext = copytext;
            }

            public String getBonus_promotion() {
                return bonus_promotion;
            }

            public void setBonus_promotion(String bonus_promotion) {
                this.bonus_promotion = bonus_promotion;
            }

            public String getPrice_desc() {
                return price_desc;
            }

            public void setPrice_desc(String price_desc) {
                this.price_desc = price_desc;
            }

            public String getShare_promotion() {
                return share_promotion;
            }

            public void setShare_promotion(String share_promotion) {
                this.share_promotion = share_promotion;
            }

            public String getMall_name() {
                return mall_name;
            }

            public void setMall_name(String mall_name) {
                this.mall_name = mall_name;
            }

            public String getSold_quantity() {
                return sold_quantity;
            }

            public void setSold_quantity(String sold_quantity) {
                this.sold_quantity = sold_quantity;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this item; items elsewhere in the lists keep their own flags.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getButton_type() {
                return button_type;
            }

            public void setButton_type(String button_type) {
                this.button_type = button_type;
            }

            /**
             * Must stay Serializable, since it is a field of GoodsListBean; without that, writing
             * any item that holds a Work_detail fails with NotSerializableException.
             */
            public static class Work_detail implements Serializable {

                /**
                 * Each of the four fields is a separate String that defaults to null; none is
                 * filled from another.
                 */
                private String work_type;
                private String work_name;
                private String work_img;
                private String icon_2;

                public String getWork_type() {
                    return work_type;
                }

                public void setWork_type(String work_type) {
                    this.work_type = work_type;
                }

                public String getWork_name() {
                    return work_name;
                }

                public void setWork_name(String work_name) {
                    this.work_name = work_name;
                }

                public String getWork_img() {
                    return work_img;
                }

                public void setWork_img(String work_img) {
                    this.work_img = work_img;
                }

                public String getIcon_2() {
                    return icon_2;
                }

                public void setIcon_2(String icon_2) {
                    this.icon_2 = icon_2;
                }
            }
        }
    }
}
