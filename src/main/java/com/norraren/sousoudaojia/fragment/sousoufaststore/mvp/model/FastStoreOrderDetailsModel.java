/*
 * Holds one fast-store order as a single flat DataBean under data: times, status flags, map points
 * for driver, user and store, the fee, and complaint and comment states and texts. Each of its 32
 * fields is a String with only a getter. Values arrive by reflection from the reply keys of the
 * same name, and a key the reply leaves out stays null. Nothing here converts or checks a value,
 * so callers parse numbers and coordinates themselves.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/** Answer of the fast-store order details request, read with Gson. */
public class FastStoreOrderDetailsModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String add_time;
        private String cancel_order_time;
        private String change_order_time;
        private String circle_status;
        private String delivery_distance;
        private String delivery_time;
        /**
         * Coordinates come as text. Double.parseDouble throws NullPointerException on a missing
         * value and NumberFormatException on an empty or non-numeric one, so each pair needs a
         * check before it is placed on a map.
         */
        private String driver_latitude;
        private String driver_longitude;
        private String order_desc;
        private String order_direction;
        /**
         * This field, pay_status and rider_status stay strings, and this class defines no codes
         * for them; whoever branches on them compares text or parses first.
         */
        private String order_status;
        private String pay_status;
        private String rider_status;
        private String store_avatar;
        /**
         * The fee is kept as text, with whatever formatting the reply gives it, so it must be
         * parsed before any arithmetic.
         */
        private String total_fee;
        private String user_avatar;
        private String user_latitude;
        private String user_longitude;
        private String store_latitude;
        private String store_longitude;
        private String compla_url;
        private String compla_status;
        private String comment_status;
        private String reminder_status;
        private String order_notice;
        private String order_text;
        private String overtime_desc;
        private String overtime_num;
        /**
         * All fields are named as their reply keys, including camelCase ones such as liteName and
         * userName, so renaming a field stops that value from being read.
         */
        private String liteName;
        private String userName;
        private String path;
        private String program_type;

        public String getAdd_time() {
            return add_time;
        }

        public String getCancel_order_time() {
            return cancel_order_time;
        }

        public String getChange_order_time() {
            return change_order_time;
        }

        public String getCircle_status() {
            return circle_status;
        }

        public String getDelivery_distance() {
            return delivery_distance;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getDriver_latitude() {
            return driver_latitude;
        }

        public String getDriver_longitude() {
            return driver_longitude;
        }

        public String getOrder_desc() {
            return order_desc;
        }

        public String getOrder_direction() {
            return order_direction;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getRider_status() {
            return rider_status;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_latitude() {
            return user_latitude;
        }

        public String getUser_longitude() {
            return user_longitude;
        }

        public String getStore_latitude() {
            return store_latitude;
        }

        public String getStore_longitude() {
            return store_longitude;
        }

        public String getCompla_url() {
            return compla_url;
        }

        public String getCompla_status() {
            return compla_status;
        }

        public String getComment_status() {
            return comment_status;
        }

        public String getReminder_status() {
            return reminder_status;
        }

        public String getOrder_notice() {
            return order_notice;
        }

        public String getOrder_text() {
            return order_text;
        }

        public String getOvertime_desc() {
            return overtime_desc;
        }

        public String getOvertime_num() {
            return overtime_num;
        }

        public String getLiteName() {
            return liteName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }

        public String getProgram_type() {
            return program_type;
        }
    }
}
