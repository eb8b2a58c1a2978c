package com.norraren.sousoudaojia.fragment.commission.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A page of the commission group-buy home, as Gson reads it from /Soucomsion/goods/goods_list: the
 * featured goods of the header row (item_list, shown in one of two layouts by itemType) and the goods
 * list (group_list). Each field stands where the home's adapters read it.
 */
public class CommissionInfo {
    private CommissionDetail data;

    public CommissionDetail getData() {
        return data;
    }

    public static class CommissionDetail {
        private List<CommissionItem> item_list;
        private List<CommissionGroup> group_list;

        public List<CommissionItem> getItem_list() {
            return item_list;
        }

        public List<CommissionGroup> getGroup_list() {
            return group_list;
        }

        /** A featured good: picture (itemStatus), name, price, crossed price, share money (itemTitle). */
        public static class CommissionItem implements MultiItemEntity {
            private String goodsId;
            private int itemType;
            private String itemStatus;
            private String itemName;
            private String itemCount;
            private String itemPrice;
            private String itemTitle;

            public String getGoodsId() {
                return goodsId;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            public String getItemStatus() {
                return itemStatus;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemCount() {
                return itemCount;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getItemTitle() {
                return itemTitle;
            }
        }

        /**
         * A good of the list: picture (groupRemark), name (groupCode), price (startTime), crossed price
         * (groupDesc), sales text (groupStatus) and share money (endTime, empty when none).
         */
        public static class CommissionGroup {
            private String goodsId;
            private String groupRemark;
            private String groupCode;
            private String startTime;
            private String groupDesc;
            private String groupStatus;
            private String endTime;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGroupRemark() {
                return groupRemark;
            }

            public String getGroupCode() {
                return groupCode;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getGroupDesc() {
                return groupDesc;
            }

            public String getGroupStatus() {
                return groupStatus;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
