/*
 * Wraps one reply in data, whose items list holds InviteIncomeItem rows with ten read-only string
 * fields. Every value, amount and createTime included, stays as the text sent, so formatting,
 * sorting and sums are left to the reader. With no setters, the fields change only through
 * reflective parsing, which matches fields to JSON keys by name.
 */
package com.norraren.sousoudaojia.fragment.commission.model;

import java.util.List;

/**
 * Reply of /Soucomsion/Order/get_order_list: one page of invite income entries.
 */
public class MyInviteIncomeListModel {

    private InviteIncomeListData data;

    public InviteIncomeListData getData() {
        return data;
    }

    public static class InviteIncomeListData {
        /**
         * Null when the reply has no such key. A caller building a page must treat null the same
         * as an empty page.
         */
        private List<InviteIncomeItem> items;

        public List<InviteIncomeItem> getItems() {
            return items;
        }

        public static class InviteIncomeItem {
            private String createTime;
            private String level;
            /**
             * Stored as text. Adding amounts together means parsing each one first, and a
             * non-numeric value would make that parse fail.
             */
            private String amount;
            private String remark;
            private String type;
            private String inviteId;
            private String phone;
            private String status;
            private String avatar;
            private String name;

            public String getCreateTime() {
                return createTime;
            }

            public String getLevel() {
                return level;
            }

            public String getAmount() {
                return amount;
            }

            public String getRemark() {
                return remark;
            }

            public String getType() {
                return type;
            }

            public String getInviteId() {
                return inviteId;
            }

            public String getPhone() {
                return phone;
            }

            public String getStatus() {
                return status;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}
