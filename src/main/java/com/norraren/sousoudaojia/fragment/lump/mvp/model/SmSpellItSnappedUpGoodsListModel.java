/*
 * Maps one page of group-buy goods, where the top-level data key is the array itself and each
 * element becomes a GoodsListItem. Every item value, counts such as sales and stock included, is a
 * String as sent, so any arithmetic or sorting on them needs parsing first. Gson fills the private
 * fields through reflection, and missing keys leave null.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.model;

import java.util.List;

/**
 * A page of group-buy goods, as Gson reads it from /Assemble/UserGoods/get_goods_list (data is the
 * list itself).
 */
public class SmSpellItSnappedUpGoodsListModel {
    /**
     * Null if the answer has no data array; an empty JSON array gives an empty list instead.
     */
    private List<GoodsListItem> data;

    public List<GoodsListItem> getData() {
        return data;
    }

    public static class GoodsListItem {
        private String goodsId;
        private String name;
        private String title;
        private String image;
        private String description;
        private String shopId;
        private String shopName;
        /**
         * sales, stock and status are text, and no range or format is checked here.
         */
        private String sales;
        private String stock;
        private String status;
        private String tag;
        private String createTime;

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getSales() {
            return sales;
        }

        public String getStock() {
            return stock;
        }

        public String getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
