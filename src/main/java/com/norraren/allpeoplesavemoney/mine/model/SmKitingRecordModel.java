/*
 * Only getters are exposed. No setter or constructor assigns any field, so every value, including
 * the list, stays null unless the private fields are written from outside the normal call path,
 * for example by reflection. Unlike the other reply models, it does not implement Serializable.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.util.List;

/**
 * Reply of /Sougroup/UserWithdrawal/get_withdrawals_record: the total withdrawn and one page of withdrawal records.
 */
public class SmKitingRecordModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String totalPrice;
        /**
         * Returned as held, not copied, and null when never filled.
         */
        private List<Record> recordList;

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<Record> getRecordList() {
            return recordList;
        }

        public static class Record {
            private String id;
            private String amount;
            private String status;
            private String time;

            public String getId() {
                return id;
            }

            public String getAmount() {
                return amount;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
